/*
 * Fetches the subcategories of one category from the server and hands them to a listener as
 * ProductSubCategoryInfo objects. The network constructor clears the shared static list, then
 * sends option=getsubcategory with the category id through Get_Json. On a response whose status is
 * "1", it builds one object per entry of results with the three-argument constructor, which
 * appends itself to that same list. The listener receives the static list itself, so a later
 * request clears and refills what an earlier caller was given.
 */
package com.zalraria.product.subcategory;

import android.content.Context;
import android.util.Pair;

import com.zalraria.utils.Get_Json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSubCategoryInfo {
    public String subCatID = "";
    public String subCatName = "";
    public String catID = "";
    /**
     * Shared by every instance, and filled only by the three-argument constructor.
     */
    public static ArrayList<ProductSubCategoryInfo> productSubCategoryInfos=new ArrayList<>();


    public ProductSubCategoryInfo(Context mContext,String catId,final ProductSubCategoryInfoListener productSubCategoryInfoListener)
    {
        // Cleared when the request is made, not when the reply arrives, so the list is empty while
        // the request is in flight.
        productSubCategoryInfos.clear();
        Get_Json get_json=new Get_Json(mContext, new Get_Json.Result_Json() {
            @Override
            public void OnRequestCompleted(JSONObject result) {
                try{
                    // Any status other than "1" ends here, and the listener is never called.
                    if(result.getString("status").equals("1")){

                        JSONArray results=result.getJSONArray("results");

                        for(int i=0;i<results.length();i++){
                            JSONObject jsonObject=results.getJSONObject(i);

                           // the constructor adds itself to productSubCategoryInfos
                           new ProductSubCategoryInfo(jsonObject.getString("subCatID"),jsonObject.getString("subCatName"),jsonObject.getString("catID"));



                        }

                        productSubCategoryInfoListener.Result(productSubCategoryInfos);

                    }

                }catch (JSONException e){
                    // A missing key or a non-array results value stops parsing, and the listener
                    // is not called. Entries added before the failure stay in the static list.
                    e.printStackTrace();
                }
            }
        });

        List<Pair<String,String>> params=new ArrayList<>();

        params.add(new Pair<>("option","getsubcategory"));
        params.add(new Pair<>("catid",catId));

        get_json.execute(params);
    }

    public interface ProductSubCategoryInfoListener{
        public void Result(ArrayList<ProductSubCategoryInfo> productSubCategoryInfos);
    }

    /**
     * Besides setting the fields, this registers the object in the static list, so creating one
     * anywhere grows that list.
     */
    public ProductSubCategoryInfo(String subCatID, String subCatName, String catID) {
        this.subCatID = subCatID;
        this.subCatName = subCatName;
        this.catID = catID;
        productSubCategoryInfos.add(this);
    }
}
