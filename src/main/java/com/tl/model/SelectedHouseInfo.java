/*
 * Records one house chosen within a project. It holds the project name, the time of selection, an
 * abandon status and time, the chosen house's HouseDetail and a selection record ID. Times and the
 * record ID are kept as strings without parsing. The abandon status is an int whose values are not
 * interpreted anywhere here. Nothing ties AbandonTime to AbandonSelectStatus, so either may be set
 * without the other.
 */
package com.tl.model;

public class SelectedHouseInfo {
	private String ProjectName;
	private String SelectTime;
	private int AbandonSelectStatus;
	private String AbandonTime;
	/**
	 * Holds a reference to a HouseDetail object; the getter and setter pass that same reference in
	 * and out rather than a copy made here.
	 */
	private HouseDetail HouseInfo;
	private String HouseSelectionRecordID;

	public SelectedHouseInfo(){}

	public int getAbandonSelectStatus() {
		return AbandonSelectStatus;
	}

	public String getAbandonTime() {
		return AbandonTime;
	}

	public HouseDetail getHouseInfo() {
		return HouseInfo;
	}

	public String getHouseSelectionRecordID() {
		return HouseSelectionRecordID;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public String getSelectTime() {
		return SelectTime;
	}

	public void setAbandonSelectStatus(int abandonSelectStatus) {
		AbandonSelectStatus = abandonSelectStatus;
	}

	public void setAbandonTime(String abandonTime) {
		AbandonTime = abandonTime;
	}

	public void setHouseInfo(HouseDetail houseInfo) {
		HouseInfo = houseInfo;
	}

	public void setHouseSelectionRecordID(String houseSelectionRecordID) {
		HouseSelectionRecordID = houseSelectionRecordID;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public void setSelectTime(String selectTime) {
		SelectTime = selectTime;
	}

	@Override
	public String toString() {
		// Embeds the HouseDetail through its own toString, so what this prints depends on that
		// class too.
		return "SelectedHouseInfo{" +
				"ProjectName='" + ProjectName + '\'' +
				", SelectTime='" + SelectTime + '\'' +
				", AbandonSelectStatus=" + AbandonSelectStatus +
				", AbandonTime='" + AbandonTime + '\'' +
				", HouseInfo=" + HouseInfo +
				", HouseSelectionRecordID='" + HouseSelectionRecordID + '\'' +
				'}';
	}

	/**
	 * The six arguments follow field order; projectName, selectTime and abandonTime are all
	 * Strings, so their order must be kept by hand.
	 */
	public SelectedHouseInfo(String projectName, String selectTime, int abandonSelectStatus, String abandonTime, HouseDetail houseInfo, String houseSelectionRecordID) {
		ProjectName = projectName;
		SelectTime = selectTime;
		AbandonSelectStatus = abandonSelectStatus;
		AbandonTime = abandonTime;
		HouseInfo = houseInfo;
		HouseSelectionRecordID = houseSelectionRecordID;
	}
}
