package cn.net.eldatia.dratelix.base.units.download_downloading.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.net.eldatia.dratelix.base.units.download_downloading.domain.MyBusinessInfLocal;

import java.sql.SQLException;

/** 下载任务的本地记录（数据库 download.db） */
public class DBController {
    private static DBController instance;
    private final SQLiteDatabase db;

    private DBController(Context context) {
        db = context.openOrCreateDatabase("download.db", Context.MODE_PRIVATE, null);
        // Created on first open with no schema version, so column changes are not migrated.
        db.execSQL("CREATE TABLE IF NOT EXISTS my_download_info (id INTEGER PRIMARY KEY, name TEXT, icon TEXT, url TEXT)");
    }

    /**
     * synchronized so two threads cannot open two connections. Only the first caller's context is
     * used.
     */
    public static synchronized DBController getInstance(Context context) throws SQLException {
        if (instance == null) {
            instance = new DBController(context);
        }
        return instance;
    }

    public void createOrUpdateMyDownloadInfo(MyBusinessInfLocal info) throws SQLException {
        // REPLACE deletes any row with the same id and inserts a new one; all four columns are
        // written each time.
        db.execSQL("REPLACE INTO my_download_info (id, name, icon, url) VALUES (?, ?, ?, ?)",
                new Object[]{info.id, info.name, info.icon, info.url});
    }

    public void deleteMyDownloadInfo(int id) throws SQLException {
        // An unknown id deletes nothing and raises no error.
        db.execSQL("DELETE FROM my_download_info WHERE id = ?", new Object[]{id});
    }
}
