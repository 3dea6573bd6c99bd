// Stand-in for the VTCid SDK's Facebook invite screen: answers type 18 naming the request and finishes.
package com.socgame.vtcid.lib.openid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.socgame.vtcid.lib.VTCid;

public class VTCLoginFacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        VTCid.getInstance().getCallback().requestResult(18, -1, "TYPEUSED=" + i.getIntExtra("TYPEUSED", 0)
                + " COUNT=" + i.getIntExtra("COUNT", 0) + " CUSTOM=" + i.getBooleanExtra("CUSTOM", false));
        finish();
    }
}
