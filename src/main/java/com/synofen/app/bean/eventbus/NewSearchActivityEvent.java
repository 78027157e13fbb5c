/*
 * Carries search instructions: whether to search, an int type, a label name, and two flags for the
 * hot-search and search-main fragments. It has getters only, but the public fields remain
 * writable.
 */
package com.synofen.app.bean.eventbus;

/**
 * 是否执行搜索和类型的event
 */
public class NewSearchActivityEvent {

    public boolean doSearch;
    public int type;
    public String labelName;

    public boolean isHotSearchFragment,isSearchMainFragment;

    /**
     * The two trailing booleans are adjacent, so passing them in the wrong order compiles silently
     * and swaps which fragment flag is set.
     */
    public NewSearchActivityEvent(boolean doSearch, int type, String labelName, boolean isHotSearchFragment,
                                  boolean isSearchMainFragment) {
        this.doSearch = doSearch;
        this.type = type;
        this.labelName = labelName;
        this.isHotSearchFragment = isHotSearchFragment;
        this.isSearchMainFragment = isSearchMainFragment;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getType() {
        return type;
    }

    public boolean isDoSearch() {
        return doSearch;
    }

    public boolean isHotSearchFragment() {
        return isHotSearchFragment;
    }

    public boolean isSearchMainFragment() {
        return isSearchMainFragment;
    }
}
