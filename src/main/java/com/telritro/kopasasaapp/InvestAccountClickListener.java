/*
 * Click handler that starts the Userprofile screen, using the Invest activity it was given as the
 * launching context.
 */
package com.telritro.kopasasaapp;

import android.content.Intent;
import android.view.View;

class InvestAccountClickListener implements View.OnClickListener {

    final Invest activity;

    InvestAccountClickListener(Invest investActivity) {
        this.activity = investActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(
                activity, Userprofile.class));
    }
}
