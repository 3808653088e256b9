/*
 * Handles the OK button of the favorite rename dialog: it takes the typed text, renames the
 * favorite at the position captured when the dialog opened, and broadcasts a com.weltavan.favorite
 * intent.
 */
package com.weltavan.prefs;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

/**
 * 收藏重命名监听器
 */
class FavoriteRenameListener implements DialogInterface.OnClickListener {
    final FavoriteManager manager;
    private final EditText editText;
    private final int index;

    FavoriteRenameListener(FavoriteManager manager, EditText editText, int index) {
        this.manager = manager;
        this.editText = editText;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = editText.getText().toString();
        manager.renameFavorite(index, newName);
        // Sent after renameFavorite has committed, so receivers read the new name.
        editText.getContext().sendBroadcast(new Intent("com.weltavan.favorite"));
    }
}
