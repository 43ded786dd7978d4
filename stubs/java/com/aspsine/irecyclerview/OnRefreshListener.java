// Stand-in for the IRecyclerView library (com.aspsine:irecyclerview), which no registry serves.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
