/*
 * Forwards each click on the resend button to ConfirmActivity, which shows loading and queues the
 * resend request; repeated clicks each queue one.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class ConfirmResendClickListener implements View.OnClickListener {
    final ConfirmActivity activity;

    ConfirmResendClickListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking requests a new confirmation code through resendCode.
        activity.resendCode();
    }
}
