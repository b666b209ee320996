/*
 * Drives Home through Phone and checks what the activity shows. At start it must be on Search with
 * the menu hidden, and its progress dialog must exist but not be showing. The menu button rotates
 * and toggles the menu, and each menu entry puts its screen in flMenuSlider and highlights only
 * its own entry. Back opens a dialog whose buttons start activities or finish the app. The helpers
 * read entry backgrounds, so they assume each entry's background is a ColorDrawable.
 */
package com.master.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.master.hindi.activity.Home;
import com.master.hindi.fragment.Favorite;
import com.master.hindi.fragment.History;
import com.master.hindi.fragment.Search;
import com.master.hindi.fragment.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Opening the app, the side menu, switching screens and leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * An entry whose background is not a plain colour makes this cast throw ClassCastException.
     */
    static int colour(Home home, int id) {
        return ((ColorDrawable) home.findViewById(id).getBackground()).getColor();
    }

    static void assertSelected(Home home, int selected) {
        // All four entries are checked each time: the selected one must carry menu_selected and
        // the other three menu_bg, so a highlight left on the previous entry fails.
        for (int id : new int[]{R.id.llSearch, R.id.llHistory, R.id.llFavorite, R.id.llSetting}) {
            assertEquals(home.getResources().getColor(id == selected ? R.color.menu_selected : R.color.menu_bg),
                    colour(home, id));
        }
    }

    @Test
    public void opensOnSearchWithTheMenuHidden() {
        Home home = Phone.start();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider) instanceof Search);
        assertEquals("Search", Home.tvHeader.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.llMainMenu).getVisibility());
        assertSelected(home, R.id.llSearch);
        // The loading dialog has been created at start but is already dismissed once Phone.start
        // has settled.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, home.findViewById(R.id.llAd).getVisibility());
    }

    @Test
    public void menuButtonTurnsAndTogglesTheMenu() {
        Home home = Phone.start();
        View menu = home.findViewById(R.id.llMainMenu);
        // The first click opens the menu and starts a rotation on the icon; the second click
        // closes the menu again.
        home.findViewById(R.id.ivMenu).performClick();
        assertTrue(home.findViewById(R.id.ivMenu).getAnimation() instanceof RotateAnimation);
        assertEquals(View.VISIBLE, menu.getVisibility());
        home.findViewById(R.id.ivMenu).performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void eachMenuEntryShowsItsScreen() {
        Home home = Phone.start();
        // The arrays run in parallel, so entry i expects header i and screen class i. Search comes
        // last, so each step leaves the previous screen, including the return to the start screen.
        int[] entries = {R.id.llHistory, R.id.llFavorite, R.id.llSetting, R.id.llSearch};
        String[] headers = {"History", "Favorite", "Setting", "Search"};
        Class<?>[] screens = {History.class, Favorite.class, Setting.class, Search.class};
        for (int i = 0; i < entries.length; i++) {
            Phone.choose(home, entries[i]);
            assertEquals(headers[i], Home.tvHeader.getText().toString());
            assertSelected(home, entries[i]);
            assertEquals(View.GONE, home.findViewById(R.id.llMainMenu).getVisibility());
            // Setting is a platform PreferenceFragment, so it is found through getFragmentManager;
            // the other screens are support fragments.
            Object screen = screens[i] == Setting.class
                    ? home.getFragmentManager().findFragmentById(R.id.flMenuSlider)
                    : home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider);
            // Passing the header as the message names the entry that failed.
            assertTrue(headers[i], screens[i].isInstance(screen));
        }
    }

    @Test
    public void backOffersLikeRateAndExit() {
        Home home = Phone.start();
        // Back on the start screen does not leave straight away; it shows the like, rate and exit
        // dialog.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.imgLikeUs).performClick();
        // getNextStartedActivity removes each intent it returns, so the next check sees only the
        // intent from the rate button.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.imgRateUs).performClick();
        assertEquals("market://details?id=com.master.hindi",
                shadowOf(home).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.imgExit).performClick();
        // Exit must both dismiss the dialog and finish the activity.
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }
}
