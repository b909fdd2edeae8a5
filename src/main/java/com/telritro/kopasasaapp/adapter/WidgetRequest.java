package com.telritro.kopasasaapp.adapter;

import android.util.Log;

import b.a.a.a.m;
import b.a.a.r;

import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * Widget count request; the stored profile is read each time the parameters are built, so the
 * current token is sent.
 */
class WidgetRequest extends m {
    final WidgetAdapter adapter;
    final int itemId;

    WidgetRequest( WidgetAdapter adapter, int method, String url, r.b_2<String> listener, r.a_2 errorResponse , int itemId ) {
        super( method, url, listener, errorResponse );
        this.adapter = adapter;
        this.itemId = itemId;
    }

    @Override
    protected Map<String, String> g() {
        Map<String, String> map = new HashMap<>();
        UserProfile profile = AppController.getInstance().getPrefManager().getUserProfile();

        map.put( "token", profile.getAccessToken() );
        map.put( "idno", profile.getIdno() );
        // The item id goes out as a decimal string, e.g. 6 becomes "6".
        map.put( "id", itemId + "" );

        // the token is secret, so only the parameter names are logged
        Log.e( WidgetAdapter.logTag, map.keySet().toString() );
        return map;
    }
}
