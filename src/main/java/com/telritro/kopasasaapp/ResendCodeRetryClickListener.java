package com.telritro.kopasasaapp;

import android.view.View;

/**
 * Retry action set on the error state by ResendCodeResponseListener; it reaches the activity through
 * that listener.
 */
class ResendCodeRetryClickListener implements View.OnClickListener
{
    final ResendCodeResponseListener responseListener;

    ResendCodeRetryClickListener( ResendCodeResponseListener responseListener )
    {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick( View view )
    {
        responseListener.activity.stateLayout.showContent();
    }
}
