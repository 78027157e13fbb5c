package com.synofen.app.widget.widget;

import android.content.Context;

/**
 * Layout manager of the live-room comment list, as WrapContentLinearLayoutManager: the list
 * changes often while it scrolls.
 */
public class LiveLinearLayoutManage extends WrapContentLinearLayoutManager {

    public LiveLinearLayoutManage(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
