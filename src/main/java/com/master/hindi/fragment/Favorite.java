package com.master.hindi.fragment;

import net.sqlcipher.Cursor;

/**
 * Lists the words marked favourite, as History lists the words opened, with a control that clears
 * them.
 */
public class Favorite extends History {

    @Override
    protected Cursor getWords() {
        return dbHelper.getCursorForFavourite();
    }

    @Override
    protected void clearWords() {
        dbHelper.clearFavourite();
    }
}
