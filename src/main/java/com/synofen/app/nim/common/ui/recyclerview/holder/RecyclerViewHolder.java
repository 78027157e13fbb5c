package com.synofen.app.nim.common.ui.recyclerview.holder;

/**
 * Binds the rows of one view type of a BaseMultiItemFetchLoadAdapter. The adapter creates one
 * instance per row (through the constructor taking the adapter) and calls convert on each bind.
 */
public abstract class RecyclerViewHolder<K extends BaseViewHolder, T> {

    public abstract void convert(K holder, T data, int position);
}
