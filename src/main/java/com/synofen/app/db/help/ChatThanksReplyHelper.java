/*
 * Keeps thank-you reply messages in the database, each stamped with the user id from
 * AppPrefs.getYmUserId() when it is written. Every query filters on that Uid, so lookups,
 * deletions and the message check see only rows of the user id current at call time. Rows written
 * under another user id stay in the table but are not reached here. Rows are tied to a chat
 * partner through Accid, which delMsgByModel and refreshMsgTime use to act on a whole conversation
 * at once.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.ChatThanksReply;
import com.synofen.app.db.gen.ChatThanksReplyDao;

import java.util.List;

import user.session.AppPrefs;

public class ChatThanksReplyHelper extends DbHelperBase<ChatThanksReply> {
    public static volatile ChatThanksReplyHelper chatThanksReplyHelper;

    public static ChatThanksReplyHelper getInstance() {
        if (chatThanksReplyHelper == null) {
            synchronized (ChatThanksReplyHelper.class) {
                if (chatThanksReplyHelper == null) {
                    chatThanksReplyHelper = new ChatThanksReplyHelper();
                }
            }
        }
        return chatThanksReplyHelper;
    }

    /**
     * 添加感谢回复数据到数据库中<br>
     */
    public void addChatThanksReply(int touid,String content,int id,long giftRecordId,int giftStatus,long msgTime,int isSpecial){
          // The first argument is null, and the current user id is read at insert time rather than
          // being passed in.
          add(new ChatThanksReply(null, AppPrefs.getYmUserId(), touid, content,id,giftRecordId,giftStatus,msgTime,isSpecial));
    }

    public void delMsg(Long id) {
        // Filtering on Uid as well as Id means a row stored under another user id is not found.
        ChatThanksReply msg = getDao().queryBuilder().
                where(ChatThanksReplyDao.Properties.Uid.eq(AppPrefs.getYmUserId()),
                        ChatThanksReplyDao.Properties.Id.eq(id)).unique();
        del(msg);
    }

    /**
     * 根据聊天对象查询的聊天内容,并删除
     * @param touid     聊天对象Id
     */
    public void delMsgByModel(int touid) {
        // Runs one bulk delete without detaching entities, so entity objects greenDAO already
        // holds for the deleted rows stay in its identity scope.
        getDao().queryBuilder().
                where(ChatThanksReplyDao.Properties.Uid.eq(AppPrefs.getYmUserId()),ChatThanksReplyDao.Properties.Accid.eq(touid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public boolean hasMsg() {
        boolean has = getDao().queryBuilder().
                where(ChatThanksReplyDao.Properties.Uid.eq(AppPrefs.getYmUserId())).list().size() > 0;
        return has;
    }

    public void refreshMsgTime(int touid,long giftRecordId) {
        List<ChatThanksReply>replys = getDao().queryBuilder().
                where(ChatThanksReplyDao.Properties.Uid.eq(AppPrefs.getYmUserId()),ChatThanksReplyDao.Properties.Accid.eq(touid)).list();
        // Each matching row has giftRecordId added to its msgTime and is saved with its own update
        // call; for example, msgTime 1000 with giftRecordId 5 becomes 1005.
        for(ChatThanksReply reply:replys){
            reply.setMsgTime(reply.getMsgTime() + giftRecordId);
            update(reply);
        }
    }

    @Override
    public ChatThanksReplyDao getDao() {
        return getDaoSession().getChatThanksReplyDao();
    }

}
