/*
 * Click handler on the Userprofile screen that opens Business_info_activity on top of it, leaving
 * the profile on the back stack.
 */
package com.telritro.kopasasaapp;

import android.content.Intent;
import android.view.View;

class UserprofileBusinessClickListener implements View.OnClickListener {
    final Userprofile activity;

    UserprofileBusinessClickListener(Userprofile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Business_info_activity.class);
        activity.startActivity(intent);
    }
}
