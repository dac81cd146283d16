/*
 * Asks the ad endpoint for ad information by POSTing the caller's JSON, then hands the JSON reply
 * to IaaRequestCallback. Failures go only to the log, so the callback runs on success alone.
 */
package com.synelix.commonlib;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class IaaRequest {

    public interface IaaRequestCallback {
        void onResult(JSONObject jsonObject);
    }

    /**
     * Public and replaceable. It is read when the reply arrives; a null value then drops the reply
     * and logs an error.
     */
    public IaaRequestCallback listener = null;

    public IaaRequest(IaaRequestCallback iaaRequestCallback) {
        listener = iaaRequestCallback;
    }

    public void fetchIaaInfo(Context context, JSONObject jsonObject) {
        String url = CommonLibUtils.serviceBaseUrl + "client/getiaa";
        // An explicit POST carrying the caller's JSON. If the reply is not a JSON object, Volley
        // reports a parse error to the error listener instead of the callback.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (null != listener)
                            listener.onResult(response);
                        else
                            Log.e("CommonLib", "GetIaaInfoTask: null JSON response.");

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                });
        VolleyHelper.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }
}
