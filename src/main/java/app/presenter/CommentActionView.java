/*
 * Declares four comment requests, each keyed by an int id with a string or two ints as further
 * arguments.
 */
package app.presenter;

public interface CommentActionView {
    void submitComment(int id, String content);
    void submitReply(int id, String receiver);
    void voteComment(int id, int replyId, int isHas);
    void voteReply(int id, int vote, int isLastPage);
}
