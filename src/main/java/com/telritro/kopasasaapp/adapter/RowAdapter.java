/*
 * Renders one report as a two-column table of field and value rows. Each row comes from a String[]
 * whose first two entries are the label and the value. A constructor flag picks between two row
 * layouts.
 */
package com.telritro.kopasasaapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telritro.kopasasaapp.R;

import java.util.ArrayList;

public class RowAdapter extends RecyclerView.Adapter<RowAdapter.RowViewHolder>
{

    private ArrayList<String[]> rows;
    Context context;
    Typeface typeface;
    /**
     * Read only in onCreateViewHolder. The three-argument constructor leaves it false, so that
     * constructor always gives the row_item layout.
     */
    boolean useAltLayout = false;

    public RowAdapter(ArrayList<String[]> rows, Context context, Typeface typeface)
    {
        this.rows = rows;
        this.context = context;
        this.typeface = typeface;
    }

    public RowAdapter(ArrayList<String[]> rows, Context context, Typeface typeface, boolean altLayout)
    {
        this.rows = rows;
        this.context = context;
        this.typeface = typeface;
        this.useAltLayout = altLayout;
    }

    @Override
    public int getItemCount()
    {
        return this.rows.size();
    }

    @Override
    public void onBindViewHolder( RowViewHolder holder, int position )
    {
        // Each array needs at least two elements, or indexing [1] throws
        // ArrayIndexOutOfBoundsException; any further elements are ignored.
        holder.fieldView.setText( rows.get( position )[ 0 ] );
        holder.valueView.setText( rows.get( position )[ 1 ] );
        // Only the value column gets the custom typeface; the field label keeps its layout's font.
        holder.valueView.setTypeface( typeface );

        // Even positions (0, 2, 4 and so on) get the bgcolor background, which gives the table its
        // stripes. A recycled row bound to an odd position loses the stripe it had.
        if ( ( position & 1 ) == 0 )
        {
            holder.itemView.setBackgroundColor( context.getResources().getColor( R.color.bgcolor ) );
        }
        else
        {
            holder.itemView.setBackground( null );
        }
    }

    @Override
    public RowViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View v = null;
        // The layout is fixed per adapter rather than per row, since getItemViewType is not
        // overridden and every holder comes from the same branch.
        if (useAltLayout)
            v = LayoutInflater.from( parent.getContext() ).inflate( R.layout.row_item1_2, parent, false );
        else
            v = LayoutInflater.from( parent.getContext() ).inflate( R.layout.row_item, parent, false );
        return new RowViewHolder( v );
    }

    class RowViewHolder extends RecyclerView.ViewHolder
    {
        TextView fieldView;
        TextView valueView;


        public RowViewHolder( View v )
        {
            super( v );

            fieldView = v.findViewById( R.id.rowField );
            valueView = v.findViewById( R.id.rowValue );
        }
    }
}
