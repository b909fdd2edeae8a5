package com.telritro.kopasasaapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animation-end hook that sets the login activity's progress view to VISIBLE when built with
 * visible true, or to GONE otherwise, once the animation ends.
 */
class LoginShowAnimListener extends AnimatorListenerAdapter {
    final boolean visible;
    final LoginActivity activity;

    LoginShowAnimListener(LoginActivity activity, boolean visible) {
        this.activity = activity;

        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
