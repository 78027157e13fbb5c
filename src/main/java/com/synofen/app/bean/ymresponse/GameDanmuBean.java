/*
 * Describes one text item through content, a jumpUrl, a float winHeight, an isFull flag and a list
 * of ParamsBean keyword and color pairs. Unlike the other beans here, it does not extend
 * YmBaseResponse.Payload. No method applies the pairs to the content; this class only stores them.
 */
package com.synofen.app.bean.ymresponse;

import java.util.List;

public class GameDanmuBean {
    public float winHeight;
    public String jumpUrl;
    public String content;
    public boolean isFull;
    public List<ParamsBean> params;

    public float getWinHeight() {
        return winHeight;
    }

    public void setWinHeight(float winHeight) {
        this.winHeight = winHeight;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    public static class ParamsBean {
        public String keyword;
        public String color;

        /**
         * Because this constructor is declared, Java supplies no no-argument one, so every
         * ParamsBean must be built with both a keyword and a color, though either may be null.
         */
        public ParamsBean(String keyword, String color) {
            this.keyword = keyword;
            this.color = color;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
