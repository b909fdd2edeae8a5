/*
 * Volley string request for View_reportActivity that sends the stored user's access token and ID
 * number as form parameters. The profile is read from the preference manager on each getParams
 * call, so the current stored values are always sent.
 */
package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

class ReportRequest extends StringRequest {

    final View_reportActivity reportActivity;

    ReportRequest(View_reportActivity activity, int method, String url, Response.Listener<String> listener,  Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.reportActivity = activity;
    }


    /**
     * Volley builds a POST or PUT body from this map; for a GET request the map is not sent.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        UserProfile profile = AppController.getInstance().getPrefManager().getUser();
        params.put("token", profile.getAccessToken());
        params.put("idno", profile.getIdno());
        // Log only the parameter names, not the token
        Log.e(View_reportActivity.TAG, params.keySet().toString());
        return params;
    }
}
