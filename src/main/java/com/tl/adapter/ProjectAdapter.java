/*
 * Feeds a RecyclerView with projects. Each row shows the name and a finished or unfinished icon,
 * colour and label. setProjects replaces the list and addProjects extends it. Row clicks look up
 * the project at the holder's current adapter position and pass it to the listener.
 */
package com.tl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.tl.houseinfo.R;
import com.tl.model.Project;

import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter<IViewHolder> {

    /**
     * Owned by the adapter. Incoming lists are appended with addAll, never stored directly.
     */
    private List<Project> projects = new ArrayList<>();
    private OnItemClickListener<Project> itemClickListener;

    private Context context;

    public ProjectAdapter(Context context) {
        this.context = context;
    }

    /**
     * A range insert is used only when appending to a non-empty list. Starting empty, or adding
     * nothing, falls back to a full refresh. For example, 10 existing plus 5 new gives
     * notifyItemRangeInserted(10, 5), while 0 existing plus 5 new gives notifyDataSetChanged.
     */
    public void addProjects(List<Project> projects) {
        int start = this.projects.size();
        int size = projects.size();
        this.projects.addAll(projects);
        if (start > 0 && size > 0) {
            notifyItemRangeInserted(start, size);
        } else {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        projects.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        ProjectViewHolder projectViewHolder = (ProjectViewHolder) holder;
        Project project = projects.get(position);
        projectViewHolder.nameView.setText(project.getName());
        // The finished flag picks icon, text colour and label together. Both branches set all
        // three so that recycled rows never mix states.
        if (project.isEnd()) {
            projectViewHolder.icon.setImageResource(R.mipmap.finished_icon);
            projectViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.project_item_finished));
            projectViewHolder.statusView.setText(context.getString(R.string.finished));
        } else {
            projectViewHolder.icon.setImageResource(R.mipmap.unfinished_icon);
            projectViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.indexText));
            projectViewHolder.statusView.setText(context.getString(R.string.unfinished));
        }
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is attached once per created holder, not on every bind. The position
        // is therefore read when the click happens, not captured here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_item, parent, false);
        final ProjectViewHolder holder = new ProjectViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() { // 项目列表item的点击
            @Override
            public void onClick(View view) {
                int position = holder.getIAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return; // a layout update is pending
                Project project = projects.get(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, project, view);
                }
            }
        });
        return holder;
    }

    /**
     * Clearing first means addProjects sees a start of 0, so it always does a full refresh here,
     * never a range insert.
     */
    public void setProjects(List<Project> projects) {
        this.projects.clear();
        addProjects(projects);
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    static class ProjectViewHolder extends IViewHolder {
        ImageView icon;
        TextView nameView;
        TextView statusView;
        RelativeLayout mainLayout;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.imageView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_project);
            this.statusView = (TextView) itemView.findViewById(R.id.tv_isEnd);
            this.mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<Project> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
