package com.telritro.kopasasaapp;

import android.util.Log;

import b.a.a.a.m;
import b.a.a.r;

import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

class ReportRequest extends m {

    final View_reportActivity reportActivity;

    ReportRequest(View_reportActivity activity, int method, String url, r.b_2<String> listener,  r.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.reportActivity = activity;
    }


    @Override
    protected Map<String, String> g() {
        Map<String, String> params = new HashMap<>();

        UserProfile profile = AppController.getInstance().getPrefManager().getUserProfile();
        params.put("token", profile.getAccessToken());
        params.put("idno", profile.getIdno());
        // Log only the parameter names, not the token
        Log.e(View_reportActivity.TAG, params.keySet().toString());
        return params;
    }
}
