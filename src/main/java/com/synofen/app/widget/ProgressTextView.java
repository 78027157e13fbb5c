/*
 * Text view that paints a GradientDrawable behind its text as a progress bar. The bar's width is
 * proportional to progress between minProgress and maxProgress. Its values come from XML
 * attributes at construction, and setProgress triggers each redraw. Once progress reaches
 * maxProgress the bar is drawn one last time, and further updates are ignored until reset.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.synofen.app.R;

public class ProgressTextView extends AppCompatTextView {

	public float inset = 0;
	public float minWidth = 0;
	public GradientDrawable progressDrawable;

	public int maxProgress = 100;
	public int minProgress = 0;
	public int progress;

	public boolean finished;

	public ProgressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView);
		try {
			// Styleable indices are read by position, so inset, minWidth, drawable and the
			// progress bounds depend on the attribute order.
			inset = array.getDimension(5, inset);
			minWidth = array.getDimension(0, minWidth);
			// The cast throws ClassCastException if the attribute holds any other drawable type.
			// onDraw dereferences this field whenever progress is in range.
			progressDrawable = (GradientDrawable) array.getDrawable(4);
			progress = array.getInteger(3, progress);

			minProgress = array.getInteger(2, minProgress);
			maxProgress = array.getInteger(1, maxProgress);
		} finally {
			array.recycle();
		}
		finished = false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The bar is drawn only when minProgress < progress <= maxProgress, so progress equal to
		// minProgress shows no bar.
		if (progress > minProgress && progress <= maxProgress && !finished) {
			// Example: a width of 400 with min 0, max 100 and progress 25 gives 100 px. The bar is
			// never narrower than twice minWidth and is inset by inset on every side.
			float width = getMeasuredWidth() * ((float) (progress - minProgress) / (maxProgress - minProgress));
			width = width < minWidth * 2 ? minWidth * 2 : width;

			progressDrawable.setBounds((int) inset, (int) inset, (int) (width - inset), getMeasuredHeight() - (int) inset);
			progressDrawable.draw(canvas);
			// Setting finished makes later setProgress calls no-ops and stops this branch on later
			// draws.
			if (progress == maxProgress) {
				setBackgroundDrawable(getBackground());
				finished = true;
			}
		}
		super.onDraw(canvas);
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public void setMinProgress(int minProgress) {
		this.minProgress = minProgress;
	}

	public void setProgress(int progress) {
		if (!finished) {
			this.progress = progress;
			setBackgroundDrawable(getBackground());
			invalidate();
		}
	}

	public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(context, attrs);
	}

	/**
	 * Nothing is redrawn here; the next setProgress call, now accepted again, invalidates the
	 * view.
	 */
	public void reset() {
		this.finished = false;
		this.progress = this.minProgress;
	}
}
