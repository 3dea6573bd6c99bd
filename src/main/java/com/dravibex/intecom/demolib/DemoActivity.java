package com.dravibex.intecom.demolib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.socgame.vtcid.lib.IVTCid;
import com.socgame.vtcid.lib.VTCid;
import com.socgame.vtcid.lib.common.AccountModel;
import com.socgame.vtcid.lib.common.InitModel;
import com.socgame.vtcid.lib.openid.VTCLoginFacebookActivity;
import com.midenix.loantuong.R;

/**
 * Demo screen that wires VTCid login, logout, card payment and Facebook actions to button
 * handlers; all of them share one callback, so their results arrive in VTCidCallback.
 */
public class DemoActivity extends Activity {

	private VTCid vtcid;
	private VTCidCallback callback;
	private TextView txt_tk;
	private AccountModel accountModel;
	// dung cho ham thanh toan + lay account id
	private String gameToken = "";
	private int accountId = 0;
	// moi truong lam viec
	private int env = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		txt_tk = findViewById(R.id.txt_tk);
		callback = new VTCidCallback();

		InitModel initModel = new InitModel();
		// set environment
		// set interface vtc id
		// set activity
		initModel.setEnvironment(env);
		initModel.setIvtCid(callback);
		initModel.setActivity(this);
		// Init comes before getInstance so that vtcid is read only after setup with this activity
		// and callback.
		VTCid.initWithAppID(initModel);
		vtcid = VTCid.getInstance();
	}

	// kieu dang nhap: 7
	public void onClickLogin(View v) {
		Intent intent = vtcid.login(callback, this, 7);
		startActivity(intent);
	}

	public void onClickLogout(View v) {
		vtcid.logout(this);
		txt_tk.setText(Html.fromHtml("Account: "));
	}

	public void onClickSocialButton(View v) {
	}

	public void onClickPayment(View v) {
		// check xem login chua so sanh voi null tra ve true or false
		if (vtcid.getAccount() == null) {
			Toast.makeText(this, "You are not logged in", Toast.LENGTH_LONG)
					.show();
		} else {
			// lay ra ma account id
			accountId = vtcid.getAccount().getAccountId();
			// Truyen cac thong tin accountid tu getaccount , gameToken de
			// truyen vao truoc khi start len payment
			Intent intent = vtcid.paymentByCard(callback, gameToken, accountId,
					this);
			// paymentByCard can return null, and then no screen is started.
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	public void onClickInviteFriends(View v) {
		if (VTCid.getInstance().getAccount() == null) {
			Toast.makeText(this, "You are not logged in", Toast.LENGTH_LONG)
					.show();
		} else {
			// start len login facebookActivity
			// set cac he so trong intent bao gom
			// - type used
			// - count
			// - set custom
			Intent i = new Intent(this, VTCLoginFacebookActivity.class);
			i.putExtra("TYPEUSED", 1);
			i.putExtra("COUNT", 50);
			i.putExtra("CUSTOM", true);
			startActivity(i);
		}
	}

	public void onClickPublishFacebook(View v) {
		vtcid.publishFacebook(this, "nameFeed", "description",
				"http://image.mp3.zdn.vn/",
				"https://play.google.com/store/apps/details?id=gamebai.danhbai.newvuachoibai");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// khai bao noi dung code trong requestResult se dung thanh phan nay de
	// kiem tra
	class VTCidCallback implements IVTCid {

		/**
		 * resultCode 0 only shows the text, and only -1 branches on type; any other code is
		 * ignored.
		 */
		@Override
		public void requestResult(int type, int resultCode, String result) {
			// thong bao resultcode == 0
			if (resultCode == 0) {
				Toast.makeText(DemoActivity.this, result, Toast.LENGTH_LONG)
						.show();
			}
			if (resultCode == -1) {
				switch (type) {
				case 1:
						// The account is read again here so the label shows the login that just
						// finished.
						accountModel = vtcid.getAccount();
						if (accountModel != null) {
							String name = accountModel.getAccount();
							Log.d("name demo", name);
							txt_tk.setText("Account: " + name);
						}
					break;
				
				case 18:
					Log.d("list facebook", result);
					break;
				case 20:
					Log.d("publish", result);
					break;
				case 16:
					VTCid.getInstance().getEnhanceModel();
				}
			}

		}

	}
}
