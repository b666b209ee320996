/*
 * Checks the History, Favorite and Setting screens, reached through the menu. openTwoWords opens
 * the first words found for "bo" and "wa" from Search, optionally ticking each as a favourite.
 * assertListedThenCleared then expects exactly those two rows, book first, before the clear button
 * empties the list. Setting changes are picked from their dialogs and read back from the Search
 * rows.
 */
package com.master.hindi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.master.hindi.activity.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The History, Favorite and Setting screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static void openTwoWords(Home home, boolean favourite) {
        // Search is chosen again on each pass because opening a word replaces the list with the
        // word screen.
        for (String start : new String[]{"bo", "wa"}) {
            Phone.choose(home, R.id.llSearch);
            SearchTest.open(home, start);
            if (favourite) {
                // Phone.screen is used instead of home.findViewById because views of an earlier
                // screen could still match.
                Phone.screen(home).findViewById(R.id.cbFavourite).performClick();
            }
        }
    }

    /** Lists the screen's words, then clears them. */
    static void assertListedThenCleared(Home home) {
        ListView list = SearchTest.list(home);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("book", SearchTest.row(list, 0)[0].getText().toString());
        assertEquals("पानी", SearchTest.row(list, 1)[1].getText().toString());
        home.findViewById(R.id.btnClear).performClick();
        // The same ListView is checked after the clear, so this passes only if the button rebinds
        // the existing adapter.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void historyListsTheWordsOpenedAndClears() {
        Home home = Phone.start();
        openTwoWords(home, false);
        Phone.choose(home, R.id.llHistory);
        assertListedThenCleared(home);
        // Choosing History again builds a new screen, which shows that the clear reached the
        // database and not only the adapter.
        Phone.choose(home, R.id.llHistory);
        assertEquals(0, SearchTest.list(home).getAdapter().getCount());
    }

    @Test
    public void favoriteListsTheWordsMarkedAndClears() {
        Home home = Phone.start();
        openTwoWords(home, true);
        Phone.choose(home, R.id.llFavorite);
        assertListedThenCleared(home);
    }

    /**
     * Taps a setting and picks an entry from its list. The list posts its own dismiss to its
     * window, which Robolectric does not run, so the test dismisses it as the tap would.
     */
    static void pick(ListView settings, int setting, int entry) {
        // The setting index is its row in the preference list; the entry index is the item's
        // position in that setting's dialog.
        settings.performItemClick(null, setting, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(entry);
        dialog.dismiss();
    }

    @Test
    public void settingsChangeTheSearchRows() {
        Home home = Phone.start();
        Phone.choose(home, R.id.llSetting);
        Phone.choose(home, R.id.llSetting);
        ListView settings = home.getFragmentManager()
                .findFragmentById(R.id.flMenuSlider).getView().findViewById(android.R.id.list);
        // One entry is picked in each of the first three settings; the size and colours asserted
        // below are what those entries must produce.
        pick(settings, 0, 3);
        pick(settings, 1, 3);
        pick(settings, 2, 4);
        Phone.choose(home, R.id.llSearch);
        // Only one child remains, so the Setting view is gone and the lookups below cannot hit its
        // stale views.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.flMenuSlider)).getChildCount());
        TextView[] apple = SearchTest.row(SearchTest.list(home), 0);
        // Text size is a float in pixels, so it is compared with a small tolerance.
        assertEquals(28f, apple[0].getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#FF1565C0"), apple[0].getCurrentTextColor());
        assertEquals(Color.parseColor("#FF2E7D32"), apple[1].getCurrentTextColor());
    }
}
