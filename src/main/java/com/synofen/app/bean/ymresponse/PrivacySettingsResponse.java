package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;
import java.util.List;

/**
 * The user's privacy switches.
 */
public class PrivacySettingsResponse extends YmBaseResponse.Payload {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One privacy switch.
     */
    public static class ListBean {

        public int type;
        public int status;
        public String title;
        public String completeNote;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public String getCompleteNote() {
            return completeNote;
        }
    }
}
