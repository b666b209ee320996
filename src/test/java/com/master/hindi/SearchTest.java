/*
 * Exercises the Search screen and the word screen through the views Home shows. The helpers find
 * the top screen's list, build a row through the adapter, type into the search box, open the first
 * match, and pick a search direction from the dialog behind imgSearch; tests chain them. The tests
 * cover the full list with default colours and size, prefix filtering, the direction swap and its
 * survival across a restart, and the history and favourite marks that opening a word writes. They
 * also call Search.getCurosor on the database directly and check notifyUser.
 */
package com.master.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.master.hindi.activity.Home;
import com.master.hindi.database.DbHelper;
import com.master.hindi.fragment.DisplayResult;
import com.master.hindi.fragment.Search;
import com.master.hindi.utils.Const;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Browsing, looking up, the direction, opening a word and notices. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static ListView list(Home home) {
        return Phone.screen(home).findViewById(R.id.list);
    }

    /** The words a row of the list shows, headword first. */
    static TextView[] row(ListView list, int position) {
        // getView with a null convertView inflates a fresh row, so a row can be read without the
        // list being laid out.
        View row = list.getAdapter().getView(position, null, list);
        // Index 0 is the headword and index 1 its meaning, whichever direction is set.
        return new TextView[]{row.findViewById(R.id.txtEng), row.findViewById(R.id.txtGuj)};
    }

    static void type(Home home, String text) {
        ((EditText) home.findViewById(R.id.etSearch)).setText(text);
    }

    /** Types the start of a word and taps the first row found. */
    static DisplayResult open(Home home, String start) {
        type(home, start);
        // Position 0 means the word opened is the first match for the typed start.
        list(home).performItemClick(null, 0, 0);
        // Opening a word switches screens, so the test waits for that switch to finish before
        // reading the top fragment.
        Phone.settle();
        // The cast assumes the word screen is now on top; any other screen there would throw
        // ClassCastException.
        return (DisplayResult) home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider);
    }

    static void chooseDirection(Home home, int which) {
        home.findViewById(R.id.imgSearch).performClick();
        // Item 0 puts English first and item 1 puts Hindi first, as the direction test below
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void listsEveryWordDecodedInTheSetColoursAndSize() {
        Home home = Phone.start();
        // With nothing typed, every row is listed: the 14 that DbHelperTest counts.
        assertEquals(14, list(home).getAdapter().getCount());
        TextView[] apple = row(list(home), 0);
        assertEquals("apple", apple[0].getText().toString());
        assertEquals("सेब", apple[1].getText().toString());
        // With no saved settings, the headword is black and the meaning orange, and the size is
        // 20.
        assertEquals(home.getResources().getColor(R.color.black), apple[0].getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.orange), apple[1].getCurrentTextColor());
        assertEquals(20f, apple[0].getTextSize(), 0.01f);
    }

    @Test
    public void typingNarrowsToWordsThatStartSoAndClearingListsAll() {
        Home home = Phone.start();
        type(home, "ap");
        // "ap" matches two words: apple at row 0 and apricot at row 1. An empty string then brings
        // back all 14.
        assertEquals(2, list(home).getAdapter().getCount());
        assertEquals("apricot", row(list(home), 1)[0].getText().toString());
        type(home, "");
        assertEquals(14, list(home).getAdapter().getCount());
    }

    @Test
    public void directionSwapsHeadwordAndColoursAndIsKept() {
        Home home = Phone.start();
        chooseDirection(home, 1);
        // The direction is saved as true in the default shared preferences under
        // Const.ENG_FILIPIONO.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean(Const.ENG_FILIPIONO, false));
        // With Hindi first, typing matches the start of the Hindi column; two rows start with this
        // letter.
        type(home, "प");
        assertEquals(2, list(home).getAdapter().getCount());
        TextView[] first = row(list(home), 0);
        assertTrue(first[0].getText().toString().startsWith("प"));
        // Colours follow the language, not the column: Hindi stays orange now that it comes first.
        assertEquals(home.getResources().getColor(R.color.orange), first[0].getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.black), first[1].getCurrentTextColor());

        // A restart keeps the preferences, so the second column still holds the English word, all
        // lowercase letters.
        home = Phone.restart();
        assertTrue(row(list(home), 0)[1].getText().toString().matches("[a-z]+"));
        chooseDirection(home, 0);
        // Choosing item 0 brings English back first, with apple as the top row.
        assertEquals("apple", row(list(home), 0)[0].getText().toString());
    }

    @Test
    public void tappingAWordRecordsItAndOpensIt() {
        Home home = Phone.start();
        DisplayResult result = open(home, "bo");
        // "bo" opens book, whose id 2 reaches the word screen as a string argument.
        assertEquals("2", result.getArguments().getString("id"));
        Cursor book = new DbHelper(home).open().getResult("2");
        // Opening the word sets its history column to 1, which History then lists.
        assertEquals(1, book.getInt(Const.COL_HISTORY));
    }

    @Test
    public void wordShowsItsMeaningAndMarksAFavourite() {
        Home home = Phone.start();
        open(home, "bo");
        assertEquals("book", ((TextView) home.findViewById(R.id.txtWord)).getText().toString());
        assertEquals("किताब", ((TextView) home.findViewById(R.id.txtMeaning)).getText().toString());
        CheckBox favourite = home.findViewById(R.id.cbFavourite);
        // A separate helper reads back what the checkbox writes.
        DbHelper dbHelper = new DbHelper(home).open();
        assertFalse(favourite.isChecked());
        favourite.performClick();
        assertTrue(dbHelper.isFavourite(2));
        favourite.performClick();
        assertFalse(favourite.isChecked());
        assertFalse(dbHelper.isFavourite(2));
    }

    @Test
    public void getCurosorMatchesTheStartOfTheEnglishWord() {
        Home home = Phone.start();
        Search search = (Search) home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                "/data/data/com.master.hindi/databases/hindi", "", null);
        // The start passes through Const.getWord, the same function applied to stored values,
        // before it is matched. Two words begin with b, and book comes first.
        Cursor words = search.getCurosor(db, Const.getWord("b"));
        assertEquals(2, words.getCount());
        words.moveToFirst();
        assertEquals("book", Const.getWord(words.getString(Const.COL_ENGLISH)));
        // An empty start matches all 14 rows.
        assertEquals(14, search.getCurosor(db, "").getCount());
    }

    @Test
    public void notifyUserShowsTheNotice() {
        Home home = Phone.start();
        Search search = (Search) home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider);
        search.notifyUser("No word found");
        // notifyUser must make the notice view visible and show exactly the text passed in.
        TextView notify = home.findViewById(R.id.notify);
        assertEquals(View.VISIBLE, notify.getVisibility());
        assertEquals("No word found", notify.getText().toString());
    }
}
