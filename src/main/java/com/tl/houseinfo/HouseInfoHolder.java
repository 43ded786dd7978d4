/*
 * Holds one app-wide selected house record in a static field, null until assigned.
 */
package com.tl.houseinfo;

import com.tl.model.SelectedHouseInfo;

public class HouseInfoHolder {
    public static SelectedHouseInfo selectedHouseInfo = null;
}
