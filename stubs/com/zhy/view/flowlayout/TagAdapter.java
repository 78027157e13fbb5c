// Stand-in for zhy FlowLayout (com.zhy.view.flowlayout.TagAdapter), not served by any registry: the tags of a
// TagFlowLayout, one view per item made by getView.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> preChecked = new HashSet<>();
    Runnable onChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Checks these positions in the layout showing this adapter (without a select callback). */
    public void setSelectedList(int... poses) {
        preChecked.clear();
        for (int pos : poses) preChecked.add(pos);
        if (onChanged != null) onChanged.run();
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }
}
