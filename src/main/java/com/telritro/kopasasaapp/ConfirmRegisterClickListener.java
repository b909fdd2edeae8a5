/*
 * Click handler that opens RegisterActivity and then finishes the ConfirmActivity, removing it
 * from the back stack.
 */
package com.telritro.kopasasaapp;

import android.content.Intent;
import android.view.View;

class ConfirmRegisterClickListener implements View.OnClickListener {
    final ConfirmActivity activity;

    ConfirmRegisterClickListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
        activity.finish();
    }
}
