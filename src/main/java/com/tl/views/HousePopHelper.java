/*
 * Drives a house-list popup whose view the caller supplies already inflated. The constructor finds
 * the RecyclerView and close button and gives the list a vertical layout. setList hands houses to
 * the adapter, and showPop makes the view visible. The adapter is attached to the RecyclerView
 * only in showPop, so no rows appear until showPop runs.
 */
package com.tl.views;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tl.adapter.HouseAllViewAdapter;
import com.tl.houseinfo.R;
import com.tl.model.House;

import java.util.List;

public class HousePopHelper {

    private View closeView;
    private View mainView;
    private RecyclerView recyclerView;
    private HouseAllViewAdapter houseAllViewAdapter;

    /**
     * The pop view must hold views with ids recyclerView and iv_close, or setup fails on a null
     * view.
     */
    public HousePopHelper(Context context, View pop) {
        this.mainView = pop;
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerView);
        closeView = mainView.findViewById(R.id.iv_close);
        houseAllViewAdapter = new HouseAllViewAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               closePopView();
            }
        });
    }


    private void closePopView() {
        // INVISIBLE keeps the popup's layout space, unlike GONE.
        mainView.setVisibility(View.INVISIBLE);
    }

    private void scrollToTop() {
        // The Handler needs a Looper on the calling thread; the scroll to the first row runs 300
        // ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        }, 300);
    }


    public void setList( List<House> houses) {
        houseAllViewAdapter.setHouses(houses);
        scrollToTop();
    }



    public void showPop() {
        mainView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(houseAllViewAdapter);
        scrollToTop();
    }

}
