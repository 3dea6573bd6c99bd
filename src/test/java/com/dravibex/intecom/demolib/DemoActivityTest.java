/*
 * Drives DemoActivity under Robolectric by clicking its buttons by their label and then checking
 * the account text, toasts, started intents and log output. Sign-in borrows UnityEntryTest.signIn,
 * which completes the sign-in screen that the Login click launched. Every assertion about payment,
 * invite and publish answers rests on what the VTCid class returns to its callback, so a change
 * there changes these expectations.
 */
package com.dravibex.intecom.demolib;

import static com.midenix.loantuong.UnityEntryTest.logged;
import static com.midenix.loantuong.UnityEntryTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midenix.loantuong.R;
import com.socgame.vtcid.lib.VTCid;
import com.socgame.vtcid.lib.openid.VTCLoginFacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets an activity that has
     * just been created, started and resumed, with no clicks carried over.
     */
    private final DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();

    /**
     * findViewsWithText matches any view whose text contains the label, ignoring case, so a label
     * that is part of another button's text would find two views and fail the size check.
     */
    private void click(String label) {
        ArrayList<View> found = new ArrayList<>();
        demo.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The label doubles as the failure message, so a failing lookup names the button it could
        // not find uniquely.
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
    }

    private String account() {
        return ((TextView) demo.findViewById(R.id.txt_tk)).getText().toString();
    }

    @Test
    public void opensLayoutWithSandboxSdk() {
        // The prefix keeps its trailing space when no one is signed in, so an empty name still
        // leaves "Account: ".
        assertEquals("Account: ", account());
        // Environment 1 is what the default manifest meta-data gives; UnityEntryTest shows
        // "staging" giving 0 instead.
        assertEquals(1, VTCid.q);
    }

    @Test
    public void loginShowsAccountAndLogoutClearsIt() {
        click("Login");
        // Must follow the Login click, because signIn takes the next started intent and expects it
        // to be the sign-in screen.
        signIn(demo, "erin");
        assertEquals("Account: erin", account());
        click("Logout");
        assertEquals("Account: ", account());
    }

    @Test
    public void paymentAndInviteNeedSignIn() {
        click("Payment");
        assertEquals("You are not logged in", ShadowToast.getTextOfLatestToast());
        click("Invite friends");
        // The count of 2 proves the invite click made its own toast rather than leaving the
        // payment one as the latest.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("You are not logged in", ShadowToast.getTextOfLatestToast());

        click("Login");
        signIn(demo, "erin");
        click("Payment");
        // With VTCid's paid flag off, paymentByCard answers code 0 with this text, and the
        // activity is expected to show it as a toast.
        assertEquals("Payment not made: no billing here", ShadowToast.getTextOfLatestToast());
        click("Invite friends");
        // getNextStartedActivity hands out started intents in order and removes them; the Login
        // intent was already taken by signIn, so this is the invite intent.
        Intent i = shadowOf(demo).getNextStartedActivity();
        assertEquals(VTCLoginFacebookActivity.class.getName(), i.getComponent().getClassName());
        // Defaults are expected here (type 1, count 50, custom true), unlike UnityEntryTest, which
        // sets 7 and false first.
        assertEquals(1, i.getIntExtra("TYPEUSED", 0));
        assertEquals(50, i.getIntExtra("COUNT", 0));
        assertTrue(i.getBooleanExtra("CUSTOM", false));
    }

    @Test
    public void publishLogsItsAnswer() {
        click("Publish Facebook");
        // VTCid.publishFacebook answers "published " plus the feed name; logged only needs this
        // text inside some entry under the tag.
        assertTrue(logged("publish", "published nameFeed"));
    }
}
