/*
 * Animation-end hook that sets the login activity's form view to GONE when built with gone true,
 * or to VISIBLE otherwise, once the animation finishes.
 */
package com.telritro.kopasasaapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginHideAnimListener extends AnimatorListenerAdapter {
    final LoginActivity activity;
    final boolean gone;

    LoginHideAnimListener(LoginActivity activity, boolean gone) {
        this.activity = activity;
        this.gone = gone;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.formView.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
