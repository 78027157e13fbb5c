/*
 * Turns a list of timed chat messages into stored thank-you replies for one user, then posts a
 * single ChatThanksReplyEvent so subscribers can pick them up.
 */
package app.ads.helper;

import com.synofen.app.bean.eventbus.ChatThanksReplyEvent;
import com.synofen.app.bean.ymresponse.YxMsgListBean;
import com.synofen.app.db.help.ChatThanksReplyHelper;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class ChatThanksScheduler {

    public static void scheduleChatThanks(int toUid, List<YxMsgListBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        for (YxMsgListBean yxMsgListBean : list) {
            // Due times accumulate from now. With intervals of 2 and 3 seconds, the replies are
            // due at now + 2000 ms and now + 5000 ms.
            currentTimeMillis += yxMsgListBean.getInteval() * 1000;
            ChatThanksReplyHelper.getInstance().addChatThanksReply(toUid, yxMsgListBean.getContent(), yxMsgListBean.getType(), currentTimeMillis, 0, yxMsgListBean.getInteval() * 1000, 0);
        }
        EventBus.getDefault().post(new ChatThanksReplyEvent());
    }
}
