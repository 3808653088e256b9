/*
 * Keeps the app's user preferences in the default SharedPreferences, behind one lazily created
 * shared instance. init must run before any getter or setter other than getDefaultStoragePath,
 * because they all read the prefs field, which stays null until then. Each setter writes at most
 * one key and commits synchronously, and each getter supplies a default when its key is absent.
 * Comic storage falls back to a directory under external storage.
 */
package com.weltavan.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * 应用设置管理类 (单例)
 * 管理存储路径、缓存、更新等偏好设置
 */
public class AppSettings {
    private static AppSettings instance;
    private SharedPreferences prefs;
    /**
     * Computed once, when the instance is created. It always ends with "/WeltaVan/".
     */
    private String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WeltaVan/";

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public void setRoleDialog(int roleChoice) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("role_dialog", roleChoice);
        editor.commit();
    }

    public void init(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setComicPath(String absolutePath) {
        SharedPreferences.Editor editor = this.prefs.edit();
        File dir = new File(absolutePath);
        // A path that cannot be both read and written is ignored without notice, so the previous
        // value stays.
        if (dir.canRead() && dir.canWrite()) {
            editor.putString("ComicPath", absolutePath);
            editor.commit();
        }
    }

    /**
     * Each book gets its own key, "NodeReadPage_" + bookUrl. getReadPage returns -1 when it was
     * never set.
     */
    public void setReadPage(String bookUrl, int pageNum) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("NodeReadPage_" + bookUrl, pageNum);
        editor.commit();
    }

    public void setCacheEnabled(boolean enabled) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("Cache", enabled);
        editor.commit();
    }

    public int getRoleDialog() {
        return this.prefs.getInt("role_dialog", 0);
    }

    public int getReadPage(String bookUrl) {
        return this.prefs.getInt("NodeReadPage_" + bookUrl, -1);
    }

    public void setLightLevel(int level) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("Light", level);
        editor.commit();
    }

    public void setUpdateEnabled(boolean enabled) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("Update", enabled);
        editor.commit();
    }

    public boolean isCacheEnabled() {
        // The caching and update flags both default to true when never set.
        return this.prefs.getBoolean("Cache", true);
    }

    public boolean isUpdateEnabled() {
        return this.prefs.getBoolean("Update", true);
    }

    public String getDefaultStoragePath() {
        return this.storagePath;
    }

    public String getComicPath() {
        String path = null;
        try {
            // An unset key returns the default storage path. A stored "/" is replaced by that path
            // and written back, although setComicPath skips the write when the directory is not
            // readable and writable. Any exception, such as a missing init, is swallowed, and null
            // is returned.
            path = this.prefs.getString("ComicPath", this.storagePath);
            if ("/".equals(path)) {
                setComicPath(this.storagePath);
                path = this.storagePath;
            }
        } catch (Exception e) {
        }
        return path;
    }

    public int getLightLevel() {
        // Brightness defaults to 100 when never set.
        return this.prefs.getInt("Light", 100);
    }

    public int getViewerPrompt() {
        // Returns 0 until setViewerPromptShown stores 8.
        return this.prefs.getInt("ViewerPrompt", 0);
    }

    public void setViewerPromptShown() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("ViewerPrompt", 8);
        editor.commit();
    }
}
