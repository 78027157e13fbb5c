/*
 * Connects the fragment's bound view fields to the views in its layout and later clears them
 * again. The constructor looks up each id in the given root view and stores the typed result in
 * the matching public field of the target, so those fields are usable only after it has run.
 * unbind sets every field and the stored target back to null, so a second call throws
 * IllegalStateException.
 */
package com.synofen.app.ui.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class OnlineWealthFragment_ViewBinding<T extends OnlineWealthFragment> implements Unbinder {
  public T target;

  @UiThread
  public OnlineWealthFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or names a view of another
    // type, and the quoted field name appears in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.desc2Tv = Utils.findRequiredViewAsType(source, R.id.desc2_tv, "field 'desc2Tv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.bottomDescTv = Utils.findRequiredViewAsType(source, R.id.bottom_desc_tv, "field 'bottomDescTv'", TextView.class);
    target.bottomValueTv = Utils.findRequiredViewAsType(source, R.id.bottom_value_tv, "field 'bottomValueTv'", TextView.class);
    target.honorIv = Utils.findRequiredViewAsType(source, R.id.honor_iv, "field 'honorIv'", ImageView.class);
    target.fansIv = Utils.findRequiredViewAsType(source, R.id.fans_iv, "field 'fansIv'", ImageView.class);
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'levelIv'", ImageView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.descTv = null;
    target.desc2Tv = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.bottomDescTv = null;
    target.bottomValueTv = null;
    target.honorIv = null;
    target.fansIv = null;
    target.levelIv = null;
    target.rankTv = null;

    this.target = null;
  }
}
