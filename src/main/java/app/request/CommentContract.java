package app.request;

/**
 * 评论模块 API 契约，由 CommentPresenter（app.request）实现。
 */
public interface CommentContract {

    void addComment(int columnId, String bodyText, CommentPresenter.SaveCommentCallback presenter);

    void replyComment(int parentCommentId, String bodyText, CommentPresenter.ReplyCallback presenter);

    void loadComments(int columnId, int pageIndex, int pageSize, CommentPresenter.CommentsCallback presenter);

    void loadHotComments(int columnId, int pageIndex, int pageSize, CommentPresenter.HotCommentsCallback presenter);
}
