// Stand-in for the IRecyclerView library (com.aspsine:irecyclerview), which no registry serves.
package com.aspsine.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The row's position in the caller's adapter.
     */
    public final int getIAdapterPosition() {
        return getAdapterPosition();
    }
}
