/*
 * Click handler that starts submission of the business information form by calling attemptSubmit
 * on its activity.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class BusinessInfoClickListener implements View.OnClickListener {
    final Business_info_activity activity;

    BusinessInfoClickListener(Business_info_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptSubmit();
    }
}
