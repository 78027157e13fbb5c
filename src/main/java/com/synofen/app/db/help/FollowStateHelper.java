/*
 * Keeps one FollowState row per followed member id, together with an online time in milliseconds.
 * addFollowModel inserts with time 0 only if no row exists, and getFollow returns the first row
 * for an id. The online-time getter and setter both go through getFollow, so an id with no row
 * reads as 0 and setting its time does nothing. getFollowList returns the ids of all stored rows.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.FollowState;
import com.synofen.app.db.gen.FollowStateDao;

import java.util.ArrayList;
import java.util.List;

public class FollowStateHelper extends DbHelperBase<FollowState> {
    public static volatile FollowStateHelper mFollowStateHelper;

    public static FollowStateHelper getInstance() {
        if (mFollowStateHelper == null) {
            synchronized (FollowStateHelper.class) {
                if (mFollowStateHelper == null) {
                    mFollowStateHelper = new FollowStateHelper();
                }
            }
        }
        return mFollowStateHelper;
    }

    /**
     * 设置关注状态
     */
    public void addFollowModel(int mid) {
        if (getDao().queryBuilder().where(FollowStateDao.Properties.Mid.eq(mid)).count() > 0) {
            return;
        }
        // 根据mid查询不到，就说明数据库中没有，放进去
        FollowState model = new FollowState(null, mid,0L);
        add(model);
    }

    /**
     * 删除关注状态
     */
    public void delFollowModel(int mid) {
        // unique() throws when more than one row matches; the check in addFollowModel keeps it to
        // one.
        FollowState model = getDao().queryBuilder().where(FollowStateDao.Properties.Mid.eq(mid)).unique();
        del(model);
    }

    /**
     * 是否已经关注过此人
     */
    public boolean checkFollowed(int mid) {
        return getDao().queryBuilder().where(FollowStateDao.Properties.Mid.eq(mid)).list().size() > 0;
    }

    public FollowState getFollow(int mid){
        List<FollowState> models = getDao().queryBuilder().where(FollowStateDao.Properties.Mid.eq(mid)).list();
        if (models != null && models.size() > 0) {
            // Takes the first row instead of calling unique(), so duplicate rows for an id do not
            // cause an exception here.
            return models.get(0);
        }
        return null;
    }
    public long getFollowModelOnlineTimeMillis(int mid){
        FollowState model = getFollow(mid);
        if (model != null){
            return model.getOnlineTimeMillis();
        }
        return 0;
    }
    public List<Integer> getFollowList() {
        List<FollowState> models = getDao().queryBuilder().list();
        List<Integer> mids = new ArrayList<Integer>();

        // Returns an empty list, never null, when the table has no rows.
        if (models == null || models.size() == 0) {
            return mids;
        }

        for (int i = 0; i < models.size(); i++) {
            FollowState model = models.get(i);
            // Null entries are skipped, so the list can be shorter than the number of rows loaded.
            if (model != null) {
                mids.add(model.getMid());
            }
        }
        return mids;
    }

    public void setFollowModelOnlineTimeMillis(int mid){
        FollowState model = getFollow(mid);
        if (model != null){
            // Stores the current wall-clock time and saves it through the session; ids with no row
            // are ignored, not inserted.
            model.setOnlineTimeMillis(System.currentTimeMillis());
            getDaoSession().update(model);
        }
    }

    @Override
    public FollowStateDao getDao() {
        return getDaoSession().getFollowStateDao();
    }
}
