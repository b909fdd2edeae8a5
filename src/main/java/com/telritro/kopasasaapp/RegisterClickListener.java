/*
 * Click handler bound to one RegisterActivity; a click is handed entirely to that activity's
 * stateful layout.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click calls the activity's statefulLayout.showContent().
        activity.statefulLayout.showContent();
    }
}
