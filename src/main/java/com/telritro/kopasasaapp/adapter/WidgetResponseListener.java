/*
 * Handles a widget count reply. It parses the body into a StatusResponse, writes the count to the
 * tile on success, and in every case ends the loading state through showDetails.
 */
package com.telritro.kopasasaapp.adapter;

import android.util.Log;
import android.widget.TextView;

import com.android.volley.Response;

import com.google.gson.Gson;
import com.telritro.kopasasaapp.LoginActivity;
import com.telritro.kopasasaapp.util.response.StatusResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.logging.Level;
import java.util.logging.Logger;

class WidgetResponseListener implements Response.Listener<String> {
    final WidgetAdapter adapter;
    final Gson gson;
    /**
     * Holds the tile's count view, because WidgetAdapter passes its views in the opposite order to
     * this constructor's names; detailsView likewise holds the loading label.
     */
    final TextView titleView;
    final AVLoadingIndicatorView loader;
    final TextView detailsView;

    WidgetResponseListener( WidgetAdapter adapter, Gson gson, TextView titleView, AVLoadingIndicatorView loader, TextView detailsView ) {
        this.adapter = adapter;
        this.gson = gson;
        this.titleView = titleView;
        this.loader = loader;
        this.detailsView = detailsView;
    }

    @Override
    public void onResponse( String response ) {
        System.err.println( response );
        Logger.getLogger( LoginActivity.class.getName() ).log( Level.SEVERE, response );

        // Created before parsing so a parse exception still leaves an object to mark as an error,
        // which keeps the bind-time count on screen.
        StatusResponse statusResponse = new StatusResponse();
        try {
            statusResponse = gson.fromJson( response, StatusResponse.class );
        } catch ( Exception e ) {
            Log.e( WidgetAdapter.logTag, "" + e.getMessage(), e );

            statusResponse.setError( true );
            statusResponse.setMsg( response );
        }

        if ( statusResponse == null || statusResponse.isError() ) {
            // The views are passed swapped back, so showDetails gets the loading label first and
            // the count view second.
            adapter.showDetails( loader, detailsView, titleView );
        } else {
            titleView.setText( "" + statusResponse.getCount() );
            adapter.showDetails( loader, detailsView, titleView );
        }
    }
}
