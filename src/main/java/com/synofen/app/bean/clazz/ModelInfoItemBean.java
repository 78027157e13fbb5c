/*
 * Holds one row of a model's profile as a name and content pair plus a custom flag. All three are
 * set in the constructor and stored without checks, so a null name or content stays null.
 */
package com.synofen.app.bean.clazz;

/**
 * 模特资料
 * */
public class ModelInfoItemBean {
    public String name;
    public String content;

    public boolean custom;

    public ModelInfoItemBean(String name, String content, boolean custom) {
        this.name = name;
        this.content = content;
        this.custom = custom;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
