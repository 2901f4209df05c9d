/*
 * Robolectric tests of the level chooser screen. They cover the Time Trial switch (its stored
 * state and restyling), the level buttons storing the difficulty and starting the regular or trial
 * game, the share action, the options menu screens, the exit question on Back, and the hidden
 * banner and absent interstitial. Each test builds a fresh activity through home(). GameSupport
 * drops the SharedPrefManager singleton before each test, so prefs() binds to that test's
 * application.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChooseDifficultyTest extends GameSupport {

    private ChooseDifficulty home() {
        return Robolectric.buildActivity(ChooseDifficulty.class).setup().get();
    }

    /**
     * Returns the resource id Robolectric's shadow recorded for the drawable, so tests compare
     * which drawable is set rather than how it draws.
     */
    private static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The drawables that tell the mode: switch track, header, clock, level buttons. */
    private static int[] styling(ChooseDifficulty home) {
        // The order here (track, header, clock, then the easy, moderate and hard buttons) must
        // match the expected arrays, which are compared as strings.
        return new int[]{res(((SwitchCompat) home.findViewById(R.id.switchCom)).getTrackDrawable()),
                res(home.findViewById(R.id.linearHead).getBackground()),
                res(home.findViewById(R.id.imgClock).getBackground()),
                res(home.findViewById(R.id.easy).getBackground()),
                res(home.findViewById(R.id.moderate).getBackground()),
                res(home.findViewById(R.id.hard).getBackground())};
    }

    @Test
    public void timeTrialSwitchIsStoredAndRestyledAlikeAfterARestart() {
        // The regular set is how a fresh install looks; the trial set is what turning the switch
        // on must produce.
        int[] regular = {R.drawable.track, R.drawable.rep_pt2, R.drawable.clock_fade,
                R.drawable.curved_button, R.drawable.curved_button, R.drawable.curved_button};
        int[] trial = {R.drawable.track_a, R.drawable.rep_pt4, R.drawable.clock,
                R.drawable.curved_button_trial, R.drawable.curved_button_trial, R.drawable.curved_button_trial};
        ChooseDifficulty home = home();
        assertEquals(Arrays.toString(regular), Arrays.toString(styling(home)));
        // A single click both stores the switch state and restyles the views; no restart is
        // needed.
        home.findViewById(R.id.switchCom).performClick();
        assertTrue(prefs().getSwitchState());
        assertEquals(Arrays.toString(trial), Arrays.toString(styling(home)));

        // A second instance reads the stored state on start, so the trial look must also be
        // restored on creation, not only when the switch is toggled.
        ChooseDifficulty again = home();
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchCom)).isChecked());
        assertEquals(Arrays.toString(trial), Arrays.toString(styling(again)));
        again.findViewById(R.id.switchCom).performClick();
        assertFalse(prefs().getSwitchState());
        assertEquals(Arrays.toString(regular), Arrays.toString(styling(again)));
    }

    @Test
    public void levelPickStoresTheLevelStartsTheModeAndCountsKeyToTwo() {
        ChooseDifficulty home = home();
        // Each row holds the button id, the stored level and the expected key. The key reads 0
        // when unset, so the first pick makes it 1 and later picks stop at 2: easy gives 1,
        // moderate gives 2, and hard leaves 2.
        int[][] picks = {{R.id.easy, 3, 1}, {R.id.moderate, 6, 2}, {R.id.hard, 9, 2}};
        for (int[] pick : picks) {
            home.findViewById(pick[0]).performClick();
            assertEquals(pick[1], prefs().getDifficultyLvl());
            assertEquals(pick[2], key());
            // started() removes the next started intent from the queue, so each pass sees only the
            // intent its own click produced.
            assertEquals(WordSearchRegularMode.class.getName(), started(home).getComponent().getClassName());
        }
        // With the switch on, the same moderate button starts the trial game instead, and the key
        // stays at 2.
        home.findViewById(R.id.switchCom).performClick();
        home.findViewById(R.id.moderate).performClick();
        assertEquals(6, prefs().getDifficultyLvl());
        assertEquals(WordSearchTrialMode.class.getName(), started(home).getComponent().getClassName());
        assertEquals(2, key());
    }

    @Test
    public void shareOffersTheAppAndLinkOrToastsWhenNoAppTakesIt() {
        ChooseDifficulty home = home();
        home.findViewById(R.id.linearShare).performClick();
        Intent chooser = started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(home.getString(R.string.app_name)));
        assertTrue(text.contains(home.applink));

        // checkActivities(true) makes startActivity throw when no app resolves the intent, which
        // drives the share action into its toast branch.
        shadowOf(app).checkActivities(true);
        home.findViewById(R.id.linearShare).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        // A failed share shows the toast and leaves the screen open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void menuOpensAboutUsGiftsAndThePrivacyPolicy() {
        ChooseDifficulty home = home();
        assertEquals("About Us", shadowOf(home).getOptionsMenu().findItem(R.id.about_us).getTitle().toString());
        Class<?>[] screens = {AboutUs.class, GiftsAndOffers.class};
        int[] items = {R.id.about_us, R.id.gift};
        String[] headings = {home.getString(R.string.app_name), "Gifts & Offers"};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(home).clickMenuItem(items[i]));
            Intent intent = started(home);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The intent the menu produced is used to build the target screen, whose layout is
            // expected to begin with a heading TextView.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            // Child 0 of the android.R.id.content frame is the root of the inflated layout.
            ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(headings[i], ((TextView) content.getChildAt(0)).getText().toString());
        }
        // Privacy policy opens a VIEW intent for a web page rather than an in-app screen.
        shadowOf(home).clickMenuItem(R.id.privacy_policy);
        Intent web = started(home);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://www.appmaker.example/privacy-policy.html"), web.getData());
    }

    @Test
    public void backAsksBeforeMovingTheTaskToTheBack() {
        ChooseDifficulty home = home();
        home.onBackPressed();
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals("Want to Exit?", ((TextView) ask.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle(0) runs the main looper tasks already due, such as the dismissal, without moving
        // the clock.
        idle(0);
        assertFalse(ask.isShowing());
        assertFalse(shadowOf(home).isTaskMovedToBack());

        home.onBackPressed();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive answer moves the task to the back; the activity itself is not finished.
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void withNoAdServedTheBannerIsHiddenAndNoInterstitialShows() {
        assertEquals(View.GONE, home().findViewById(R.id.adView8).getVisibility());
        // Key 3 and level 3 are stored before the game screen is built. After one second the test
        // expects no dialog and no started activity, that is, no interstitial.
        setKey(3);
        prefs().setDifficultyLvl(3);
        WordSearchRegularMode game = Robolectric.buildActivity(WordSearchRegularMode.class).setup().get();
        idle(1);
        assertEquals(View.GONE, game.findViewById(R.id.adView8).getVisibility());
        assertNull(latestDialog());
        assertNull(started(game));
    }
}
