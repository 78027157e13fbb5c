/*
 * Carries two lists of strings, fileList and mp4List, as a payload type; the getters and setters
 * only read and replace the list references, so a list that was never set stays null.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class SvgaFilesResponse extends YmBaseResponse.Payload {

    public List<String> fileList;
    public List<String> mp4List;

    public List<String> getFileList() {
        return fileList;
    }

    public List<String> getMp4List() {
        return mp4List;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public void setMp4List(List<String> mp4List) {
        this.mp4List = mp4List;
    }
}
