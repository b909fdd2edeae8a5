/*
 * Relabels the startup pager's button on each page change. The last page shows START; every other
 * page shows a chevron icon string on a transparent background.
 */
package com.telritro.kopasasaapp;

import android.support.v4.view.ViewPager;
import android.widget.Button;

class StartupPageChangeListener implements ViewPager.OnPageChangeListener {
    final StartupActivity activity;
    final Button button;

    StartupPageChangeListener(StartupActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so with four pages only position 3 matches the count. The
        // START branch leaves the button's background unchanged.
        if ((position + 1) == activity.pager.getAdapter().getCount()) {
            button.setText("START");
        } else {
            button.setText(activity.getString(R.string.fa_chevron_right));
            button.setBackgroundResource(R.drawable.transparent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
