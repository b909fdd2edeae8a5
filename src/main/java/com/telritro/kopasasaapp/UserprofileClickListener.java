/*
 * Lets any view it is set on trigger the Userprofile's refreshOnResume, so each click reruns that
 * refresh.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class UserprofileClickListener implements View.OnClickListener {

    final Userprofile profile;

    UserprofileClickListener( Userprofile profile ) {

        this.profile = profile;
    }

    @Override
    public void onClick( View view ) {

        profile.refreshOnResume();
    }
}
