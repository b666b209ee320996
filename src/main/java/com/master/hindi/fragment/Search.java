/*
 * Shows a searchable list of dictionary rows read through DbHelper and narrows it as the user
 * types. onCreateView inflates the layout and reads the stored direction flag into switchHindi.
 * afterDataDownload then opens the database and builds a SimpleCursorAdapter. It also adds a text
 * watcher that runs the input through Const.getWord and hands it to the adapter's filter, whose
 * FilterQueryProvider asks DbHelper for a new cursor. The view binder decodes each word for
 * display and, when switchHindi is true, swaps which column appears in which text view. Tapping a
 * row records it in history and stacks a DisplayResult fragment, and the search icon opens a
 * dialog that flips switchHindi.
 */
package com.master.hindi.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.ViewBinder;
import android.widget.TextView;

import com.master.hindi.R;
import com.master.hindi.activity.Home;
import com.master.hindi.database.DbHelper;
import com.master.hindi.utils.Const;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Fragment that lists dictionary rows and filters them as the user types. switchHindi decides which
 * column is shown as the headword.
 */
public class Search extends Fragment implements OnItemClickListener {

    private EditText etSearch;
    private ImageView imgSearch;
    private ListView list;
    private Cursor cursor;
    private DbHelper dbHelper;
    private SimpleCursorAdapter scAdapter;
    private SharedPreferences settings;
    private View v;
    private String id = "";

