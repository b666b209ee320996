/*
 * Lists words from the cursor that getWords supplies, decoding each column with Const.getWord, and
 * offers a button that empties the list. onCreateView opens the DbHelper that both hooks use, so
 * getWords and clearWords work only after it has run. Favorite overrides the two hooks to list and
 * clear favourites with the same layout. Clearing deletes through clearWords and then binds a
 * fresh cursor from getWords, so the shown rows follow the database.
 */
package com.master.hindi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.ViewBinder;
import android.widget.TextView;

import com.master.hindi.R;
import com.master.hindi.database.DbHelper;
import com.master.hindi.utils.Const;

import net.sqlcipher.Cursor;

/**
 * Lists the words opened so far, as the Search list does, with a control that clears them.
 * Favorite lists the favourite words the same way.
 */
public class History extends Fragment {

    /**
     * Set in onCreateView; subclasses read it in their getWords and clearWords overrides.
     */
    protected DbHelper dbHelper;
    private SimpleCursorAdapter scAdapter;

    /**
     * The hook for the rows listed; it is called both when the list is built and after each clear.
     */
    protected Cursor getWords() {
        return dbHelper.getCursorForHistory();
    }

    protected void clearWords() {
        dbHelper.clearHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.words, container, false);
        dbHelper = new DbHelper(getActivity().getApplicationContext()).open();
        // The two column names fill txtEng and txtGuj of each list row, in that order.
        scAdapter = new SimpleCursorAdapter(getActivity().getApplicationContext(),
                R.layout.list, getWords(), new String[]{Const.COL_ENG_ENGLISH, Const.COL_ENG_HINDI},
                new int[]{R.id.txtEng, R.id.txtGuj});
        // Replaces the default binding so that each stored value is decoded with Const.getWord;
        // returning true tells the adapter the view is already set.
        scAdapter.setViewBinder(new ViewBinder() {
            public boolean setViewValue(View view, android.database.Cursor cursor, int columnIndex) {
                ((TextView) view).setText(Const.getWord(cursor.getString(columnIndex)));
                return true;
            }
        });
        ((ListView) v.findViewById(R.id.list)).setAdapter(scAdapter);
        v.findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearWords();
                // changeCursor closes the old cursor and binds the new one; without it the list
                // would keep showing the rows just cleared.
                scAdapter.changeCursor(getWords());
            }
        });
        return v;
    }
}
