// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.animation.BaseAnimation), not served
// by any registry. A custom row animation handed to BaseQuickAdapter.openLoadAnimation(BaseAnimation): the animators
// to run on a row's view when it first appears.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {

    Animator[] getAnimators(View view);
}
