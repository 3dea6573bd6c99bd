// Stand-in for the VTCid SDK's setup: what the app hands to VTCid.initWithAppID.
package com.socgame.vtcid.lib.common;

import android.app.Activity;

import com.socgame.vtcid.lib.IVTCid;

public class InitModel {
    public String partnerId = "";
    public String privateKey = "";
    public String facebookId = "";
    public int environment;
    public IVTCid callback;
    public Activity activity;

    public void setPartnerId(String partnerId) { this.partnerId = partnerId; }

    public void setPrivateKey(String privateKey) { this.privateKey = privateKey; }

    public void setFacebookId(String facebookId) { this.facebookId = facebookId; }

    public void setEnvironment(int environment) { this.environment = environment; }

    public void setIvtCid(IVTCid callback) { this.callback = callback; }

    public void setActivity(Activity activity) { this.activity = activity; }
}
