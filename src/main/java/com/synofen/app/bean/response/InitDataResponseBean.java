package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;
import java.util.List;

/**
 * Init data of the app: the ads it shows.
 */
public class InitDataResponseBean extends BaseResponse.BusinessData {

    /**
     * The ads of one slot.
     */
    public static class AdvertisementInfoData {

        /**
         * One ad.
         */
        public static class AdvertisementListData {

            public String title;
            public String description;
            public String picUrl;
            public String picUrla;
            public int ctype;
            public String switchUrla;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPicUrla() {
                return picUrla;
            }

            public int getCtype() {
                return ctype;
            }

            public String getSwitchUrla() {
                return switchUrla;
            }
        }
    }
}
