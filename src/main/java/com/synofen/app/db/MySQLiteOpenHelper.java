/*
 * A greenDAO open helper whose upgrade delegates to MigrationHelper, which copies the rows of the
 * listed DAO tables aside, drops and recreates the schema through the listener, and then restores
 * those rows. When the upgrade starts from version 4, it also raises a shared flag in GiftCache.
 */
package com.synofen.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.config.GiftCache;
import com.synofen.app.db.gen.AskRuleDao;
import com.synofen.app.db.gen.ChatInfoDao;
import com.synofen.app.db.gen.ChatThanksReplyDao;
import com.synofen.app.db.gen.CollectStateDao;
import com.synofen.app.db.gen.DaoMaster;
import com.synofen.app.db.gen.FollowStateDao;
import com.synofen.app.db.gen.ForbidWordsDao;
import com.synofen.app.db.gen.ImGiftStatusDao;
import com.synofen.app.db.gen.MusicSongDao;
import com.synofen.app.db.gen.PraiseStateDao;
import com.synofen.app.db.gen.PrivilegeCardRecordDao;
import com.synofen.app.db.gen.PurchasedStateDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // onDropAllTables drops every table, so only the DAO classes listed here keep their rows.
        // A new entity needs its DAO added to this list to survive an upgrade.
        MigrationHelper.migrate(db, new MigrationHelper.MigrationListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
                // oldVersion and newVersion come from the enclosing onUpgrade. Upgrading 4 to 5
                // sets the flag, while 3 to 5 or 5 to 6 leaves it unchanged.
                if (oldVersion == 4 && newVersion > 4) {
                    GiftCache.hasNewGiftsC = true;
                }
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, ChatInfoDao.class, ImGiftStatusDao.class, CollectStateDao.class, PraiseStateDao.class, FollowStateDao.class, ChatThanksReplyDao.class, ForbidWordsDao.class, MusicSongDao.class, PrivilegeCardRecordDao.class, AskRuleDao.class,  PurchasedStateDao.class);
    }
}
