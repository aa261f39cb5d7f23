package cn.net.dratelix.pdu.dp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.net.dratelix.pdu.PoolEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SKBENTITY: one row per data pool (KEY = pool name, VALUE = its stored text).
 */
public class SKBEntityDao extends AbstractDao<PoolEntity, String> {

    public static final String TABLENAME = "SKBENTITY";

    /**
     * Properties of entity PoolEntity.
     */
    public static class Properties {
        /**
         * The primary key column. Ordinal 0 matches the cursor offset read in readKey and
         * readEntity.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }

    public SKBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY is the pool name and may not be NULL. VALUE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'KEY' TEXT PRIMARY KEY NOT NULL ," +
                "'VALUE' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PoolEntity entity) {
        // The statement is reused, so clear it first; otherwise a null value would keep the
        // previous row's binding.
        stmt.clearBindings();
        // A null key throws here, because bindString rejects null.
        stmt.bindString(1, entity.getKey());
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    protected PoolEntity readEntity(Cursor cursor, int offset) {
        // VALUE sits at offset + 1, and a NULL column gives a null value.
        return new PoolEntity(cursor.getString(offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected void readEntity(Cursor cursor, PoolEntity entity, int offset) {
        throw new UnsupportedOperationException("PoolEntity is read whole");
    }

    @Override
    protected String updateKeyAfterInsert(PoolEntity entity, long rowId) {
        // The key is the text primary key, not the rowid, so it is returned unchanged after
        // insert.
        return entity.getKey();
    }

    @Override
    protected String getKey(PoolEntity entity) {
        return entity == null ? null : entity.getKey();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
