/*
 * Stand-in for Hawk 1.x's builder (see Hawk.java). The encryption method and log level are kept
 * as given; values are stored unencrypted.
 */
package com.orhanobut.hawk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HawkBuilder {
    public enum EncryptionMethod {
        HIGHEST, MEDIUM, NO_ENCRYPTION
    }

    private final Context context;
    private EncryptionMethod encryptionMethod = EncryptionMethod.MEDIUM;
    private LogLevel logLevel = LogLevel.NONE;
    private Storage storage;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        this.encryptionMethod = method;
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel level) {
        this.logLevel = level;
        return this;
    }

    /**
     * Unlike the library, whose build also sets up encryption from the chosen method, this build
     * only picks the storage, a SQLite table when none was given; the encryption method and log
     * level never reach Hawk.
     */
    public void build() {
        Hawk.storage = storage != null ? storage : newSqliteStorage(context);
    }

    public static Storage newSqliteStorage(Context context) {
        return new SqliteStorage(context);
    }

    static final class SqliteStorage extends SQLiteOpenHelper implements Storage {
        SqliteStorage(Context context) {
            super(context, "Hawk", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE hawk (hawk_key TEXT PRIMARY KEY, hawk_value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public boolean put(String key, String value) {
            ContentValues values = new ContentValues();
            values.put("hawk_key", key);
            values.put("hawk_value", value);
            return getWritableDatabase().insertWithOnConflict("hawk", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE) != -1;
        }

        @Override
        public String get(String key) {
            Cursor cursor = getReadableDatabase().query("hawk", new String[]{"hawk_value"},
                    "hawk_key = ?", new String[]{key}, null, null, null);
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }

        @Override
        public boolean remove(String key) {
            return getWritableDatabase().delete("hawk", "hawk_key = ?", new String[]{key}) > 0;
        }

        @Override
        public boolean contains(String key) {
            return get(key) != null;
        }
    }
}
