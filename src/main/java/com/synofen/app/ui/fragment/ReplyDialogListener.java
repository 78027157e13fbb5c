/*
 * Handles submission from the shared CommentDialog when it is used to reply. It sends the reply
 * through CommentHelper.saveReply with the stored parent comment id, reply type and target user
 * id, and hands the result to ReplyPostCallback. Both dismiss events are ignored.
 */
package com.synofen.app.ui.fragment;

import com.synofen.app.widget.CommentDialog;

import app.ads.helper.CommentHelper;

class ReplyDialogListener implements CommentDialog.OnCommentListener {

    /**
     * Read by ReplyPostCallback to locate the parent row and name the user who was replied to.
     */
    final CommentBottomSheetDialogFragment fragment;
    final int commentId;
    final int replyType;
    final long userId;
    final int position;
    final String userNick;

    ReplyDialogListener(CommentBottomSheetDialogFragment fragment, int commentId, int replyType,
                       long userId, int position, String userNick) {
        this.fragment = fragment;
        this.commentId = commentId;
        this.replyType = replyType;
        this.userId = userId;
        this.position = position;
        this.userNick = userNick;
    }

    @Override
    public void onDismiss() {}

    @Override
    public void onClickOutsideDismiss() {}

    @Override
    public void onIssue(String content) {
        CommentHelper.saveReply(fragment.getContext(), commentId, replyType, content, userId,
                new ReplyPostCallback(this, content));
    }
}
