/*
 * Animation callback that, when the animation ends, shows or hides the employment screen's
 * progress view according to the flag it was built with.
 */
package com.telritro.kopasasaapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final Employement_info_activity activity;
    final boolean isVisible;

    VisibilityAnimatorListener(Employement_info_activity activity, boolean isVisible) {
        this.activity = activity;
        this.isVisible = isVisible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The hidden state uses GONE, so the view also gives up its layout space.
        activity.progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
