/*
 * Bar that shows an image next to a counter text. When the count is zero or below, the counter
 * falls back to a text taken from XML attributes. Counts above 9999 are shortened with a "w"
 * suffix in units of ten thousand. The step helpers add or subtract 2 instead of 1 when AppPrefs
 * reports VIP state, and every change goes through setMessageCount.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synofen.app.R;

import user.session.AppPrefs;

public class PicBottomBarView extends RelativeLayout {

	public TextView countView;
	public ImageView imageView;
	public int messageCount = 0;
	public String emptyText = "";

	public PicBottomBarView(Context context) {
		this(context, null);
	}

	public PicBottomBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PicBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PicBottomBarView);
		// getString returns null when the attribute is absent, and that null is then shown as the
		// empty text.
		emptyText = typedArray.getString(0);
		typedArray.recycle();

		RelativeLayout parentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_color_bar, this, true);
		countView = (TextView) parentView.findViewById(R.id.bar_num);
		imageView = (ImageView) parentView.findViewById(R.id.bar_iv);
		countView.setText(emptyText);
	}

	public void increment() {
		setMessageCount(messageCount + 1);
	}

	public void incrementByStep() {
		// The step is 2 in VIP state and 1 otherwise.
		setMessageCount(messageCount + (AppPrefs.isVipState() ? 2 : 1));
	}

	public void decrement() {
		setMessageCount(messageCount - 1);
	}

	public void decrementByStep() {
		// The count can go below zero here. setMessageCount stores the negative value but displays
		// emptyText.
		setMessageCount(messageCount - (AppPrefs.isVipState() ? 2 : 1));
	}


	public int getCount() {
		return messageCount;
	}

	public View getImageView() {
		return imageView;
	}

	public void setImageResource(int imgRes) {
		imageView.setImageResource(imgRes);
		invalidate();
	}

	public void setMessageCount(int count) {
		messageCount = count;
		// The count is stored even when emptyText is shown. Visibility is changed only on the
		// positive branch.
		if (count <= 0) {
			countView.setText(emptyText);
		} else {
			countView.setVisibility(View.VISIBLE);
			if (count <= 9999) {
				countView.setText(count + "");
			} else if (count <= 99999) {
				double doubleValue = count;
				java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat("#.0");
				String resultValue = decimalFormat.format(doubleValue / 10000);
				countView.setText(resultValue + "w");
			} else {
				double doubleValue = count;
				// Above 99999 the decimals are dropped, so 123456 becomes "12w".
				java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat("#");
				String resultValue = decimalFormat.format(doubleValue / 10000);
				countView.setText(resultValue + "w");
			}
		}
		invalidate();
	}

}
