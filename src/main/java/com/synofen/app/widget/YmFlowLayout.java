package com.synofen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * FlowLayout whose items are filled by an ItemBinder (bind / onItemClick) instead of a
 * FlowLayout.Adapter.
 */
public class YmFlowLayout extends FlowLayout {

    public interface ItemBinder<T> {
        void bind(T item, ViewHolder viewHolder, View itemView, int position);

        void onItemClick(ViewHolder viewHolder, View itemView, int position);
    }

    public YmFlowLayout(Context context) {
        super(context);
    }

    public YmFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YmFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** One item of layout layoutRes per element of dataList, filled by binder. */
    public <T> void setData(List<T> dataList, int layoutRes, final ItemBinder<T> binder) {
        super.setData(dataList, layoutRes, new Adapter<T>() {
            @Override
            public void onBind(T data, ViewHolder holder, View itemView, int position) {
                binder.bind(data, holder, itemView, position);
            }

            @Override
            public void onItemClick(ViewHolder holder, View view, int position) {
                binder.onItemClick(holder, view, position);
            }
        });
    }
}
