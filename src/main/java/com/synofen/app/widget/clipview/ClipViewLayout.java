/*
 * Lets the user pan and pinch an image under a crop frame, then cut out the framed pixels. init
 * stacks a full-size ImageView under a ClipView overlay. setImageSrc waits for the first layout
 * pass so loadImage can read real view sizes; loadImage then decodes and rotates the bitmap and
 * fits it through imageMatrix. onTouchEvent rewrites imageMatrix on drags and pinches, and
 * checkBorder pulls the image back to the padded edges. getClipBitmap copies the clip rectangle
 * out of the ImageView's rendered cache. minScale is set only by loadImage, and verticalPadding is
 * refreshed from the clip rectangle on each move.
 */
package com.synofen.app.widget.clipview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synofen.app.R;

import app.util.BitmapUtils;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.util.UriUtils;

public class ClipViewLayout extends RelativeLayout {

	public final String TAG = ClipViewLayout.class.getSimpleName();

	public ImageView imageView;
	public ClipView clipView;
	/**
	 * horizontalPadding comes from the layout attributes. verticalPadding is set to the clip
	 * rectangle's top on each drag or pinch move. minScale is the fill scale computed in
	 * loadImage, the floor that pinching out cannot go below.
	 */
	public float horizontalPadding, verticalPadding, minScale;

	public ClipViewLayout(Context context) {
		this(context, null);
	}

