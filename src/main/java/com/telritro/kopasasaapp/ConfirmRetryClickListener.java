package com.telritro.kopasasaapp;

import android.view.View;

class ConfirmRetryClickListener implements View.OnClickListener {
    final ConfirmErrorListener owner;

    ConfirmRetryClickListener(ConfirmErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Only calls stateLayout.showContent(); this listener does not resend the request.
        owner.activity.stateLayout.showContent();
    }
}
