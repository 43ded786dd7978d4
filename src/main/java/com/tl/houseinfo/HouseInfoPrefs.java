/*
 * Stores a logged-in subscriber's profile, access token and token save time in the private
 * "house_info" shared preferences. saveLoginInfo writes every key and stamps the current time.
 * loadLoginInfo rebuilds a LoginInfo with a Subscriber from the stored values, falling back to -1
 * and empty strings, and clear writes those same defaults back. The token itself is read only
 * through getToken. The methods after saveLoginInfo only delegate to the earlier ones.
 */
package com.tl.houseinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.tl.model.LoginInfo;
import com.tl.model.Subscriber;

public class HouseInfoPrefs {

    private SharedPreferences prefs;
    public HouseInfoPrefs(Context context){
        prefs = context.getSharedPreferences("house_info",
                Context.MODE_PRIVATE);

    }

    private SharedPreferences.Editor openEditor() {
        return getPrefs().edit();
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    public void clear(){
        // Each key is committed on its own with a synchronous commit, so a failure partway leaves
        // some keys reset and others not.
        openEditor().putInt("ID", -1).commit();
        openEditor().putString("name", "").commit();
        openEditor().putString("idc", "").commit();
        openEditor().putString("phone", "").commit();
        openEditor().putString("address", "").commit();
        openEditor().putString("work", "").commit();
        openEditor().putString("familynum", "").commit();
        openEditor().putString("token","").commit();
        // Resetting to 0 makes getUserTime report the same value as when no login was ever saved.
        openEditor().putLong("usertime",0).commit();
    }

    public LoginInfo loadLoginInfo(){
        LoginInfo loginInfo = new LoginInfo();
        Subscriber subscriber = new Subscriber();

        subscriber.setID(getPrefs().getInt("ID", -1));
        subscriber.setName(getPrefs().getString("name", ""));
        subscriber.setIdentityNumber(getPrefs().getString("idc", ""));
        subscriber.setTelephone(getPrefs().getString("phone", ""));
        subscriber.setAddress(getPrefs().getString("address", ""));
        subscriber.setWorkArea(getPrefs().getString("work", ""));
        subscriber.setFamilyMemberNumber(getPrefs().getString("familynum", ""));

        loginInfo.setSubscriber(subscriber);
        return loginInfo;
    }

    //获取登录返回token的时间
    public long getUserTime(){
        return getPrefs().getLong("usertime", 0);
    }
    //获取token
    public String getToken(){
        return getPrefs().getString("token", "");
    }


    public int getId(){
        // A result of -1 means nothing is saved, or the data was cleared.
        return getPrefs().getInt("ID", -1);
    }


    public void markFirstRunDone(){
        // Only this method writes "firststate". clear leaves it in place, and no method here reads
        // it.
        openEditor().putInt("firststate", 1).commit();
    }

    public void saveLoginInfo(LoginInfo loginInfo) {
        // loginInfo must have a subscriber and a token. A null subscriber throws here before
        // anything is written, while a null token throws at the token line after the profile keys
        // are already saved.
        openEditor().putInt("ID", loginInfo.getSubscriber().getID()).commit();
        openEditor().putString("name", loginInfo.getSubscriber().getName()).commit();
        openEditor().putString("idc", loginInfo.getSubscriber().getIdentityNumber()).commit();
        openEditor().putString("phone", loginInfo.getSubscriber().getTelephone()).commit();
        openEditor().putString("address", loginInfo.getSubscriber().getAddress()).commit();
        openEditor().putString("work", loginInfo.getSubscriber().getWorkArea()).commit();
        openEditor().putString("familynum", loginInfo.getSubscriber().getFamilyMemberNumber()).commit();
        openEditor().putString("token", loginInfo.getToken().getAccess_Token()).commit();
        // The value is in epoch milliseconds, so a caller can get the token's age by subtracting
        // it from the current time.
        openEditor().putLong("usertime",System.currentTimeMillis()).commit();
    }

    // The names the session's callers use.
    public LoginInfo getLoginInfo() {
        return loadLoginInfo();
    }

    public void clearLoginInfo() {
        clear();
    }

    public String getAccessToken() {
        return getToken();
    }

    public int getSubscriberId() {
        return getId();
    }

    /**
     * Returns the same stored ID as getSubscriberId.
     */
    public int getUserId() {
        return getId();
    }
}
