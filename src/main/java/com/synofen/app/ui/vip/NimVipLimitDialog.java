/*
 * Shows a themed dialog with a highlighted benefits message and two buttons: the left one only
 * closes it, the right one opens the VIP web page through openVipPage and then closes it. onCreate
 * inflates the layout and binds infoText before setHighlightedText runs, which writes into that
 * field. openVipPage is static and reads the page URL from the application's init response, so
 * other screens can open the page without showing the dialog.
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

public class NimVipLimitDialog extends Dialog {

	/**
	 * Assigned only in onCreate, so it stays null until the dialog has been created for the first
	 * time.
	 */
	public TextView infoText;

	public NimVipLimitDialog(@NonNull Context context) {
		this(context, R.style.CustomDialogStyle);
	}

	public NimVipLimitDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.nim_dialog_vip_limit);

		infoText = findViewById(R.id.tv_info);

		findViewById(R.id.tv_left_btn).setOnClickListener(v -> dismiss());

		findViewById(R.id.tv_right_btn).setOnClickListener(v -> {
			openVipPage(getContext());
			dismiss();
		});

		setHighlightedText();
	}

	private void setHighlightedText() {
		int highlightColor = ContextCompat.getColor(getContext(), R.color.color_db8257);

		String info = "开通后即可享受免广告，下载，海量精品资源，通话95折等众多权益";

		SpannableString spannableString = new SpannableString(info);
		// Offsets are UTF-16 indices into the literal above, with the end excluded: 7 to 10
		// colours three characters. Any edit to the text shifts all four ranges, which must then
		// be recalculated.
		spannableString.setSpan(new ForegroundColorSpan(highlightColor), 7, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(highlightColor), 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(highlightColor), 14, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(highlightColor), 21, 26, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		infoText.setText(spannableString);
	}

	public static void openVipPage(Context context) {
		// Returns without opening anything while the init response or its URL list has not been
		// loaded.
		if (MApplication.getInstance().getYmInitResponse() == null || MApplication.getInstance().getYmInitResponse().getWebUrlList() == null) {
			return;
		}

		String openVipWebUrl = MApplication.getInstance().getYmInitResponse().getWebUrlList().getOpenVipUrl();

		Intent intent = new Intent();
		intent.setClass(context, CommonH5Activity.class);
		// Unlike VipRightsInfoDialog.launchVipPage, the URL is passed unchanged, with no vipType
		// or originType query parameter added.
		intent.putExtra("intent_url", openVipWebUrl);
		intent.putExtra("close_tag", true);
		intent.putExtra("NEED_IMMERSIVE", true);
		context.startActivity(intent);
	}

}
