package com.telritro.kopasasaapp.util;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadErrorListener implements Response.ErrorListener {
    final image_uploader activity;
    final ProgressDialog loading;

    UploadErrorListener(image_uploader activity, ProgressDialog loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loading.dismiss();
        Log.e(image_uploader.TAG, "" + error.getMessage(), error);
        Toast.makeText(activity.getApplicationContext(), "Network error: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
