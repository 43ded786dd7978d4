/*
 * Shows a project's pre-selected houses in a pull-to-refresh list, plus a list of estate numbers,
 * both fetched over the network for projectId. loadHouseList is the central reload path:
 * onActivityCreated, pull-to-refresh, becoming visible again, a successful cancellation and a
 * matching local broadcast all call it, and each call also starts loadEstateNumbers. Tapping a
 * house opens a confirm dialog whose positive button calls deleteSelectedHouse. The dialog and
 * progressDialog fields are shared by these callbacks, and the first load sends whatever projectId
 * is set when onActivityCreated runs.
 */
package com.tl.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import base.framework.util.CommonUtils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.google.gson.Gson;
import com.tl.adapter.EstateNumberAdapter;
import com.tl.adapter.OnItemClickListener;
import com.tl.adapter.PreSelectHouseAdapter;
import com.tl.houseinfo.App;
import com.tl.houseinfo.R;
import com.tl.model.CommonCode;
import com.tl.model.GetHouseEstatesNumberByProject;
import com.tl.model.GetPreSelectedHouse;
import com.tl.model.HouseDetail;
import com.tl.model.HouseEstateNumber;
import com.tl.model.SelectingHouse;
import com.tl.network.NetworkAPI;
import com.tl.views.BaseDialog;
import com.tl.views.footer.LoadMoreFooterView;

import base.framework.util.ListUtils;

