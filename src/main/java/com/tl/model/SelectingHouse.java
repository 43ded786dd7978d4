/*
 * Identifies a house being chosen by its location: block, building, unit and room number, within a
 * named estate, together with the project's ID and name. Every location part is a String, so
 * values such as room numbers keep any leading zeros or letters exactly as given. ProjectID is the
 * one int field, and the class stores values only, with no check that they belong together.
 */
package com.tl.model;

public class SelectingHouse {

	private String Block;
	private String Building;
	private String HouseEstateName;
	private int ProjectID;
	private String ProjectName;
	private String RoomNumber;
	private String Unit;

	public SelectingHouse(){}



	public String getBlock() {
		return Block;
	}

	public String getBuilding() {
		return Building;
	}

	public String getHouseEstateName() {
		return HouseEstateName;
	}

	public int getProjectID() {
		return ProjectID;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public String getRoomNumber() {
		return RoomNumber;
	}

	public String getUnit() {
		return Unit;
	}

	public void setBlock(String block) {
		Block = block;
	}

	public void setBuilding(String building) {
		Building = building;
	}

	public void setHouseEstateName(String houseEstateName) {
		HouseEstateName = houseEstateName;
	}

	public void setProjectID(int projectID) {
		ProjectID = projectID;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	@Override
	public String toString() {
		// Lists the fields alphabetically, the same order they are declared in, quoting each
		// String and leaving ProjectID bare.
		return "SelectingHouse{" +
				"Block='" + Block + '\'' +
				", Building='" + Building + '\'' +
				", HouseEstateName='" + HouseEstateName + '\'' +
				", ProjectID=" + ProjectID +
				", ProjectName='" + ProjectName + '\'' +
				", RoomNumber='" + RoomNumber + '\'' +
				", Unit='" + Unit + '\'' +
				'}';
	}

	/**
	 * Parameters follow the alphabetical field order, not the order block, building, unit, room.
	 * The location strings therefore sit apart from each other, with houseEstateName, projectID
	 * and projectName between building and roomNumber and unit placed last, so callers must match
	 * positions carefully.
	 */
	public SelectingHouse(String block, String building, String houseEstateName, int projectID, String projectName, String roomNumber, String unit) {
		Block = block;
		Building = building;
		HouseEstateName = houseEstateName;
		ProjectID = projectID;
		ProjectName = projectName;
		RoomNumber = roomNumber;
		Unit = unit;
	}
}
