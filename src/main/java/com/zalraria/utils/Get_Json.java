/*
 * Runs one HTTP GET on an AsyncTask: doInBackground builds the URL, reads the whole reply and
 * parses it as a JSON object, and onPostExecute, on the main thread, either passes that object on
 * or shows an alert. mError carries the failure text from the background step to the main-thread
 * step.
 */
package com.zalraria.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Requests Config.URL followed by the URL-encoded name=value pairs joined with "&" and hands the
 * JSON reply to Result_Json on the main thread. A failed request calls nothing back and shows an
 * alert with the error instead.
 */
public class Get_Json extends AsyncTask<List<Pair<String, String>>, Void, JSONObject> {

    public interface Result_Json {
        void OnRequestCompleted(JSONObject jsonObject);
    }

    private Context mContext;
    private Result_Json mResult_json;
    private String mError;

    public Get_Json(Context context, Result_Json result_json) {
        mContext = context;
        mResult_json = result_json;
    }

    @SafeVarargs
    @Override
    protected final JSONObject doInBackground(List<Pair<String, String>>... params) {
        try {
            // No separator is added before the first pair, so Config.URL must already end in "?"
            // or "&".
            StringBuilder url = new StringBuilder(Config.URL);
            String separator = "";
            for (Pair<String, String> pair : params[0]) {
                // Only params[0] is read. Names and values are URL-encoded, so pairs a=1 and b="x
                // y" give Config.URL + "a=1&b=x+y".
                url.append(separator).append(URLEncoder.encode(pair.first, "UTF-8"))
                        .append('=').append(URLEncoder.encode(pair.second, "UTF-8"));
                separator = "&";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // try-with-resources closes the stream even if the copy throws.
            try (InputStream in = new URL(url.toString()).openStream()) {
                Config.CopyStream(in, out);
            }
            // Any failure here, whether connecting, reading or a reply that is not a JSON object,
            // lands in the catch below.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // mError is written only on failure, and onPostExecute reads it only when the result
            // is null.
            mError = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // A null result only ever comes from the catch, so the alert always has mError to show.
        if (jsonObject != null)
            mResult_json.OnRequestCompleted(jsonObject);
        else
            Config.showAlert(mContext, "Error", mError).show();
    }
}
