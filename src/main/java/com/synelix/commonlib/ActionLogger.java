/*
 * Sends one action event as the JSON body of a POST to the statistics endpoint, through the shared
 * Volley queue. The request runs asynchronously and the caller gets no result back.
 */
package com.synelix.commonlib;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

public class ActionLogger {
    public void sendLog(Context context, final JSONObject jsonObject) {
        String url = CommonLibUtils.serviceBaseUrl + "iaastatistics/actionlog";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success means the body is exactly the JSON string literal "send", quotes
                        // included. Any other body, or none, is logged as a failure and not
                        // retried.
                        if (null == response || !response.equals("\"send\""))
                            Log.e("InternetHelper", "ActionLog fail, response = "+
                                    (null == response?"null":response));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                }
        ) {
            @Override
            public byte[] getBody() {
                // The body is the event's JSON text encoded with the platform default charset,
                // sent under the application/json type declared below.
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // The application context is passed because VolleyHelper keeps the context it receives in
        // a static field.
        VolleyHelper.getInstance(context.getApplicationContext()).addToRequestQueue(postRequest);
    }
}
