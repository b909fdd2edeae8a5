package com.telritro.kopasasaapp;

import android.view.View;

/**
 * Retry action set on the error state by ConfirmResponseListener2; it reaches the activity through
 * that listener.
 */
class ConfirmRetryClickListener3 implements View.OnClickListener
{
    final ConfirmResponseListener2 responseListener;

    ConfirmRetryClickListener3( ConfirmResponseListener2 responseListener )
    {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick( View view )
    {
        responseListener.activity.stateLayout.showContent();
    }
}
