package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;
import java.util.List;

/**
 * URLs of the uploaded notice pictures.
 */
public class UploadNoticeModelPicResponse extends YmBaseResponse.Payload {

    public List<String> picUrls;

    public List<String> getPicUrls() {
        return picUrls;
    }
}
