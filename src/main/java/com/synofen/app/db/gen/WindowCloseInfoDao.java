/*
 * Maps WindowCloseInfo entities to the WINDOW_CLOSE_INFO table for greenDAO. The static
 * createTable and dropTable methods manage the schema. The two bindValues methods write an
 * entity's code and close time into statement parameters 1 and 2, and the two readEntity methods
 * read them back from cursor columns offset and offset+1. The table has no primary key column, so
 * the key methods return null or false and entities carry no key for greenDAO to track. Only the
 * unique index on CODE keeps one row per code.
 */
package com.synofen.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.synofen.app.db.bean.WindowCloseInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WindowCloseInfoDao extends AbstractDao<WindowCloseInfo, Void> {

    public static final String TABLENAME = "WINDOW_CLOSE_INFO";

    /**
     * Properties of entity WindowCloseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 and 1 match the cursor offsets used in readEntity and bind
         * parameters 1 and 2 in bindValues, so the order of these properties, the table columns
         * and the bind calls must change together.
         */
        public final static Property Code = new Property(0, String.class, "code", false, "CODE");
        public final static Property CloseTime = new Property(1, long.class, "closeTime", false, "CLOSE_TIME");
    }


    public WindowCloseInfoDao(DaoConfig config) {
        super(config);
    }
    
    public WindowCloseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statements, so passing true makes
        // the whole call harmless when the schema already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINDOW_CLOSE_INFO\" (" + //
                "\"CODE\" TEXT NOT NULL ," + // 0: code
                "\"CLOSE_TIME\" INTEGER NOT NULL );"); // 1: closeTime
        // Because this index is UNIQUE, inserting a second row with a code that is already stored
        // fails with a SQLite constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WINDOW_CLOSE_INFO_CODE " +
                "ON \"WINDOW_CLOSE_INFO\"" +
                " (\"CODE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINDOW_CLOSE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WindowCloseInfo entity) {
        // Clearing first keeps values bound for a previous entity out of this one when the
        // statement is reused.
        stmt.clearBindings();
 
        // Parameter numbers are 1-based and follow the column order in createTable: CODE first,
        // then CLOSE_TIME.
        stmt.bindString(1, entity.getCode());
        stmt.bindLong(2, entity.getCloseTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WindowCloseInfo entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getCode());
        stmt.bindLong(2, entity.getCloseTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key type is Void and nothing is returned.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WindowCloseInfo readEntity(Cursor cursor, int offset) {
        WindowCloseInfo entity = new WindowCloseInfo( //
            cursor.getString(offset + 0), // code
            cursor.getLong(offset + 1) // closeTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WindowCloseInfo entity, int offset) {
        entity.setCode(cursor.getString(offset + 0));
        entity.setCloseTime(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(WindowCloseInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WindowCloseInfo entity) {
        return null;
    }
    
    @Override
    public boolean hasKey(WindowCloseInfo entity) {
        // Reporting no key is consistent with getKey and updateKeyAfterInsert, which also return
        // null.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
