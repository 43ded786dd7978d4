/*
 * Lists PaticipateInfo entries, each row showing the project name, a prefixed select-house
 * sequence and a start-to-end period built from string resources. Items arrive through
 * appendItems, or through replaceItems, which clears and appends. A row click looks up the entry
 * at the holder's current position and passes position, entry and view to the listener when one is
 * set.
 */
package com.tl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.tl.houseinfo.R;
import com.tl.model.PaticipateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的项目Adapter
 */

public class PaticipateInfoAdapter extends RecyclerView.Adapter<IViewHolder> {
  private Context context;
  private List<PaticipateInfo> items = new ArrayList<>();
  private OnItemClickListener<PaticipateInfo> itemClickListener;

  public PaticipateInfoAdapter(Context context) {
    this.context = context;
  }

  /**
   * 添加数据
   */
  public void appendItems(List<PaticipateInfo> addItems) {
    // Elements are copied into the adapter's list. Appending 8 items to 20 existing ones announces
    // notifyItemRangeInserted(20, 8); when the list was empty or nothing was added, a full refresh
    // is sent instead. A null list throws NullPointerException at size().
    int previousSize = items.size();
    int appendSize = addItems.size();
    items.addAll(addItems);
    if (previousSize > 0 && appendSize > 0) {
      notifyItemRangeInserted(previousSize, appendSize);
    } else {
      notifyDataSetChanged();
    }
  }

  @Override public void onBindViewHolder(IViewHolder iHolder, int position) {
    ParticipateViewHolder participateHolder = (ParticipateViewHolder) iHolder;
    PaticipateInfo info = items.get(position);
    participateHolder.projectView.setText(info.getProjectName());
    // The sequence follows the info_pronumber prefix directly, with no separator added in code.
    participateHolder.numberView.setText(
        context.getResources().getString(R.string.info_pronumber) + info.getSelectHouseSequence());
    // Start time, the info_proto text and end time are joined into one string.
    participateHolder.timeView.setText(info.getSelectPeriodStartTime()
        + context.getResources().getString(R.string.info_proto)
        + info.getSelectPeriodEndTime());
  }

  @Override public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.paticipate_item, parent, false);
    final ParticipateViewHolder holder = new ParticipateViewHolder(itemView);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A known position is used directly as an index into items.
        int position = holder.getIAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return; // a layout update is pending
        PaticipateInfo info = items.get(position);
        if (itemClickListener != null) {
          itemClickListener.onItemClick(position, info, v);
        }
      }
    });
    return holder;
  }

  /**
   * The parameter shadows the field, so this.items is the adapter's list; clearing it without a
   * notification lets appendItems see size 0 and send one full data-set change.
   */
  public void replaceItems(List<PaticipateInfo> items) {
    this.items.clear();
    appendItems(items);
  }

  public void setItemClickListener(OnItemClickListener<PaticipateInfo> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  static class ParticipateViewHolder extends IViewHolder {

    TextView projectView;
    TextView numberView;
    TextView timeView;

    public ParticipateViewHolder(View itemView) {
      super(itemView);
      projectView = (TextView) itemView.findViewById(R.id.tv_proname);
      numberView = (TextView) itemView.findViewById(R.id.tv_number);
      timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }
  }
}
