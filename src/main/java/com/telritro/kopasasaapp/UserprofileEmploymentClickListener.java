/*
 * Click handler on the Userprofile screen that opens Employement_info_activity on top of it,
 * leaving the profile on the back stack.
 */
package com.telritro.kopasasaapp;

import android.content.Intent;
import android.view.View;

class UserprofileEmploymentClickListener implements View.OnClickListener {
    final Userprofile activity;

    UserprofileEmploymentClickListener(Userprofile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Employement_info_activity.class);
        activity.startActivity(intent);
    }
}
