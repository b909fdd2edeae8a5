/*
 * Shows a list of report cards. Each report is a list of String[] rows, and each card nests its
 * own RecyclerView of those rows. Binding a card sets its numbered title and gives the inner list
 * a new RowAdapter over that report's rows, with a vertical layout. updateReports replaces the
 * contents in place and redraws every card.
 */
package com.telritro.kopasasaapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telritro.kopasasaapp.R;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

    /**
     * Kept by reference, not copied, so updateReports also changes the list the caller passed to
     * the constructor.
     */
    private ArrayList<ArrayList<String[]>> reports;
    Context context;
    Typeface typeface;

    public ReportAdapter( ArrayList<ArrayList<String[]>> reports, Context context, Typeface typeface ) {
        this.reports = reports;
        this.context = context;
        this.typeface = typeface;
    }

    @Override
    public int getItemCount() {
        return this.reports.size();
    }

    @Override
    public void onBindViewHolder( ReportViewHolder holder, int position ) {
        // Titles count from one: the card at position 0 reads as the bar-chart icon string
        // followed by Report# 1.
        holder.titleView.setText( context.getString( R.string.fa_barchart ) + "  Report# " + ( position + 1 ) );
        holder.titleView.setBackgroundColor( context.getResources().getColor( R.color.colorAccent ) );
        holder.titleView.setTypeface( typeface );

        // A fresh inner adapter and layout manager are set on each bind, so a recycled card never
        // keeps the previous report's rows.
        holder.rowsRecycler.setAdapter( new RowAdapter( reports.get( position ), context, typeface ) );
        holder.rowsRecycler.setHasFixedSize( true );
        LinearLayoutManager llm = new LinearLayoutManager( context, LinearLayoutManager.VERTICAL, false );
        holder.rowsRecycler.setLayoutManager( llm );
    }

    public void updateReports( ArrayList<ArrayList<String[]>> reports ) {
        this.reports.clear();
        this.reports.addAll( reports );
        notifyDataSetChanged();
    }

    @Override
    public ReportViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View v = LayoutInflater.from( parent.getContext() ).inflate( R.layout.reports_item, parent, false );
        return new ReportViewHolder( v );
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView rowsRecycler;

        public ReportViewHolder( View v ) {
            super( v );

            titleView = v.findViewById( R.id.rpt_title );
            rowsRecycler = v.findViewById( R.id.rows_recycler );
        }
    }
}
