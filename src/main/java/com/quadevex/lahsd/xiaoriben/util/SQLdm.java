package com.quadevex.lahsd.xiaoriben.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quadevex.lahsd.xiaoriben.App;
import com.quadevex.lahsd.xiaoriben.entity.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the articles and wallpapers of the database shipped in assets (data.db), which is copied
 * to the app's database folder on first use.
 */
public class SQLdm {
    private static final String DB_NAME = "data.db";

    private static SQLiteDatabase open() {
        File file = App.getContext().getDatabasePath(DB_NAME);
        // Copied only when absent: once a copy exists, data.db in assets is never read again.
        if (!file.exists()) {
            // The database folder may not exist on first start.
            file.getParentFile().mkdirs();
            try (InputStream in = App.getContext().getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(file)) {
                FileUtils.copyStream(in, out);
            } catch (IOException e) {
                // Rethrown unchecked, so the query methods declare no IOException.
                throw new RuntimeException(e);
            }
        }
        // Opened read-only; queries never change the copy.
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** All articles (title, img, content), in id order. */
    public static List<DataModel> queryZixunList() {
        List<DataModel> list = new ArrayList<>();
        // The database and cursor close once the list is built, so each query opens the file
        // again.
        try (SQLiteDatabase db = open(); Cursor c = db.rawQuery("SELECT title, img, content FROM zixun ORDER BY id", null)) {
            while (c.moveToNext()) {
                list.add(new DataModel(c.getString(0), c.getString(1), c.getString(2), 1));
            }
        }
        return list;
    }

    /** Wallpapers of one class (唯美, 动漫, 城市 or 战争). */
    public static List<DataModel> queryTab3List(String classify) {
        List<DataModel> list = new ArrayList<>();
        // classify is a bound argument, so its text is matched literally.
        try (SQLiteDatabase db = open(); Cursor c = db.rawQuery("SELECT img, classify FROM wallpaper WHERE classify = ? ORDER BY id", new String[]{classify})) {
            while (c.moveToNext()) {
                list.add(new DataModel(c.getString(0), c.getString(1)));
            }
        }
        return list;
    }
}
