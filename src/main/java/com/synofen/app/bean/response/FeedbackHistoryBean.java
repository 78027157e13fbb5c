package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A page of the user's feedback and the replies to it.
 */
public class FeedbackHistoryBean extends BaseResponse.BusinessData {

    public List<FeedbackListBean> feedbackList;

    public List<FeedbackListBean> getFeedbackList() {
        return feedbackList;
    }

    /**
     * One feedback or reply row.
     */
    public static class FeedbackListBean implements MultiItemEntity {

        public int id;
        public int type;
        public String content;
        public String reply;
        public String picUrl;
        public String avatar_url;
        public String gmt_create;
        public int replyed;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getGmt_create() {
            return gmt_create;
        }

        public int getReplyed() {
            return replyed;
        }

        /**
         * The row layout, from the server's type: 0 a reply, 1 the user's own feedback, 2 an
         * automatic reply.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}
