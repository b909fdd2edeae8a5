package com.telritro.kopasasaapp.adapter;

import android.util.Log;
import android.widget.TextView;

import b.a.a.r;
import b.a.a.w;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * On a failed widget request the error is logged, and the tile leaves its loading state just as it
 * does after a reply.
 */
class WidgetErrorListener implements r.a_2 {
    final WidgetAdapter adapter;
    final AVLoadingIndicatorView loader;
    final TextView titleView;
    final TextView detailsView;

    WidgetErrorListener( WidgetAdapter adapter, AVLoadingIndicatorView loader, TextView titleView, TextView detailsView ) {
        this.adapter = adapter;
        this.loader = loader;
        this.titleView = titleView;
        this.detailsView = detailsView;
    }

    @Override
    public void a( w error ) {
        Log.e( WidgetAdapter.logTag, error.getMessage(), error );

        adapter.showDetails( loader, titleView, detailsView );
    }
}
