/*
 * Looks up each child view by id once per contentView and stores the result in a SparseArray kept
 * as the view's tag, so later calls for the same id skip findViewById.
 */
package app.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    // 以contentView的tag缓存findViewById的结果
    public static <T extends View> T findViewCached(View contentView, int id) {
        // The tag must be unset or a SparseArray left by this method; any other tag object makes
        // this cast fail.
        SparseArray<View> cachedViews = (SparseArray<View>) contentView.getTag();
        if (cachedViews == null) {
            cachedViews = new SparseArray<>();
            contentView.setTag(cachedViews);
        }
        T childView = (T) cachedViews.get(id);
        // A view that is not found is stored as null, so it is looked up again on every call.
        if (childView == null) {
            childView = contentView.findViewById(id);
            cachedViews.put(id, childView);
        }
        return childView;
    }
}
