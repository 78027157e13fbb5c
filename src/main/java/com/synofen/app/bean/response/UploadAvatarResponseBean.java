/*
 * Holds an avatar string and an int result. It does not extend BaseResponse.BusinessData, unlike
 * most response types here.
 */
package com.synofen.app.bean.response;

public class UploadAvatarResponseBean {
    public String avatar;

    public int result;

    public String getAvatar() {
        return avatar;
    }

    public int getResult() {
        return result;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
