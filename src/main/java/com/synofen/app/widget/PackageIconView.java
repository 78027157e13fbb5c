/*
 * Compound view that inflates a layout with an icon, a label, a count badge and an expiry marker,
 * and fills the first three from XML attributes in the constructor. setNumber hides the badge for
 * values below one and otherwise shows a plus-prefixed number capped at "99+". Callers toggle the
 * expiry marker separately with setExpireSoon.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;

public class PackageIconView extends FrameLayout {
	public TextView countView;
	public TextView nameView;
	public ImageView iconView;
	public ImageView expireView;

	public int iconRes = 0;
	public String label = "";
	public int count = 0;

	public PackageIconView(Context context) {
		this(context, null);
	}

	public PackageIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PackageIconView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_package_count, this);
		iconView = (ImageView) view.findViewById(R.id.img_icon);
		nameView = (TextView) view.findViewById(R.id.tv_name);
		countView = (TextView) view.findViewById(R.id.tv_count);
		expireView = (ImageView) view.findViewById(R.id.iv_expire);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PackageIconView);
		// Attributes are read by position 0, 1 and 2 in the PackageIconView styleable, so
		// reordering that styleable would mix up icon, label and count; a missing icon gives
		// resource id 0.
		iconRes = typedArray.getResourceId(0, 0);
		label = typedArray.getString(1);
		count = typedArray.getInt(2, 0);
		typedArray.recycle();
		iconView.setImageResource(iconRes);
		nameView.setText(label);
		setNumber(count);
	}

	public void setExpireSoon(boolean expireSoon) {
		// findViewById returns null when the inflated layout has no iv_expire, so the marker
		// toggle is then skipped.
		if (expireView != null) {
			expireView.setVisibility(expireSoon ? View.VISIBLE : View.GONE);
		}
	}

	public void setNumber(int number) {
		countView.setVisibility(number < 1 ? View.GONE : View.VISIBLE);
		// Example: 5 shows "+5" and 150 shows "99+". A count of 0 or below still sets text, but
		// the line above keeps it hidden.
		countView.setText(number > 99 ? "99+" : "+" + number);
	}
}
