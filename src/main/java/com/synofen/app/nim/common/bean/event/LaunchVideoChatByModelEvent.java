/*
 * Groups the data for starting a video chat. The constructor takes type, uid, and the audience's
 * name and avatar, and sets appointType to 0 explicitly. It leaves fromAppoint and fromChat at the
 * int default of 0 until their setters run or the public fields are assigned.
 */
package com.synofen.app.nim.common.bean.event;

public class LaunchVideoChatByModelEvent {

	public int type;
	public int uid;
	public String audienceName;
	public String audienceAvatar;
	public int appointType;

	public int getFromAppoint() {
		return fromAppoint;
	}

	public void setFromAppoint(int fromAppoint) {
		this.fromAppoint = fromAppoint;
	}

	public int getFromChat() {
		return fromChat;
	}

	public void setFromChat(int fromChat) {
		this.fromChat = fromChat;
	}

	/**
	 * These two ints are declared after their accessors, but they belong with the fields above.
	 * Where a field is declared in the class body has no effect on its behaviour in Java.
	 */
	public int fromAppoint;
	public int fromChat;

	public LaunchVideoChatByModelEvent(int type, int uid, String audienceName, String audienceAvatar) {
		this.appointType = 0;
		this.type = type;
		this.uid = uid;
		this.audienceName = audienceName;
		this.audienceAvatar = audienceAvatar;
	}

	public int getAppointType() {
		return appointType;
	}

	public String getAudienceAvatar() {
		return audienceAvatar;
	}

	public String getAudienceName() {
		return audienceName;
	}

	public int getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}

	public void setAppointType(int appointType) {
		this.appointType = appointType;
	}

	public void setAudienceAvatar(String audienceAvatar) {
		this.audienceAvatar = audienceAvatar;
	}

	public void setAudienceName(String audienceName) {
		this.audienceName = audienceName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
