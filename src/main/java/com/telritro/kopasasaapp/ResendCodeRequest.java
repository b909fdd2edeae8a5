/*
 * Volley string request for ConfirmActivity that sends a phone number and a pass parameter. The
 * phone is ConfirmActivity.mode when that is non-empty, otherwise the stored "phone" preference.
 */
package com.telritro.kopasasaapp;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import com.telritro.kopasasaapp.app.AppController;

import java.util.HashMap;
import java.util.Map;

class ResendCodeRequest extends StringRequest {
    final ConfirmActivity confirmActivity;

    ResendCodeRequest(ConfirmActivity confirmActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.confirmActivity = confirmActivity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        String phone;

        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // stored phone.
        if (!TextUtils.isEmpty(confirmActivity.mode))
            phone = confirmActivity.mode;
        else phone = AppController.getInstance().getPrefManager().getString("phone");

        params.put("phone", phone);

        params.put("pass", "");

        Log.e(ConfirmActivity.logTag, params.toString());
        return params;
    }
}
