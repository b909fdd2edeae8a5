/*
 * Volley string request that posts three form parameters for the confirmation step. Volley calls
 * getParams when it builds the body, so the activity's mode and the stored phone are read then.
 */
package com.telritro.kopasasaapp;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import com.telritro.kopasasaapp.app.AppController;

import java.util.HashMap;
import java.util.Map;

/**
 * Request carrying the confirmation code; the listener and error callbacks go straight to the
 * superclass.
 */
class ConfirmCodeRequest extends StringRequest
{
    /**
     * Kept so getParams sees activity.mode as it stands when the body is built.
     */
    final ConfirmActivity activity;

    /**
     * Captured at construction from the code input.
     */
    final String code;

    ConfirmCodeRequest( ConfirmActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorResponse, String code )
    {
        super( method, url, listener, errorResponse );
        this.activity = activity;
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> map = new HashMap<>();
        // A null or empty activity.mode falls back to the phone number kept in the preferences
        // under "phone".
        map.put( "phone", TextUtils.isEmpty(activity.mode) ? AppController.getInstance().getPrefManager().getString("phone"):activity.mode );
        map.put( "pass", "pass" );
        map.put( "code", code );
        // the confirmation code is secret, so only the parameter names are logged
        Log.e( ConfirmActivity.logTag, map.keySet().toString() );
        return map;
    }
}
