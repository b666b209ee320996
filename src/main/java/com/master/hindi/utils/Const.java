/*
 * Holds shared constants (preference keys, table and column names, column indexes into queried
 * rows, and app labels) plus two helpers. getWord is the reversible XOR transform that Search
 * applies to typed text and to every displayed word, using the key from Search.getWordKey.
 * onBackPressed shows an exit dialog with three actions.
 */
package com.master.hindi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.master.hindi.R;
import com.master.hindi.fragment.Search;

public class Const {
    public static final String DB = "";

    public static final String English_Pref_Color_Key = "eng_key_color";
    public static final String Mean_Pref_Color_Key = "mean_key_color";
    public static final String eng_color_key = "eng_color";
    /**
     * Key of the boolean preference that Search reads into switchHindi and writes when a
     * dictionary direction is chosen.
     */
    public static final String ENG_FILIPIONO = "eng_filipino_flag";
    /**
     * SimpleCursorAdapter requires a row-id column named _id; english and hindi are the two
     * columns Search maps into its row views.
     */
    public static final String COL_ENG_ID = "_id";
    public static final String COL_ENG_ENGLISH = "english";
    public static final String COL_ENG_HINDI = "hindi";
    public static final String COL_ENG_HISTORY = "history";
    public static final String COL_ENG_FAVOURITE = "favourite";
    public static final String TABLE_NAME = "hindi";

    /**
     * These indexes must follow the column order of the queried rows. The view binder switches on
     * COL_ENGLISH and COL_HINDI.
     */
    public static final int COL_ID = 0;
    public static final int COL_ENGLISH = 1;
    public static final int COL_HINDI = 2;
    public static final int COL_HISTORY = 3;
    public static final int COL_FAVOURITE = 4;

    public static final String MEANING = "Hindi";

    public static final String loadURL = "http://www.dictionary-site.example/app/";

    public static final String message = "Get nice Hindi Dictionary for Android";

    public static final String appName = "Hindi Dictionary";
    public static final String dictionaryName = "hindi";

    public static final String packageName = "com.example.hindidictionary";

    /*
     * Encodes or decodes a word by XOR-ing each character with the key
     */
    public static final String getWord(String word) {
        // Each char is XORed with the key and cast back to 16 bits, so applying getWord twice
        // returns the input: 'a' (97) ^ 28098 gives 28067, and 28067 ^ 28098 gives 97 again. An
        // empty word yields an empty string, and a null word throws NullPointerException at
        // toCharArray.
        StringBuilder stringBuilder = new StringBuilder();
        char[] engCharArray = word.toCharArray();
        for (char charWord : engCharArray) {
            stringBuilder.append((char) (charWord ^ Search.getWordKey()));
        }
        return stringBuilder.toString();
    }

    public static void onBackPressed(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog_layout);

        ImageView imgLikeUs = dialog.findViewById(R.id.imgLikeUs);
        imgLikeUs.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Example-Page/000000000000000"));
                activity.startActivity(browserIntent);
            }
        });

        ImageView imgRateUs = dialog.findViewById(R.id.imgRateUs);
        imgRateUs.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The details page is built from the running activity's package name, not from the
                // packageName constant.
                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        });

        ImageView imgExit = dialog.findViewById(R.id.imgExit);
        imgExit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finishing so its window is not left attached to a
                // finishing activity.
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }
}
