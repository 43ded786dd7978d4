package com.tl.houseinfo;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * 应用: holds the user session and the installed version code.
 */
public class App extends Application {
    /**
     * How long a login token stays valid after it was stored.
     */
    private static final long TOKEN_LIFETIME = 24 * 60 * 60 * 1000L;

    private static App instance;
    public static int versionCode;

    private HouseInfoPrefs userSession;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userSession = new HouseInfoPrefs(this);
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
    }

    public HouseInfoPrefs getUserSession() {
        return userSession;
    }

    /**
     * True when no token is stored, or it was stored longer ago than the token lifetime.
     */
    public boolean isLoginExpired() {
        return "".equals(userSession.getToken())
                || System.currentTimeMillis() - userSession.getUserTime() > TOKEN_LIFETIME;
    }
}
