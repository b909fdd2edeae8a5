package com.telritro.kopasasaapp;

import android.text.TextUtils;
import android.util.Log;

import b.a.a.a.m;
import b.a.a.r;

import com.telritro.kopasasaapp.app.AppController;

import java.util.HashMap;
import java.util.Map;

class ConfirmRequest extends m {
    final ConfirmActivity confirmActivity;

    ConfirmRequest(ConfirmActivity confirmActivity, int method, String url, r.b_2<String> listener, r.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.confirmActivity = confirmActivity;
    }

    @Override
    protected Map<String, String> g() {
        Map<String, String> params = new HashMap<>();

        String phone;

        // A non-empty mode takes priority over the stored phone and is sent as the phone value.
        if (!TextUtils.isEmpty(confirmActivity.mode))
            phone = confirmActivity.mode;
        else phone = AppController.getInstance().getPrefManager().getValue("phone");

        params.put("phone", phone);

        params.put("pass", "");

        Log.e(ConfirmActivity.logTag, params.toString());
        return params;
    }
}
