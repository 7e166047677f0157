/*
 * Fetches the watt options of one subcategory and passes them to a listener as WattInfo objects.
 * The network constructor sends option=getwatsinfo with the subcategory id through Get_Json. When
 * the reply arrives, the callback empties the static list and, for status "1", adds one object per
 * results entry through the four-argument constructor before calling the listener with that list.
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

public class WattInfo {
    public String subCatID = "";
    public String catID = "";
    public String wattID = "";
    public String wattType = "";
    /**
     * Shared by all instances, and filled only by the four-argument constructor.
     */
    public static ArrayList<WattInfo> wattInfos=new ArrayList<>();

    public WattInfo(Context _ctx, String subCatId, final WattInfoListener wattInfoListener){

        Get_Json get_json=new Get_Json(_ctx, new Get_Json.Result_Json() {
            @Override
            public void OnRequestCompleted(JSONObject result) {

                try{

                    // Cleared as soon as any reply arrives, before the status is checked, so a
                    // reply with a status other than "1" still empties the list an earlier
                    // listener received.
                    wattInfos.clear();

                    if(result.getString("status").equals("1")){

                        JSONArray results=result.getJSONArray("results");

                        for(int i=0;i<results.length();i++){
                            JSONObject jsonObject=results.getJSONObject(i);


                           // the constructor adds itself to wattInfos
                           new WattInfo(jsonObject.getString("subCatID"),
                                    jsonObject.getString("catID"),
                                    jsonObject.getString("wattID"),
                                    jsonObject.getString("wattType"));
                        }

                        wattInfoListener.result(wattInfos);

                    }

                }catch (JSONException e){
                    // On a parse failure the listener is not called, and the list keeps whatever
                    // rows were added before the failure.
                    e.printStackTrace();
                }
            }
        });

        List<Pair<String,String>> params=new ArrayList<>();

        params.add(new Pair<>("option","getwatsinfo"));
        params.add(new Pair<>("subcatid",subCatId));

        get_json.execute(params);
    }

    public interface WattInfoListener{
        public void result(ArrayList<WattInfo> wattInfos);
    }

    /**
     * Adds itself to the static list, so every construction grows it.
     */
    public WattInfo(String subCatID, String catID, String wattID, String wattType) {
        this.subCatID = subCatID;
        this.catID = catID;
        this.wattID = wattID;
        this.wattType = wattType;

        wattInfos.add(this);
    }
}
