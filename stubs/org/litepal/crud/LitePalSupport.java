// Stand-in for LitePal's LitePalSupport (LitePal is not served); written for this project.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * save() inserts the model's fields as a row of the table named after its class, creating the
 * table on first use.
 */
public class LitePalSupport {

    /**
     * Always inserts a new row; LitePal updates the row of an already-saved model.
     */
    public boolean save() {
        ContentValues values = new ContentValues();
        StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT");
        try {
            for (Field field : getClass().getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(this);
                boolean number = field.getType() == int.class || field.getType() == long.class;
                columns.append(", ").append(field.getName()).append(number ? " INTEGER" : " TEXT");
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        String table = getClass().getSimpleName().toLowerCase();
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        return db.insert(table, null, values) != -1;
    }
}
