/*
 * Describes one house entry as eighteen values: five ints, nine strings covering location and room
 * type, and four floats for area and price. Instances are filled field by field after the
 * no-argument constructor, or in one call through the eighteen-argument constructor, whose
 * parameters follow field declaration order. toString prints every field in that same order.
 */
package com.tl.model;

public class HouseDetail {

    /**
     * HouseID and SerialNumber are separate ints; the class never derives one from the other, and
     * both are 0 until set.
     */
    private int HouseID;
    private int SerialNumber;
    /**
     * Group, Block, Building, Unit and RoomNumber are stored as independent strings; nothing here
     * joins them or checks them against each other.
     */
    private String Group;
    private String Block;
    private String Building;
    /**
     * Unit also appears in House, which holds a list of these entries; the two values are set
     * independently and nothing here keeps them equal.
     */
    private String Unit;
    private String RoomNumber;
    private String Toward;
    private String RoomType;
    private String RoomTypeCode;
    private String HouseEstate;
    /**
     * The four float fields are stored independently: TotalPrice is not computed from
     * AreaUnitPrice and either area, so changing one leaves the others as they were.
     */
    private float EstimateBuiltUpArea;
    private float EstimateLivingArea;
    private float AreaUnitPrice;
    private float TotalPrice;
    /**
     * The three flags are plain ints rather than booleans, 0 until set, and their setters accept
     * any int value.
     */
    private int IsSelected;
    private int IsValid;
    private int IsPreselect;

    public HouseDetail() {
    }

    public float getAreaUnitPrice() {
        return AreaUnitPrice;
    }

    public String getBlock() {
        return Block;
    }

    public String getBuilding() {
        return Building;
    }

    public float getEstimateBuiltUpArea() {
        return EstimateBuiltUpArea;
    }

    public float getEstimateLivingArea() {
        return EstimateLivingArea;
    }

    public String getGroup() {
        return Group;
    }

    public String getHouseEstate() {
        return HouseEstate;
    }

    public int getHouseID() {
        return HouseID;
    }

    public int getIsPreselect() {
        return IsPreselect;
    }

    public int getIsSelected() {
        return IsSelected;
    }

    public int getIsValid(){
        return IsValid;
    }


    public String getRoomNumber() {
        return RoomNumber;
    }

    public String getRoomType() {
        return RoomType;
    }

    public String getRoomTypeCode() {
        return RoomTypeCode;
    }

    public int getSerialNumber() {
        return SerialNumber;
    }

    public float getTotalPrice() {
        return TotalPrice;
    }

    public String getToward() {
        return Toward;
    }

    public String getUnit() {
        return Unit;
    }

    public void setAreaUnitPrice(float areaUnitPrice) {
        AreaUnitPrice = areaUnitPrice;
    }

    public void setBlock(String block) {
        Block = block;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public void setEstimateBuiltUpArea(float estimateBuiltUpArea) {
        EstimateBuiltUpArea = estimateBuiltUpArea;
    }

    public void setEstimateLivingArea(float estimateLivingArea) {
        EstimateLivingArea = estimateLivingArea;
    }

    public void setGroup(String group) {
        Group = group;
    }

    public void setHouseEstate(String houseEstate) {
        HouseEstate = houseEstate;
    }

    public void setHouseID(int houseID) {
        HouseID = houseID;
    }

    public void setIsPreselect(int isPreselect) {
        IsPreselect = isPreselect;
    }

    public void setIsSelected(int isSelected) {
        IsSelected = isSelected;
    }

    public void setIsValid(int isValid){ IsValid=isValid;}

    public void setRoomNumber(String roomNumber) {
        RoomNumber = roomNumber;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        RoomTypeCode = roomTypeCode;
    }

    public void setSerialNumber(int serialNumber) {
        SerialNumber = serialNumber;
    }

    public void setTotalPrice(float totalPrice) {
        TotalPrice = totalPrice;
    }

    public void setToward(String toward) {
        Toward = toward;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    /**
     * Floats print through Java's default float formatting, so 0.1f appears as 0.1 and a whole
     * value such as 100f as 100.0, while a null string field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "HouseDetail{" +
                "HouseID=" + HouseID +
                ", SerialNumber=" + SerialNumber +
                ", Group='" + Group + '\'' +
                ", Block='" + Block + '\'' +
                ", Building='" + Building + '\'' +
                ", Unit='" + Unit + '\'' +
                ", RoomNumber='" + RoomNumber + '\'' +
                ", Toward='" + Toward + '\'' +
                ", RoomType='" + RoomType + '\'' +
                ", RoomTypeCode='" + RoomTypeCode + '\'' +
                ", HouseEstate='" + HouseEstate + '\'' +
                ", EstimateBuiltUpArea=" + EstimateBuiltUpArea +
                ", EstimateLivingArea=" + EstimateLivingArea +
                ", AreaUnitPrice=" + AreaUnitPrice +
                ", TotalPrice=" + TotalPrice +
                ", IsSelected=" + IsSelected +
                ", IsValid=" + IsValid +
                ", IsPreselect=" + IsPreselect +
                '}';
    }

    /**
     * The nine String parameters from group to houseEstate sit together, as do the four floats and
     * the last three ints, so arguments swapped within one of those runs still compile. Keep every
     * call site in step with this exact order, and keep it matched to the field order if fields
     * are reordered.
     */
    public HouseDetail(int houseID, int serialNumber, String group, String block, String building, String unit, String roomNumber, String toward, String roomType, String roomTypeCode, String houseEstate, float estimateBuiltUpArea, float estimateLivingArea, float areaUnitPrice, float totalPrice, int isSelected, int isValid, int isPreselect) {
        HouseID = houseID;
        SerialNumber = serialNumber;
        Group = group;
        Block = block;
        Building = building;
        Unit = unit;
        RoomNumber = roomNumber;
        Toward = toward;
        RoomType = roomType;
        RoomTypeCode = roomTypeCode;
        HouseEstate = houseEstate;
        EstimateBuiltUpArea = estimateBuiltUpArea;
        EstimateLivingArea = estimateLivingArea;
        AreaUnitPrice = areaUnitPrice;
        TotalPrice = totalPrice;
        IsSelected = isSelected;
        IsValid = isValid;
        IsPreselect = isPreselect;
    }
}