	public ClipViewLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param attrs
	 */
	public void init(Context context, AttributeSet attrs) {
		// Each dimension falls back to a dp-converted default when its attribute is absent. The
		// clip size defaults pass the result of DensityUtils.getPercentSize on the screen width
		// and height through the dp conversion.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipViewLayout);
		horizontalPadding = a.getDimensionPixelSize(4,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
		int borderWidth = a.getDimensionPixelSize(0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		int clipWidth = a.getDimensionPixelSize(3,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						DensityUtils.getPercentSize(context, ScreenUtils.getScreenWidth(getContext())),
						getResources().getDisplayMetrics()));
		int clipHeight = a.getDimensionPixelSize(1,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						DensityUtils.getPercentSize(context, ScreenUtils.getScreenHeight(getContext())),
						getResources().getDisplayMetrics()));
		// A value of 1, which is also the default, gives a circular frame; any other value gives a
		// rectangle.
		int clipType = a.getInt(2, 1);
		a.recycle();

		clipView = new ClipView(context);
		clipView.setClipType(clipType == 1 ? ClipView.ClipType.CIRCLE : ClipView.ClipType.RECTANGLE);
		clipView.setClipBorderWidth(borderWidth);
		clipView.setClipSize(clipWidth, clipHeight);
		clipView.setmHorizontalPadding(horizontalPadding);

		imageView = new ImageView(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The ImageView is added first so the ClipView overlay draws above it; both fill the
		// layout.
		addView(imageView, lp);
		addView(clipView, lp);

	}

	/**
	 * imageMatrix is the live transform shown by the ImageView. savedMatrix snapshots it when a
	 * gesture starts, so each move event recomputes from that snapshot instead of piling up
	 * deltas.
	 */
	public Matrix imageMatrix = new Matrix();
	public Matrix savedMatrix = new Matrix();

	/** 动作标志：无 */
	public static final int MODE_NONE = 0;
	/** 动作标志：拖动 */
	public static final int MODE_DRAG = 1;
	/** 动作标志：缩放 */
	public static final int MODE_ZOOM = 2;

	/** 初始化动作标志 */
	public int mode = MODE_NONE;

	/** 记录开始位置 */
	public PointF startPoint = new PointF();
	/** 记录两根手指之间的中间点 */
	public PointF midPoint = new PointF();
	/** 记录当前两根手指间的距离 */
	public float oldDist = 1f;

	/**
	 * 对图片进行检查，是否偏离剪裁区域
	 */
	private void checkBorder() {
		// Maps the drawable bounds through imageMatrix, then corrects an axis only when the image
		// spans at least the padded width or height on it. Example: view width 1080,
		// horizontalPadding 40, image spanning 100..1300 px. The span of 1200 is at least 1000,
		// and left 100 > 40, so deltaX = -60 and the image moves flush to the left padding.
		RectF rect = getMatrixRect(imageMatrix);
		float deltaX = 0, deltaY = 0;
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		// 如果宽或高大于屏幕，则控制范围
		if (rect.width() >= width - horizontalPadding * 2) {
			// 缩放后图片的左边向右移动的距离
			if (rect.left > horizontalPadding) {
				deltaX = -rect.left + horizontalPadding;
			}
			// 缩放后图片的右边向左移动的距离
			if (rect.right < width - horizontalPadding) {
				deltaX = width - horizontalPadding - rect.right;
			}
		}
		// The vertical limit uses verticalPadding, which onTouchEvent sets to the clip rectangle's
		// top before calling here. The bottom limit sits at the same distance up from the view's
		// bottom.
		if (rect.height() >= height - verticalPadding * 2) {
			// 缩放后图片的上边向下移动的距离
			if (rect.top > verticalPadding) {
				deltaY = -rect.top + verticalPadding;
			}
			// 缩放后图片的下边向上移动的距离
			if (rect.bottom < height - verticalPadding) {
				deltaY = height - verticalPadding - rect.bottom;
			}
		}
		String s = "check border translate deltaX: " + deltaX + ", deltaY: " + deltaY;

		// A zero delta leaves that axis unchanged.
		imageMatrix.postTranslate(deltaX, deltaY);
	}

	public final float[] matrixValues = new float[9];

	public final float getScale() {
		// Reads only the horizontal scale entry. Every scale applied in this class is uniform, so
		// that entry serves as the overall zoom.
		imageMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * The check runs before scaling, so a single pinch step that starts at or under this value can
	 * end above it.
	 */
	public float maxScale = 4;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		String s = "ZOOM-------";
		// Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match for
		// any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			mode = MODE_DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch starts only when the two fingers are more than 10 px apart, which keeps the
			// later newDist / oldDist ratio off tiny divisors. Otherwise the mode stays as it was.
			oldDist = spacing(event);
			if (oldDist > 10f) {
				savedMatrix.set(imageMatrix);
				midPoint(midPoint, event);
				mode = MODE_ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				// Each move restarts from the snapshot and applies the full offset since
				// ACTION_DOWN.
				imageMatrix.set(savedMatrix);
				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;

				Rect clipRect = clipView.getClipRect();
				verticalPadding = clipRect.top;

				imageMatrix.postTranslate(dx, dy);

				checkBorder();
			} else if (mode == MODE_ZOOM) {
				s = s + "mini scale: " + minScale;

				s = "ZOOM-------" + "1 getScale() " + getScale();

				float newDist = spacing(event);
				if (newDist > 10f) {
					// The ratio is taken against the spacing when the pinch began: fingers 200 px
					// apart that spread to 300 px give 1.5.
					float scale = newDist / oldDist;

					if (scale < 1) {
						// Shrinking is skipped once the current zoom is at or below minScale.
						if (getScale() > minScale) {
							imageMatrix.set(savedMatrix);

							Rect clipRect = clipView.getClipRect();
							verticalPadding = clipRect.top;

							imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
							s = "ZOOM-------" + "2 getScale() " + getScale();

							// 缩小后不能小于最小缩放比例
							while (getScale() < minScale) {
								scale = 1.01f;
								imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
								s = "ZOOM-------" + "3 getScale() " + getScale();
							}
							s = "ZOOM-------" + "scale: " + scale;
						}
						checkBorder();
					} else {
						// Enlarging rescales from the snapshot around the pinch midpoint; only the
						// shrink branch goes on to checkBorder.
						if (getScale() <= maxScale) {
							imageMatrix.set(savedMatrix);
							Rect clipRect = clipView.getClipRect();
							verticalPadding = clipRect.top;

							imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
						}
					}
				}
			}
			// The matrix is pushed to the ImageView on every move, whatever the mode.
			imageView.setImageMatrix(imageMatrix);
			break;
		// Lifting one finger of a pinch stops all movement until the next ACTION_DOWN; ACTION_UP
		// is not handled, so the mode it leaves is replaced on the next press.
		case MotionEvent.ACTION_POINTER_UP:
			mode = MODE_NONE;
			break;
		}
		// Returning true claims every event of the gesture for this view.
		return true;
	}

