/*
 * Click handler for an offline state raised through ConfirmErrorListener; it reaches the screen
 * through that listener's activity field and asks AppController for connectivity on every click.
 */
package com.telritro.kopasasaapp;

import android.view.View;

import com.telritro.kopasasaapp.app.AppController;

class ConfirmErrorOfflineClickListener implements View.OnClickListener
{
    final ConfirmErrorListener owner;

    ConfirmErrorOfflineClickListener( ConfirmErrorListener owner )
    {
        this.owner = owner;
    }

    @Override
    public void onClick( View view )
    {
        // While no network is available, the click does nothing.
        if ( AppController.getInstance().isNetworkAvailable() )
            owner.activity.stateLayout.showContent();
    }
}
