/*
 * Keeps a search history of at most 30 keywords, each stamped with the time it was last used.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.SearchKey;
import com.synofen.app.db.gen.SearchKeyDao;

import java.util.List;

public class SearchKeyHelper extends DbHelperBase<SearchKey> {
    public static volatile SearchKeyHelper sSearchKeyHelper;
    public static SearchKeyHelper getInstance() {
        if (sSearchKeyHelper == null) {
            synchronized (SearchKeyHelper.class) {
                if (sSearchKeyHelper == null) {
                    sSearchKeyHelper = new SearchKeyHelper();
                }
            }
        }
        return sSearchKeyHelper;
    }

    /**
     * A stored keyword only has its time refreshed and a new one is inserted; in both cases the
     * history is trimmed afterwards.
     */
    public void addKeyWord(String keyWord) {
        List<SearchKey> list = getDao().queryBuilder().where(SearchKeyDao.Properties.Keyword.eq(keyWord)).list();
        if (list != null && list.size() > 0) {
            SearchKey key = list.get(0);
            key.setTime(System.currentTimeMillis());
            getDao().update(key);
        }else {
            getDao().insert(new SearchKey(null,keyWord,System.currentTimeMillis()));
        }

        // Sorted newest first, so the rows from index 30 on are the oldest; with 32 rows, indices
        // 30 and 31 are deleted and the 30 most recent remain.
        List<SearchKey> allList = getDao().queryBuilder().orderDesc(SearchKeyDao.Properties.Time).list();
        if(allList != null && allList.size() > 30){
            for (int i = 30;i < allList.size();i++){
                getDao().delete(allList.get(i));
            }
        }
    }

    /**
     * Deletes only the first row with this keyword; addKeyWord never inserts the same keyword
     * twice.
     */
    public void deleteKeyword(String keyWord) {
        List<SearchKey> list = getDao().queryBuilder().where(SearchKeyDao.Properties.Keyword.eq(keyWord)).list();
        if (list != null && list.size() > 0) {
            SearchKey key = list.get(0);
            getDao().delete(key);
        }
    }

    /**
     * Sorted by time ascending, so the oldest kept keyword comes first and the most recently used
     * comes last.
     */
    public List<SearchKey> queryKeyword() {
        return getDao().queryBuilder().orderAsc(SearchKeyDao.Properties.Time).limit(30).list();
    }

    @Override
    public SearchKeyDao getDao() {
        return getDaoSession().getSearchKeyDao();
    }

    /**
     * Clears the whole table directly through the DAO's deleteAll.
     */
    @Override
    public void delAll() {
        getDao().deleteAll();
    }
}
