/*
 * Checks DbHelper against the database that Phone.start installs fresh. There must be fourteen
 * rows, and row 3 must hold bread with its Hindi meaning. The word of the day must be a single
 * row, and the random-words cursor must give four different ids.
 */
package com.master.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.master.hindi.database.DbHelper;
import com.master.hindi.utils.Const;

import java.util.HashSet;
import java.util.Set;

import net.sqlcipher.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The word of the day, four random words, the word count and a word by id. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void picksWordsFromTheShippedData() {
        DbHelper dbHelper = new DbHelper(Phone.start()).open();
        assertEquals(14, dbHelper.totalNoOfRow());
        Cursor word = dbHelper.getResult("3");
        assertEquals("bread", Const.getWord(word.getString(Const.COL_ENGLISH)));
        assertEquals("रोटी", Const.getWord(word.getString(Const.COL_HINDI)));
        Cursor day = dbHelper.getWordOfTheDay();
        assertEquals(1, day.getCount());
        // The bound is the row count of 14, so a word of the day with id 14 or above fails here.
        assertTrue(day.getInt(Const.COL_ID) < 14);
        Cursor random = dbHelper.getRandomWords();
        Set<Integer> ids = new HashSet<Integer>();
        // Every row is visited, and the ids are kept in a set, so a repeated word would leave
        // fewer than four.
        for (boolean more = random.moveToFirst(); more; more = random.moveToNext()) {
            ids.add(random.getInt(Const.COL_ID));
        }
        assertEquals(4, ids.size());
    }
}
