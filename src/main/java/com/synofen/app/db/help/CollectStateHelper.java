/*
 * Tracks collected items in one CollectState table, told apart by the Type column: rows with Type
 * 2 are matched by Avid, and rows with Types 3, 4, 5 and 6 by Pid. Each type has an add, a delete
 * and a check method. Each add counts matching rows first and returns if any exist, so a type and
 * id pair gets at most one row through these methods, which is what the delete methods' unique()
 * lookups rely on. Rows are built with a null first argument, zeros in the unused id positions and
 * the type as the last argument.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.CollectState;
import com.synofen.app.db.gen.CollectStateDao;

public class CollectStateHelper extends DbHelperBase<CollectState> {
    public static volatile CollectStateHelper mCollectStateHelper;

    public static CollectStateHelper getInstance() {
        if (mCollectStateHelper == null) {
            synchronized (CollectStateHelper.class) {
                if (mCollectStateHelper == null) {
                    mCollectStateHelper = new CollectStateHelper();
                }
            }
        }
        return mCollectStateHelper;
    }
    /**
     * 设置视频收藏状态
     */
    public void addVideoCollect(int mid) {
        // count() runs a COUNT query instead of loading rows, and the two chained where calls are
        // combined with AND.
        if (getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(2)).where(CollectStateDao.Properties.Avid.eq(mid)).count() > 0) {
            return;
        }
        // The last argument, 2, is the type the lookups in this group filter on.
        CollectState model = new CollectState(null, 0, mid, 0,2);
        add(model);
    }
    /**
     * 删除视频收藏状态
     */
    public void delVideoCollect(int mid) {
        // unique() returns null when nothing matches and throws when more than one row does;
        // addVideoCollect's check keeps matches to one.
        CollectState model = getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(2)).where(CollectStateDao.Properties.Avid.eq(mid)).unique();
        del(model);
    }
    /**
     * 是否已经收藏过此视频
     */
    public boolean isVideoCollect(int mid) {
        // Loads the matching rows to test for any, where the add method uses count(); for the same
        // filter both give the same answer.
        return getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(2)).where(CollectStateDao.Properties.Avid.eq(mid)).list().size() > 0;
    }
    public void addPicCollect(int  id){
        // Same pattern as the Type 2 methods, but matched on Pid with Type 3.
        if(getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(3)).where(CollectStateDao.Properties.Pid.eq(id)).count()>0){
            return;
        }
        // 根据id查询不到，就说明数据库中没有，放进去
        CollectState model = new CollectState(null, 0, 0, id,3);
        add(model);
    }

    public void delPicCollect(int id){

        CollectState model = getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(3)).where(CollectStateDao.Properties.Pid.eq(id)).unique();
        del(model);
    }

    //是否有收藏这个图片
    public boolean isPicCollect(int id){
        return getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(3)).where(CollectStateDao.Properties.Pid.eq(id)).list().size() > 0;
    }

    //增加资讯收藏数据
    public void addZxCollect(int  id){
        // Type 4 rows share the Pid column with Types 3, 5 and 6, and Type is always filtered too,
        // so id 7 can be stored once as Type 3 and once as Type 4 without counting as a duplicate.
        if(getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(4)).where(CollectStateDao.Properties.Pid.eq(id)).count()>0){
            return;
        }
        // 根据id查询不到，就说明数据库中没有，放进去
        CollectState model = new CollectState(null, 0, 0, id,4);
        add(model);
    }
    //删除资讯收藏数据
    public void delZxCollect(int id){

        CollectState model = getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(4)).where(CollectStateDao.Properties.Pid.eq(id)).unique();
        del(model);
    }
    //是否有收藏此资讯
    public boolean isZiXunCollect(int id){
        return getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(4)).where(CollectStateDao.Properties.Pid.eq(id)).list().size() > 0;
    }

    //增加精选图片收藏数据
    public void addChosenPicCollect(int  id){
        // Type 5 follows the same check-then-insert rule on Pid.
        if(getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(5)).where(CollectStateDao.Properties.Pid.eq(id)).count()>0){
            return;
        }
        // 根据id查询不到，就说明数据库中没有，放进去
        CollectState model = new CollectState(null, 0, 0, id,5);
        add(model);
    }
    //删除精选图片收藏数据
    public void delChosenPicCollect(int id){

        CollectState model = getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(5)).where(CollectStateDao.Properties.Pid.eq(id)).unique();
        del(model);
    }
    //是否有收藏精选图片
    public boolean isChosenPicCollect(int id){
        return getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(5)).where(CollectStateDao.Properties.Pid.eq(id)).list().size() > 0;
    }
    //增加精选视频收藏
    public void addChosenVideoCollect(int  id){
        // Type 6 follows the same check-then-insert rule on Pid.
        if(getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(6)).where(CollectStateDao.Properties.Pid.eq(id)).count()>0){
            return;
        }
        // 根据id查询不到，就说明数据库中没有，放进去
        CollectState model = new CollectState(null, 0, 0, id,6);
        add(model);
    }
    //删除精选视频收藏
    public void delChosenVideoCollect(int id){

        // The lookup uses the same Type and Pid filter as addChosenVideoCollect, so it finds the
        // row that method stored.
        CollectState model = getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(6)).where(CollectStateDao.Properties.Pid.eq(id)).unique();
        del(model);
    }
    //是否有收藏此精选视频
    public boolean isChosenVideoCollect(int id){
        return getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(6)).where(CollectStateDao.Properties.Pid.eq(id)).list().size() > 0;
    }


    @Override
    public CollectStateDao getDao() {
        return getDaoSession().getCollectStateDao();
    }
}
