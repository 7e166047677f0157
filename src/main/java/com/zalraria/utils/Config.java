/*
 * Holds app-wide static state, such as the request URL, paging and type values, and the selected
 * category, subcategory and watt ids, together with helpers. The helpers read and write one
 * SharedPreferences file, build simple alert dialogs and copy one stream into another.
 */
package com.zalraria.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Config {

    public static String URL="http://api.example/mobapp/app.php?";

    public static String page="";
    public static String mtype="1";

    /**
     * Name of the SharedPreferences file used by storeShared, getShared and clearShared.
     */
    public static String shared="zalraria";

    public static String CAT_ID="";
    public static String SUB_CAT_ID="";
    public static String WATT_ID="";


    // type: 0 = String, 1 = int, 2 = boolean
    public static void storeShared(Context _ctx, String name, Object save,int type) {
        SharedPreferences preferences=_ctx.getSharedPreferences(shared,Context.MODE_PRIVATE);
        // The save argument must match type, or the cast throws ClassCastException; any other type
        // value writes nothing. apply() commits in the background, so the call returns before the
        // value reaches disk.
        if(type==0) preferences.edit().putString(name, (String) save).apply();
        else if (type==1) preferences.edit().putInt(name, (int) save).apply();
        else if (type==2)preferences.edit().putBoolean(name, (boolean) save).apply();
    }

    // type: 0 = String, 1 = int, 2 = boolean
    public static Object getShared(Context _ctx, String name, Object defval, int type) {
        SharedPreferences preferences= _ctx.getSharedPreferences(shared,Context.MODE_PRIVATE);
        // Returns a boxed value the caller must cast; for example, getShared(ctx, "n", 0, 1)
        // yields an Integer. For type 1 or 2, a null defval throws NullPointerException on
        // unboxing.
        if(type==0) return preferences.getString(name, (String) defval);
        else if (type==1)return preferences.getInt(name, (int) defval);
        else if (type==2)return preferences.getBoolean(name, (boolean) defval);
        // Reached for any type other than 0, 1 or 2.
        return null;
    }

    public static void clearShared(Context _ctx){
        SharedPreferences preferences=_ctx.getSharedPreferences(shared,Context.MODE_PRIVATE);
        // Removes every key in the file, not only those written through storeShared.
        preferences.edit().clear().apply();
    }


    /**
     * Returns the dialog without showing it, so the caller must call show(). The single Ok button
     * dismisses it.
     */
    public static AlertDialog showAlert(Context _ctx, String title, String message){
        final AlertDialog alert=new AlertDialog.Builder(_ctx).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
            }
        });
        return alert;
    }

    /**
     * Builds the same one-button dialog as showAlert and likewise leaves showing it to the caller.
     */
    public static AlertDialog showAlertCancel(Context _ctx, String title, String message){
        final AlertDialog alert=new AlertDialog.Builder(_ctx).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
            }
        });
        return alert;
    }



    /**
     * Copies in chunks of up to 1024 bytes until read returns -1. Only count bytes are written
     * each time, so a short final read adds no stale data. A read or write error is passed to the
     * caller, and neither stream is closed here.
     */
    public static void CopyStream(InputStream is, OutputStream os) throws IOException
    {
        final int buffer_size=1024;
        byte[] bytes=new byte[buffer_size];
        while(true)
        {
            int count=is.read(bytes, 0, buffer_size);
            if (count==-1)
                break;
            os.write(bytes, 0, count);
        }
    }
}
