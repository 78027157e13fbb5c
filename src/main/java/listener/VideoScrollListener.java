package listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Scroll listener for a paged (PagerSnapHelper) vertical video list. When a scroll settles on an
 * item other than the one it started from, onPageSelected receives that item's position.
 */
public class VideoScrollListener extends RecyclerView.OnScrollListener {

    private int startPosition = RecyclerView.NO_POSITION;
    private boolean scrolling;
    private int selected = RecyclerView.NO_POSITION;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (!scrolling) {
                scrolling = true;
                startPosition = currentPosition(recyclerView);
            }
            return;
        }
        scrolling = false;
        int position = currentPosition(recyclerView);
        if (position != RecyclerView.NO_POSITION && position != startPosition) {
            selected = position;
            onPageSelected(position);
        }
    }

    /** The first layout (dx = dy = 0) shows the opening item: it is selected as a settled scroll's item is. */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!scrolling && selected == RecyclerView.NO_POSITION) {
            int position = currentPosition(recyclerView);
            if (position != RecyclerView.NO_POSITION) {
                selected = position;
                onPageSelected(position);
            }
        }
    }

    public void onPageSelected(int position) {
    }

    private static int currentPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int position = manager.findFirstCompletelyVisibleItemPosition();
            // the load-more row under the last video is no page: the video above it is the one shown
            int videos = ((BaseQuickAdapter) recyclerView.getAdapter()).getData().size();
            return position != RecyclerView.NO_POSITION && position < videos ? position : manager.findFirstVisibleItemPosition();
        }
        return RecyclerView.NO_POSITION;
    }
}
