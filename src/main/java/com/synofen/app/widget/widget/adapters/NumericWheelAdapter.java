package com.synofen.app.widget.widget.adapters;

import android.content.Context;

import wheel.BaseWheelTextAdapter;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends BaseWheelTextAdapter {

	/** The default max value */
	public static final int DEFAULT_MAX = 9;

	/** The default min value */
	public static final int DEFAULT_MIN = 0;

	// Values
	private int minValue;
	private int maxValue;

	// format
	private String format;

	/**
	 * Constructor
	 * @param context the current context
	 */
	public NumericWheelAdapter(Context context) {
		this(context, DEFAULT_MIN, DEFAULT_MAX);
	}


	/**
	 * Constructor
	 * @param context the current context
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param format the format string
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Only indices 0 to getItemsCount() - 1 have a label; any other index yields null.
		if (index >= 0 && index < getItemsCount()) {
			// Item text is minValue plus the index, e.g. min 5 and index 3 give "8", or "08" with
			// format "%02d".
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Inclusive range: min 0, max 9 gives 10 items. If max is below min the count is zero or
		// negative, so getItemText always returns null.
		return maxValue - minValue + 1;
	}
}
