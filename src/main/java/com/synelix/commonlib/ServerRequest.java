/*
 * Registers the client by POSTing the caller's JSON to the register endpoint through the shared
 * Volley queue, then passes the JSON reply to a ResultListener.
 */
package com.synelix.commonlib;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class ServerRequest {
    public interface ResultListener {
        void onResult(JSONObject response);
    }
    /**
     * Read when the reply arrives, so a listener assigned after register is called but before the
     * response still receives it.
     */
    public ResultListener listener;
    public ServerRequest(ResultListener listener) {
        super();
        this.listener = listener;
    }
    public void register(Context context, JSONObject jsonObject) {
        String url = CommonLibUtils.serviceBaseUrl + "client/register";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (null != listener)
                            listener.onResult(response);
                        else
                            Log.e("CommonLib", "Register: null JSON response.");

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures, including timeouts and replies that are not JSON, are only
                        // logged, so on failure the caller gets no callback at all.
                        Log.e("TAG", error.getMessage(), error);
                    }
                });
        VolleyHelper.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjectRequest);


    }
}
