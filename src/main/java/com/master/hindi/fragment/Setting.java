package com.master.hindi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceFragment;
import android.view.View;

import com.master.hindi.R;
import com.master.hindi.utils.Const;

/**
 * Lets the user pick the text size, stored as a string under "TextSize", and the colours of the
 * word and its meaning, stored as ints under their Const keys. Search reads all three.
 */
public class Setting extends PreferenceFragment implements OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
        findPreference(Const.English_Pref_Color_Key).setOnPreferenceChangeListener(this);
        findPreference(Const.Mean_Pref_Color_Key).setOnPreferenceChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added on top of the current screen, so the screen must not show through.
        view.setBackgroundColor(Color.WHITE);
    }

    /** The colour lists are not persisted as strings: the chosen colour is stored as an int. */
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        getPreferenceManager().getSharedPreferences().edit()
                .putInt(preference.getKey(), Color.parseColor((String) newValue)).commit();
        return true;
    }
}
