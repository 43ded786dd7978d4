/*
 * Builds one cover-flow card for each building-number string. The card at the selected position
 * gets the highlighted background and the building label. An entry equal to "-1001" shows a notice
 * text in place of a number.
 */
package com.tl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tl.houseinfo.R;
import com.tl.views.imagecoverflow.CoverFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class BuildingCoverAdapter extends CoverFlowAdapter {

    private final Context context;
    private List<String> numbers = new ArrayList<>();

    /**
     * The caller's list is stored as given, so the empty default list is always replaced. A null
     * argument would make getCount throw.
     */
    public BuildingCoverAdapter(Context context,List<String> numbers) {
        this.context = context;
        this.numbers = numbers;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public View getView(int position, int selectedPosition) {
        // A fresh view is inflated on every call, with no recycling and no parent.
        View view = LayoutInflater.from(context).inflate(R.layout.cover_flow_item, null, false);
        TextView numberView = (TextView) view.findViewById(R.id.tv_house_number);
        TextView tv_building = (TextView) view.findViewById(R.id.tv_building);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_view);
        if (position == selectedPosition) {
            relativeLayout.setBackgroundResource(R.mipmap.building_number_selected);
            tv_building.setText(context.getString(R.string.tv_build_string));
        } else {
            relativeLayout.setBackgroundResource(R.mipmap.building_number);
            tv_building.setText("");
        }
        // The range check only guards the number text. Background and label are already set above,
        // so a position past the list still gets a styled but empty card.
        if (position<numbers.size()) {
            if ("-1001".equals(numbers.get(position))) {
                numberView.setText(context.getString(R.string.tv_build_notice));
                // The selected branch above may have set the building label, so it is cleared
                // again for the notice entry.
                tv_building.setText("");
            }else{
                numberView.setText(""+numbers.get(position));
            }
        }
        return view;
    }
}
