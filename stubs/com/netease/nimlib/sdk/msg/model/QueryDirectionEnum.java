// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.QueryDirectionEnum): history
// query direction from an anchor time.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** Messages older than the anchor, newest first. */
    QUERY_OLD,
    /** Messages newer than the anchor, oldest first. */
    QUERY_NEW
}
