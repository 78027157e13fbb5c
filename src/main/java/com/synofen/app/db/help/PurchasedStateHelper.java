/*
 * Records bought content items as rows of (Cid, type). addPurchased skips pairs that are already
 * present, and isPurchased checks whether a pair exists.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.PurchasedState;
import com.synofen.app.db.gen.PurchasedStateDao;

import java.util.List;

public class PurchasedStateHelper extends DbHelperBase<PurchasedState> {
    public static volatile PurchasedStateHelper mPurchasedStateHelper;
    /**
     * Names four type values; the methods below accept any int and do not check it against these.
     */
    public static final int TYPE_PIC = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_CHOSEN_PIC = 3;
    public static final int TYPE_CHOSEN_VIDEO = 4;

    public static PurchasedStateHelper getInstance() {
        if (mPurchasedStateHelper == null) {
            synchronized (PurchasedStateHelper.class) {
                if (mPurchasedStateHelper == null) {
                    mPurchasedStateHelper = new PurchasedStateHelper();
                }
            }
        }
        return mPurchasedStateHelper;
    }

    /**
     * Counts rows for the (type, collectId) pair first, so a pair already present is not inserted
     * again; the database assigns the null id.
     */
    public void addPurchased(int type, int collectId) {
        long count = getDao().queryBuilder()
                .where(PurchasedStateDao.Properties.Type.eq(type))
                .where(PurchasedStateDao.Properties.Cid.eq(collectId))
                .count();
        if (count > 0)
            return;
        add(new PurchasedState(null, collectId, type));
    }

    /**
     * Loads the matching rows and reports whether any exist; type and id must both match, so one
     * id stored under two types counts as two separate purchases.
     */
    public boolean isPurchased(int type, int collectId) {
        List<PurchasedState> list = getDao().queryBuilder()
                .where(PurchasedStateDao.Properties.Type.eq(type))
                .where(PurchasedStateDao.Properties.Cid.eq(collectId))
                .list();
        return list.size() > 0;
    }


    @Override
    public PurchasedStateDao getDao() {
        return getDaoSession().getPurchasedStateDao();
    }
}
