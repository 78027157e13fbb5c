/*
 * Draws group headers for a RecyclerView, with a subclass naming each position's group through
 * getHeaderText. getItemOffsets leaves headerHeight free above the first item of each group.
 * onDrawOver paints those headers into the gaps and a pinned copy for the first visible item at
 * the top. Headers come from the HeaderViewProvider as views rendered to cached bitmaps, or else
 * from the two paints. onDrawOver also records each drawn header's bottom edge so the gesture
 * listener can turn taps into positions. loadHeaderImage fills drawableCache asynchronously, drops
 * the matching cached view and requests a redraw.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.synofen.app.R;

import java.util.HashMap;
import java.util.Map;

import app.core.ImageLoader2;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * 【目的】实现粘性表头的 ItemDecoration，可用于 RecyclerView 实现分组标题吸顶效果。
 */
public abstract class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /** 关联的 RecyclerView，用于手势与图片加载后的重绘 */
    public RecyclerView recyclerView;

    public String groupKey = "QDX";

    /** 表头高度，默认 136，可通过 setHeaderHeight 更改 */
    public int headerHeight = 136;

    /** 分组文本距离表头左侧的 padding */
    public int textPadding = 50;

    /** 文本字号 */
    public int textSize = 50;

    /** 文本颜色 */
    public int textColor = 0xFF000000;

    /** 表头背景色 */
    public int headerBackgroundColor = 0xFFEEEEEE;

    /** 画笔，用于文本绘制 */
    public Paint textPaint;

    /** 画笔，用于背景绘制 */
    public Paint backgroundPaint;

    /**
     * When null, a tap on a header is still consumed by onSingleTapUp, but nothing is called back.
     */
    public OnHeaderClickListener headerClickListener;

    /** 是否已经测量过表头高度 */
    public boolean headerMeasured = false;

    /** 分组头的 adapter 位置与其底边 y 坐标 */
    public SparseArray<Integer> headerPositions = new SparseArray<>();

    /** 按位置缓存的表头 View */
    public Map<Integer, View> viewCache = new HashMap<>();

    /** 手势监听 */
    public GestureDetector.OnGestureListener mListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false leaves the down event to the RecyclerView's own handling, so
            // scrolling keeps working; the detector still follows the gesture and reports a tap on
            // release.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        /**
         * 列表中某个头被点击时的处理，判断是否点到某分组头
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            for (int i = 0; i < headerPositions.size(); i++) {
                int y = headerPositions.valueAt(i);
                // Each stored y is a header's bottom edge, so the header covers y - headerHeight
                // to y; with height 136 and y 400, taps from 264 to 400 hit it. The pinned top
                // header is not stored, so a tap on it only hits when an inline header lies under
                // the same point.
                float touchY = e.getY();
                // 判断点击区域是否落在某个表头范围内
                if (y - headerHeight <= touchY && touchY <= y) {
                    if (headerClickListener != null) {
                        // 回调点击的表头位置
                        headerClickListener.onHeaderClick(headerPositions.keyAt(i));
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    /** 用于分组头的手势识别 */
    public GestureDetector gestureDetector;

    /** 无参构造，设置默认文本和背景画笔 */
    public StickyHeaderDecoration() {
        // Field initializers run before this body, so the paints start with the default color,
        // size and background; the setters below update them later.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(headerBackgroundColor);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This is the offset from a band's vertical centre to the text baseline. With ascent -40
        // and descent 10 it is (40 + 10) / 2 - 10 = 15, which places the glyph box from 25 above
        // to 25 below the centre.
        textBaseline = (-fontMetrics.ascent + fontMetrics.descent) / 2.0f - fontMetrics.descent;
    }

    /** 为每个 item 预留表头空间（第一项/分组首项才预留 headerHeight） */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation zeroes outRect, so items that return early below get no offset.
        super.getItemOffsets(outRect, view, parent, state);
        // 获取 RecyclerView 实例
        if (recyclerView == null) {
            this.recyclerView = parent;
        }
        // 测量 headerView 高度，仅做一次
        if (!headerMeasured && headerViewProvider != null) {
            // Runs on the first offset pass that finds a provider. The measured height of position
            // 0's header replaces headerHeight, including any value set through setHeaderHeight.
            View headerView = headerViewProvider.createHeaderView(0);
            headerView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            headerHeight = headerView.getMeasuredHeight();
            headerMeasured = true;
        }
        // 只对带有 rl_root 的布局处理，其他 item 不处理
        if (null == view.findViewById(R.id.rl_root)) {
            // Items without an rl_root view never get a header gap, even when their group text is
            // non-empty.
            return;
        }

        int pos = parent.getChildAdapterPosition(view);
        String name = getHeaderText(pos);
        // 无分组文本则不预留空间
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // 该位置为分组首项，预留 headerHeight 空间
        if (pos == 0 || !name.equals(getHeaderText(pos - 1))) {
            // A position is a group start when it is 0 or its text differs from the previous
            // position's; texts A, A, B give gaps above positions 0 and 2.
            outRect.top = headerHeight;
        }
    }

    /** 渲染所有表头 + 当前浮顶表头 */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (recyclerView == null) {
            this.recyclerView = parent;
        }
        // 初始化手势监听
        if (gestureDetector == null) {
            // Installed once. setOnTouchListener replaces any touch listener already set on the
            // RecyclerView, since a View holds only one.
            gestureDetector =
                    new GestureDetector(parent.getContext(), mListener);
            parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }
        headerPositions.clear();
        int count = parent.getChildCount();
        // 填充区域的合适宽度
        final int left = parent.getLeft() + parent.getPaddingLeft();
        final int right = parent.getRight() - parent.getPaddingRight();

        // 首个可见项的分组文本与位置，以及吸顶表头被推挤的偏移
        String preName = null;
        // The pinned header follows the first child's position and text, which are taken before
        // the rl_root and empty-text checks below.
        int firstPos = 0;
        int offset = 0;
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(view);
            String name = getHeaderText(pos);
            if (i == 0) {
                preName = name;
                firstPos = pos;
            }
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // 只针对带有 rl_root id 的分组布局
            if (view.findViewById(R.id.rl_root) == null) {
                continue;
            }
            // 当前分组块顶部坐标
            int top = view.getTop();
            // 若当前是分组首项，绘制分组头
            if (pos == 0 || !name.equals(getHeaderText(pos - 1))) {
                // 如果有自定义 header view，用 provider 提供
                if (headerViewProvider != null) {
                    View headerView;
                    // Header views are rendered once per position into their drawing cache and
                    // then reused as bitmaps. A null from the provider caches nothing, so the
                    // provider is asked again next frame.
                    if (null == viewCache.get(pos)) {
                        // 缓存表头 View，减少反复创建
                        headerView = headerViewProvider.createHeaderView(pos);
                        if (null != headerView) {
                            headerView.measure(
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            );
                            headerView.setDrawingCacheEnabled(true);
                            headerView.layout(0, 0, right, headerHeight);
                            viewCache.put(pos, headerView);
                            canvas.drawBitmap(headerView.getDrawingCache(), left, top - headerHeight, null);
                        }
                    } else {
                        canvas.drawBitmap(viewCache.get(pos).getDrawingCache(), left, top - headerHeight, null);
                    }
                } else {
                    // 否则画笔兜底（文本标题）
                    canvas.drawRect(left, top - headerHeight, right, top, backgroundPaint);
                    // The text sits textPadding from the left, with its baseline at the band's
                    // centre plus textBaseline; with top 400 and height 136 the centre is 400 - 68
                    // = 332.
                    canvas.drawText(name, textPadding + left, top - headerHeight / 2 + textBaseline, textPaint);
                }
                // 下一个分组头接近顶部时，计算吸顶表头的上推偏移
                if (headerHeight < top && top <= headerHeight * 2) {
                    // When a group start comes within two header heights of the top, the pinned
                    // header is pushed up to meet it. Height 136 and top 200 give offset -72, so
                    // the pinned band spans -72 to 64 and touches the inline header that starts at
                    // 64.
                    offset = top - headerHeight * 2;
                }
                // 记录表头底边位置，用于点击命中判断
                headerPositions.put(pos, top);
            }
        }
        // No children, or a null text for the first child, means no pinned header; an empty text
        // still draws the bare background band on the paint path.
        if (preName == null) {
            return;
        }

        // 绘制当前浮顶表头
        canvas.save();
        canvas.translate(0, offset);
        int position = firstPos;
        // 同样，优先 provider 绘制顶部 header
        if (headerViewProvider != null) {
            View headerView;
            if (null == viewCache.get(position)) {
                headerView = headerViewProvider.createHeaderView(position);
                if (null == headerView) {
                    // Restores before returning so that the canvas save count stays balanced for
                    // the rest of the draw pass.
                    canvas.restore();
                    return;
                }
                headerView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                headerView.setDrawingCacheEnabled(true);
                headerView.layout(0, 0, right, headerHeight);
                viewCache.put(position, headerView);
                canvas.drawBitmap(headerView.getDrawingCache(), left, 0, null);
            } else {
                canvas.drawBitmap(viewCache.get(position).getDrawingCache(), left, 0, null);
            }
        } else {
            // 否则画笔兜底渲染
            canvas.drawRect(left, 0, right, headerHeight, backgroundPaint);
            canvas.drawText(preName, left + textPadding, headerHeight / 2 + textBaseline, textPaint);
        }
        canvas.restore();
    }

    // 以下为供外部配置的参数接口

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(int position);
    }

    public void setHeaderBackgroundColor(int color) {
        this.headerBackgroundColor = color;
        // backgroundPaint and textPaint are only used when no provider is set, so these styling
        // setters have no visible effect on provider headers.
        backgroundPaint.setColor(color);
    }

    public void setHeaderHeight(int height) {
        // Nothing is invalidated here, so a new height applies on the next layout; with a
        // provider, the first measurement pass overrides this value.
        this.headerHeight = height;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
    }

    public void setTextPadding(int padding) {
        this.textPadding = padding;
    }

    public void setTextSize(int size) {
        this.textSize = size;
        textPaint.setTextSize(size);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBaseline = (-fontMetrics.ascent + fontMetrics.descent) / 2.0f - fontMetrics.descent;
    }

    public HeaderViewProvider headerViewProvider;

    public void setHeaderViewProvider(HeaderViewProvider provider) {
        this.headerViewProvider = provider;
    }

    public interface HeaderViewProvider {
        View createHeaderView(int pos);
    }

    /** 支持从 url 异步加载表头图片 */
    public void loadHeaderImage(String url, int pos, ImageView headerTv) {
        // recyclerView is read here, so this must be called after the decoration has run an offset
        // or draw pass on its list.
        final String key = url;
        if (getCachedDrawable(url)!=null) {
            headerTv.setImageDrawable(getCachedDrawable(url));
        } else {
            ImageLoader2.getRequestManager(recyclerView.getContext()).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    // 丢弃该位置缓存的表头 View 并触发重绘
                    viewCache.remove(pos);
                    // A later call for the same url finds this drawable and sets it at once.
                    // postInvalidate may be called from any thread.
                    drawableCache.put(key, drawable);
                    if (recyclerView != null) {
                        recyclerView.postInvalidate();
                    }
                }
            });
        }
    }

    /**
     * Keyed by url with no size limit; entries stay until clearCache runs.
     */
    public Map<String, Drawable> drawableCache = new HashMap<>();

    private Drawable getCachedDrawable(String url) {
        return drawableCache.get(url);
    }

    /** 分组文本相对表头竖直中心的基线偏移 */
    public float textBaseline;

    /**
     * 【目的】清理所有表头缓存、图片缓存、点击回调，避免内存泄漏
     */
    public void clearCache() {
        // Afterwards the paint path is used until a provider is set again, and recyclerView is
        // picked up on the next pass. gestureDetector, its touch listener and headerMeasured are
        // left as they are.
        viewCache.clear();
        drawableCache.clear();
        headerPositions.clear();
        this.recyclerView = null;
        setOnHeaderClickListener(null);
        setHeaderViewProvider(null);
    }

    /**
     * 获取分组文本
     *
     * @param pos 列表项位置
     * @return 文本
     */
    public abstract String getHeaderText(int pos);
}
