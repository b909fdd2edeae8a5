/*
 * Form-encoded POST for one tile's count. Volley calls getParams when it builds the body, and each
 * call reads the stored user again from AppController's preference manager.
 */
package com.telritro.kopasasaapp.adapter;

import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

class WidgetRequest extends StringRequest {
    final WidgetAdapter adapter;
    /**
     * The widget id computed by WidgetAdapter, sent as the id parameter; for example, 6 becomes
     * the string "6".
     */
    final int itemId;

    WidgetRequest( WidgetAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorResponse , int itemId ) {
        super( method, url, listener, errorResponse );
        this.adapter = adapter;
        this.itemId = itemId;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        UserProfile profile = AppController.getInstance().getPrefManager().getUser();

        // The token and idno come from the saved profile, and all three values go to the server as
        // strings.
        map.put( "token", profile.getAccessToken() );
        map.put( "idno", profile.getIdno() );
        map.put( "id", itemId + "" );

        // the token is secret, so only the parameter names are logged
        Log.e( WidgetAdapter.logTag, map.keySet().toString() );
        return map;
    }
}
