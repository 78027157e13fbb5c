/*
 * Stores an integer status per gift record id and reads it back, defaulting to 0 when none is
 * stored. addImGiftStatus inserts only when the record id has no row, so it never changes an
 * existing status.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.ImGiftStatus;
import com.synofen.app.db.gen.ImGiftStatusDao;

import org.greenrobot.greendao.query.Query;

import java.util.List;

public class ImGiftStatusHelper extends DbHelperBase<ImGiftStatus> {
    public static volatile ImGiftStatusHelper mImGiftStatusHelper;

    public static ImGiftStatusHelper getInstance() {
        if (mImGiftStatusHelper == null) {
            synchronized (ImGiftStatusHelper.class) {
                if (mImGiftStatusHelper == null) {
                    mImGiftStatusHelper = new ImGiftStatusHelper();
                }
            }
        }
        return mImGiftStatusHelper;
    }

    public void addImGiftStatus(int recordId, int status) {
        // An existing row for this record id means the new status is dropped and the stored one is
        // kept.
        if (getDao().queryBuilder().where(ImGiftStatusDao.Properties.RecordId.eq(recordId)).count() > 0) {
            return;
        }
        // 根据记录id查询不到，就说明数据库中没有，放进去
        ImGiftStatus model = new ImGiftStatus(null, recordId, status);
        add(model);
    }

    public int getImGiftStatus(int recordId){
        // Uses list() and takes the first row instead of unique(), so a duplicated record id
        // returns the first row's status instead of throwing.
        Query<ImGiftStatus> query = getDao().queryBuilder().where(ImGiftStatusDao.Properties.RecordId.eq(recordId)).build();
        List<ImGiftStatus> datas = query.list();
        if(datas == null || datas.size()==0){
            // 0 is returned both for a missing record and for a stored status of 0, so callers
            // cannot tell these apart.
            return 0;
        }
        ImGiftStatus model = datas.get(0);
        if(model==null){
            return 0;
        }
        return model.getStatus();
    }

    @Override
    public ImGiftStatusDao getDao() {
        return getDaoSession().getImGiftStatusDao();
    }
}
