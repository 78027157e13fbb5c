/*
 * Wraps a String array and an int array as one entry of a multi-type list.
 */
package com.synofen.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AnswerItem implements MultiItemEntity {

    public String[] answers;
    public  int[] pics;



    public  AnswerItem(String[] answers,int[] pics){
        this.answers = answers;
        this.pics = pics;
    }

    @Override
    public int getItemType() {
        // A constant, so every AnswerItem is given the same item type.
        return 1;
    }
}
