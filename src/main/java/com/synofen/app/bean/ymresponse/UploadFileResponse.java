/*
 * Payload holding a file's numeric id and its URL string in public fields with plain getter/setter
 * pairs; the URL is returned exactly as stored, with no prefix added.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class UploadFileResponse extends YmBaseResponse.Payload{

    public int fileId;
    public String fileUrl;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
