/*
 * Keeps the favorites list in memory and mirrors it into the default SharedPreferences. Entries
 * are stored by position under Favor_Name_i and Favor_Url_i, with Favorite_Count giving how many
 * positions to read. Per-book data is keyed by URL instead: the picture, the book count, and a
 * boolean favorite flag stored under the raw URL. favorites and indexByUrl must stay aligned,
 * because the map gives each URL's list position and that position equals the stored index. init
 * must run first.
 */
package com.weltavan.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;

import com.weltavan.R;
import com.weltavan.list.BookItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Favorite manager (singleton).
 * Manages the favorites list stored in SharedPreferences.
 */
public class FavoriteManager {
    private static FavoriteManager instance;
    private SharedPreferences prefs;
    /**
     * Raw list of BookItem; list index i corresponds to the Favor_Name_i and Favor_Url_i keys.
     */
    private ArrayList favorites;
    /**
     * Maps a book URL to its Integer position in favorites.
     */
    private HashMap indexByUrl;
    private final String countKey = "Favorite_Count";

    public static FavoriteManager getInstance() {
        if (instance == null) {
            instance = new FavoriteManager();
        }
        return instance;
    }

    /**
     * pos is a list index, which equals the stored index, so the same slot is updated in memory
     * and in preferences.
     */
    void renameFavorite(int pos, String newName) {
        ((BookItem) this.favorites.get(pos)).name = newName;
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("Favor_Name_" + pos, newName);
        editor.commit();
    }

    private void addFavorite(String bookUrl, String bookName) {
        BookItem bookItem = new BookItem();
        bookItem.name = bookName;
        bookItem.url = bookUrl;
        this.favorites.add(bookItem);
        // After the add the size is at least 1, so pos becomes size - 1, the new last index; with
        // two favorites already stored, the new one lands at 2.
        int pos = this.favorites.size();
        if (pos > 0) {
            pos--;
        } else {
            pos = 0;
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("Favor_Name_" + pos, bookName);
        editor.putString("Favor_Url_" + pos, bookUrl);
        editor.commit();
        // Favorite_Count is not written here; setFavorite writes it afterwards from the map size.
        this.indexByUrl.put(bookUrl, Integer.valueOf(pos));
    }

    private void removeFavorite(String bookUrl) {
        // The URL must be a current favorite: get returns null otherwise, and unboxing then throws
        // NullPointerException.
        int pos = ((Integer) this.indexByUrl.get(bookUrl)).intValue();
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove("Favor_Name_" + pos);
        editor.remove("Favor_Url_" + pos);
        editor.commit();
        // Removing shifts later items down, so every remaining entry is rewritten at its new index
        // and the map is rebuilt. Removing index 1 of three moves old index 2 to 1. The keys at
        // index 2 stay stored, but the lowered count stops them being read.
        this.indexByUrl.clear();
        this.favorites.remove(pos);
        for (int i = 0; i < this.favorites.size(); i++) {
            editor.putString("Favor_Name_" + i, ((BookItem) this.favorites.get(i)).name);
            editor.putString("Favor_Url_" + i, ((BookItem) this.favorites.get(i)).url);
            editor.commit();
            this.indexByUrl.put(((BookItem) this.favorites.get(i)).url, Integer.valueOf(i));
        }
    }

    public void init(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.favorites = new ArrayList();
        this.indexByUrl = new HashMap();
        int count = this.prefs.getInt("Favorite_Count", 0);
        Log.e("init bookid", String.valueOf(count));
        for (int i = 0; i < count; i++) {
            BookItem book = new BookItem();
            book.name = this.prefs.getString("Favor_Name_" + i, null);
            book.url = this.prefs.getString("Favor_Url_" + i, null);
            // Pictures are read by URL, so they stay attached to a book when its index shifts.
            book.picUrl = this.prefs.getString("Favor_Pic_" + book.url, null);
            book.favorited = true;
            this.favorites.add(book);
            this.indexByUrl.put(book.url, Integer.valueOf(i));
        }
    }

    public void showRenameDialog(Context activity, String bookUrl) {
        // The index is looked up once, here, and handed to the listener, which renames that
        // position when OK is pressed.
        int idx = ((Integer) this.indexByUrl.get(bookUrl)).intValue();
        String currentName = ((BookItem) this.favorites.get(idx)).name;
        EditText edit = new EditText(activity);
        edit.setText(currentName);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_section2)
                .setView(edit)
                .setPositiveButton(R.string.btn_ok, new FavoriteRenameListener(this, edit, idx))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    public void setBookCount(String bookUrl, int count) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("Favor_BookCount_" + bookUrl, count);
        editor.commit();
    }

    public void setPicUrl(String bookUrl, String picUrl) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("Favor_Pic_" + bookUrl, picUrl);
        editor.commit();
    }

    public void setFavorite(String bookUrl, boolean isFavorite, String bookName) {
        if (isFavorite) {
            Log.e("favor add",
                  String.valueOf(this.indexByUrl.size()) + ":" + String.valueOf(this.favorites.size()) + ":" + bookUrl + isFavorite);
            addFavorite(bookUrl, bookName);
        } else {
            Log.e("favor remove",
                  String.valueOf(this.indexByUrl.size()) + ":" + String.valueOf(this.favorites.size()) + ":" + bookUrl + isFavorite);
            removeFavorite(bookUrl);
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        // The count is written after the add or remove so that it matches the rebuilt map. The URL
        // itself is the key of the favorite flag that isFavorite reads.
        editor.putInt(this.countKey, this.indexByUrl.size());
        editor.putBoolean(bookUrl, isFavorite);
        editor.commit();
    }

    public boolean isFavorite(String bookUrl) {
        // Reads only the flag stored under the URL, not the in-memory list; returns false when it
        // was never set.
        return this.prefs.getBoolean(bookUrl, false);
    }

    public String getPicUrl(String bookUrl) {
        // Falls back to the book URL itself when no picture has been stored.
        return this.prefs.getString("Favor_Pic_" + bookUrl, bookUrl);
    }

    public ArrayList getFavorites() {
        // Returns the live list, so holders see the changes this class makes to it.
        return this.favorites;
    }

    public void reload() {
        // Clears and refills the containers init created, so init must have run first; entries are
        // read the same way init reads them.
        this.favorites.clear();
        this.indexByUrl.clear();
        int count = this.prefs.getInt(this.countKey, 0);
        for (int i = 0; i < count; i++) {
            BookItem book = new BookItem();
            book.name = this.prefs.getString("Favor_Name_" + i, null);
            book.url = this.prefs.getString("Favor_Url_" + i, null);
            book.picUrl = this.prefs.getString("Favor_Pic_" + book.url, null);
            book.favorited = true;
            this.favorites.add(book);
            this.indexByUrl.put(book.url, Integer.valueOf(i));
        }
    }
}
