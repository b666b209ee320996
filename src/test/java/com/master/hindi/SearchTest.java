package com.master.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 4, 5, 7, 8 and 15: browsing, looking up, opening a word and notices. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static ListView list(Home home) {
        return (ListView) Phone.screen(home).findViewById(R.id.list);
    }

    /** The words a row of the list shows, headword first. */
    static TextView[] row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return new TextView[]{(TextView) row.findViewById(R.id.txtEng), (TextView) row.findViewById(R.id.txtGuj)};
    }

    static void type(Home home, String text) {
        ((EditText) home.findViewById(R.id.etSearch)).setText(text);
    }

    /** Types the start of a word and taps the first row found. */
    static DisplayResult open(Home home, String start) {
        type(home, start);
        list(home).performItemClick(null, 0, 0);
        Phone.settle();
        return (DisplayResult) home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider);
    }

    @Test
    public void listsEveryWordDecodedInTheSetColoursAndSize() {
        Home home = Phone.start();
        assertEquals(14, list(home).getAdapter().getCount());
        TextView[] apple = row(list(home), 0);
        assertEquals("apple", apple[0].getText().toString());
        assertEquals("सेब", apple[1].getText().toString());
        assertEquals(home.getResources().getColor(R.color.black), apple[0].getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.orange), apple[1].getCurrentTextColor());
        assertEquals(20f, apple[0].getTextSize(), 0.01f);
    }

    @Test
    public void typingNarrowsToWordsThatStartSoAndClearingListsAll() {
        Home home = Phone.start();
        type(home, "ap");
        assertEquals(2, list(home).getAdapter().getCount());
        assertEquals("apricot", row(list(home), 1)[0].getText().toString());
        type(home, "");
        assertEquals(14, list(home).getAdapter().getCount());
    }

    @Test
    public void tappingAWordRecordsItAndOpensIt() {
        Home home = Phone.start();
        DisplayResult result = open(home, "bo");
        assertEquals("2", result.getArguments().getString("id"));
        Cursor book = new DbHelper(home).open().getResult("2");
        assertEquals(1, book.getInt(Const.COL_HISTORY));
    }

    @Test
    public void wordShowsItsMeaningAndMarksAFavourite() {
        Home home = Phone.start();
        open(home, "bo");
        assertEquals("book", ((TextView) home.findViewById(R.id.txtWord)).getText().toString());
        assertEquals("किताब", ((TextView) home.findViewById(R.id.txtMeaning)).getText().toString());
        CheckBox favourite = (CheckBox) home.findViewById(R.id.cbFavourite);
        DbHelper dbHelper = new DbHelper(home).open();
        assertFalse(favourite.isChecked());
        favourite.performClick();
        assertTrue(dbHelper.isFavourite(2));
        favourite.performClick();
        assertFalse(favourite.isChecked());
        assertFalse(dbHelper.isFavourite(2));
    }

    @Test
    public void notifyUserShowsTheNotice() {
        Home home = Phone.start();
        Search search = (Search) home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider);
        search.notifyUser("No word found");
        TextView notify = (TextView) home.findViewById(R.id.notify);
        assertEquals(View.VISIBLE, notify.getVisibility());
        assertEquals("No word found", notify.getText().toString());
    }
}
