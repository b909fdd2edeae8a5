package com.telritro.kopasasaapp.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST body of a picture upload: the encoded picture and the user's id, read when Volley builds it.
 */
class UploadRequest extends StringRequest {
    final image_uploader activity;

    UploadRequest(image_uploader activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(activity.imageField, activity.encodeImage(activity.imageBitmap));
        params.put(activity.idKey, activity.userId);
        return params;
    }
}
