/*
 * Bridges a Unity game to the VTCid account SDK and AppsFlyer tracking inside one landscape
 * activity. onCreate reads manifest meta-data, then partner credentials from the CPInfo.txt asset,
 * then initializes the VTCid SDK and, if enabled, AppsFlyer. This order matters because each step
 * reads fields the earlier steps set. The game calls the public SDK_* methods, which either start
 * SDK screens or reply at once through SendMsgToUnity to the ThirdParty object. SDK outcomes come
 * back asynchronously to the VTCidCallback inner class, which stores account data in the
 * activity's fields and forwards results to Unity.
 */
package com.midenix.loantuong;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.socgame.vtcid.lib.IVTCid;
import com.socgame.vtcid.lib.VTCid;
import com.socgame.vtcid.lib.common.AccountModel;
import com.socgame.vtcid.lib.common.InitModel;
import com.socgame.vtcid.lib.enhance.EnhanceModel;
import com.socgame.vtcid.lib.openid.VTCLoginFacebookActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.dravibex.gmo.lib.SocialVTC;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class UnityEntry extends UnityPlayerActivity {
    /**
     * Name of the Unity object that SendMsgToUnity addresses.
     */
    final static String GAME_OBJECT_NAME = "ThirdParty";
    private final static boolean _useSdkCode = true;

    /**
     * Platform flag reported to Unity by SDK_getFlag; it stays "300" unless the PF_TYPE meta-data
     * integer is present, e.g. PF_TYPE=301 makes it "301".
     */
    private String _pfType = "300";
    private boolean _debugMode = false;
    /**
     * Account id, name and token are filled by the login callback (alias 1), and the id is read
     * again on each payment call; until then they hold their empty defaults.
     */
    int _accountId = 0;
    String _accountName = "";
    String _accessToken = "";

    /**
     * Partner id, private key and Facebook id come from the first line of CPInfo.txt and stay
     * empty if that asset is missing or malformed; InitVtcSdk hands all three to the SDK, and
     * SDK_socialButton reuses the first two.
     */
    private String _partnerId = "";
    private String _privateKey = "";
    private String _facebookId = "";
    /**
     * Set in InitVtcSdk during onCreate; every SDK_* method that dereferences it relies on
     * onCreate having run first.
     */
    private VTCid _vtcid = null;
    private VTCidCallback _vtcidCallback = null;

    private int _env = 0;
    /**
     * Passed as extras by SDK_inviteFacebook; they keep these defaults until
     * SDK_setInviteFacebookParams changes them.
     */
    private int _inviteFacebookNumberInvite = 50;
    private boolean _inviteFacebookIsCustom = true;

    /**
     * Both flags default to off and are changed only from manifest meta-data in InitMetaData.
     */
    boolean _doAFInitialization = false;
    boolean _debugToast = false;

    Context _mContext = null;
    /**
     * Replaced by the AppsFlyerDevKey meta-data value when that value is non-empty; read only when
     * DO_AF_INIT is true.
     */
    String _afDevKey = "YOUR_APPSFLYER_DEV_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added to the window, which is
        // why this call precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Kept so the callback's toasts have a context; both Tod and the errorCode 0 branch of the
        // callback read it.
        _mContext = this;

        // InitMetaData sets _env, _doAFInitialization and _afDevKey, which InitVtcSdk and
        // InitAfSdk then read, so it must run first.
        InitMetaData();
        InitVtcSdk();
        InitAfSdk();

        Log("========== onCreate ==========");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including the first one right after onCreate.
        SendMsgToUnity("onGetResumeFlag", "0");
        Log("========== onResume ==========");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log("========== onDestroy ==========");
    }

    /**
     * Joins the arguments' string forms with ", ", e.g. Combine("a", 1, true) gives "a, 1, true";
     * no arguments give an empty string, and a null argument appears as "null".
     */
    static String Combine(Object... args) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            sb.append(args[i]);
            if (i < args.length - 1) sb.append(", ");
        }
        return sb.toString();
    }

    static void Print(Object... args) {
        System.out.println(Combine(args));
    }

    static void Log(Object... args) {
        android.util.Log.d("UnityEntry", Combine(args));
    }

    /**
     * Shows a long toast of the joined arguments only when the DEBUG_TOAST meta-data enabled
     * _debugToast; otherwise it does nothing.
     */
    void Tod(Object... args) {
        if (_debugToast) Toast.makeText(_mContext, Combine(args), Toast.LENGTH_LONG).show();
    }

    private void InitAfSdk() {
        // Skipped entirely unless the DO_AF_INIT meta-data is true.
        if (_doAFInitialization) {
            Log("========== InitAfSdk begin ==========");
            AppsFlyerLib.setAppsFlyerKey(_afDevKey);
            AppsFlyerLib.sendTracking(getApplicationContext());
            Log("========== InitAfSdk end ==========");
        }
    }


    /**
     * Credentials must be loaded before the InitModel is filled, because its setters receive the
     * field values at that moment; the callback instance created here is reused later by login and
     * payment.
     */
    private void InitVtcSdk() {
        //-- 1.LoadCPInfo
        LoadCPInfo();
        Log("========== LoadCPInfoed ==========", _partnerId, _facebookId);

        //-- 2.VTCidCallback
        _vtcidCallback = new VTCidCallback();

        //-- 3.Init
        //--     - initModel
        InitModel initModel = new InitModel();
        //--         + partnerId
        initModel.setPartnerId(_partnerId);
        //--         + private Key
        initModel.setPrivateKey(_privateKey);
        //--         + FacebookId
        initModel.setFacebookId(_facebookId);
        //--         + Environment
        initModel.setEnvironment(_env); // environment : 1 - sandbox | 0 - live
        //--         + callback
        initModel.setIvtCid(_vtcidCallback);
        //--         + activity
        initModel.setActivity(this);
        //--     - Init static trong VTCid
        VTCid.initWithAppID(initModel);

        //-- 4.GetInstance
        //--     - getInstance static trong VTCid
        _vtcid = VTCid.getInstance();
        Print("========== onCreate ==========", VTCid.h, VTCid.g, VTCid.q);
        Log("========== onCreate ==========", VTCid.h, VTCid.g, VTCid.q);
    }

    /**
     * Reads the first line of CPInfo.txt as partnerId|privateKey|facebookId, e.g. "p1|k1|f1" sets
     * the three fields to p1, k1 and f1. StringTokenizer skips empty tokens, so "p1||f1" yields
     * only two tokens and the third nextToken throws; the generic catch logs it, and fields
     * assigned before the throw keep their new values.
     */
    private void LoadCPInfo() {
        // try-with-resources closes the reader, and with it the asset stream underneath, on every
        // exit path.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(getAssets().open("CPInfo.txt")))) {

            Log("========== LoadCPInfo 0 ==========");

            String line = r.readLine();
            Log("========== LoadCPInfo 1 ==========");

            // An empty first line leaves all three fields at their current values.
            if (line.length() > 0) {
                Log("========== LoadCPInfo 2 ==========");

                StringTokenizer st = new StringTokenizer(line, "|");
                _partnerId = st.nextToken();
                _privateKey = st.nextToken();
                _facebookId = st.nextToken();

                Log("========== LoadCPInfo 3 ==========", _partnerId, _facebookId);
            }

            Log("========== LoadCPInfo 4 ==========", _partnerId, _facebookId);

        } catch (IOException e) {
            // A missing asset ends up here as an IOException; the fields keep their empty defaults
            // and SDK initialization still goes ahead with them.
            e.printStackTrace();
            android.util.Log.e("Error", "file khong ton tai");

            Log("========== LoadCPInfo 5 ==========", _partnerId, _facebookId);

        } catch (Exception e) {
            Log("========== LoadCPInfo 6 ==========", _partnerId, _facebookId);
            e.printStackTrace();
        }
    }

    /**
     * Parses the same asset with split, which tolerates short lines: "p1|k1" sets only the first
     * two fields and leaves _facebookId as it was. split also drops trailing empty strings, so
     * "p1|k1|" behaves the same way.
     */
    private void LoadCPInfo_0() {
        AssetManager assetManager = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try {
            Log("========== LoadCPInfo 1 ==========", _partnerId, _facebookId);

            assetManager = getResources().getAssets();
            is = assetManager.open("CPInfo.txt");
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);

            String dataStr = reader.readLine();
            Log("========== LoadCPInfo 2 ==========");

            if (dataStr != null) {
                String[] datas = dataStr.split("\\|");

                Log("========== LoadCPInfo 3 ==========", datas.length);

                if (datas.length >= 1) {
                    _partnerId = datas[0];
                }

                if (datas.length >= 2) {
                    _privateKey = datas[1];
                }

                if (datas.length >= 3) {
                    _facebookId = datas[2];
                }

                Log("========== LoadCPInfo ==========", _partnerId, _facebookId);
            }
        } catch (Exception e) {
            Log("========== LoadCPInfo 4 ==========", _partnerId, _facebookId);
            e.printStackTrace();

        } finally {
            // Runs whether or not reading succeeded; an exception while closing is logged and
            // swallowed by the inner catch.
            Log("========== LoadCPInfo 5 ==========", _partnerId, _facebookId);
            try {
                reader.close();
                isr.close();
                is.close();
                assetManager.close();
            } catch (Exception e) {
                Log("========== LoadCPInfo 6 ==========", _partnerId, _facebookId);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads optional overrides from the application's manifest meta-data; an absent key keeps the
     * field's current default, and any exception is swallowed so startup continues with the
     * defaults.
     */
    private void InitMetaData() {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            if (applicationInfo == null) return;
            if (applicationInfo.metaData == null) return;

            Bundle bundle = applicationInfo.metaData;

            // -1 marks a missing key; a PF_TYPE stored as a string rather than an integer also
            // reads as -1, because Bundle.getInt returns the default on a type mismatch.
            int pfType = bundle.getInt("PF_TYPE", -1);
            if (pfType != -1) _pfType = String.valueOf(pfType);
            _debugToast = bundle.getBoolean("DEBUG_TOAST", _debugToast);
            _doAFInitialization = bundle.getBoolean("DO_AF_INIT", _doAFInitialization);

            String vtcEnv = bundle.getString("VTC_ENV");
            // Only ENV_SANDBOX and ENV_LIVE, compared ignoring case, change _env; any other value
            // leaves it at its default of 0.
            if (!TextUtils.isEmpty(vtcEnv)) {
                if (vtcEnv.equalsIgnoreCase("ENV_SANDBOX")) _env = 1;
                else if (vtcEnv.equalsIgnoreCase("ENV_LIVE")) _env = 0;
            }

            String afDevKey = bundle.getString("AppsFlyerDevKey");
            if (!TextUtils.isEmpty(afDevKey)) _afDevKey = afDevKey;

            Log("=== InitMetaData ===", pfType, _pfType, _debugToast, vtcEnv, _env);

        } catch (Exception e) {
        }
    }

    /**
     * Unity delivers message as the single string argument to the method named bindMethod on the
     * ThirdParty object.
     */
    static void SendMsgToUnity(String bindMethod, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, bindMethod, message);
    }

    ////////////////////////////////////////////////////////   C#   ////////////////////////////////////////////////////////
    public void SDK_setDebug(boolean debug) {
        _debugMode = debug;
        SendMsgToUnity("onSetDebugCallback", "0");
        Log("========== SDK_setDebug ==========", debug);
    }

    public void SDK_getFlag() {
        SendMsgToUnity("onGetFlag", _pfType);
        Log("========== SDK_getFlag ==========", _pfType);
    }

    /**
     * Initialization only reports the platform flag; the SDK itself was already initialized in
     * onCreate.
     */
    public void SDK_init() {
        SDK_getFlag();
        Log("========== SDK_init ==========");
    }

    public void SDK_login() {
        Log("========== SDK_login ==========");

        // The login screen runs as a separate activity; its outcome reaches
        // VTCidCallback.requestResult with alias 1, which then pushes the account data to Unity.
        Intent intent = _vtcid.login(_vtcidCallback, this, 7);
        startActivity(intent);
    }

    public void SDK_logout() {
        _vtcid.logout(this);
        Log("========== SDK_logout ==========");
    }

    public void SDK_switchAccount() {
        Log("========== SDK_switchAccount ==========");
    }

    public void SDK_extendInfoSubmit(String extraInfo) {
        Log("========== SDK_extendInfoSubmit ==========");
    }

    public void SDK_quit() {
        Log("========== SDK_quit ==========");
        finish();
    }

    /**
     * Overload that takes a sku: the sku is dropped, and the other arguments go to the
     * eight-parameter version.
     */
    public void SDK_payment(String productName, String productId, String dGameUrl, int amount, double price, String cpOrderId, int zoneId, String sku, String extend) {
        Log("========== SDK_payment 0 ==========");
        SDK_payment(productName, productId, dGameUrl, amount, price, cpOrderId, zoneId, extend);
    }

    /**
     * Needs a logged-in SDK account; without one, only a toast is shown. Of the arguments, only
     * productName reaches the SDK, as the game token, together with the account id read fresh from
     * the SDK; the rest are only logged. The result arrives at the callback as alias 5 and is
     * forwarded to Unity.
     */
    public void SDK_payment(String productName, String productId, String dGameUrl, int amount, double price, String cpOrderId, int zoneId, String extend) {
        Log("========== SDK_payment ==========", productName, productId, dGameUrl, amount, price, cpOrderId, zoneId, extend);

        if (_vtcid.getAccount() == null) Toast.makeText(this, "Bạn chưa login", Toast.LENGTH_LONG).show();
        else {
            String gameToken = productName;
            _accountId = _vtcid.getAccount().getAccountId();
            Intent intent = _vtcid.paymentByCard(_vtcidCallback, gameToken, _accountId, this);
            // paymentByCard can return null, in which case no screen is started.
            if (intent != null) startActivity(intent);
        }
    }

    public void StartWebView(String urlWeb) {
        Log("========== StartWebView ==========", urlWeb);
    }

    /**
     * Requires a logged-in account; passes the stored count and custom flag as extras to the SDK's
     * Facebook activity, and its result returns as alias 18.
     */
    public void SDK_inviteFacebook() {
        Log("========== SDK_inviteFacebook ==========");

        if (_vtcid.getAccount() == null) Toast.makeText(this, "Bạn chưa login", Toast.LENGTH_LONG).show();
        else {
            Intent i = new Intent(this, VTCLoginFacebookActivity.class);
            i.putExtra("TYPEUSED", 1);
            i.putExtra("COUNT", _inviteFacebookNumberInvite);
            i.putExtra("CUSTOM", _inviteFacebookIsCustom);
            startActivity(i);
        }
    }

    /**
     * Takes effect on the next SDK_inviteFacebook call; no check is made, so a zero or negative
     * count is passed through as given.
     */
    public void SDK_setInviteFacebookParams(int numberInvite, boolean isCustom) {
        Log("========== SDK_setInviteFacebookParams ==========");

        _inviteFacebookNumberInvite = numberInvite;
        _inviteFacebookIsCustom = isCustom;
    }

    public void SDK_publishFacebook() {
        Log("========== SDK_publishFacebook ==========");

        // The result returns as alias 20, which the callback only logs and toasts; no message is
        // sent to Unity.
        _vtcid.publishFacebook(this, "nameFeed", "description", "http://image.mp3.zdn.vn/", "https://play.google.com/store/apps/details?id=gamebai.danhbai.newvuachoibai");
    }

    public void SDK_socialButton() {
        Log("========== SDK_socialButton ==========");

        // Checks login through VTCid.getInstance() rather than _vtcid, then opens the social home
        // with the CPInfo credentials and the meta-data environment.
        if (VTCid.getInstance().getAccount() != null) {
            SocialVTC.getInstance().showHome(this, _partnerId, _privateKey, _env);
        } else {
            Toast.makeText(this, "Bạn chưa login", Toast.LENGTH_LONG).show();
        }
    }

    public void OpenWeb(String web) {
        Uri uri = Uri.parse(web);
        // startActivity throws ActivityNotFoundException if no installed app can view the URI.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    ////////////////////////////////////////////////////////   CALLBACK   ////////////////////////////////////////////////////////
    class VTCidCallback implements IVTCid {
        /**
         * Dispatches SDK results: errorCode 0 only toasts errorMsg, whatever the alias; -1 is
         * handled per alias below; any other code is ignored.
         */
        @Override
        public void requestResult(int alias, int errorCode, String errorMsg) {
            if (errorCode == 0) {
                Toast.makeText(_mContext, errorMsg, Toast.LENGTH_LONG).show();
            } else if (errorCode == -1) {
                switch (alias) {
                    case 16: // init
                        // A fresh EnhanceModel is created here, and its download link and version
                        // are only logged.
                        EnhanceModel enhanceModel = new EnhanceModel();
                        String linkDownloaded = enhanceModel.getLinkDownload();
                        int version = enhanceModel.getVersion();
                        Log("========== INIT_LIB ==========", errorMsg, linkDownloaded, version);
                        Tod("=== INIT_LIB ===");

                        break;

                    case 1: // login
                        // The account is read back from the SDK rather than from the callback
                        // arguments; if it is null, Unity receives no message at all.
                        AccountModel accountModel = _vtcid.getAccount();
                        if (accountModel != null) {
                            _accountId = accountModel.getAccountId();
                            _accountName = accountModel.getAccount();
                            _accessToken = accountModel.getAccessToken();
                            // Id, name and token are sent before onLoginCallback, so all three
                            // messages are already sent when the game gets the login notification.
                            SendMsgToUnity("getIdCallback", String.valueOf(_accountId));
                            SendMsgToUnity("getNameCallback", _accountName);
                            SendMsgToUnity("getTokenCallback", _accessToken);
                            SendMsgToUnity("onLoginCallback", "0");

                            Log("========== LOGIN ==========", errorMsg, _accountId, _accountName);
                            Tod("=== LOGIN ===", _accountId, _accessToken);
                        } else {
                            Tod("=== LOGIN ===", "Failed");
                        }
                        break;

                    case 5: // payment
                        Log("========== PAYMENT ==========", errorMsg);
                        Tod("=== PAYMENT ===", errorMsg);
                        // errorMsg is forwarded unchanged as the payment result string.
                        SendMsgToUnity("onYuenanPaymentCallback", errorMsg);
                        break;

                    case 18: // invite facebook
                        Log("========== INVITE_FACEBOOK ==========", errorMsg);
                        Tod("=== INVITE_FACEBOOK ===");
                        SendMsgToUnity("onYuenanInviteFacebookCallback", errorMsg);
                        break;

                    case 20: // publish facebook
                        Log("========== PUBLISH_FACEBOOK ==========", errorMsg);
                        Tod("=== PUBLISH_FACEBOOK ===");
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
