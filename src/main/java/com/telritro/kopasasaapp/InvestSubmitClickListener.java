/*
 * Click handler that holds one Invest activity and calls its attemptInvest with no checks of its
 * own.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class InvestSubmitClickListener implements View.OnClickListener {
    final Invest activity;

    InvestSubmitClickListener(Invest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The offline retry runs the whole attempt again, checks included.
        activity.attemptInvest();
    }
}
