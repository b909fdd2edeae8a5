package com.telritro.kopasasaapp;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ReportResponseListener owner;

    ActionClickListener( ReportResponseListener owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View view ) {
        owner.reportActivity.statefulLayout.showContent();
        owner.reportActivity.fetchReport();
    }
}
