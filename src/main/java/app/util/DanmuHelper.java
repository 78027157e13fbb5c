/*
 * Shows bullet comments over one item of a RecyclerView list. Each time scrolling stops, it keeps
 * the current item if it is still fully visible, otherwise stops the danmu groups in all visible
 * rows and picks a random fully visible locked item, then fetches that item's comments through
 * MainApi into the item's DanmuGroup. attachTo must run after the adapter is set, since it
 * captures the adapter and registers the scroll listener that drives this. Positions are kept as
 * data positions: the header count is subtracted from adapter positions and added back when
 * looking up views. Only ArticleListAdapter and NewVideoListAdapter yield items; any other adapter
 * yields none.
 */
package app.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synofen.app.R;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.response.BulletScreenDataResponse;
import com.synofen.app.ui.adapter.ArticleListAdapter;
import com.synofen.app.ui.adapter.NewVideoListAdapter;
import com.synofen.app.widget.danmu.DanmuGroup;

import api.MainApi;
import app.network.ServiceFactory;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DanmuHelper {
	public static final String TAG = "DanMuHelper";
	public List<BulletScreenDataResponse.CommentBean> comments = new ArrayList<>();
	/**
	 * Data position of the item showing danmu; -1 means none.
	 */
	public int currentPosition = -1;
	public RecyclerView recyclerView;
	public RecyclerView.Adapter adapter;
	public List<Object> dataList;
	/**
	 * The in-flight comment request, kept so a newer request can cancel it.
	 */
	public Disposable disposable;

	private void updatePosition() {
		int position = pickRandomPosition();
		// Same item as before: the running danmu is left as is and nothing is refetched.
		if (position == currentPosition) {
			return;
		}
		// Stops the groups in every visible row before switching, so the old item's comments stop
		// even when no new item is found.
		toggleDanmu(false);
		currentPosition = position;
		if (position == -1) {
			return;
		}
		loadComments();
	}

	// Keeps the current item while it is fully visible, otherwise picks a random locked visible item
	private int pickRandomPosition() {
		// Both stay -1 when the layout manager is not a LinearLayoutManager or no row is
		// completely visible, which then yields -1.
		int firstVisible = -1;
		int lastVisible = -1;
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			firstVisible = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
			lastVisible = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
		}
		// Converts adapter positions to data positions, e.g. one header with rows 1 to 3 visible
		// gives 0 to 2; the first is clamped at 0 for a visible header.
		int realFirstVisible = Math.max(firstVisible - getHeaderCount(), 0);
		int realLastVisible = lastVisible - getHeaderCount();
		if (currentPosition >= realFirstVisible && currentPosition <= realLastVisible) {
			return currentPosition;
		}
		// Only headers are completely visible, or no row is.
		if (realLastVisible < 0) {
			return -1;
		}
		List<Integer> lockPositions = findLockedPositions(realFirstVisible, realLastVisible);
		if (lockPositions.isEmpty()) {
			return -1;
		}
		return lockPositions.get(new Random().nextInt(lockPositions.size()));
	}

	private List<Integer> findLockedPositions(int realFirstVisible, int realLastVisible) {
		List<Integer> lockedPositions = new ArrayList<>();
		String message = "getPointsLockPositionList: "
				+ "firstPosition: " + realFirstVisible + " lastPosition:" + realLastVisible;
		for (int i = realFirstVisible; i <= realLastVisible; i ++) {
			LockInfo info = getItemInfo(i);
			if (info != null && LockInfo.isLocked(info)) {
				lockedPositions.add(i);
			}
		}
		return lockedPositions;
	}

	/**
	 * Article items map to type 1 with their apid, video items to type 2 with their avid; that
	 * type and id are what getBulletScreenData receives.
	 */
	private LockInfo getItemInfo(int position) {
		if (adapter instanceof ArticleListAdapter) {
			ArticleBean bean = ((ArticleListAdapter) adapter).getItem(position);
			if (bean != null) {
				return new LockInfo(bean.getApid(), 1, bean.isPointsLock());
			}
		} else if (adapter instanceof NewVideoListAdapter) {
			VideoBean bean = ((NewVideoListAdapter) adapter).getItem(position);
			if (bean != null) {
				return new LockInfo(bean.getAvid(), 2, bean.isNeedJifen());
			}
		}
		return null;
	}

	private void loadComments() {
		// Cancels the earlier request so a late response cannot fill comments for an item that is
		// no longer current.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
		LockInfo lockInfo = getItemInfo(currentPosition);
		if (lockInfo == null) {
			return;
		}
		ServiceFactory.createService(MainApi.class)
				.getBulletScreenData(LockInfo.getId(lockInfo), LockInfo.getType(lockInfo))
				.compose(new RemoteTransformer<>(recyclerView.getContext()))
				.subscribe(new ToastObserver<BulletScreenDataResponse>(recyclerView.getContext()) {

					@Override
					public void onNext(BulletScreenDataResponse bulletScreenDataResponse) {
						// Empty responses leave the current comments and group untouched.
						if (bulletScreenDataResponse != null
								&& bulletScreenDataResponse.getCommentList().size() > 0) {
							comments.clear();
							comments.addAll(bulletScreenDataResponse.getCommentList());
							// The view is looked up when the response arrives, so if the item has
							// scrolled away it is null and the comments go unused.
							DanmuGroup danmuGroup = findDanmuGroup();
							if (danmuGroup != null) {
								danmuGroup.addComments(comments);
								// A group already set up is restarted; otherwise it is
								// initialized.
								if (danmuGroup.isInitialized()) {
									danmuGroup.startAll();
								} else {
									danmuGroup.initialize();
								}
							}
						}
					}

					@Override
					public void onSubscribe(Disposable d) {
						disposable = d;
					}
				});
	}

	private DanmuGroup findDanmuGroup() {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// Adds the header count back to turn the data position into an adapter position; null when
		// that row is not laid out.
		View positionView = layoutManager.findViewByPosition(currentPosition + getHeaderCount());
		if (positionView == null) {
			return null;
		}
		return positionView.findViewById(R.id.danmugroup);
	}

	public void restartDanmu() {
		// Resetting to -1 stops updatePosition from keeping the old item, so its comments are
		// refetched.
		currentPosition = -1;
		recyclerView.postDelayed(this::updatePosition, 400);
	}

	public void pauseDanmu() {
		// Acts on the current item's group only, unlike toggleDanmu, which touches every visible
		// row.
		DanmuGroup danmuGroup = findDanmuGroup();
		if (danmuGroup != null) {
			danmuGroup.pauseAll();
		}
	}

	public void releaseDanmu() {
		DanmuGroup danmuGroup = findDanmuGroup();
		if (danmuGroup != null) {
			danmuGroup.resumeAll();
		}
	}

	public static class LockInfo {
		public final int id;
		public final int type;
		public final boolean locked;

		public LockInfo(int id, int type, boolean locked) {
			this.id = id;
			this.type = type;
			this.locked = locked;
		}

		public static int getId(LockInfo lockInfo) {
			return lockInfo.id;
		}

		public static int getType(LockInfo lockInfo) {
			return lockInfo.type;
		}

		public static boolean isLocked(LockInfo lockInfo) {
			return lockInfo.locked;
		}
	}


	private int getHeaderCount() {
		if (adapter instanceof ArticleListAdapter) {
			return ((ArticleListAdapter) adapter).getHeaderLayoutCount();
		}
		if (adapter instanceof NewVideoListAdapter) {
			return ((NewVideoListAdapter) adapter).getHeaderLayoutCount();
		}
		return 0;
	}

	public void attachTo(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		// The adapter is captured once; a later setAdapter is not seen by this helper.
		this.adapter = recyclerView.getAdapter();
		if (this.adapter == null) {
			throw new RuntimeException("need to  call setAdapter first");
		}
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Only a stop of scrolling triggers a new pick, not each scroll step.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					updatePosition();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	public void toggleDanmu(boolean on) {
		if (adapter == null) {
			return;
		}
		int count = recyclerView.getChildCount();
		for (int i = 0; i < count; i ++) {
			RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
			if (holder == null) {
				continue;
			}
			DanmuGroup group = holder.itemView.findViewById(R.id.danmugroup);
			if (group == null) {
				continue;
			}
			// true calls releaseAll and false calls stopAll on every visible row's group.
			if (on) {
				group.releaseAll();
			} else {
				group.stopAll();
			}
		}
	}
}
