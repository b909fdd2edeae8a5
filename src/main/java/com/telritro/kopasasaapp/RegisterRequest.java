/*
 * Volley string request for registration. It posts the phone number, password and ID number from
 * RegisterActivity's inputs and adds the reference code only when one was entered.
 */
package com.telritro.kopasasaapp;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RegisterRequest extends StringRequest {
    final RegisterActivity activity;

    RegisterRequest(RegisterActivity activity, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener stringErrorListener) {
        super(method, url, stringListener, stringErrorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", activity.phoneInput.getText().toString());
        params.put("pass", activity.passwordView.getText().toString());
        params.put("idno", activity.idNumberInput.getText().toString());
        // An empty reference field leaves the ref key out of the body entirely, rather than
        // sending an empty string.
        if (!TextUtils.isEmpty(activity.referenceInput.getText())) {
            params.put("ref", activity.referenceInput.getText().toString());
        }

        // Logs three or four key names, depending on whether ref was added.
        Log.e(activity.TAG, params.keySet().toString());

        return params;
    }

}
