/*
 * Volley string request for account recovery that posts the phone number and password typed into
 * RecoveryActivity.
 */
package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RecoveryRequest extends StringRequest {
    final RecoveryActivity activity;

    RecoveryRequest(RecoveryActivity activity, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener stringErrorListener) {
        super(method, url, stringListener, stringErrorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Values are read from the inputs when the body is built.
        params.put("phone", activity.phoneInput.getText().toString());
        params.put("pass", activity.passInput.getText().toString());

        // Only key names are logged, never the typed values.
        Log.e(activity.TAG, params.keySet().toString());

        return params;
    }
}