    /**
     * False shows the english column in txtEng and the hindi column in txtGuj, and true swaps
     * them. It is loaded in onCreateView and changed by chooseLanguage, and it is read at bind and
     * query time, so a change takes effect on the next query or rebind.
     */
    boolean switchHindi = false;
    TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Search.this.scAdapter.getFilter().filter(Const.getWord(s.toString()));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.search, container, false);
        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The flag defaults to false when the key is absent, so a first run shows the english
        // column as the headword.
        switchHindi = settings.getBoolean(Const.ENG_FILIPIONO, false);
        // Order matters: getWidgetReferences assigns the views, and the next two calls dereference
        // them.
        getWidgetReferences();
        bindEventHandlers();
        afterDataDownload();
        return v;
    }

    public void getWidgetReferences() {
        etSearch = v.findViewById(R.id.etSearch);
        imgSearch = v.findViewById(R.id.imgSearch);
        list = v.findViewById(R.id.list);
    }

    public void bindEventHandlers() {
        list.setOnItemClickListener(this);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                chooseLanguage();
            }
        });
    }

    /*
     * Records the selected word in the history and opens its details
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The position indexes the rows the adapter is showing, so the row is read from the
        // adapter's current cursor, which filtering replaces.
        android.database.Cursor cursor = scAdapter.getCursor();
        getActivity().startManagingCursor(cursor);
        cursor.moveToPosition(position);
        String wordId = cursor.getString(Const.COL_ID);
        dbHelper.updateHistory(wordId, 1);
        Home.hideMenu();
        DisplayResult displayFragment = new DisplayResult();
        Bundle mBundle = new Bundle();
        mBundle.putString("id", cursor.getString(Const.COL_ID));
        displayFragment.setArguments(mBundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Using add rather than replace stacks the details fragment over this one in flMenuSlider,
        // so this fragment and its typed text stay beneath it.
        transaction.add(R.id.flMenuSlider, displayFragment);
        transaction.commit();
    }

    /*
     * Key used to encode and decode the stored words
     */
    public static int getWordKey() {
        return 28098;
    }

    /*
     * Select dialog to select DB
     */
    public void chooseLanguage() {
        CharSequence dictionaries[] = new CharSequence[]{"English-Thagalog", "Thagalog-English"};
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Select Dictionary");

        // Preselects the entry that matches the current direction: index 0 for false, 1 for true.
        alert.setSingleChoiceItems(dictionaries, switchHindi ? 1 : 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Any choice other than the first sets the swapped direction, and the flag
                        // is written to preferences at once so onCreateView restores it next time.
                        switchHindi = (which == 0) ? false : true;
                        settings.edit().putBoolean(Const.ENG_FILIPIONO, switchHindi).commit();
                        // The fresh unfiltered cursor is stored only in the field; the adapter
                        // keeps its own cursor until the filter runs again.
                        cursor = dbHelper.getCursor(null, switchHindi);
                        getActivity().startManagingCursor(cursor);
                        // Clearing the search box goes through the text watcher added in
                        // afterDataDownload, which refilters using the new switchHindi.
                        etSearch.setText("");
                        if (scAdapter != null) {
                            // Rebinding the visible rows makes the view binder reread switchHindi,
                            // so headword and meaning swap places and colours.
                            scAdapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                });
        alert.show();
    }

    @SuppressWarnings("unused")
    private void hideDefaultKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard tied to the search box's window; flag 0 asks for no special hide
        // behaviour.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    public void afterDataDownload() {
        dbHelper = new DbHelper(getActivity().getApplicationContext());
        // The database is opened before the first getCursor call below.
        dbHelper.open();
        cursor = dbHelper.getCursor(null, switchHindi);
        getActivity().startManagingCursor(cursor);
        // Only english and hindi are mapped, into txtEng and txtGuj respectively, so the binder is
        // called for those two columns and R.layout.list must hold both ids.
        scAdapter = new SimpleCursorAdapter(getActivity().getApplicationContext(),
                R.layout.list, cursor, new String[]{Const.COL_ENG_ENGLISH, Const.COL_ENG_HINDI},
                new int[]{R.id.txtEng, R.id.txtGuj});
        scAdapter.setViewBinder(new ViewBinder() {

            public boolean setViewValue(View view, android.database.Cursor cursor, int columnIndex) {
                // Returning false for any other column lets SimpleCursorAdapter fall back to its
                // default binding.
                boolean dataBound = false;
                // Unswapped, each column decodes into its own view. The headword gets the english
                // colour preference (default black) and the meaning gets the meaning colour
                // (default orange).
                if (switchHindi == false) {
                    switch (columnIndex) {
                        case Const.COL_ENGLISH:
                            TextView txtEng = view.findViewById(R.id.txtEng);
                            txtEng.setTextColor(settings.getInt(
                                    Const.English_Pref_Color_Key, getResources().getColor(R.color.black)));
                            // TextSize is stored as a string and parsed on every bind, so a value
                            // that is not an integer throws NumberFormatException.
                            txtEng.setTextSize((Integer.parseInt(settings.getString("TextSize", "20"))));
                            txtEng.setText(Const.getWord(cursor.getString(columnIndex)));
                            dataBound = true;
                            break;

                        case Const.COL_HINDI:
                            TextView txtGuj = view.findViewById(R.id.txtGuj);
                            txtGuj.setTextColor(settings.getInt(
                                    Const.Mean_Pref_Color_Key, getResources().getInteger(R.color.orange)));
                            txtGuj.setTextSize((Integer.parseInt(settings.getString("TextSize", "20"))));
                            txtGuj.setText(Const.getWord(cursor.getString(columnIndex)));
                            dataBound = true;
                            break;
                    }
                } else {
                    // Swapped, the views keep their slots but read the other column. For example,
                    // txtEng shows the decoded hindi value in the meaning colour, and txtGuj shows
                    // the english value in the english colour.
                    switch (columnIndex) {
                        case Const.COL_ENGLISH:
                            TextView txtEng = view.findViewById(R.id.txtEng);
                            txtEng.setTextColor(settings.getInt(
                                    Const.Mean_Pref_Color_Key, getResources().getColor(R.color.orange)));
                            txtEng.setTextSize((Integer.parseInt(settings.getString("TextSize", "20"))));
                            // Reading COL_HINDI here instead of columnIndex is where the swap
                            // happens.
                            txtEng.setText(Const.getWord(cursor.getString(Const.COL_HINDI)));
                            dataBound = true;
                            break;

                        case Const.COL_HINDI:
                            TextView txtGuj = view.findViewById(R.id.txtGuj);
                            txtGuj.setTextColor(settings.getInt(
                                    Const.English_Pref_Color_Key, getResources().getInteger(R.color.black)));
                            txtGuj.setTextSize((Integer.parseInt(settings.getString("TextSize", "20"))));
                            txtGuj.setText(Const.getWord(cursor.getString(Const.COL_ENGLISH)));
                            dataBound = true;
                            break;
                    }
                }
                return dataBound;
            }

        });
        list.setAdapter(scAdapter);
        // Each filter request calls runQuery with the encoded text. DbHelper queries with the
        // current direction, and the returned cursor replaces the adapter's cursor and is also
        // kept in the field.
        scAdapter.setFilterQueryProvider(new FilterQueryProvider() {

            @Override
            public Cursor runQuery(CharSequence constraint) {
                cursor = dbHelper.getCursor(constraint, switchHindi);
                getActivity().startManagingCursor(cursor);
                return cursor;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The typed text is XOR-encoded the same way as the stored words, so the query
                // compares encoded values; each keystroke refilters with the whole encoded text.
                scAdapter.getFilter().filter(Const.getWord(s.toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void notifyUser(String notification) {
        // The notify view is looked up in the inflated layout on each call and made visible; later
        // messages only replace its text.
        TextView txtNotify = v.findViewById(R.id.notify);
        txtNotify.setVisibility(View.VISIBLE);
        txtNotify.setText(notification);
    }

    /**
     * Builds a query on Const.TABLE_NAME against the given database. A null or empty constraint
     * returns every row and column. Otherwise it returns rows whose english value starts with the
     * constraint, so "ab" becomes the LIKE pattern "ab%", passed as a bound argument.
     */
    public Cursor getCurosor(SQLiteDatabase db, CharSequence constraint) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(Const.TABLE_NAME);
        Cursor c = null;
        if (constraint == null || constraint.length() == 0) {
            c = queryBuilder.query(db, null, null, null, null, null, null);
        } else {
            String sqlString = constraint.toString() + "%";
            c = queryBuilder.query(db, null, "english like ?", new String[]{sqlString}, null, null, null);
        }
        return c;
    }
}
