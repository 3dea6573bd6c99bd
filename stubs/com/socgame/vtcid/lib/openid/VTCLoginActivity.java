// Stand-in for the VTCid SDK's sign-in screen: an account-name field and a sign-in button.
package com.socgame.vtcid.lib.openid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.socgame.vtcid.lib.VTCid;

public class VTCLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint("Account");
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            VTCid.getInstance().signIn(name.getText().toString().trim());
            if (VTCid.getInstance().getAccount() != null) finish();
        });
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);
    }
}
