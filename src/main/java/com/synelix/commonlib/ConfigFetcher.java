/*
 * Fetches the client configuration by POSTing the caller's JSON to the config endpoint, then
 * passes the JSON reply to a ResultListener. Errors are only logged, so the listener is called on
 * success alone.
 */
package com.synelix.commonlib;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class ConfigFetcher {
    public interface ResultListener {
        void onResult(JSONObject jsonObject);
    }
    /**
     * Public and replaceable after construction. The response handler reads it when the reply
     * arrives; if it is null at that moment, the reply is dropped and an error is logged.
     */
    public ResultListener listener = null;
    public ConfigFetcher(ResultListener listener) {
        this.listener = listener;

    }
    public void fetchConfig(Context context, JSONObject jsonObject) {
        String url = CommonLibUtils.serviceBaseUrl + "client/getconfig";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (null != listener)
                            listener.onResult(response);
                        else
                            Log.e("CommonLib", "GetConfig: null JSON response.");

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                });
        // Volley delivers responses on the main thread by default, so onResult may update UI
        // directly.
        VolleyHelper.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }
}
