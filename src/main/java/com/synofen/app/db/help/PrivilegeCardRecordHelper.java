/*
 * Stores one string of record ids per card id, with the time it was last written. The first write
 * for a card inserts a row and later writes update it; getRecordIds reads the string back.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.PrivilegeCardRecord;
import com.synofen.app.db.gen.PrivilegeCardRecordDao;

import java.util.List;

public class PrivilegeCardRecordHelper extends DbHelperBase<PrivilegeCardRecord> {
    public static volatile PrivilegeCardRecordHelper sPrivilegeCardRecordHelper;

    public static PrivilegeCardRecordHelper getInstance() {
        if (sPrivilegeCardRecordHelper == null) {
            synchronized (PrivilegeCardRecordHelper.class) {
                if (sPrivilegeCardRecordHelper == null) {
                    sPrivilegeCardRecordHelper = new PrivilegeCardRecordHelper();
                }
            }
        }
        return sPrivilegeCardRecordHelper;
    }

    /**
     * Works as an upsert keyed on cardId. With no row it inserts one stamped with the current
     * time. Otherwise it overwrites recordIds and time on the first matching row only, so any
     * later rows with the same cardId are left untouched.
     */
    public void addRecord(int cardId, String recordIds) {
        List<PrivilegeCardRecord> list = getDao().queryBuilder()
                .where(PrivilegeCardRecordDao.Properties.CardId.eq(cardId))
                .list();

        if (list == null || list.isEmpty()) {
            PrivilegeCardRecord record = new PrivilegeCardRecord(null, cardId, recordIds, System.currentTimeMillis());
            add(record);
        } else {
            PrivilegeCardRecord record = list.get(0);
            record.setRecordIds(recordIds);
            record.setTime(System.currentTimeMillis());
            update(record);
        }
    }

    /**
     * Returns null when the card has no row, so a caller can tell a never-stored card apart from a
     * stored empty string.
     */
    public String getRecordIds(int cardId) {
        List<PrivilegeCardRecord> list = getDao().queryBuilder()
                .where(PrivilegeCardRecordDao.Properties.CardId.eq(cardId))
                .list();
        if (list == null || list.isEmpty())
            return null;
        else
            return list.get(0).getRecordIds();
    }

    @Override
    public PrivilegeCardRecordDao getDao() {
        return getDaoSession().getPrivilegeCardRecordDao();
    }
}
