/*
 * Generic greenDAO helper keyed by Long ids, where each subclass supplies the DAO through getDao
 * and every method routes through it. The session is fetched from MApplication at construction, so
 * the application instance must already exist.
 */
package com.synofen.app.db;

import com.synofen.app.MApplication;
import com.synofen.app.db.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import app.util.ToastUtils;

public abstract class DbHelperBase<K> {
    public DaoSession mDaoSession;

    public DbHelperBase() {
        mDaoSession = MApplication.getInstance().getDaoSession();
    }

    /**
     * insertOrReplace overwrites a row that has the same key instead of adding a duplicate.
     */
    public void add(K k) {
        //自己检查是否为空
        getDao().insertOrReplace(k);
    }

    public abstract <T extends AbstractDao<K, Long>> T getDao();

    public K load(Long id) {
        return getDao().load(id);
    }

    /**
     * Failures are only printed, so the caller cannot tell whether the delete happened.
     */
    public void del(Long id) {//根据主键删除
        try {
            getDao().deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other deletes, a failure here shows a toast instead of printing a trace.
     */
    public void delAll() {//删除所有数据
        try {
            getDao().deleteAll();
        } catch (Exception e) {
            ToastUtils.showTopToast("删除失败");
        }
    }

    public void del(K k) {//根据实体删除
        try {
            getDao().delete(k);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void delBatch(List<K> data) {//批量删除
        try {
            getDao().deleteInTx(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no catch here, so update exceptions reach the caller.
     */
    public void update(K k) {
        getDao().update(k);
    }

    public List<K> loadAll() {
        return getDao().loadAll();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
