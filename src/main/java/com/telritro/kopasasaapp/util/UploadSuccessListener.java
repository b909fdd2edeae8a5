package com.telritro.kopasasaapp.util;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.util.response.StatusResponse;

/**
 * Closes the progress dialog, shows the server's message and keeps the new picture URL.
 */
class UploadSuccessListener implements Response.Listener<String> {
    final image_uploader activity;
    final Gson gson;
    final ProgressDialog loading;

    UploadSuccessListener(image_uploader activity, Gson gson, ProgressDialog loading) {
        this.activity = activity;
        this.gson = gson;
        this.loading = loading;
    }

    @Override
    public void onResponse(String response) {
        loading.dismiss();
        Log.e(image_uploader.TAG, response);
        StatusResponse statusResponse = new StatusResponse();
        try {
            statusResponse = gson.fromJson(response, StatusResponse.class);
        } catch (Exception e) {
            Log.e(image_uploader.TAG, "" + e.getMessage(), e);
            statusResponse.setError(true);
            statusResponse.setMsg(response);
        }
        // The home screen and the profile read the picture back through getPictureUrl.
        if (statusResponse != null && !statusResponse.isError()) {
            AppController.getInstance().getPrefManager().put("picture_url", statusResponse.getData());
        }
        Toast.makeText(activity.getApplicationContext(),
                statusResponse == null ? response : statusResponse.getMsg(), Toast.LENGTH_LONG).show();
    }
}
