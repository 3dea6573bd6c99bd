// Stand-in for the maker's social SDK: its home screen is a toast naming the partner and environment.
package com.dravibex.gmo.lib;

import android.app.Activity;
import android.widget.Toast;

public class SocialVTC {
    private static final SocialVTC instance = new SocialVTC();

    public static SocialVTC getInstance() {
        return instance;
    }

    public void showHome(Activity activity, String partnerId, String privateKey, int env) {
        Toast.makeText(activity, "Social home: partner " + partnerId + ", env " + env, Toast.LENGTH_LONG).show();
    }
}
