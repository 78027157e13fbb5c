package com.synofen.app.bean.clazz;

/**
 * An entry of a share or tool panel: its icon resource and its name.
 */
public class ShareBean {

    public int icon;
    public String name;

    public ShareBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
