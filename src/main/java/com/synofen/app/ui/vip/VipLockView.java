/*
 * Inflates the VIP lock layout into itself and starts invisible, so a caller must make it visible
 * to show it. Its button opens the VIP page through VipRightsInfoDialog.launchVipPage with the
 * defaults vipType 1 and originType 3.
 */
package com.synofen.app.ui.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;

public class VipLockView extends FrameLayout {
	public VipLockView(@NonNull Context context) {
		this(context, null);
	}

	public VipLockView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VipLockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_lock_vip_view, this, true);

		view.findViewById(R.id.tv_know_vip).setOnClickListener(v -> VipRightsInfoDialog.launchVipPage(getContext()));

		// INVISIBLE rather than GONE keeps the view's space in the layout while it is hidden.
		setVisibility(View.INVISIBLE);
	}
}
