/*
 * Holds the view a presenter drives and a Context taken from that view on attach; detachView
 * clears the view but leaves context as it was.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

public class BasePresenter<V extends PresenterView> {
    @Nullable
    @UiThread
    public V getView() {
        return view;
    }

    public V view;

    @UiThread
    public void attachView(V view) {
        this.view = view;
        context = resolveContext();
    }

    @UiThread
    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * Gives the host activity for a fragment (null while the fragment is not attached), the view
     * itself for an activity, the view's context for a View, and null for any other view type.
     */
    public Context resolveContext() {
        if (getView() instanceof Fragment) {
            return ((Fragment) getView()).getActivity();
        } else if (getView() instanceof Activity) {
            return (Activity) getView();
        } else if (getView() instanceof View) {
            return ((View) getView()).getContext();
        }
        return null;
    }

    public Context context;
}
