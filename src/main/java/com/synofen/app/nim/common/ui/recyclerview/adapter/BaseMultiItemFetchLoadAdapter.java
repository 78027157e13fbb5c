package com.synofen.app.nim.common.ui.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synofen.app.nim.common.ui.recyclerview.holder.BaseViewHolder;
import com.synofen.app.nim.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with several view types, each registered with addItemType(type, layout, holder
 * class). A row of a type is the inflated layout; a new instance of the type's holder class
 * (constructor taking this adapter) binds it. Subclasses say which type an item has (getViewType)
 * and which key identifies it (getItemKey).
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public final RecyclerView mRecyclerView;
    public final Context mContext;
    public final LayoutInflater mLayoutInflater;
    public List<T> mData;

    public final SparseIntArray layouts = new SparseIntArray();
    public final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.mRecyclerView = recyclerView;
        this.mContext = recyclerView.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** The view type of an item; registered with addItemType. */
    public abstract int getViewType(T item);

    /** The key identifying an item. */
    public abstract String getItemKey(T item);

    public void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(layouts.get(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        Class<? extends RecyclerViewHolder> holderClass = holderClasses.get(viewType);
        try {
            holder.itemViewHolder = holderClass.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.itemViewHolder.convert(holder, mData.get(position), position);
    }

    public int getDataSize() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }
}
