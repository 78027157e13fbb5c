/*
 * Shows a benefits dialog that its close icon and its root layout both dismiss, while its confirm
 * button opens the VIP web page and then dismisses. Every static launchVipPage overload funnels
 * into the four-argument version, with defaults of false for isFromVipSlide, 1 for vipType and 3
 * for originType, so other screens can call them without creating the dialog.
 */
package com.synofen.app.ui.vip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;

public class VipRightsInfoDialog extends Dialog {

	public TextView infoText;

	public VipRightsInfoDialog(@NonNull Context context) {
		this(context, R.style.CustomDialogStyle);
	}

	public VipRightsInfoDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_vip_rights_info);

		infoText = findViewById(R.id.tv_info);

		findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

		findViewById(R.id.fl_root).setOnClickListener(v -> dismiss());

		findViewById(R.id.tv_understood).setOnClickListener(v -> {
			launchVipPage(getContext());
			dismiss();
		});

		setHighlightedText();
	}

	private void setHighlightedText() {
		int highlightColor = ContextCompat.getColor(getContext(), R.color.color_db8257);

		String info = "VIP享有免广告，下载，专属精品资源等众多权益快来了解一下";

		SpannableString spannableString = new SpannableString(info);
		// End-exclusive indices into the literal; changing the text shifts all three ranges.
		spannableString.setSpan(new ForegroundColorSpan(highlightColor), 5, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(highlightColor), 9, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(highlightColor), 14, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		infoText.setText(spannableString);
	}

	public static void launchVipPage(Context context) {
		launchVipPage(context, false, 1, 3);
	}

	public static void launchVipPage(Context context, int vipType) {
		launchVipPage(context, false, vipType, 3);
	}

	public static void launchVipPage(Context context, boolean isFromVipSlide) {
		launchVipPage(context, isFromVipSlide, 1, 3);
	}

	/**
	 * Here the int is originType, not vipType as in the two-argument overload, and vipType stays
	 * 1.
	 */
	public static void launchVipPage(Context context, boolean isFromVipSlide, int originType) {
		launchVipPage(context, isFromVipSlide, 1, originType);
	}

	public static void launchVipPage(Context context, boolean isFromVipSlide, int vipType, int originType) {
		// Returns without starting anything while the init response or its URL list is absent.
		if (MApplication.getInstance().getYmInitResponse() == null || MApplication.getInstance().getYmInitResponse().getWebUrlList() == null) {
			return;
		}

		String openVipWebUrl = MApplication.getInstance().getYmInitResponse().getWebUrlList().getOpenVipUrl();

		Intent intent = new Intent();

		String realUrl;
		// originType is appended only for slide launches. The check for "?" chooses "&" when the
		// URL already has a query.
		if (isFromVipSlide) {
			if (openVipWebUrl.contains("?")) {
				realUrl = openVipWebUrl + "&originType=" + originType;
			} else {
				realUrl = openVipWebUrl + "?originType=" + originType;
			}
		} else {
			realUrl = openVipWebUrl;
		}

		// vipType is always appended, after any originType. Example: base "p" with isFromVipSlide
		// true, originType 5 and vipType 12 gives "p?originType=5&vipType=12"; with isFromVipSlide
		// false it gives "p?vipType=12".
		if (realUrl.contains("?")) {
			realUrl += "&vipType=" + vipType;
		} else {
			realUrl += "?vipType=" + vipType;
		}

		intent.setClass(context, CommonH5Activity.class);
		intent.putExtra("intent_url", realUrl);
		intent.putExtra("close_tag", true);
		intent.putExtra("NEED_IMMERSIVE", true);
		context.startActivity(intent);
	}
}
