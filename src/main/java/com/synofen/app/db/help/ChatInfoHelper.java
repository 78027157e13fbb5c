/*
 * Stores one chat row per chat id with a status, a chat time and a gift flag, and reads the status
 * and time back as an int array. addChatInfo skips ids that already have a row, which keeps
 * getChatStateAndTime's unique() lookup to at most one match.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.ChatInfo;
import com.synofen.app.db.gen.ChatInfoDao;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChatInfoHelper extends DbHelperBase<ChatInfo> {
    public static volatile ChatInfoHelper mChatInfoHelper;

    public static ChatInfoHelper getInstance() {
        if (mChatInfoHelper == null) {
            synchronized (ChatInfoHelper.class) {
                if (mChatInfoHelper == null) {
                    mChatInfoHelper = new ChatInfoHelper();
                }
            }
        }
        return mChatInfoHelper;
    }

    public void addChatInfo(int  id,int status,int isSendGift){
        // If a row already exists for this id nothing is written, so its stored status and gift
        // flag are left as they were.
        if(getDao().queryBuilder().where(ChatInfoDao.Properties.ChatId.eq(id)).list().size()>0){
            return;
        }
        // 根据id查询不到，就说明数据库中没有，放进去
        ChatInfo model = new ChatInfo(null,id,status,isSendGift);
        add(model);
    }

    /**
     * 获取与此人聊天的状态和时间
     * @param id    聊天对象id
     * @return  int[chatStatus, chatTime]，无记录时返回空数组
     */
    public int[] getChatStateAndTime(int id) {
        int data[] = new int[2];
        QueryBuilder builder = getDao().queryBuilder().where(ChatInfoDao.Properties.ChatId.eq(id));
        Query query = builder.build();
        // unique() returns null when no row matches and throws when more than one does; the check
        // in addChatInfo keeps this to one row.
        ChatInfo model = (ChatInfo) query.unique();
        if (model != null){
            data[0] = model.getChatStatus();
            data[1] = model.getChatTime();
            return data;
        }
        // Callers tell a missing row from a found one by array length, 0 versus 2; for example, a
        // row with status 1 and time 30 gives [1, 30].
        return new int[0];
    }


    @Override
    public ChatInfoDao getDao() {
        return getDaoSession().getChatInfoDao();
    }

}
