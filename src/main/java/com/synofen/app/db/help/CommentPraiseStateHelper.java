/*
 * Records which comments have been praised, identified by the pair of comment id and type, and
 * answers whether a pair is recorded. Adding and deleting both run count() first, so these methods
 * store a pair at most once and delete nothing when no row matches.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.CommentPraiseState;
import com.synofen.app.db.gen.CommentPraiseStateDao;

public class CommentPraiseStateHelper extends DbHelperBase<CommentPraiseState> {
    public static volatile CommentPraiseStateHelper mCommentPraiseStateHelper;

    public static CommentPraiseStateHelper getInstance() {
        if (mCommentPraiseStateHelper == null) {
            synchronized (CommentPraiseStateHelper.class) {
                if (mCommentPraiseStateHelper == null) {
                    mCommentPraiseStateHelper = new CommentPraiseStateHelper();
                }
            }
        }
        return mCommentPraiseStateHelper;
    }

    public void addPraise(int commentId, int type) {
        // Both comment id and type must match, so comment 5 with type 1 and comment 5 with type 2
        // are separate rows.
        if (getDao().queryBuilder().where(CommentPraiseStateDao.Properties.CommentId.eq(commentId)).where(CommentPraiseStateDao.Properties.Type.eq(type)).count() > 0) {
            return;
        }
        // 根据评论id和类型查询不到，就说明数据库中没有，放进去
        CommentPraiseState model = new CommentPraiseState(null, commentId, type);
        add(model);
    }

    public void delPraise(int commentId,int type) {
        // Counting first means unique() runs only when a row exists, so del is not handed the null
        // that unique() returns when nothing matches.
        if (getDao().queryBuilder().where(CommentPraiseStateDao.Properties.CommentId.eq(commentId)).where(CommentPraiseStateDao.Properties.Type.eq(type)).count() > 0) {
            CommentPraiseState model = getDao().queryBuilder().where(CommentPraiseStateDao.Properties.CommentId.eq(commentId)).where(CommentPraiseStateDao.Properties.Type.eq(type)).unique();
            del(model);
        }

    }

    public boolean isPraise(int commentId, int type) {
        // Uses the same two filters as addPraise, so it reports exactly the pairs that method
        // would refuse to add again.
        return getDao().queryBuilder().where(CommentPraiseStateDao.Properties.CommentId.eq(commentId)).where(CommentPraiseStateDao.Properties.Type.eq(type)).count() > 0;
    }


    @Override
    public CommentPraiseStateDao getDao() {
        return getDaoSession().getCommentPraiseStateDao();
    }
}
