/*
 * Records which integer ids have been asked about and answers whether a given id has been, through
 * a lazily created singleton that goes through the AskRule DAO from the shared session.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.AskRule;
import com.synofen.app.db.gen.AskRuleDao;

import java.util.List;

public class AskRuleHelper extends DbHelperBase<AskRule> {
    public static volatile AskRuleHelper sAskRuleHelper;

    /**
     * Double-checked locking on the volatile field lets only one instance be created even when
     * several threads call this at the same time.
     */
    public static AskRuleHelper getInstance() {
        if (sAskRuleHelper == null) {
            synchronized (AskRuleHelper.class) {
                if (sAskRuleHelper == null) {
                    sAskRuleHelper = new AskRuleHelper();
                }
            }
        }
        return sAskRuleHelper;
    }
    public void addAsk(int  roompwd){
        // No existing-row check is made, so calling twice with the same value stores two rows;
        // isAsked returns true either way.
        AskRule model = new AskRule(null,roompwd);
        add(model);
    }

    public boolean isAsked(int code){
        List<AskRule> models = getDao().queryBuilder().where(AskRuleDao.Properties.RoomId.eq(code)).list();
        // One matching row or several both count as asked.
        if (models != null && models.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public AskRuleDao getDao() {
        return getDaoSession().getAskRuleDao();
    }

}
