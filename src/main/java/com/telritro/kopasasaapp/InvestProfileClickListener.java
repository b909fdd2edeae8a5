/*
 * Click handler for the Invest screen that opens Userprofile, launched from the stored Invest
 * activity.
 */
package com.telritro.kopasasaapp;

import android.content.Intent;
import android.view.View;

class InvestProfileClickListener implements View.OnClickListener {

    final Invest activity;

    InvestProfileClickListener(Invest investActivity) {
        this.activity = investActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(
                activity, Userprofile.class));
    }
}
