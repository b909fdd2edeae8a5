/*
 * Click handler on the Userprofile screen that opens Edit_account_activity on top of it, leaving
 * the profile on the back stack.
 */
package com.telritro.kopasasaapp;

import android.content.Intent;
import android.view.View;

class UserprofileEditClickListener implements View.OnClickListener {
    final Userprofile activity;

    UserprofileEditClickListener(Userprofile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Edit_account_activity.class);
        activity.startActivity(intent);
    }
}
