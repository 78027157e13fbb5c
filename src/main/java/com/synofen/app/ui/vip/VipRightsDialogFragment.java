/*
 * Shows a download-limit dialog built from a CheckDownloadResponse that newInstance places in the
 * arguments bundle under the key "data". onCreateView binds the views, wires the buttons and sets
 * the fixed highlighted bottom text. onViewCreated then fills in the title and the per-tier
 * limits, which depends on those fields already being bound. When the response's alert list is
 * empty, only a single dismiss button is shown; otherwise the bottom text and a row linking to the
 * VIP page are shown in its place. onStart makes the window background transparent, centred and
 * full width.
 */
package com.synofen.app.ui.vip;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.CheckDownloadResponse;

import java.util.List;

import user.session.AppPrefs;

public class VipRightsDialogFragment extends DialogFragment {
	public TextView titleText;
	public TextView introText;
	public TextView todayDownloadText;
	public TextView bottomVipText;
	public TextView understoodText;
	public LinearLayout toKnowLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_vip_rights, container, false);

		titleText = view.findViewById(R.id.tv_introduction_title);
		introText = view.findViewById(R.id.tv_vip_introduction);
		todayDownloadText = view.findViewById(R.id.tv_today_download);
		bottomVipText = view.findViewById(R.id.tv_bottom_vip);
		understoodText = view.findViewById(R.id.tv_understood);

		view.findViewById(R.id.tv_dismiss).setOnClickListener(v1 -> dismiss());

		view.findViewById(R.id.tv_to_know).setOnClickListener(v1 -> {
			VipRightsInfoDialog.launchVipPage(getContext());
			dismiss();
		});

		understoodText.setOnClickListener(v -> dismiss());

		toKnowLayout = view.findViewById(R.id.ll_to_know);

		setBottomVipText();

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

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// getArguments is non-null only when arguments were set, as newInstance does. If the
		// parcel is missing, the layout keeps its default content.
		CheckDownloadResponse data = getArguments().getParcelable("data");
		if (data == null) {
			return;
		}

		// Users without the VIP flag in AppPrefs get a fixed title and no line for today's count.
		// VIP users see the server's title and how many pictures they have downloaded today.
		if (!AppPrefs.isMmVipState()) {
			titleText.setText("下载功能仅对VIP会员开放");
			todayDownloadText.setVisibility(View.GONE);
		} else {
			titleText.setText(data.getAlertTitle());
			todayDownloadText.setText("今日已下载图片" + data.getHasDownPicToday() + "张");
		}

		if (data.getAlertList().isEmpty()) {
			bottomVipText.setVisibility(View.GONE);
			toKnowLayout.setVisibility(View.GONE);
			understoodText.setVisibility(View.VISIBLE);
		} else {
			bottomVipText.setVisibility(View.VISIBLE);
			toKnowLayout.setVisibility(View.VISIBLE);
			understoodText.setVisibility(View.GONE);

			showAlertList(data.getAlertList());
		}
	}

	private void showAlertList(List<CheckDownloadResponse.CheckDownloadText> textList) {
		int orangeTextColor = ContextCompat.getColor(getActivity(), R.color.color_db8257);

		SpannableStringBuilder builder = new SpannableStringBuilder("");

		for (int i = 0; i < textList.size(); i++) {
			CheckDownloadResponse.CheckDownloadText item = textList.get(i);

			builder.append(item.getMemName()).append("每天可下载").append(item.getNumLimit()).append("张");

			// Colours the limit number plus the single character appended after it. With numLimit
			// "20", the builder ends in "20" followed by one more character, so the span starts 3
			// before the end and covers those last 3 characters. This runs before the newline is
			// appended, so the newline is never coloured.
			builder.setSpan(new ForegroundColorSpan(orangeTextColor), builder.length() - item.getNumLimit().length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			// Adds a newline only between items, so there is no trailing blank line after the last
			// one.
			if (i != textList.size() - 1) {
				builder.append("\n");
			}
		}

		introText.setText(builder);
	}

	private void setBottomVipText() {
		int orangeTextColor = ContextCompat.getColor(getActivity(), R.color.color_db8257);

		String vipText = "更有去广告、VIP图集、通话打折等专属特权";

		SpannableString spannableString = new SpannableString(vipText);
		// End-exclusive offsets into the literal above; any change to the text means the three
		// ranges must be recalculated.
		spannableString.setSpan(new ForegroundColorSpan(orangeTextColor), 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(orangeTextColor), 6, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(orangeTextColor), 12, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		bottomVipText.setText(spannableString);
	}

	public static VipRightsDialogFragment newInstance(CheckDownloadResponse data) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", data);

		VipRightsDialogFragment dialogFragment = new VipRightsDialogFragment();
		dialogFragment.setArguments(bundle);

		return dialogFragment;
	}
}
