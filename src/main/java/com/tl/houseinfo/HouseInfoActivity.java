/*
 * Shows the houses of one estate in a project and lets the user preselect a house or cancel a
 * preselection. onCreate reads the project and estate ids from the launching intent, sets up the
 * adapters and listeners, and then resetData fetches the building list and the used/total room
 * count. Picking a building, from the horizontal number list or the cover flow, fetches that
 * building's houses; these fill the unit list on the left and the house grid. The shared state is
 * selectedBuilding, selectedUnit and estateDetails, which refreshHouses reloads after a
 * preselection changes or a matching local broadcast arrives.
 */
package com.tl.houseinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import base.framework.util.CommonUtils;

import com.google.gson.Gson;
import com.tl.adapter.BuildingCoverAdapter;
import com.tl.adapter.HouseGridAdapter;
import com.tl.adapter.HouseNumberAdapter;
import com.tl.adapter.LeftViewAdapter;
import com.tl.adapter.OnItemClickListener;
import com.tl.model.CommonCode;
import com.tl.model.GetHouseBuilding;
import com.tl.model.GetHouseEstateDetails;
import com.tl.model.GetRoomQuantityInfo;
import com.tl.model.House;
import com.tl.model.HouseDetail;
import com.tl.model.SelectingHouse;
import com.tl.network.NetworkAPI;
import com.tl.views.BaseDialog;
import com.tl.views.HousePopHelper;
import com.tl.views.imagecoverflow.CoverFlowView;

import java.util.ArrayList;
import java.util.List;

public class HouseInfoActivity extends BaseActivity {
    private RecyclerView leftList;
    private RecyclerView houseNumberList;
    private TextView estateNameView;
    private TextView totalEstateView;
    private TextView allViewButton;
    private GridView houseGrid;
    private View popView;
    private View progressView;
    private View backButton;
    private View refreshButton;

    private CoverFlowView<BuildingCoverAdapter> coverFlow;
    private BuildingCoverAdapter coverFlowAdapter;
    private LeftViewAdapter leftViewAdapter;
    private HouseNumberAdapter houseNumberAdapter;
    private HouseGridAdapter houseDetailAdapter;

    /**
     * Replaced in onCreate by the intent extras, which become 0 when the extra is absent.
     */
    private int projectId = 2;
    private int houseEstateId = 1;
    private String estateName;
    /**
     * "-1" stands for "no building chosen yet", so the first onBuildingSelected call for a real
     * building name never returns early.
     */
    private String selectedBuilding = "-1";
    /**
     * "-2000" stands for "no unit chosen"; loadHouseDetails then shows the first house's details.
     */
    private String selectedUnit = "-2000";
    /**
     * Last fetched details for the selected building; set to null when the "-1001" cover is
     * chosen, which makes the all-view button do nothing.
     */
    private GetHouseEstateDetails<House> estateDetails;
    /**
     * Building names as the server returned them, plus a trailing "-1001" entry when there are two
     * or more; positions from both the number list and the cover flow index into this list.
     */
    private List<String> buildingNames;

    private HousePopHelper popHelper;

    private BaseDialog detailDialog;

    private Handler handler = new Handler();
    private MessageReceiver messageReceiver;

