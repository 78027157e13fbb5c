/*
 * A ContextWrapper that makes greenDAO place database files under the external cache directory, in
 * a subfolder named after currentUserId. currentUserId must be set before any database is opened,
 * because appending a null String to the buffer writes the text "null" into the path. Both
 * openOrCreateDatabase overloads resolve their path through getDatabasePath.
 */
package com.synofen.app.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.synofen.app.MApplication;

import java.io.File;

public class GreenDaoContext extends ContextWrapper {

    public String currentUserId;
    public Context mContext;

    public GreenDaoContext() {
        super(MApplication.getInstance());
        mContext = MApplication.getInstance().getApplicationContext();
    }

    // Databases live in a per-user folder under the external cache directory
    @Override
    public File getDatabasePath(String name) {

        File cacheFile = mContext.getExternalCacheDir();

        // For example, cache /x/cache, user 42 and name app.db give /x/cache/42/app.db.
        StringBuffer buffer = new StringBuffer().append(cacheFile.getPath()).append(File.separator)
                .append(currentUserId).append(File.separator).append(name);

        return new File(buffer.toString());
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {

        File file = getDatabasePath(name);
        // The mode argument is ignored; the file is opened directly at the redirected path.
        return SQLiteDatabase.openOrCreateDatabase(file, factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {

        // The mode and errorHandler arguments are not passed on.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
