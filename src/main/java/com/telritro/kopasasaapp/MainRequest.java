/*
 * Volley string request from MainActivity whose body carries only the stored user's access token
 * and ID number. Both are read from the preference manager each time Volley builds the parameters.
 */
package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

class MainRequest extends StringRequest {
    final MainActivity activity;

    MainRequest(MainActivity activity, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener stringErrorListener) {
        super(method, url, stringListener, stringErrorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        UserProfile profile = AppController.getInstance().getPrefManager().getUser();
        params.put("token", profile.getAccessToken());
        params.put("idno", profile.getIdno());

        // Only the key names go to the log, never the token itself.
        Log.e(activity.TAG, params.keySet().toString());

        return params;
    }
}