    /**
     * Posted 800 ms after a new cover flow adapter is set in loadBuildings, and removed from the
     * handler at the start of every successful building load, so a pending post from an older list
     * does not run.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (coverFlow != null) {
                BuildingCoverAdapter adapter = coverFlow.getAdapter();
                int count = adapter.getCount();
            }
        }
    };

    /**
     * 添加或取消预选房源
     *
     * @param houseID     房源ID
     * @param isPreselect 0 添加, 1 取消
     */
    private void updateSelectHouse(int houseID, int isPreselect) {
        // Shown before the request; both callbacks below hide it again.
        progressView.setVisibility(View.VISIBLE);
        // isPreselect comes from the house item: 0 sends an add request, 1 sends a delete request.
        if (isPreselect == 0) {
            NetworkAPI.requestAddSelectHouse(projectId, houseID,
                    new NetworkAPI.Callback<CommonCode>() {
                        @Override
                        public void onSuccess(CommonCode obj) {
                            progressView.setVisibility(View.GONE);
                            // Code 0 means success; refreshHouses reloads the grid so the house
                            // shows its new preselect state. Any other code shows the server's
                            // error message.
                            if (obj.getCode() == 0) {
                                refreshHouses();
                                CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.detail_add_success));
                            } else {
                                CommonUtils.showToast(HouseInfoActivity.this, obj.getErrMsg());
                            }
                        }

                        @Override
                        public void onFailure(Exception error, int errorCode) {
                            progressView.setVisibility(View.GONE);
                            // 401 shows the logged-out message; any other failure shows the
                            // generic network error. The same rule is used by every request in
                            // this activity.
                            if (errorCode == 401) {
                                CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.network_login_out));
                            } else {
                                CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.network_error));
                            }
                        }
                    });
        } else if (isPreselect == 1) {
            NetworkAPI.requestdeleteSelectHouse(projectId, houseID,
                    new NetworkAPI.Callback<CommonCode>() {
                        @Override
                        public void onSuccess(CommonCode obj) {
                            progressView.setVisibility(View.GONE);
                            if (obj.getCode() == 0) {
                                refreshHouses();
                                CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.detail_delete_success));
                            } else {
                                CommonUtils.showToast(HouseInfoActivity.this, obj.getErrMsg());
                            }
                        }

                        @Override
                        public void onFailure(Exception error, int errorCode) {
                            progressView.setVisibility(View.GONE);
                            if (errorCode == 401) {
                                CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.network_login_out));
                            } else {
                                CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.network_error));
                            }
                        }
                    });
        }

    }

    /**
     * Clears the unit list, the building numbers and the grid, then starts two independent
     * requests. The count request only updates the total label, and the building request goes on
     * to load the first building's houses.
     */
    private void resetData() {
        leftViewAdapter.setItems(new ArrayList<String>());
        houseNumberAdapter.setNumbers(new ArrayList<String>());
        // Index 0 is the selected building number, matching the default selection made in
        // loadBuildings.
        houseNumberAdapter.setSelected(0);
        houseDetailAdapter.setItems(new ArrayList<HouseDetail>());
        loadRoomQuantity(projectId, houseEstateId);
        loadBuildings(projectId, houseEstateId);

    }

    /**
     * Builds a dialog that the back key cannot cancel; the caller makes it close on an outside
     * touch after create. The back button dismisses the detailDialog field, so that field must be
     * assigned before the dialog is shown.
     */
    private BaseDialog.Builder createDetailDialog(String title, HouseDetail houseDetail) {
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setTitle(title)
                .setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the builder takes ownership of the view's layout.
        View view = inflater.inflate(R.layout.pop_housedetailes, null);
        builder.setView(view);
        TextView estateText = view.findViewById(R.id.tv_estate);
        TextView buildingText = view.findViewById(R.id.tv_building);
        TextView roomTypeText = view.findViewById(R.id.tv_roomtype);
        TextView towardText = view.findViewById(R.id.tv_toward);
        TextView roomTypeCodeText = view.findViewById(R.id.tv_roomtypecode);
        TextView areaText = view.findViewById(R.id.tv_area);
        TextView area2Text = view.findViewById(R.id.tv_area2);
        TextView unitPriceText = view.findViewById(R.id.tv_unitprice);
        estateText.setText(getString(R.string.select_aff_estates) + houseDetail.getHouseEstate());
        // Joins each value with its resource suffix, e.g. building "3", unit "2", room "1201"
        // gives "3" + building suffix + "2" + unit suffix + "1201" + room suffix.
        buildingText.setText(houseDetail.getBuilding() + getString(R.string.select_aff_building) +
                houseDetail.getUnit() + getString(R.string.select_aff_unit)
                + houseDetail.getRoomNumber() + getString(R.string.select_aff_roomnumber));
        roomTypeText.setText(getString(R.string.select_aff_roomtype) + houseDetail.getRoomType());
        towardText.setText(getString(R.string.select_aff_toward) + houseDetail.getToward());
        roomTypeCodeText.setText(getString(R.string.select_aff_housetype) + houseDetail.getRoomTypeCode());
        // Both areas get a "㎡" suffix; the unit price gets the currency suffix resource.
        areaText.setText(getString(R.string.select_aff_area) + houseDetail.getEstimateBuiltUpArea() + "㎡");
        area2Text.setText(getString(R.string.select_aff_area2) + houseDetail.getEstimateLivingArea() + "㎡");
        unitPriceText.setText(getString(R.string.select_aff_unitprice) + houseDetail.getAreaUnitPrice() + getString(R.string.select_aff_yuan));

        builder.setNegativeButton(getString(R.string.info_dg_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });
        return builder;
    }

    /**
     * Called by both the number list and the cover flow. Picking the same building again returns
     * early, so repeated top-of-stack callbacks for one cover do not refetch.
     */
    private void onBuildingSelected(int position) {
        if (buildingNames.get(position).equals(selectedBuilding)) {
            return;
        }
        //刷新 当前信息

        selectedBuilding = buildingNames.get(position);
        // "-1001" is the extra cover added in loadBuildings. Choosing it clears the unit list and
        // grid and drops the details without sending a request.
        if (buildingNames.get(position).equals("-1001")) {
            //数据为空
            leftViewAdapter.setItems(new ArrayList<String>());
            houseDetailAdapter.setItems(new ArrayList<HouseDetail>());
            estateDetails = null;
            selectedUnit = "-2000";
            return;
        }
        // Resets the unit selection to the first row and the "no unit" marker, so the new building
        // shows its first house.
        leftViewAdapter.setSelectedIndex(0);
        selectedUnit = "-2000";
        // estateDetails still belongs to the previous building, so the cache check in
        // loadHouseDetails fails and the houses are fetched again.
        loadHouseDetails(projectId, houseEstateId, selectedBuilding, "-2000", true);
        loadRoomQuantity(projectId, houseEstateId);

    }

    /**
     * With the "-1001" cover chosen there is no building to reload, so only the count is
     * refreshed.
     */
    private void refreshHouses() {
        if ("-1001".equals(selectedBuilding)) {
            loadRoomQuantity(projectId, houseEstateId);
            return;
        }
        // scrollToTop is false here, which skips the cached path and does not scroll the grid, so
        // the user keeps their place after a preselect.
        loadHouseDetails(projectId, houseEstateId, selectedBuilding, selectedUnit, false);
        loadRoomQuantity(projectId, houseEstateId);
    }


    private void loadHouseDetails(final int projectId,
                                  final int houseEstateId,
                                  final String building,
                                  final String unit, final boolean scrollToTop) {
        // The cached path is used only for a scrolling request whose building matches the loaded
        // details, which in practice means a unit click within the same building.
        if (estateDetails != null && estateDetails.getBuilding().equals(building) && scrollToTop) {
            List<House> houses = estateDetails.getHouses();
            List<String> unitNames = new ArrayList<>();
            popHelper.setList(estateDetails.getHouses());
            for (House house : houses) {
                if (house.getUnit() == unit) {
                    List<HouseDetail> houseDetails = house.getHouseDetail();
                    houseDetailAdapter.setItems(houseDetails);
                    if (scrollToTop) {
                        houseGrid.smoothScrollToPosition(0);
                    }
                    return;
                }
            }
            // No unit matched in the cache, so the unit list and grid are cleared and the code
            // goes on to fetch from the network.
            leftViewAdapter.setItems(new ArrayList<String>());
            houseDetailAdapter.setItems(new ArrayList<HouseDetail>());
        }
        progressView.setVisibility(View.VISIBLE);
        NetworkAPI.requestGetHouseEstateDetails(projectId, houseEstateId, building,
                new NetworkAPI.Callback<GetHouseEstateDetails<House>>() {
                    @Override
                    public void onSuccess(GetHouseEstateDetails<House> obj) {
                        // Replacing null with an empty list keeps the loop below and popHelper
                        // working on a building that has no houses.
                        if (obj.getHouses() == null) {
                            obj.setHouses(new ArrayList<House>()); // a building without houses
                        }
                        estateDetails = obj;
                        popHelper.setList(estateDetails.getHouses());
                        List<House> houses = estateDetails.getHouses();
                        List<String> unitNames = new ArrayList<>();
                        // With the "no unit" marker, the grid shows the first house's details; a
                        // real unit is matched in the loop below.
                        if(unit.equals("-2000") && houses != null && houses.size() > 0){
                            List<HouseDetail> houseDetails = houses.get(0).getHouseDetail();
                            houseDetailAdapter.setItems(houseDetails);
                            if (scrollToTop) {
                                houseGrid.smoothScrollToPosition(0);
                            }
                        }
                        // Collects every unit name in server order for the left list and shows the
                        // details of the unit equal to the requested one; e.g. units ["1","2"]
                        // with unit "2" gives a left list of ["1","2"] and a grid showing unit 2.
                        for (House house : houses) {
                            unitNames.add(house.getUnit());
                            if (house.getUnit().equals(unit)) {
                                List<HouseDetail> houseDetails = house.getHouseDetail();
                                houseDetailAdapter.setItems(houseDetails);
                                if (scrollToTop) {
                                    houseGrid.smoothScrollToPosition(0);
                                }
                            }
                        }
                        // The unit list is replaced on every successful load, even when only the
                        // unit changed.
                        leftViewAdapter.setItems(unitNames);
                        progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Exception error, int errorCode) {
                        progressView.setVisibility(View.GONE);
                        if (errorCode == 401) {
                            CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.network_login_out));
                        } else {
                            CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Updates only the count label and shows no progress view; e.g. used 12 and total 40 shows
     * "(12/40)".
     */
    private void loadRoomQuantity(int projectId, int houseEstateId) {
        NetworkAPI.requestGetRoomQuantityInfo(projectId, houseEstateId,
                new NetworkAPI.Callback<GetRoomQuantityInfo>() {
                    @Override
                    public void onSuccess(GetRoomQuantityInfo obj) {
                        String count = "(" + obj.getUsed() + "/" + obj.getTotal() + ")";
                        totalEstateView.setText(count);
                    }

                    @Override
                    public void onFailure(Exception error, int errorCode) {
                        if (errorCode == 401) {
                            CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.network_login_out));
                        } else {
                            CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.network_error));
                        }
                    }
                });
    }

    private void loadBuildings(final int projectId, final int houseEstateId) {
        NetworkAPI.requestHouseBuildingsID(projectId, houseEstateId,
                new NetworkAPI.Callback<GetHouseBuilding<String>>() {
                    @Override
                    public void onSuccess(GetHouseBuilding<String> obj) {

                        // Cancels any pending post from the previous list before this one replaces
                        // it.
                        handler.removeCallbacks(refreshRunnable);
                        buildingNames = obj.getBuildings();
                        // An empty or missing list returns and leaves the current views as they
                        // are.
                        if (buildingNames == null || buildingNames.size() == 0) {
                            return;
                        }
                        // A single building uses the horizontal number list, hides the cover flow
                        // (INVISIBLE keeps its space in the layout) and loads that building at
                        // once.
                        if (buildingNames.size()<2) {
                            houseNumberList.setVisibility(View.VISIBLE);
                            coverFlow.setVisibility(View.INVISIBLE);
                            houseNumberAdapter.setNumbers(buildingNames);
                            selectedBuilding = buildingNames.get(0);
                            selectedUnit = "-2000";
                            //默认第一个
                            loadHouseDetails(projectId, houseEstateId, selectedBuilding, selectedUnit, true);
                        } else {
                            // With two or more buildings, the "-1001" cover is appended to the
                            // returned list itself, so n buildings give n+1 covers. The building
                            // is then chosen through the cover flow's imageOnTop callback rather
                            // than loaded here.
                            buildingNames.add("-1001");
                            houseNumberList.setVisibility(View.INVISIBLE);
                            coverFlow.setVisibility(View.VISIBLE);
                            coverFlowAdapter = new BuildingCoverAdapter(HouseInfoActivity.this, buildingNames);
                            coverFlow.setAdapter(coverFlowAdapter);
                            handler.postDelayed(refreshRunnable, 800);
                        }
                    }

                    @Override
                    public void onFailure(Exception error, int errorCode) {
                        if (errorCode == 401) {
                            CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.network_login_out));
                        } else {
                            CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent through the same local
     * manager in this process reach it; it is unregistered in onDestroy.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.tl.houseinfo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info);
        Intent intent = getIntent();
        // The ids must be read before resetData, which sends them in its requests.
        projectId = intent.getIntExtra("projectId", 0);
        houseEstateId = intent.getIntExtra("houseEstateId", 0);
        estateName = intent.getStringExtra("houseEstateName");
        backButton = findViewById(R.id.iv_back);
        refreshButton = findViewById(R.id.iv_refresh);
        houseNumberList = (RecyclerView) findViewById(R.id.recyclerView);
        leftList = (RecyclerView) findViewById(R.id.left_view);
        coverFlow = findViewById(R.id.coverflow);
        estateNameView = (TextView) findViewById(R.id.tv_estate_name);
        totalEstateView = (TextView) findViewById(R.id.tv_total_estate);
        allViewButton = (TextView) findViewById(R.id.tv_all_view);
        houseGrid = (GridView) findViewById(R.id.gridView);
        popView = findViewById(R.id.pop_view);
        progressView = findViewById(R.id.progressBar_view);
        estateNameView.setText(estateName);
        //初始化控件
        LinearLayoutManager houseLayoutManager = new LinearLayoutManager(this);
        houseLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        houseNumberList.setLayoutManager(houseLayoutManager);
        houseNumberAdapter = new HouseNumberAdapter(this);
        houseNumberList.setAdapter(houseNumberAdapter);
        houseDetailAdapter = new HouseGridAdapter(this);
        houseGrid.setAdapter(houseDetailAdapter);
        popHelper = new HousePopHelper(this, popView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftList.setLayoutManager(layoutManager);
        leftViewAdapter = new LeftViewAdapter(this);
        leftList.setAdapter(leftViewAdapter);


        // Runs after the adapters exist, because it calls their setters straight away.
        resetData();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current building and unit without scrolling.
                refreshHouses();
            }
        });

        houseDetailAdapter.setOnHouseClickListener(new OnItemClickListener<HouseDetail>() {
            @Override
            public void onItemClick(int index, final HouseDetail item, View view) {
                String okText = getString(R.string.detail_ok);
                // A house that is already preselected gets a cancel button, and the click then
                // sends a delete request.
                int isSelectedHouse = item.getIsPreselect();
                if (isSelectedHouse == 1) {
                    //有选中房源 则这个变成取消
                    okText = getString(R.string.detail_cancel);
                }

                // The dialog is stored in the field before show, so both the builder's back button
                // and the positive button can dismiss it.
                detailDialog = createDetailDialog(getString(R.string.detail_hint), item)
                        .setPositiveButton(okText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With an expired login, the dialog stays open and the login
                                // screen starts with request code 1001; no request is sent.
                                if (App.getInstance().isLoginExpired()) {
                                    Intent loginIntent = new Intent(HouseInfoActivity.this, LoginActivity.class);
                                    loginIntent.putExtra("action", "login");
                                    startActivityForResult(loginIntent, 1001);
                                    return;
                                }
                                detailDialog.dismiss();
                                // Passes the house's current preselect flag, so updateSelectHouse
                                // picks add or delete from it.
                                updateSelectHouse(item.getHouseID(), item.getIsPreselect());
                            }
                        }).create();
                detailDialog.setCanceledOnTouchOutside(true);
                detailDialog.show();
            }
        });
        leftViewAdapter.setItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String item, View view) {
                // Clicking the unit already shown does nothing.
                if (selectedUnit.equals(item)) {
                    return;
                }

                // The unit is stored before the load, so a later refreshHouses reloads this unit.
                selectedUnit = item;
                loadHouseDetails(projectId, houseEstateId, selectedBuilding, selectedUnit, true);
            }
        });
        allViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup needs the loaded houses, so it is skipped until a building's details
                // have arrived.
                if (estateDetails == null) {
                    return;
                }
                // The list is set again before showing, so the popup shows the latest loaded
                // building.
                popHelper.setList(estateDetails.getHouses());
                popHelper.showPop();
            }
        });

        houseNumberAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                // The position indexes buildingNames, which holds the single building in this
                // list's case.
                onBuildingSelected(position);
            }
        });

        coverFlow.setStateListener(new CoverFlowView.StateListener() {
            @Override
            public void imageOnTop(CoverFlowView v, int position, float left, float top, float right, float bottom) {

                // The position counts the "-1001" cover too, which onBuildingSelected handles on
                // its own.
                onBuildingSelected(position);
            }

            @Override
            public void invalidationCompleted(CoverFlowView v) {

            }
        });

        coverFlow.setImageClickListener(new CoverFlowView.ImageClickListener() {
            @Override
            public void onClick(CoverFlowView view, int position) {
                // A clicked cover is only passed to setSelection; the building itself is chosen in
                // imageOnTop.
                view.setSelection(position);
            }
        });
        registerMessageReceiver();
    }


    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Only the custom action is handled; other intents fall through.
                if ("com.tl.houseinfo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    Gson gson = new Gson();
                    // The "message" extra is parsed as JSON; any exception while parsing or
                    // reading it is caught below and only printed.
                    SelectingHouse selectingHouse = gson.fromJson(messge, SelectingHouse.class);
                    Log.d("tags", "info house = " + selectingHouse.toString());
                    // Broadcasts for other projects are ignored.
                    if (projectId == selectingHouse.getProjectID()) {
                        //是同一个项目
                        refreshButton.performClick();
                        // E.g. block "A", building "3", unit "2", room "1201" gives "A 3-2-1201"
                        // for the toast.
                        String houseName = selectingHouse.getBlock() + " " + selectingHouse.getBuilding()
                                + "-" + selectingHouse.getUnit() + "-" + selectingHouse.getRoomNumber();
                        CommonUtils.showToast(HouseInfoActivity.this, getString(R.string.selected_house, houseName));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMessageReceiver in onCreate, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, not once in onCreate.
        applyStatusBarColor(R.color.indexText);
    }
}
