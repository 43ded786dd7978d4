/*
 * Holds five values named for an app version: two strings and three ints. All are set through
 * setters, since only the implicit no-argument constructor exists, and unlike the other classes
 * here it has no Code, ErrMsg or toString.
 */
package com.tl.model;

public class GetAPPVersion {

    private String AppMD5;
    private int AppType;
    private int AppVersionCode;
    private String AppVersionName;
    /**
     * Kept as an int rather than a boolean and stored exactly as given; the class itself reads no
     * meaning into its value.
     */
    private int MustUpgrade;

    public String getAppMD5() {
        return AppMD5;
    }

    public int getAppType() {
        return AppType;
    }

    public int getAppVersionCode() {
        return AppVersionCode;
    }

    public String getAppVersionName() {
        return AppVersionName;
    }

    public int getMustUpgrade() {
        return MustUpgrade;
    }

    public void setAppMD5(String APPMD5) {
        this.AppMD5 = APPMD5;
    }

    public void setAppType(int appType) {
        AppType = appType;
    }

    public void setAppVersionCode(int APPVersionCode) {
        this.AppVersionCode = APPVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        AppVersionName = appVersionName;
    }

    public void setMustUpgrade(int mustUpgrade) {
        MustUpgrade = mustUpgrade;
    }
}
