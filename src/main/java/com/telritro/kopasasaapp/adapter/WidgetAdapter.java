/*
 * Shows home-screen tiles built from MenuItem2 entries. On every bind it posts a request for that
 * tile's live count, so a tile that comes back into view sends a new request. Each tile maps to a
 * numeric widget id. That id is both sent to the server and passed as the "type" extra when the
 * tile opens View_reportActivity. The response and error listeners both finish through
 * showDetails, which stops the spinner and reveals the count view.
 */
package com.telritro.kopasasaapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telritro.kopasasaapp.R;
import com.telritro.kopasasaapp.View_reportActivity;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.MenuItem2;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.WidgetViewHolder> {
    /**
     * Used as the Volley request tag and as the log tag by this adapter's request and listener
     * classes.
     */
    static final String logTag = "d";

    private ArrayList<MenuItem2> items;
    Typeface typeface;
    Context context;
    /**
     * Selects the id offset: true numbers tiles from 1, false from 6.
     */
    boolean extended = false;

    public WidgetAdapter( ArrayList<MenuItem2> items, Typeface typeface, Context context, boolean extended ) {
        this.items = items;
        this.typeface = typeface;
        this.context = context;
        this.extended = extended;
    }


    /**
     * Both listeners reach this with the tile's loading label as titleView and its count view as
     * detailsView. The spinner is removed, and the count view, hidden since holder creation,
     * becomes visible.
     */
    void showDetails( AVLoadingIndicatorView loader, TextView titleView, TextView detailsView ) {
        loader.hide();
        loader.setVisibility( View.GONE );
        titleView.setText( "More details" );
        detailsView.setVisibility( View.VISIBLE );
    }

    /**
     * Argument order matters. The response listener takes the count view in its titleView slot and
     * swaps the views back when it calls showDetails, so the count text lands in detailsView here.
     */
    private void loadWidget( AVLoadingIndicatorView loader, TextView titleView, TextView detailsView, int itemId ) {
        Gson gson = new GsonBuilder().create();
        WidgetRequest request = new WidgetRequest( this, Request.Method.POST, "https://backend.example/api/widget",
                new WidgetResponseListener( this, gson, detailsView, loader, titleView ),
                new WidgetErrorListener( this, loader, titleView, detailsView ),
                itemId );

        AppController.getInstance().addToRequestQueue( request, logTag );
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder( WidgetViewHolder holder, int position ) {

        // The MenuItem2 count fills the count view first, so that value is what appears if the
        // request fails.
        holder.countView.setText( this.items.get( position ).getCount() );
        holder.nameView.setText( this.items.get( position ).getName() );
        holder.iconView.setText( this.items.get( position ).getFaIcon() );
        // With extended false, position 0 becomes id 6 and position 2 becomes id 8; with it true,
        // the same positions become 1 and 3.
        holder.setPosition( extended ? position + 1 : position + 6 );
        holder.loader.show();

        // without the extended list, widget ids start after the first five
        if ( extended ) {
            loadWidget( holder.loader, holder.loadingText, holder.countView, position + 1 );
        } else {
            loadWidget( holder.loader, holder.loadingText, holder.countView, position + 6 );
        }
    }

    @Override
    public WidgetViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View v = LayoutInflater.from( parent.getContext() ).inflate( R.layout.homewidget, parent, false );
        return new WidgetViewHolder( v );
    }

    class WidgetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView iconView;
        TextView countView;
        AVLoadingIndicatorView loader;
        TextView loadingText;
        int position;

        public WidgetViewHolder( View v ) {
            super( v );

            nameView = v.findViewById( R.id.name );
            iconView = v.findViewById( R.id.fa_icon );
            countView = v.findViewById( R.id.count );
            loader = v.findViewById( R.id.avi );
            loadingText = v.findViewById( R.id.loadingtxt );

            // The icon text is drawn in the given typeface, and the count stays hidden until
            // showDetails reveals it.
            iconView.setTypeface( typeface );
            countView.setVisibility( View.GONE );
        }

        /**
         * Stores the tile's widget id (the same id its count asks for), sent as the "type" extra.
         * The click listener is attached here, not in the constructor.
         */
        public void setPosition( int position ) {
            this.position = position;
            this.itemView.setOnClickListener( this );
        }

        @Override
        public void onClick( View view ) {
            Intent intent = new Intent( context, View_reportActivity.class );
            intent.putExtra( "type", this.position );
            context.startActivity( intent );
        }
    }
}
