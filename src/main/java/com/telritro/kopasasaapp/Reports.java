/*
 * Report menu screen: onCreate picks the tile list from the "isLoan" extra and populateReports
 * hands it to a WidgetAdapter in a two-column grid. A swipe refresh goes to
 * ReportsRefreshListener. populateReports rebuilds the adapter, then posts
 * ReportsStopRefreshRunnable to the refresh layout. When offline at start, the layout shows its
 * offline state with ReportsClickListener behind the button.
 */
package com.telritro.kopasasaapp;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.gturedi.views.StatefulLayout;
import com.telritro.kopasasaapp.adapter.WidgetAdapter;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.MenuItem2;

import java.util.ArrayList;

/**
 * Tiles of the loans (extra "isLoan" true) or of the savings; each tile loads its count and opens
 * its report.
 */
public class Reports extends AppCompatActivity {
    StatefulLayout statefulLayout;
    SwipeRefreshLayout refreshLayout;
    ArrayList<MenuItem2> reportsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        AppController.getInstance().setupActionBar(getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        statefulLayout = findViewById(R.id.stateful);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new ReportsRefreshListener(this));

        // A missing extra counts as loans.
        boolean isLoan = getIntent().getBooleanExtra("isLoan", true);
        setTitle(isLoan ? "Loans" : "Savings");
        // The order gives each tile its status: WidgetAdapter counts by position.
        reportsList = new ArrayList<>();
        if (isLoan) {
            reportsList.add(new MenuItem2("All loans", "\uf0d6"));
            reportsList.add(new MenuItem2("Pending", "\uf017"));
            reportsList.add(new MenuItem2("Approved", "\uf00c"));
            reportsList.add(new MenuItem2("Repaid", "\uf0e2"));
            reportsList.add(new MenuItem2("Rejected", "\uf05e"));
        } else {
            reportsList.add(new MenuItem2("All investments", "\uf19c"));
            reportsList.add(new MenuItem2("Pending", "\uf017"));
            reportsList.add(new MenuItem2("Approved", "\uf00c"));
        }
        // Tiles are set up even when offline; the offline state is shown afterwards.
        populateReports(reportsList);
        if (!AppController.getInstance().isNetworkAvailable()) {
            statefulLayout.showOffline(new ReportsClickListener(this));
        }
    }

    /**
     * Shows the tiles again; each bind asks the server for that tile's count.
     */
    final void populateReports(ArrayList<MenuItem2> list) {
        RecyclerView recycler = findViewById(R.id.widgets);
        // A new grid and adapter on each call drop the old views, so every tile binds again.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.setAdapter(new WidgetAdapter(list, AppController.getInstance().getFontAwesome(),
                this, getIntent().getBooleanExtra("isLoan", true)));
        // Posted rather than run now, so it runs on a later pass of the main thread's queue, after
        // this setup.
        refreshLayout.post(new ReportsStopRefreshRunnable(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other items go to the superclass here, while the form screens return false.
        return super.onOptionsItemSelected(item);
    }
}
