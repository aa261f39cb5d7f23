package cn.net.dratelix.pdu.dp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the pool database; a new schema version starts it afresh.
 */
public class DaoOpenHelper extends SQLiteOpenHelper {

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // false: onCreate only runs on a new database, so the table cannot exist yet.
        DaoMaster.createAllTables(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade keeps no data. The table is dropped and rebuilt, which empties every pool.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
