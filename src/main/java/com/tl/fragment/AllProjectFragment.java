/*
 * Shows all projects, filtered by a horizontal menu of areas. onCreateView sets up the list and an
 * empty per-area cache, then loads projects for currentAreaId (REQUEST_ALL at first) and requests
 * the area list. When the area list arrives, showAreaMenu adds one tab per area behind a leading
 * "all" tab. Tapping a tab highlights it and calls loadProjects for that area. loadProjects serves
 * an area from projectsByArea if it was fetched before; otherwise it fetches under a progress
 * dialog and stores the result, empty lists included. Tapping a project opens HouseEstatesActivity
 * with its details.
 */
package com.tl.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.framework.util.CommonUtils;
import base.framework.util.ListUtils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.tl.adapter.OnItemClickListener;
import com.tl.adapter.ProjectAdapter;
import com.tl.houseinfo.HouseEstatesActivity;
import com.tl.houseinfo.R;
import com.tl.model.Area;
import com.tl.model.GetAreaList;
import com.tl.model.GetProjectsByArea;
import com.tl.model.Project;
import com.tl.network.NetworkAPI;
import com.tl.views.footer.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AllProjectFragment extends BaseFragment implements OnItemClickListener<Project>, OnRefreshListener, OnLoadMoreListener {
    private IRecyclerView recyclerView;
    private LoadMoreFooterView footerView;
    private LinearLayout menuLayout;
    private ProjectAdapter projectAdapter;
    private ProgressDialog progressDialog;
    /**
     * Area whose projects are shown. Set by tab clicks and reloaded by onRefresh.
     */
    private int currentAreaId;
    /**
     * Cache of fetched project lists keyed by area id. It is created in onCreateView and entries
     * are only ever added, so the first fetch for an area is the one that stays.
     */
    private Map<Integer, List<Project>> projectsByArea;

    public AllProjectFragment() {
        currentAreaId = NetworkAPI.REQUEST_ALL;
    }

    /**
     * Builds the tab strip. Each tab's tag holds its index into areas, which the click handler
     * reads back to find the area.
     */
    private void showAreaMenu(GetAreaList<Area> rsp) {
        // Leading "all" entry followed by the areas from the server
        Area area = new Area(NetworkAPI.REQUEST_ALL, "全部", "北京");
        final List<Area> areas = new ArrayList<>();
        areas.add(area);
        areas.addAll(rsp.getAreaList());
        final List<TextView> menuViews = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            TextView t = new TextView(getActivity());
            t.setText(areas.get(i).getName());
            t.setGravity(Gravity.CENTER);
            t.setTextColor(getResources().getColor(R.color.white));
            t.setTag(i);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // Highlighting inverts the colours: the chosen tab gets white background and
                    // indexText text, and every other tab gets the reverse.
                    for (int k = 0; k < menuViews.size(); k++) {
                        if (k == index) {
                            menuViews.get(k).setTextColor(getResources().getColor(R.color.indexText));
                            menuViews.get(k).setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            menuViews.get(k).setTextColor(getResources().getColor(R.color.white));
                            menuViews.get(k).setBackgroundColor(getResources().getColor(R.color.indexText));
                        }
                    }
                    // The entry's area id (REQUEST_ALL for the leading entry) is what gets loaded
                    // and used as the cache key.
                    currentAreaId = areas.get(index).getID();
                    loadProjects(currentAreaId);
                }
            });
            // Each tab has a fixed width from menu_item_width and fills the menu's height, so the
            // strip grows with the number of areas.
            menuLayout.addView(t, new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.menu_item_width), ViewGroup.LayoutParams.MATCH_PARENT));
            menuViews.add(t);
        }
        // The leading "all" tab starts highlighted, matching the initial currentAreaId of
        // REQUEST_ALL.
        if (menuViews.size() > 0) {
            menuViews.get(0).setTextColor(getResources().getColor(R.color.indexText));
            menuViews.get(0).setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private void loadAreaList() {
        NetworkAPI.requestAreaList(new NetworkAPI.Callback<GetAreaList<Area>>() {
            @Override
            public void onSuccess(GetAreaList<Area> rsp) {
                // The menu needs the activity and resources of an attached fragment.
                if (!isAdded())
                    return;
                showAreaMenu(rsp);
            }

            @Override
            public void onFailure(Exception e, int code) {
                if (!isAdded())
                    return;
                // A 401 gets the logged-out message; any other failure code gets the generic
                // network error.
                if (code == 401) {
                    CommonUtils.showToast(getActivity(), getString(R.string.network_login_out));
                } else {
                    CommonUtils.showToast(getActivity(), getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Serves an area from the cache when present, else fetches it. For example, area 3 fetched
     * once with no projects is stored as an empty list; the next call finds key 3, shows the empty
     * list and returns without a request.
     */
    private void loadProjects(final int areaId) {
        List<Project> tps = null;
        // Use the cached list for this area if it was already loaded
        if (projectsByArea != null && projectsByArea.size() > 0) {
            Set<Integer> keys = projectsByArea.keySet();
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                // Unboxes each key for an int comparison with areaId.
                int key = (Integer) it.next();
                if (areaId == key) {
                    tps = projectsByArea.get(key);
                    projectAdapter.setProjects(tps);
                    break;
                }
            }
            // An empty cached list is still non-null, so cached empty areas also return here
            // without refetching.
            if (tps != null) {
                return;
            }
        }
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.login_getdata), false);
        NetworkAPI.requestProjectsByArea(areaId, new NetworkAPI.Callback<GetProjectsByArea<Project>>() {
            @Override
            public void onSuccess(GetProjectsByArea<Project> rsp) {
                recyclerView.setRefreshing(false);
                if (ListUtils.isEmpty(rsp.getProjects())) {
                    projectAdapter.clear();
                    // An empty result is cached too, so revisiting an empty area needs no request.
                    projectsByArea.put(areaId, new ArrayList<Project>());
                } else {
                    projectsByArea.put(areaId, rsp.getProjects());
                    projectAdapter.setProjects(rsp.getProjects());
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e, int code) {
                recyclerView.setRefreshing(false);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The spinner and the dialog are cleared before the attachment check, and the
                // toasts need an attached fragment.
                if (!isAdded())
                    return;
                if (code == 401) {
                    CommonUtils.showToast(getActivity(), getString(R.string.network_login_out));
                } else {
                    CommonUtils.showToast(getActivity(), getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, Project project, View view) {
        Intent intent = new Intent(getActivity(), HouseEstatesActivity.class);
        // HouseEstatesActivity reads the project under these extra keys.
        intent.putExtra("projectName", project.getName());
        intent.putExtra("projectId", project.getID());
        intent.putExtra("isEnd", project.isEnd());
        intent.putExtra("endReason", project.getEndReason());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        menuLayout = (LinearLayout) v.findViewById(R.id.linear_layout_h);
        recyclerView = (IRecyclerView) v.findViewById(R.id.iRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        projectAdapter = new ProjectAdapter(getActivity());
        recyclerView.setIAdapter(projectAdapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        projectAdapter.setOnItemClickListener(this);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // Created before the first loadProjects, whose success callback writes into it.
        projectsByArea = new HashMap<>();
        // The project list and the area list are requested independently, so either response can
        // arrive first.
        loadProjects(currentAreaId);
        loadAreaList();
        return v;
    }

    @Override
    public void onLoadMore() {
        if (footerView.canLoadMore() && projectAdapter.getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
        }
    }

    @Override
    public void onRefresh() {
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        loadProjects(currentAreaId);
    }
}
