/*
 * Pairs one Unit string with a list of HouseDetail entries; unlike the wrapper classes here it has
 * no Code or ErrMsg and is not generic.
 */
package com.tl.model;

import java.util.List;

public class House {

    private String Unit;
    /**
     * The field is named like its element class; Java keeps type and variable names apart, so
     * List<HouseDetail> in the accessors still names the class.
     */
    private List<HouseDetail> HouseDetail;

    public House() {
    }

    public List<HouseDetail> getHouseDetail() {
        return HouseDetail;
    }

    public String getUnit() {
        return Unit;
    }

    public void setHouseDetail(List<HouseDetail> houseDetail) {
        HouseDetail = houseDetail;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public House(String unit, List<com.tl.model.HouseDetail> houseDetail) {
        Unit = unit;
        HouseDetail = houseDetail;
    }
}
