package com.telritro.kopasasaapp;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gturedi.views.StatefulLayout;
import com.telritro.kopasasaapp.adapter.ReportAdapter;
import com.telritro.kopasasaapp.app.AppController;

import java.util.ArrayList;

/**
 * The records of one tile (int extra "type", the widget id WidgetAdapter sends), one card each.
 */
public class View_reportActivity extends AppCompatActivity {
    static final String TAG = View_reportActivity.class.getSimpleName();
    StatefulLayout statefulLayout;
    SwipeRefreshLayout refreshLayout;
    ReportAdapter reportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_report);
        AppController.getInstance().setupActionBar(getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        statefulLayout = findViewById(R.id.stateful);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new ViewReportRefreshListener(this));
        refreshLayout.post(new ViewReportStopRefreshTask(this));

        reportAdapter = new ReportAdapter(new ArrayList<>(), this,
                AppController.getInstance().getFontAwesome());
        RecyclerView recycler = findViewById(R.id.report_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(reportAdapter);
        fetchReport();
    }

    final void fetchReport() {
        statefulLayout.showLoading();
        int type = getIntent().getIntExtra("type", 1);
        Gson gson = new GsonBuilder().create();
        ReportRequest request = new ReportRequest(this, Request.Method.POST,
                "https://backend.example/api/report?type=" + type,
                new ReportResponseListener(this, gson), new ReportErrorListener(this));
        AppController.getInstance().addToRequestQueue(request, TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
