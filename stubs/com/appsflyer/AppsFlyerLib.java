// Stand-in for AppsFlyer's attribution SDK: keeps the dev key and logs the launch it would report; sends nothing.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static String key;

    public static void setAppsFlyerKey(String appsFlyerKey) {
        key = appsFlyerKey;
    }

    public static void sendTracking(Context context) {
        Log.d("AppsFlyer", "launch " + context.getPackageName() + " key " + key);
    }
}
