/*
 * Turns the server's reply to a resend-code request into a StatusResponse and updates
 * ConfirmActivity's state layout and resend button from it.
 */
package com.telritro.kopasasaapp;

import android.support.design.widget.Snackbar;
import android.util.Log;

import com.android.volley.Response;

import com.google.gson.Gson;
import com.telritro.kopasasaapp.util.response.StatusResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles the resend reply: an error shows a retry action on the state layout, and a success
 * shows the server's data in a snackbar.
 */
class ResendCodeResponseListener implements Response.Listener<String>
{
    final ConfirmActivity activity;
    final Gson gson;

    ResendCodeResponseListener( ConfirmActivity activity, Gson gson )
    {
        this.activity = activity;
        this.gson = gson;
    }

    @Override
    public void onResponse( String response )
    {
        // The raw body is logged twice, whatever the outcome: once to standard error and once at
        // SEVERE under LoginActivity's logger name.
        System.err.println( response );
        Logger.getLogger( LoginActivity.class.getName() ).log( Level.SEVERE, response );

        // Created before parsing so the catch block has an object to mark as an error. When
        // fromJson throws, the assignment never happens, and this instance keeps the raw body as
        // its message.
        StatusResponse statusResponse = new StatusResponse();
        try
        {
            statusResponse = gson.fromJson( response, StatusResponse.class );
        }
        catch ( Exception e )
        {
            Log.e( ConfirmActivity.logTag, e.getMessage(), e );
            statusResponse.setError( true );
            statusResponse.setMsg( response );
        }

        // The null check covers a parse that yields no object, which Gson returns for an empty
        // body; the raw response text is then shown instead.
        if ( statusResponse == null || statusResponse.isError() )
        {
            activity.stateLayout.showError( statusResponse == null ? response : statusResponse.getMsg(),
                    new ResendCodeRetryClickListener( this ) );
        }
        else
        {
            Snackbar.make( activity.resendButton, statusResponse.getData(), Snackbar.LENGTH_LONG )
                    .show();
            activity.stateLayout.showContent();
            activity.resendButton.hide();
        }
    }
}
