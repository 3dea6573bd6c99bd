/*
 * Calls UnityEntry's SDK_ methods directly and checks what reaches Unity by reading the "Unity"
 * log tag, where UnityPlayer.UnitySendMessage writes each message as "object.method(message)".
 * Sign-in is completed by driving the VTCLoginActivity that the activity started, and the payment,
 * invite and publish answers come back through the IVTCid callback that VTCid holds. Each start()
 * runs VTCid.initWithAppID again, which replaces VTCid's instance and its static h, g and q.
 * VTCid's static paid flag is turned back off in a finally block so that later payments stay
 * unpaid. The public helpers also serve DemoActivityTest.
 */
package com.midenix.loantuong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.socgame.vtcid.lib.VTCid;
import com.socgame.vtcid.lib.common.AccountModel;
import com.socgame.vtcid.lib.openid.VTCLoginActivity;
import com.socgame.vtcid.lib.openid.VTCLoginFacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityEntryTest {
    /**
     * UnityEntry's not-signed-in toast text, which differs from DemoActivity's English one checked
     * in DemoActivityTest.
     */
    private static final String NOT_LOGGED_IN = "Bạn chưa login";

    /** What Unity got, in order, as the Unity stand-in logs it. */
    public static List<String> unity() {
        // Entries come in log order, so the exact-list assertions check both which messages Unity
        // got and their sequence; they rely on the log holding only the current test's entries.
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    public static boolean logged(String tag, String text) {
        // True if any entry under the tag contains the text, so a partial message is enough.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Takes the sign-in screen that the activity started, types the name and presses sign in. */
    public static void signIn(Activity from, String name) {
        // Takes and removes the next started intent, so this must run right after the call that
        // launched sign-in and before anything else reads started activities.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(VTCLoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(VTCLoginActivity.class, intent).setup().get();
        // The content view's first child is the LinearLayout that VTCLoginActivity sets; child 0
        // is the name field and child 1 the button, in the order it adds them.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        // The click passes the trimmed name to VTCid.signIn; an empty name answers code 0 and
        // leaves the screen open with no account.
        form.getChildAt(1).performClick();
    }

    private static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the package info the app reads its meta-data from, so a put here only takes
        // effect for a start() made afterwards.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    private static UnityEntry start() {
        return Robolectric.buildActivity(UnityEntry.class).setup().get();
    }

    private static UnityEntry startSignedIn(String name) {
        UnityEntry a = start();
        // SDK_login must start the sign-in screen, since signIn fails unless the next started
        // intent is VTCLoginActivity.
        a.SDK_login();
        signIn(a, name);
        return a;
    }

    private static String lastUnity() {
        List<String> got = unity();
        // Throws on an empty list, since index -1 is out of range.
        return got.get(got.size() - 1);
    }

    @Test
    public void startSetsUpSdkFromMetaDataAndCpInfo() {
        start();
        assertEquals("YOUR_PARTNER_ID", VTCid.h);
        assertEquals("YOUR_FACEBOOK_ID", VTCid.g);
        assertEquals(1, VTCid.q);
        assertTrue(logged("UnityEntry", "INIT_LIB"));
        assertTrue(logged("AppsFlyer", "key YOUR_APPSFLYER_DEV_KEY"));
        // Exactly one message: during setup, only the resume flag reaches Unity.
        assertEquals(List.of("ThirdParty.onGetResumeFlag(0)"), unity());
    }

    @Test
    public void debugAndFlagAnswerUnity() {
        UnityEntry a = start();
        a.SDK_setDebug(true);
        a.SDK_getFlag();
        a.SDK_init();
        // SDK_init is expected to answer like SDK_getFlag, so onGetFlag(300) appears twice, in
        // call order.
        assertEquals(List.of("ThirdParty.onGetResumeFlag(0)", "ThirdParty.onSetDebugCallback(0)",
                "ThirdParty.onGetFlag(300)", "ThirdParty.onGetFlag(300)"), unity());
    }

    @Test
    public void loginSendsAccountToUnityAndLogoutSignsOut() {
        UnityEntry a = startSignedIn("alice");
        AccountModel account = VTCid.getInstance().getAccount();
        // The id is the name's hashCode with the sign bit masked off (a hash of -5 becomes
        // 2147483643) and the token is a random UUID, so the expected list is built from the
        // stored account.
        assertEquals(List.of("ThirdParty.onGetResumeFlag(0)", "ThirdParty.getIdCallback(" + account.getAccountId() + ")",
                "ThirdParty.getNameCallback(alice)", "ThirdParty.getTokenCallback(" + account.getAccessToken() + ")",
                "ThirdParty.onLoginCallback(0)"), unity());
        a.SDK_logout();
        // getInstance still returns the instance from this start(), so a null account shows that
        // SDK_logout reached VTCid.logout.
        assertNull(VTCid.getInstance().getAccount());
    }

    @Test
    public void paymentNeedsSignInAndSendsPaidAnswerToUnity() {
        UnityEntry a = start();
        a.SDK_payment("gold", "p1", "url", 1, 1.0, "o1", 2, "sku", "extend");
        assertEquals(NOT_LOGGED_IN, ShadowToast.getTextOfLatestToast());

        a = startSignedIn("bob");
        int sent = unity().size();
        a.SDK_payment("gold", "p1", "url", 1, 1.0, "o1", 2, "extend");
        assertEquals("Payment not made: no billing here", ShadowToast.getTextOfLatestToast());
        // An unpaid answer (code 0) is expected to end in a toast only, adding nothing to Unity's
        // log.
        assertEquals(sent, unity().size());

        // The flag is static, so restoring it in finally keeps an assertion failure from leaving
        // later payments paid.
        VTCid.answerPaidForTests(true);
        try {
            a.SDK_payment("gold", "p1", "url", 1, 1.0, "o1", 2, "sku", "extend");
        } finally {
            VTCid.answerPaidForTests(false);
        }
        // VTCid builds "paid " plus the game token and the account id it was handed, so this
        // checks that "gold" and UnityEntry's _accountId reach paymentByCard.
        assertEquals("ThirdParty.onYuenanPaymentCallback(paid gold " + a._accountId + ")", lastUnity());
    }

    @Test
    public void inviteFacebookNeedsSignInAndSendsItsAnswerToUnity() {
        UnityEntry a = start();
        a.SDK_inviteFacebook();
        assertEquals(NOT_LOGGED_IN, ShadowToast.getTextOfLatestToast());

        a = startSignedIn("carol");
        // Count 7 and custom false are passed through to the extras, while TYPEUSED stays 1.
        a.SDK_setInviteFacebookParams(7, false);
        a.SDK_inviteFacebook();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(VTCLoginFacebookActivity.class.getName(), i.getComponent().getClassName());
        // Building the activity runs its onCreate, which answers type 18 with the intent's extras
        // to VTCid's stored callback and finishes.
        Robolectric.buildActivity(VTCLoginFacebookActivity.class, i).setup();
        assertEquals("ThirdParty.onYuenanInviteFacebookCallback(TYPEUSED=1 COUNT=7 CUSTOM=false)", lastUnity());
    }

    @Test
    public void publishFacebookLogsItsAnswer() {
        start().SDK_publishFacebook();
        assertTrue(logged("UnityEntry", "PUBLISH_FACEBOOK ==========, published nameFeed"));
    }

    @Test
    public void socialButtonNeedsSignInAndShowsHome() {
        start().SDK_socialButton();
        assertEquals(NOT_LOGGED_IN, ShadowToast.getTextOfLatestToast());
        startSignedIn("dan").SDK_socialButton();
        // SocialVTC's showHome toasts the partner id and environment, which are expected to come
        // from the default meta-data.
        assertEquals("Social home: partner YOUR_PARTNER_ID, env 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openWebViewsTheUrlAndQuitFinishes() {
        UnityEntry a = start();
        a.OpenWeb("https://example.com/news");
        Intent i = shadowOf(a).getNextStartedActivity();
        // Only the intent is checked; nothing resolves or opens the URL.
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/news", i.getDataString());
        a.SDK_quit();
        assertTrue(a.isFinishing());
    }

    @Test
    public void debugToastShowsTodAndOtherCodesAreIgnored() {
        // Put before start() so UnityEntry sees it during create; the init toast is expected to be
        // the only toast.
        metaData().putBoolean("DEBUG_TOAST", true);
        UnityEntry a = start();
        assertEquals("=== INIT_LIB ===", ShadowToast.getTextOfLatestToast());
        // Type 5 with code 3 is neither success (-1) nor a message (0), so no second toast and no
        // Unity message are expected.
        a.new VTCidCallback().requestResult(5, 3, "other");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, unity().size());
    }

    @Test
    public void envIsReadCaseInsensitivelyAndOtherValuesKeepLive() {
        // "env_sandbox" giving 1 shows the value is matched regardless of case.
        metaData().putString("VTC_ENV", "env_sandbox");
        start();
        assertEquals(1, VTCid.q);
        // The second start re-runs initWithAppID, so q now reflects "staging", which gives 0.
        metaData().putString("VTC_ENV", "staging");
        start();
        assertEquals(0, VTCid.q);
    }

    @Test
    public void combineJoinsWithCommas() {
        // Joined with ", ", with null written as "null"; no arguments give an empty string.
        assertEquals("a, 1, null", UnityEntry.Combine("a", 1, null));
        assertEquals("", UnityEntry.Combine());
    }
}
