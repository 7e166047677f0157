/*
 * Loads the orders for the phone number kept in shared settings into one static list that each
 * instance built from its fields appends itself to. The context constructor clears the list and
 * posts a selectorders request. When status is "1" it builds one entry per result. The listener
 * runs whatever the status, and the server message is toasted after it.
 */
package com.zalraria.product.order;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.zalraria.utils.Config;
import com.zalraria.utils.Get_Json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListInfo {

    /**
     * The listener gets this shared list itself; after a status other than "1" it is passed on as
     * it stood after the clear.
     */
    public static ArrayList<OrderListInfo> ORDER_LIST_INFOS = new ArrayList<>();
    public int id;
    public String mShopName, mOrderDetails, mOrderDate;


    public interface OrderListInfoListener {
        public void onResult(ArrayList<OrderListInfo> orderListInfos);
    }

    public OrderListInfo(int id, String shopName, String orderDetails, String orderDate) {

        // The id is the entry's position in the results array, not a value sent by the server.
        this.id = id;

        this.mShopName = shopName;
        this.mOrderDetails = orderDetails;
        this.mOrderDate = orderDate;
        ORDER_LIST_INFOS.add(this);
    }

    public OrderListInfo(final Context context, final OrderListInfoListener orderListInfoListener) {
        ORDER_LIST_INFOS.clear();
        Get_Json get_json = new Get_Json(context, new Get_Json.Result_Json() {
            @Override
            public void OnRequestCompleted(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String createdAt = jsonObject1.optString("createdAt");
                            // optString gives an empty string when createdAt is missing, and that
                            // is swapped for a fixed fallback timestamp so every entry has a date.
                            if (createdAt.length() == 0)
                                createdAt = "2016-05-28 11:07:00 AM";

                            new OrderListInfo(i, jsonObject1.getString("shopName"),
                                    jsonObject1.getString("orderDetails"), createdAt);
                        }
                    }
                    // Called before the toast, so a reply without a message field still delivers
                    // the list; the JSONException then only skips the toast.
                    orderListInfoListener.onResult(ORDER_LIST_INFOS);

                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<String, String>("option", "selectorders"));
        // Read from shared settings with an empty default; an empty phone is still sent.
        pairs.add(new Pair<String, String>("phone", (String) Config.getShared(context, "phone", "", 0)));

        get_json.execute(pairs);

    }
}
