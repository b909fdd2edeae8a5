/*
 * Volley string request for login that posts the phone number and password held on the LoginTask.
 */
package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {
    final LoginActivity.LoginTask loginForm;

    LoginRequest(LoginActivity.LoginTask loginForm, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener stringErrorListener) {
        super(method, url, stringListener, stringErrorListener);
        this.loginForm = loginForm;
    }

    @Override
    protected Map<String, String> getParams() {
        //Posting parameters to login activity_url
        Map<String, String> params = new HashMap<String, String>();
        // The values come from the task's fields, not from the screen's inputs, so whatever the
        // task was given is what gets sent.
        params.put("phone", loginForm.phone);
        params.put("pass", loginForm.password);

        // Only the key names are logged, so the password stays out of the log.
        Log.e(loginForm.activity.TAG, params.keySet().toString());

        return params;
    }
}
