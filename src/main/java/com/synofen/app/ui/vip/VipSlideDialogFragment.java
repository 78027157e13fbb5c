/*
 * Shows a slides dialog whose dismiss button closes it and whose link opens the VIP page as a
 * slide launch. The launch passes a vipType of 12 and sends this fragment's vipType field as the
 * originType query value. onStart gives the window a transparent, centred, full-width layout.
 */
package com.synofen.app.ui.vip;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.synofen.app.R;

public class VipSlideDialogFragment extends DialogFragment {
	/**
	 * Defaults to 0. Set it through setVipType before the link is tapped, because it is read only
	 * when the click fires.
	 */
	public int vipType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_vip_slides, container, false);

		view.findViewById(R.id.tv_dismiss).setOnClickListener(v1 -> dismiss());
		view.findViewById(R.id.tv_to_know).setOnClickListener(v1 -> {
			VipRightsInfoDialog.launchVipPage(getContext(), true, 12, vipType);
			dismiss();
		});

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		Window window = getDialog().getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable());
			window.getAttributes().gravity = Gravity.CENTER;
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public int getVipType() {
		return vipType;
	}

	public void setVipType(int vipType) {
		this.vipType = vipType;
	}
}
