/*
 * Handles a failed widget count request: it logs the Volley error and finishes the tile through
 * showDetails, as a success would, but without setting a count.
 */
package com.telritro.kopasasaapp.adapter;

import android.util.Log;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.wang.avi.AVLoadingIndicatorView;

class WidgetErrorListener implements Response.ErrorListener {
    final WidgetAdapter adapter;
    final AVLoadingIndicatorView loader;
    /**
     * Receives the tile's loading label here and its count view as detailsView, matching the
     * parameter order of showDetails.
     */
    final TextView titleView;
    final TextView detailsView;

    WidgetErrorListener( WidgetAdapter adapter, AVLoadingIndicatorView loader, TextView titleView, TextView detailsView ) {
        this.adapter = adapter;
        this.loader = loader;
        this.titleView = titleView;
        this.detailsView = detailsView;
    }

    @Override
    public void onErrorResponse( VolleyError error ) {
        Log.e( WidgetAdapter.logTag, error.getMessage(), error );

        adapter.showDetails( loader, titleView, detailsView );
    }
}
