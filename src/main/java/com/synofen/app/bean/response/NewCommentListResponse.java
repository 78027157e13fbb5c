/*
 * Holds one page of comments together with a server time value. Each CommentListBean mixes fields
 * filled from the server with fields the client sets while the list is on screen: whether more
 * replies exist, whether hot replies were loaded, a load-more state, the last reply id and a list
 * of replies to remove. CommentListBean implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, and getItemType tells the adapter which of two item types to use.
 * ReplyBean is a plain holder for one reply, and a comment refers to replies through replyList,
 * firstReply and needRemoval.
 */
package com.synofen.app.bean.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class NewCommentListResponse extends BaseResponse.BusinessData {
	/**
	 * Stored as a long beside each comment's gmtCreate; nothing in this class compares or converts
	 * the two.
	 */
	public long serverTime;
	public List<CommentListBean> commentList;

	/**
	 * Returned as stored and may be null when the response has no list.
	 */
	public List<CommentListBean> getCommentList() {
		return commentList;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setCommentList(List<CommentListBean> commentList) {
		this.commentList = commentList;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public static class CommentListBean implements MultiItemEntity {

		public long gmtCreate;

		public int thumbNum;

		public String appName;

		public int commentId;

		public String userNick;

		public int adJumpType;

		/**
		 * Set to true when the object is created, so isHasMoreReply reports true until
		 * setHasMoreReply(false) is called.
		 */
		public boolean hasMoreReply = true; // 是否有更多回复(默认有)
		public boolean hotReplyLoaded; // 是否加载过热回复

		/**
		 * The getter and setter both use the spelling relpyNum, matching the field.
		 */
		public int getRelpyNum() {
			return relpyNum;
		}

		public int relpyNum;

		public long uid;

		public int getLoadMoreState() {
			return loadMoreState;
		}

		/**
		 * An int with no range enforced here; only getLoadMoreState and setLoadMoreState touch it.
		 */
		public int loadMoreState;

		public String adJumpUrl;

		public String content;

		public int getMemLevel() {
			return memLevel;
		}

		public void setMemLevel(int memLevel) {
			this.memLevel = memLevel;
		}

		public int memLevel;

		public String userAvatar;

		public String packageName;

		public boolean praised;

		public int isMem;

		/**
		 * replyList, firstReply and needRemoval are returned as stored, with no empty-list
		 * fallback, so any of them may be null.
		 */
		public List<ReplyBean> replyList;

		public ReplyBean firstReply;

		/**
		 * This class only stores this list and hands it back; nothing here reads it.
		 */
		public List<ReplyBean> needRemoval;

		/**
		 * Reached through getLastReplyId and setLastReplyId, whose names drop the m prefix.
		 */
		public int mLastReplyId;

		public int getLastReplyId() {
			return mLastReplyId;
		}

		public void setLastReplyId(int lastReplyId) {
			mLastReplyId = lastReplyId;
		}

		public boolean isHasMoreReply() {
			return hasMoreReply;
		}

		public void setHasMoreReply(boolean hasMoreReply) {
			this.hasMoreReply = hasMoreReply;
		}

		public boolean isHotReplyLoaded() {
			return hotReplyLoaded;
		}

		public void setHotReplyLoaded(boolean hotReplyLoaded) {
			this.hotReplyLoaded = hotReplyLoaded;
		}

		public int getAdJumpType() {
			return adJumpType;
		}

		public String getAdJumpUrl() {
			return adJumpUrl;
		}

		public String getAppName() {
			return appName;
		}

		public int getCommentId() {
			return commentId;
		}

		public String getContent() {
			return content;
		}

		public ReplyBean getFirstReply() {
			return firstReply;
		}

		public long getGmtCreate() {
			return gmtCreate;
		}

		public int getIsMem() {
			return isMem;
		}

		// 0: normal comment, 1: ad comment
		@Override public int getItemType() {
			// Any non-zero adJumpType maps to type 1: adJumpType 0 gives 0, while 1 or 3 both give
			// 1.
			return adJumpType == 0 ? 0 : 1;
		}

		public List<ReplyBean> getNeedRemoval() {
			return needRemoval;
		}

		public void setNeedRemoval(List<ReplyBean> needRemoval) {
			this.needRemoval = needRemoval;
		}

		public String getPackageName() {
			return packageName;
		}

		public List<ReplyBean> getReplyList() {
			return replyList;
		}

		public int getThumbNum() {
			return thumbNum;
		}

		public long getUid() {
			return uid;
		}

		public String getUserAvatar() {
			return userAvatar;
		}

		public String getUserNick() {
			return userNick;
		}

		public boolean isPraised() {
			return praised;
		}

		public void setAdJumpType(int adJumpType) {
			this.adJumpType = adJumpType;
		}

		public void setAdJumpUrl(String adJumpUrl) {
			this.adJumpUrl = adJumpUrl;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public void setCommentId(int commentId) {
			this.commentId = commentId;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setFirstReply(ReplyBean firstReply) {
			this.firstReply = firstReply;
		}

		public void setGmtCreate(long gmtCreate) {
			this.gmtCreate = gmtCreate;
		}

		public void setIsMem(int isMem) {
			this.isMem = isMem;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setPraised(boolean praised) {
			this.praised = praised;
		}

		public void setRelpyNum(int relpyNum) {
			this.relpyNum = relpyNum;
		}

		public void setReplyList(List<ReplyBean> replyList) {
			this.replyList = replyList;
		}

		public void setThumbNum(int thumbNum) {
			this.thumbNum = thumbNum;
		}

		public void setUid(long uid) {
			this.uid = uid;
		}

		public void setUserAvatar(String userAvatar) {
			this.userAvatar = userAvatar;
		}

		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}

		public void setLoadMoreState(int loadMoreState) {
			this.loadMoreState = loadMoreState;
		}
	}

	/**
	 * Holds one reply. isMem, toUserNick and userAvatar are declared at the end of the class but
	 * behave like the other fields.
	 */
	public static class ReplyBean {

		public long gmtCreate;

		public int id;

		public int thumbNum;

		public String userNick;

		public int parentId;

		public String content;

		public long uid;

		public String getContent() {
			return content;
		}

		public long getGmtCreate() {
			return gmtCreate;
		}

		public int getId() {
			return id;
		}

		/**
		 * Returns the isMem field declared further down in this class.
		 */
		public int getIsMem() {
			return isMem;
		}

		public int getParentId() {
			return parentId;
		}

		public int getThumbNum() {
			return thumbNum;
		}

		public String getToUserNick() {
			return toUserNick;
		}

		public long getUid() {
			return uid;
		}

		public String getUserAvatar() {
			return userAvatar;
		}

		public String getUserNick() {
			return userNick;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setGmtCreate(long gmtCreate) {
			this.gmtCreate = gmtCreate;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIsMem(int isMem) {
			this.isMem = isMem;
		}

		public void setParentId(int parentId) {
			this.parentId = parentId;
		}

		public void setThumbNum(int thumbNum) {
			this.thumbNum = thumbNum;
		}

		public void setToUserNick(String toUserNick) {
			this.toUserNick = toUserNick;
		}

		public void setUid(long uid) {
			this.uid = uid;
		}

		public void setUserAvatar(String userAvatar) {
			this.userAvatar = userAvatar;
		}

		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}

		public int isMem;

		public String toUserNick;

		public String userAvatar;
	}
}
