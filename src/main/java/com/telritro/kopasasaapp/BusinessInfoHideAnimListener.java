/*
 * Animation-end hook that sets the business information activity's form view to GONE when built
 * with gone true, or to VISIBLE otherwise, once the animation finishes.
 */
package com.telritro.kopasasaapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BusinessInfoHideAnimListener extends AnimatorListenerAdapter {
    final Business_info_activity activity;
    final boolean gone;

    BusinessInfoHideAnimListener(Business_info_activity activity, boolean gone) {
        this.activity = activity;
        this.gone = gone;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.formView.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
