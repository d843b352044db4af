/*
 * Holds an SQLite database; the public field is not final, so it can be reassigned.
 */
package velrato.android.common.injection.module;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseModule {

    public SQLiteDatabase database;

    public DatabaseModule(SQLiteDatabase database) {
        this.database = database;
    }
}
