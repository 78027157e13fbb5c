/*
 * Keeps a local table of praise marks, one row per marked item, where an integer type column
 * separates pictures (1), videos (2) and the kinds 4, 5 and 6. Each kind has a check method, an
 * add method and a delete method. All of them use the same greenDAO query, which ANDs the type
 * with an id column. Videos are matched on Avid and every other kind on Apid. Each add method
 * counts matching rows first, so repeated calls leave one row.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.PraiseState;
import com.synofen.app.db.gen.PraiseStateDao;

public class PraiseStateHelper extends DbHelperBase<PraiseState> {
    public static volatile PraiseStateHelper mPraiseStateHelper;

    /**
     * Lazily creates the shared instance with double-checked locking; the volatile field makes the
     * built object visible to other threads before the outer null check can skip the lock.
     */
    public static PraiseStateHelper getInstance() {
        if (mPraiseStateHelper == null) {
            synchronized (PraiseStateHelper.class) {
                if (mPraiseStateHelper == null) {
                    mPraiseStateHelper = new PraiseStateHelper();
                }
            }
        }
        return mPraiseStateHelper;
    }

    /**
     * Returns true when at least one type-1 row stores pid in Apid; count() runs a SQL COUNT
     * instead of loading rows.
     */
    public boolean isPicPraise(int pid) {
        long count = getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(1))
                .where(PraiseStateDao.Properties.Apid.eq(pid))
                .count();
        return count > 0;
    }

    /**
     * Skips the insert when a type-1 row for pid already exists, so two calls leave one row; the
     * null id lets the database assign the key, and Avid stays 0.
     */
    public void addPicPraise(int pid) {
        long count = getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(1))
                .where(PraiseStateDao.Properties.Apid.eq(pid))
                .count();
        if (count > 0)
            return;
        add(new PraiseState(null, pid, 0, 1));
    }

    /**
     * unique() returns the single matching row, or null when none matches, and throws if the same
     * pid was stored more than once; the result goes straight to del.
     */
    public void delPicPraise(int pid) {
        del(getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(1))
                .where(PraiseStateDao.Properties.Apid.eq(pid))
                .unique());
    }

    /**
     * Video marks use type 2 and the Avid column, so a picture and a video with the same number
     * are tracked separately.
     */
    public boolean isVideoPraise(int vid) {
        long count = getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(2))
                .where(PraiseStateDao.Properties.Avid.eq(vid))
                .count();
        return count > 0;
    }

    public void addVideoPraise(int vid) {
        long count = getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(2))
                .where(PraiseStateDao.Properties.Avid.eq(vid))
                .count();
        if (count > 0)
            return;
        // Constructor order is id, Apid, Avid, type: Apid is 0 and vid goes into Avid.
        add(new PraiseState(null, 0, vid, 2));
    }

    public void delVideoPraise(int vid) {
        del(getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(2))
                .where(PraiseStateDao.Properties.Avid.eq(vid))
                .unique());
    }

    /**
     * Type 4 reuses Apid, so zxId 7 matches a row with Type 4 and Apid 7 but not a type-1 row with
     * Apid 7.
     */
    public boolean isZiXunPraise(int zxId) {
        long count = getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(4))
                .where(PraiseStateDao.Properties.Apid.eq(zxId))
                .count();
        return count > 0;
    }


    public void addZxPraise(int zxId) {
        long count = getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(4))
                .where(PraiseStateDao.Properties.Apid.eq(zxId))
                .count();
        if (count > 0)
            return;
        add(new PraiseState(null, zxId, 0, 4));
    }

    public void delZxPraise(int zxId) {
        del(getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(4))
                .where(PraiseStateDao.Properties.Apid.eq(zxId))
                .unique());

    }

    /**
     * Types 5 and 6 follow the same Apid pattern as type 4 and differ only in the type value.
     */
    public boolean isChosenPicPraise(int chosenId) {
        long count = getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(5))
                .where(PraiseStateDao.Properties.Apid.eq(chosenId))
                .count();
        return count > 0;
    }

    public void addChosenPicPraise(int chosenId) {
        long count = getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(5))
                .where(PraiseStateDao.Properties.Apid.eq(chosenId))
                .count();
        if (count > 0)
            return;
        add(new PraiseState(null, chosenId, 0, 5));
    }

    public void delChosenPicPraise(int chosenId) {
        del(getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(5))
                .where(PraiseStateDao.Properties.Apid.eq(chosenId))
                .unique());
    }

    public boolean isChosenVideoPraise(int chosenId) {
        long count = getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(6))
                .where(PraiseStateDao.Properties.Apid.eq(chosenId))
                .count();
        return count > 0;
    }

    public void addChosenVideoPraise(int chosenId) {
        long count = getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(6))
                .where(PraiseStateDao.Properties.Apid.eq(chosenId))
                .count();
        if (count > 0)
            return;
        add(new PraiseState(null, chosenId, 0, 6));
    }

    public void delChosenVideoPraise(int chosenId) {
        del(getDao().queryBuilder().where(PraiseStateDao.Properties.Type.eq(6))
                .where(PraiseStateDao.Properties.Apid.eq(chosenId))
                .unique());
    }

    /**
     * Narrows the return type so the queries above can use the generated PraiseStateDao.Properties
     * columns.
     */
    @Override
    public PraiseStateDao getDao() {
        return getDaoSession().getPraiseStateDao();
    }
}
