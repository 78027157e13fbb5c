package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;
import java.util.List;

/**
 * The user's collected picks.
 */
public class HandPickResponse extends BaseResponse.BusinessData {

    public List<ChoiceListBean> choiceList;

    public List<ChoiceListBean> getChoiceList() {
        return choiceList;
    }

    /**
     * One collected pick.
     */
    public static class ChoiceListBean {

        public int choiceId;
        public int type;
        public String choiceUrl;
        public String choiceTitle;
        /**
         * Local list state, not part of the response.
         */
        public boolean edit;
        public boolean checked;
        /**
         * The key the batch delete request takes for this pick.
         */
        public String typeAndId;

        public int getChoiceId() {
            return choiceId;
        }

        public int getType() {
            return type;
        }

        public String getChoiceUrl() {
            return choiceUrl;
        }

        public String getChoiceTitle() {
            return choiceTitle;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getTypeAndId() {
            return typeAndId;
        }
    }
}