public class PreSelectedFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private IRecyclerView recyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private PreSelectHouseAdapter houseAdapter;
    private EstateNumberAdapter estateNumberAdapter;
    private ListView listView;
    /**
     * Holds the confirm dialog built in onItemClick. Both of its buttons dismiss through this
     * field, so the dialog must be assigned here before the user can click.
     */
    private BaseDialog dialog;
    /**
     * Shared by loadHouseList and deleteSelectedHouse. Each callback dismisses whatever dialog the
     * field holds when the response arrives.
     */
    private ProgressDialog progressDialog;
    private TextView messageView;
    /**
     * Stays 0 until setProjectId is called, and is sent with every request this fragment makes.
     */
    private int projectId = 0;
    /**
     * A new receiver is created on each onResume and unregistered in onPause, so it only listens
     * while the fragment is resumed.
     */
    private MessageReceiver messageReceiver;

    public PreSelectedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_select, container, false);
        recyclerView = (IRecyclerView) contentView.findViewById(R.id.iRecyclerView);
        listView = (ListView) contentView.findViewById(R.id.lv_number);
        // messageView keeps the text of the last broadcast shown, in addition to the toast-style
        // message.
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        houseAdapter = new PreSelectHouseAdapter(getActivity());
        recyclerView.setIAdapter(houseAdapter);

        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setRefreshEnabled(true);
        // Load-more stays off and onLoadMore is empty, so the list is only ever reloaded in full.
        recyclerView.setLoadMoreEnabled(false);
        // 取消锁定
        houseAdapter.setItemClickListener(new OnItemClickListener<HouseDetail>() {
            @Override
            public void onItemClick(int position, final HouseDetail house, View view) {
                // Concatenates each value with its label string. For example, building 3, unit 2
                // and room 501 give "3", building label, "2", unit label, "501", room label.
                String title = house.getBuilding() + getString(R.string.select_aff_building) + house.getUnit() + getString(R.string.select_aff_unit) +
                        house.getRoomNumber() + getString(R.string.select_aff_roomnumber);
                String message = getString(R.string.detail_cancel_hint, title);
                dialog = createConnectedDialog(getString(R.string.dialog_hint), message)
                        .setPositiveButton(getString(R.string.info_dg_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The confirm dialog is closed first, then the cancellation
                                // request starts with its own progress dialog.
                                deleteSelectedHouse(house.getHouseID());
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });

        estateNumberAdapter = new EstateNumberAdapter(getActivity());
        listView.setAdapter(estateNumberAdapter);

        loadHouseList();
    }

    @Override
    public void onRefresh() {
        // Hides the footer before reloading, because paging is not used.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        loadHouseList();
    }

    @Override
    public void onLoadMore() {
    }

    private void deleteSelectedHouse(int houseId) {
        // Overwrites the shared field, so a load already in progress loses its reference to its
        // own dialog.
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.login_getdata), false);
        NetworkAPI.requestdeleteSelectHouse(projectId, houseId, new NetworkAPI.Callback<CommonCode>() {
            @Override
            public void onSuccess(CommonCode info) {
                // The dialog is dismissed before the isAdded check, so it does not stay on screen
                // after the fragment detaches.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!PreSelectedFragment.this.isAdded()) {
                    return;
                }
                // Code 0 is treated as success and triggers a full reload, which also refreshes
                // the estate numbers. Any other code shows the server's errMsg.
                if (info.getCode() == 0) {
                    loadHouseList();
                } else {
                    CommonUtils.showMessage(getActivity(), info.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e, int code) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!PreSelectedFragment.this.isAdded()) {
                    return;
                }
                // A 401 shows the logged-out message. Any other failure code shows the generic
                // network error.
                if (code == 401) {
                    CommonUtils.showMessage(getActivity(), getString(R.string.network_login_out));
                } else {
                    CommonUtils.showMessage(getActivity(), getString(R.string.network_error));
                }
            }
        });

    }

    /**
     * Returns a non-cancelable builder with the dialog_connected body and a back button. The
     * caller adds the positive button and calls create.
     */
    private BaseDialog.Builder createConnectedDialog(String title, String message) {
        BaseDialog.Builder builder = new BaseDialog.Builder(getActivity())
                .setTitle(title).setCancelable(false);
        View dialogBody = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_connected, null);
        builder.setView(dialogBody);
        TextView textView = (TextView) dialogBody.findViewById(R.id.tv_connected);
        textView.setText(message);
        builder.setNegativeButton(getString(R.string.detail_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the field rather than a local variable, so it closes the
                // dialog last stored by onItemClick.
                dialog.dismiss();
            }
        });
        return builder;
    }

    private void loadHouseList() {
        // 获取预先选房列表
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss(); // the field is taken over by this load's dialog
        }
        // Every load shows a fresh progress dialog, even for pull-to-refresh, which also has its
        // own spinner.
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.login_getdata), false);
        NetworkAPI.requestGetPreSelectHouseList(projectId, new NetworkAPI.Callback<GetPreSelectedHouse<HouseDetail>>() {
            @Override
            public void onSuccess(GetPreSelectedHouse<HouseDetail> house) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Stops the pull-to-refresh spinner on every outcome, including loads that were
                // not started by a pull.
                recyclerView.setRefreshing(false);
                // An empty result clears the adapter, so rows from a previous load do not remain.
                if (ListUtils.isEmpty(house.getHouseList())) {
                    houseAdapter.clearDetails();
                } else {
                    houseAdapter.replaceDetails(house.getHouseList());
                }
            }

            @Override
            public void onFailure(Exception e, int code) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                recyclerView.setRefreshing(false);
                if (!PreSelectedFragment.this.isAdded()) {
                    return;
                }
                if (code == 401) {
                    CommonUtils.showMessage(getActivity(), getString(R.string.network_login_out));
                } else {
                    CommonUtils.showMessage(getActivity(), getString(R.string.network_error));
                }
            }
        });
        // Starts right after the house request without waiting for it, so the two responses can
        // arrive in either order.
        loadEstateNumbers(projectId);
    }

    private void loadEstateNumbers(int projectId) {
        // 获取楼盘列表
        NetworkAPI.requestHouseEstatesNumberByProject(projectId, new NetworkAPI.Callback<GetHouseEstatesNumberByProject<HouseEstateNumber>>() {
            @Override
            public void onSuccess(GetHouseEstatesNumberByProject<HouseEstateNumber> number) {
                // Clearing before setItems makes each response replace the list instead of
                // appending to it.
                estateNumberAdapter.clear();
                estateNumberAdapter.setItems(number.getHouseEstates());
            }

            @Override
            public void onFailure(Exception e, int code) {
                if (!PreSelectedFragment.this.isAdded()) {
                    return;
                }
                if (code == 401) {
                    CommonUtils.showMessage(getActivity(), getString(R.string.network_login_out));
                } else {
                    CommonUtils.showMessage(getActivity(), getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Only stores the value for later loads. It does not trigger a reload.
     */
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads only when the fragment becomes visible and the login has not expired.
            if (!App.getInstance().isLoginExpired()) {
                loadHouseList();
                Log.d("tag", "onHiddenChanged");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With an expired login, existing rows are cleared on resume without sending any request.
        if (houseAdapter.getItemCount() > 0) {
            if (App.getInstance().isLoginExpired()) {
                houseAdapter.clearDetails();
            }
        }
        // Registration here pairs with the unregister in onPause.
        registerMessageReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver created by the most recent onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
    }

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.tl.houseinfo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, filter);
    }


    /**
     * Parses the JSON "message" extra into a SelectingHouse. It reloads the list and shows a
     * notice only when the house's project matches projectId and the fragment is not hidden.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.tl.houseinfo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String message = intent.getStringExtra("message");
                    Gson gson = new Gson();
                    // A null or malformed message makes parsing or the following toString throw,
                    // which the catch block absorbs.
                    SelectingHouse house = gson.fromJson(message, SelectingHouse.class);
                    Log.d("tags", "fragment house = " + house.toString());
                    if (projectId == house.getProjectID()) {
                        if (!PreSelectedFragment.this.isHidden()) {
                            loadHouseList();
                            // For example, estate "A", building 3, unit 2 and room 501 give "A
                            // 3-2-501".
                            String houseInfo = house.getHouseEstateName() + " " + house.getBuilding() + "-" + house.getUnit() +
                                    "-" + house.getRoomNumber();
                            String newMessage = getString(R.string.selected_house, houseInfo);
                            CommonUtils.showMessage(getActivity(), newMessage);
                            if (messageView != null) {
                                messageView.setText(newMessage);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed, so a bad broadcast leaves the list unchanged.
                e.printStackTrace();
            }
        }
    }
}