	/**
	 * 加载图片
	 * 
	 * @param uri
	 */
	public void setImageSrc(final Uri uri) {
		// Loading waits for a layout pass because loadImage divides by the ImageView's size and
		// reads the clip rectangle, both unknown before layout. The listener removes itself after
		// its first call, so the image loads once.
		ViewTreeObserver observer = imageView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				loadImage(uri);
				ClipViewLayout.getImageView(ClipViewLayout.this).getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			}
		});
	}

	public static ImageView getImageView(ClipViewLayout layout) {
		return layout.imageView;
	}

	/**
	 * 加载图片
	 * 
	 * @param uri
	 */
	public void loadImage(Uri uri) {
		if (uri == null) {
			return;
		}

		// A null URI, an empty path or a failed decode returns quietly and leaves the current
		// image in place.
		String filepath = UriUtils.getRealPath(getContext(), uri);

		if (TextUtils.isEmpty(filepath)) {
			return;
		}

		Bitmap bitmap = BitmapUtils.decodeSampledBitmap(filepath, 720, 1280);

		if (bitmap == null) {
			return;
		}

		int rotation = BitmapUtils.getRotationDegree(filepath);
		String s = "image rotation: " + rotation;

		Matrix mtx = new Matrix();
		// The file's rotation is baked in by redrawing the bitmap, so the width and height used
		// below are the upright ones.
		mtx.setRotate(rotation);

		try {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
		} catch (OutOfMemoryError e) {
			try {
				bitmap = BitmapUtils.compressBitmap(bitmap);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
			} catch (OutOfMemoryError e1) {
				ToastUtils.showTopToast((Activity) getContext(), "图片裁剪失败，换张图试试吧...");
				return;
			}
		}

		imageMatrix.reset();
		// Landscape or square images first fit the view's width, then are raised to fill the clip
		// height if that is larger; the fill value also becomes minScale. Example: 1080 px view,
		// 1600x900 bitmap, 800 px clip height gives a width fit of 0.675 and a fill of 0.889, so
		// both scale and minScale are 0.889.
		if (bitmap.getWidth() >= bitmap.getHeight()) {
			float scale = imageView.getWidth() / (float) bitmap.getWidth();
			float fillScale = minScale = clipView.getClipRect().height() / (float) bitmap.getHeight();

			if (scale < fillScale) {
				scale = fillScale;
			}

			imageMatrix.postScale(scale, scale);

			// 平移
			int deltaX = imageView.getWidth() / 2 - (int) (bitmap.getWidth() * scale / 2);
			// With deltaX, this centres the scaled bitmap in the view; the int casts truncate the
			// half-size before subtracting.
			int deltaY = imageView.getHeight() / 2 - (int) (bitmap.getHeight() * scale / 2);
			imageMatrix.postTranslate(deltaX, deltaY);

		} else {
			// Portrait images mirror the landscape case: they fit the view's height, are raised to
			// fill the clip width, and that fill value becomes minScale.
			float scale = imageView.getHeight() / (float) bitmap.getHeight();
			float fillScale = minScale = clipView.getClipRect().width() / (float) bitmap.getWidth();
			if (scale < fillScale) {
				scale = fillScale;
			}

			imageMatrix.postScale(scale, scale);

			// 平移
			int deltaX = imageView.getWidth() / 2 - (int) (bitmap.getWidth() * scale / 2);
			int deltaY = imageView.getHeight() / 2 - (int) (bitmap.getHeight() * scale / 2);
			imageMatrix.postTranslate(deltaX, deltaY);
		}

		// The MATRIX scale type makes the ImageView draw through imageMatrix instead of its own
		// fitting.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setImageMatrix(imageMatrix);
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * 获取矩阵对应矩形
	 *
	 * @param matrix
	 * @return
	 */
	private RectF getMatrixRect(Matrix matrix) {
		// Returns an empty rectangle at the origin when there is no drawable. Otherwise it returns
		// the drawable's intrinsic bounds mapped through the matrix, which is the image's box in
		// view coordinates.
		RectF rect = new RectF();
		Drawable d = imageView.getDrawable();
		if (null != d) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	/**
	 * 触碰两点间距离
	 * 
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so the event must carry at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 取手势中心点
	 * 
	 * @param point
	 * @param event
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * 裁剪图片
	 * 
	 * @return
	 */
	public Bitmap getClipBitmap() {
		// Crops from the rendered ImageView rather than the source bitmap, so the output has
		// on-screen pixel size and reflects the current pan and zoom. If createBitmap throws, for
		// example on a clip rectangle outside the cache, the exception is printed and null is
		// returned.
		imageView.setDrawingCacheEnabled(true);
		imageView.buildDrawingCache();
		Rect rect = clipView.getClipRect();
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(imageView.getDrawingCache(), rect.left, rect.top, rect.width(), rect.height());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cache is released whether the crop succeeded or not.
		imageView.destroyDrawingCache();
		return bitmap;
	}

	/**
	 * Changes only the overlay frame; minScale and the image position keep their values from the
	 * last loadImage.
	 */
	public void setClipSize(int width, int height) {
		clipView.setClipSize(width, height);
	}

}
