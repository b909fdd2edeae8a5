/*
 * Click handler that passes every tap straight to the Invest activity's attemptInvest.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class InvestClickListener implements View.OnClickListener {

    final Invest activity;

    InvestClickListener(Invest investActivity) {
        this.activity = investActivity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptInvest();
    }
}
