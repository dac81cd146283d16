/*
 * Requests one ad by numeric id with a GET whose query carries the device id and the app's package
 * name, then passes the JSON reply to IaaRequestByIdCallback. Network and parse errors are only
 * logged, so the callback runs on success alone.
 */
package com.synelix.commonlib;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class IaaRequestById {

    public interface IaaRequestByIdCallback {
        void onResult(JSONObject response);
    }

    /**
     * Read when the reply arrives; if it is null then, the reply is dropped and an error is
     * logged.
     */
    public IaaRequestByIdCallback listener = null;

    public IaaRequestById(IaaRequestByIdCallback iaaRequestByIdCallback) {
        listener = iaaRequestByIdCallback;
    }

    public void fetchIaa(Context context, int id) {
        String uuid = CommonLibUtils.getAndroidId(context);
        String packageName = context.getPackageName();
        // The values are appended as they are: id 42 gives the path getiaa/42, followed by uuid
        // and appId query parameters.
        String url = CommonLibUtils.serviceBaseUrl + "client/getiaa"
                + "/" + id + "?uuid=" + uuid + "&appId="
                + packageName;
        // A null request body makes this Volley constructor send a GET, unlike the POST that
        // IaaRequest uses for the same endpoint.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (null != listener)
                            listener.onResult(response);
                        else
                            Log.e("CommonLib", "GetIAAWithIdTask: null JSON response.");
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
