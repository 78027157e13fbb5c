/*
 * Bundles a web address with a display height and an integer height type. The constructor sets all
 * three together, and they are exposed through public fields as well as getters and setters.
 */
package com.synofen.app.bean.eventbus;

/**
 * 显示H5游戏
 */
public class ShowH5GameEvent {
    // 网址
    public String webUrl;
    // 显示高度
    public float height;
    // 高度类型
    public int heightType;

    /**
     * Nothing is checked: a null URL, or any height including zero or a negative value, is stored
     * as given.
     */
    public ShowH5GameEvent(String webUrl, float height, int heightType) {
        this.webUrl = webUrl;
        this.height = height;
        this.heightType = heightType;
    }

    public float getHeight() {
        return height;
    }

    public int getHeightType() {
        return heightType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setHeightType(int heightType) {
        this.heightType = heightType;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
