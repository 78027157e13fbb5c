/*
 * Stores, per window code, the time that window was last closed, and returns a fixed default time
 * for codes with no stored close.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.WindowCloseInfo;
import com.synofen.app.db.gen.WindowCloseInfoDao;

import app.util.TimeFormatter;

public class WindowCloseInfoHelper extends DbHelperBase<WindowCloseInfo> {
    public static volatile WindowCloseInfoHelper sWindowCloseInfoHelper;

    public static WindowCloseInfoHelper getInstance() {
        if (sWindowCloseInfoHelper == null) {
            synchronized (WindowCloseInfoHelper.class) {
                if (sWindowCloseInfoHelper == null) {
                    sWindowCloseInfoHelper = new WindowCloseInfoHelper();
                }
            }
        }
        return sWindowCloseInfoHelper;
    }

    /**
     * If no row matches, unique() returns null and getCloseTime throws; unique() also throws when
     * a code is stored twice. Both cases land in the catch, which returns the fixed default parsed
     * by TimeFormatter.
     */
    public long getWindowCloseTime(String code) {
        try {
            WindowCloseInfo windowCloseInfo = getDao().queryBuilder().where(WindowCloseInfoDao.Properties.Code.eq(code)).build().unique();
            return windowCloseInfo.getCloseTime();
        } catch (Exception e) {
            return TimeFormatter.toMillis("2018-01-01 08:00:00");
        }
    }

    /**
     * Builds a row from the code and the current time; no id is passed, so what happens to an
     * existing row for the same code depends on add.
     */
    public void updateWindowCloseTime(String code) {
        WindowCloseInfo info = new WindowCloseInfo(code, System.currentTimeMillis());
        add(info);
    }

    @Override
    public WindowCloseInfoDao getDao() {
        return getDaoSession().getWindowCloseInfoDao();
    }
}
