/*
 * Feeds the startup pager a fixed set of three StartupActivity.PageFragment pages, created from
 * the pager's zero-based positions.
 */
package com.telritro.kopasasaapp.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.telritro.kopasasaapp.StartupActivity;

public class StartupPagerAdapter extends FragmentPagerAdapter {

    public StartupPagerAdapter( FragmentManager fm ) {
        super( fm );
    }

    @Override
    public Fragment getItem( int position ) {
        // pages are numbered from 1
        return StartupActivity.PageFragment.newInstance( position + 1 );
    }

    /**
     * Must stay in step with getItem: positions 0 to 2 become page numbers 1 to 3.
     */
    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }
}
