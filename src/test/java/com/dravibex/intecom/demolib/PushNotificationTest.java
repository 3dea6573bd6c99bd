/*
 * Checks that starting the app saves a Parse installation on a Parse server, by polling the
 * current installation until it has an objectId. No activity is built, so only what runs when
 * Robolectric creates the Application can start that save. Start reuses the polling helper to
 * print the id.
 */
package com.dravibex.intecom.demolib;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseInstallation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Needs the local Parse server that the README's test command starts. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /** Waits up to 30 s for the app start's installation save; gives the objectId, or null. */
    public static String savedInstallationId() throws InterruptedException {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // 300 rounds of 100 ms give the 30-second limit; the loop ends early as soon as an
        // objectId is present.
        for (int i = 0; i < 300 && installation.getObjectId() == null; i++) {
            // Robolectric's main looper runs posted work only when idled, and the test thread is
            // the main thread, so without this, callbacks posted there would never run during the
            // sleep.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return installation.getObjectId();
    }

    @Test
    public void appStartSavesInstallationOnParseServer() throws InterruptedException {
        assertNotNull(savedInstallationId());
    }
}
