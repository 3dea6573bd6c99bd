// Stand-in for the VTCid SDK (sign-in, card billing, Facebook): signs in locally, bills nothing and posts nothing.
package com.socgame.vtcid.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.socgame.vtcid.lib.common.AccountModel;
import com.socgame.vtcid.lib.common.InitModel;
import com.socgame.vtcid.lib.enhance.EnhanceModel;
import com.socgame.vtcid.lib.openid.VTCLoginActivity;

import java.util.UUID;

public class VTCid {
    /** Partner id, Facebook id and environment of the last setup. */
    public static String h;
    public static String g;
    public static int q;

    private static VTCid instance;
    private static boolean paid;

    private IVTCid callback;
    private AccountModel account;

    public static void initWithAppID(InitModel model) {
        h = model.partnerId;
        g = model.facebookId;
        q = model.environment;
        instance = new VTCid();
        instance.callback = model.callback;
        // The real SDK answers from the network, after init has returned.
        new Handler(Looper.getMainLooper()).post(() -> model.callback.requestResult(16, -1, "init " + h));
    }

    public static VTCid getInstance() {
        return instance;
    }

    /** Billing stand-in: every payment is unpaid unless a test's own call sets this. */
    public static void answerPaidForTests(boolean answerPaid) {
        paid = answerPaid;
    }

    public IVTCid getCallback() {
        return callback;
    }

    public Intent login(IVTCid callback, Activity activity, int type) {
        this.callback = callback;
        return new Intent(activity, VTCLoginActivity.class);
    }

    /** Called by the sign-in screen with the name typed in it. */
    public void signIn(String name) {
        if (name.isEmpty()) {
            callback.requestResult(1, 0, "Enter an account name");
            return;
        }
        account = new AccountModel(name.hashCode() & 0x7fffffff, name, UUID.randomUUID().toString());
        callback.requestResult(1, -1, "signed in " + name);
    }

    public AccountModel getAccount() {
        return account;
    }

    public void logout(Activity activity) {
        account = null;
    }

    public Intent paymentByCard(IVTCid callback, String gameToken, int accountId, Activity activity) {
        if (paid) callback.requestResult(5, -1, "paid " + gameToken + " " + accountId);
        else callback.requestResult(5, 0, "Payment not made: no billing here");
        return null;
    }

    public void publishFacebook(Activity activity, String name, String description, String picture, String link) {
        callback.requestResult(20, -1, "published " + name);
    }

    public EnhanceModel getEnhanceModel() {
        return new EnhanceModel();
    }
}
