/*
 * Builds a full-screen promotional dialog with a cover image, a title, a description, a second
 * image and a close button. The Builder setters collect the strings. build() inflates the layout,
 * loads both images through ImageLoader2 with a gray placeholder, and wires the clicks. The cover
 * and the second image each log their own MobclickAgent event, open url with an ACTION_VIEW
 * intent, and dismiss; the close button only dismisses. applyWindowSize reads the dialog field
 * that build() sets, so it must be called after build().
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.umeng.analytics.MobclickAgent;

import app.core.ImageLoader2;

public class PromotionDialog extends Dialog {

	public PromotionDialog(@NonNull Context context, int themeId) {
		super(context, themeId);
	}


	public static class Builder {
		public Context context;
		public String url;
		public String title;
		public String desc;
		public String coverUrl;
		public String nextUrl;

		/**
		 * Holds the dialog from the most recent build() call, which the click listeners and
		 * applyWindowSize act on.
		 */
		public PromotionDialog dialog;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setDesc(String desc) {
			this.desc = desc;
			return this;
		}

		public Builder setNextUrl(String nextUrl) {
			this.nextUrl = nextUrl;
			return this;
		}

		public Builder setCoverUrl(String coverUrl) {
			this.coverUrl = coverUrl;
			return this;
		}

		//设置弹窗宽高
		public void applyWindowSize() {
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Both ratios are 1.0, so the window takes the full display width and height in
			// pixels.
			lp.width = (int) (metrics.widthPixels * 1.0);//1.0是控制弹窗宽度的比例
			lp.height = (int) (metrics.heightPixels * 1.0);//1.0是控制弹窗高度的比例
			window.setAttributes(lp);
		}

		public PromotionDialog build() {
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_promotion, null);
			dialog = new PromotionDialog(context, R.style.CustomDialogStyle);
			dialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			ImageView closeView = ((ImageView) view.findViewById(R.id.close_iv));
			ImageView coverView = ((ImageView) view.findViewById(R.id.cover_sdv));
			ImageView nextView = ((ImageView) view.findViewById(R.id.next_iv));
			// nextUrl is only an image source; both clickable images navigate to url.
			ImageLoader2.getRequestManager(context).load(coverUrl).placeholder(R.color.gray).into(coverView);
			ImageLoader2.getRequestManager(context).load(nextUrl).placeholder(R.color.gray).into(nextView);
			((TextView) view.findViewById(R.id.title_tv)).setText(title);
			((TextView) view.findViewById(R.id.desc_tv)).setText(desc);


			coverView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(context, "c_ympop_pic");
					// Parsing or launching can throw, for example on a null url or when no app
					// handles the URI. The stack trace is printed and the dialog is dismissed
					// either way.
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setData(Uri.parse(url));
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
				}
			});

			nextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(context, "c_ympop_button");
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setData(Uri.parse(url));
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
				}
			});

			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			return dialog;
		}
	}
}
