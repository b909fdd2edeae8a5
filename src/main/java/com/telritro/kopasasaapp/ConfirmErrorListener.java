package com.telritro.kopasasaapp;

import b.a.a.r;
import b.a.a.w;

import com.telritro.kopasasaapp.app.AppController;

class ConfirmErrorListener implements r.a_2 {
    final ConfirmActivity activity;

    ConfirmErrorListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w volleyError) {
        // Connectivity is checked when the error arrives. Offline gets the no-message state; any
        // other failure gets a generic message with retry.
        if (!AppController.getInstance().isNetworkAvailable())
            activity.stateLayout.a(new LoggedInClickListener(this));
        else
            activity.stateLayout.a("Unknown error", new ConfirmRetryClickListener(this));
    }
}
