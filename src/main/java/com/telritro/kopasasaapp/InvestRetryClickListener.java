/*
 * Retry handler for the investment error state; it only returns the layout to the form, so the
 * user submits again by hand.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class InvestRetryClickListener implements View.OnClickListener {
    final Invest activity;

    InvestRetryClickListener(Invest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back to the form.
        activity.statefulLayout.showContent();
    }
}
