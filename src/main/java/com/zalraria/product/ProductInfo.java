/*
 * Holds product categories in one static list that each instance built from an id and name adds
 * itself to. The context constructor clears that list and posts a getcategory request. On a reply
 * whose status is "1" it builds one entry per result and then hands the shared list to the
 * listener; other statuses never call the listener.
 */
package com.zalraria.product;

import android.content.Context;
import android.util.Pair;

import com.zalraria.utils.Get_Json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo {

    /**
     * Shared by all callers; the listener receives this same list object.
     */
    public static ArrayList<ProductInfo> productInfos = new ArrayList<>();
    public String catName = "";
    public String catID = "";


    public interface ProductInfoListener {
        public void result(ArrayList<ProductInfo> productInfos);
    }

    public ProductInfo(String catID, String catName) {
        this.catID = catID;
        this.catName = catName;
        productInfos.add(this);
    }

    public ProductInfo(Context mContext, final ProductInfoListener productInfoListener) {
        // Cleared before the request so entries from an earlier fetch do not linger; the instance
        // being constructed here is never added.
        productInfos.clear();
        Get_Json get_json = new Get_Json(mContext, new Get_Json.Result_Json() {
            @Override
            public void OnRequestCompleted(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        // A malformed entry throws JSONException, which ends the loop with earlier
                        // entries already added and skips the listener.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            // The constructor appends the new instance to productInfos.
                            new ProductInfo(jsonObject1.getString("catID"),
                                    jsonObject1.getString("catName"));

                        }
                        productInfoListener.result(productInfos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<String, String>("option", "getcategory"));
        get_json.execute(pairs);
    }
}
