/*
 * Receives events from a comment dialog for one item. An issued comment is saved through
 * CommentHelper with a CommentSubmitHandler that carries the text, and closing the dialog turns
 * off the adapter's countdown.
 */
package com.synofen.app.ui.activity;

import com.synofen.app.widget.CommentDialog;

import app.ads.helper.CommentHelper;

final class CommentDialogHandler implements CommentDialog.OnCommentListener {
    final NewVideoDetailsActivity activity;
    final int targetId;
    /**
     * Index into the adapter's data list, which CommentSubmitHandler reads back to update that
     * item's comment count.
     */
    final int position;

    CommentDialogHandler(NewVideoDetailsActivity activity, int targetId, int position) {
        this.activity = activity;
        this.targetId = targetId;
        this.position = position;
    }

    @Override
    public void onIssue(String value) {
        CommentHelper.saveComment(NewVideoDetailsActivity.getHostContext(activity), targetId, 2, value,
                new CommentSubmitHandler(this, value));
    }

    @Override
    public void onClickOutsideDismiss() {
    }

    @Override
    public void onDismiss() {
        // getAdapter may return null here, so it is checked before use.
        if (NewVideoDetailsActivity.getAdapter(activity) != null) {
            NewVideoDetailsActivity.getAdapter(activity).setCountDownActive(false);
        }
    }
}
