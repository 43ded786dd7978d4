/*
 * A response holding a status Code, an error message and a list of T. It has only getters and a
 * no-argument constructor, so a parser fills its fields.
 */
package com.tl.model;

import java.util.List;

/**
 * T is the element type of HouseEstates.
 */
public class GetHouseEstatesByProject<T> {
    private int Code;
    private String ErrMsg;
    private List<T> HouseEstates;

    public GetHouseEstatesByProject() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public List<T> getHouseEstates() {
        return HouseEstates;
    }
}
