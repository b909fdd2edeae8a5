/*
 * Click handler on the Userprofile screen that opens the image_uploader activity on top of it,
 * leaving the profile in place underneath.
 */
package com.telritro.kopasasaapp;

import android.content.Intent;
import android.view.View;

import com.telritro.kopasasaapp.util.image_uploader;

class UserprofileImageClickListener implements View.OnClickListener {
    final Userprofile activity;

    UserprofileImageClickListener(Userprofile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, image_uploader.class);
        activity.startActivity(intent);
    }
}
