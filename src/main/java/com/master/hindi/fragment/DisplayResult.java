/*
 * Builds the word screen from the "id" argument. It opens a DbHelper, reads that row through
 * getResult and shows its English and Hindi columns decoded by Const.getWord, then sets the
 * favourite box from isFavourite. The listener captures the same helper and id, so each later tick
 * or untick writes back to that row.
 */
package com.master.hindi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.master.hindi.R;
import com.master.hindi.database.DbHelper;
import com.master.hindi.utils.Const;

import net.sqlcipher.Cursor;

/**
 * Shows the word whose _id Search passes under "id", its meaning, and whether it is a favourite.
 */
public class DisplayResult extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.display_result, container, false);
        final DbHelper dbHelper = new DbHelper(getActivity().getApplicationContext()).open();
        // The argument arrives as a string; a non-numeric value makes parseInt throw
        // NumberFormatException before any query runs.
        final int id = Integer.parseInt(getArguments().getString("id"));
        // The columns are read with no move, so getResult must return a cursor already on its row.
        Cursor cursor = dbHelper.getResult(String.valueOf(id));
        ((TextView) v.findViewById(R.id.txtWord)).setText(Const.getWord(cursor.getString(Const.COL_ENGLISH)));
        ((TextView) v.findViewById(R.id.txtMeaning)).setText(Const.getWord(cursor.getString(Const.COL_HINDI)));
        cursor.close();
        CheckBox cbFavourite = v.findViewById(R.id.cbFavourite);
        // The state is set before the listener is attached, so loading the saved value does not
        // write it back.
        cbFavourite.setChecked(dbHelper.isFavourite(id));
        cbFavourite.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Checked stores 1 and unchecked 0; SearchTest ticks twice and expects isFavourite
                // to be false again.
                dbHelper.updateFavourite(id, isChecked ? 1 : 0);
            }
        });
        return v;
    }
}
