package com.synofen.app.bean;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A question row of the FAQ list (view type 0); expanding it shows its answer rows below it.
 */
public class QuestionItem implements MultiItemEntity, IExpandable<AnswerItem> {

    public String title;
    public boolean expanded;
    public List<AnswerItem> subItems;

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<AnswerItem> getSubItems() {
        return subItems;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
