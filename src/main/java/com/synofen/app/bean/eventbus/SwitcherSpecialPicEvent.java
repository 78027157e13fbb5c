/*
 * Mutable holder of five integers: type, position, data size, isNext and activies. It has only the
 * implicit default constructor, so every field starts at 0 until its setter runs.
 */
package com.synofen.app.bean.eventbus;

/**
 * 切换图集
 */
public class SwitcherSpecialPicEvent {
    // 类型
    public int type;

    // 当前位置
    public int position;

    // 数据大小
    public int dataSize;

    // 是否有下一个
    public int isNext;

    // 活动id
    public int activies;

    public int getActivies() {
        return activies;
    }

    public int getDataSize() {
        return dataSize;
    }

    /**
     * isNext is an int, not a boolean, so callers compare it against numbers rather than testing
     * it as a flag.
     */
    public int getIsNext() {
        return isNext;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    /**
     * The field and accessor names keep the spelling activies as declared.
     */
    public void setActivies(int activies) {
        this.activies = activies;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setIsNext(int isNext) {
        this.isNext = isNext;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

}
