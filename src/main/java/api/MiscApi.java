package api;

import uj.c_2;
import uj.e_2;
import uj.f_2;
import uj.o_2;
import uj.t_2;

import xe.w_2;

/**
 * Every call returns w_2<String>, so the caller gets the body as unparsed text.
 */
public interface MiscApi {

    @e_2
    @o_2("adAccount")
    w_2<String> reportAdAccount(@c_2("normal_click") int normalClick, @c_2("normal_show") int normalShow, @c_2("useful_click") int usefulClick);

    /**
     * Shares the did path with queryDidWithNum; this variant leaves num out.
     */
    @f_2("did")
    w_2<String> queryDid(@t_2("type") int dt, @t_2("did") String did);

    /**
     * 带上num
     */
    @f_2("did")
    w_2<String> queryDidWithNum(@t_2("type") int dt, @t_2("did") String did, @t_2("num") String num);

    @f_2("ma")
    w_2<String> getMaInfo(@t_2("type") String channel, @t_2("uid") String uid, @t_2("platform") String taskId, @t_2("res_id") String resId);

    //标记虚假用户信息

    @e_2
    @o_2("falseNickname")
    w_2<String> markFalseNickname(@c_2("uid") long uid);

    @e_2
    @o_2("falseUser")
    w_2<String> markFalseUser(@c_2("uid") long uid);

    @e_2
    @o_2("falseAvatar")
    w_2<String> markFalseAvatar(@c_2("uid") long uid);

    //删除评论和回复
    @e_2
    @o_2("delComment")
    w_2<String> deleteComment(@c_2("commentId") int commentId);

    /**
     * The Java parameter is named commentId, but its annotation key is replyId.
     */
    @e_2
    @o_2("delReply")
    w_2<String> deleteReply(@c_2("replyId") int commentId);
}
