/*
 * Runs UnityEntry and then DemoActivity in one Robolectric environment and prints what happens,
 * asserting nothing, so a problem shows only as an exception or an odd printout. The final Parse
 * wait reuses PushNotificationTest's polling, so this run needs the same Parse server.
 */
package com.midenix.loantuong;

import com.dravibex.intecom.demolib.DemoActivity;
import com.dravibex.intecom.demolib.PushNotificationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as Android: the Application from the manifest, then the
 * launcher UnityEntry and DemoActivity through create, start and resume. It prints what the app
 * logs (Unity's messages under the tag "Unity") and toasts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws InterruptedException {
        // Set before any activity is built so the logs from the first create onward are printed,
        // while ShadowLog still keeps them.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(UnityEntry.class).setup();
        Robolectric.buildActivity(DemoActivity.class).setup();
        System.out.println("DemoActivity open");
        // Only the latest toast is printed, so one from UnityEntry is lost if DemoActivity shows
        // another.
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Blocks for up to 30 seconds and prints null when no save finished; nothing fails either
        // way.
        System.out.println("Parse installation objectId: " + PushNotificationTest.savedInstallationId());
    }
}
