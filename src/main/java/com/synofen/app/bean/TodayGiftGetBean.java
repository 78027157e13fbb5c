/*
 * Pairs a long time, starting at 0, with an initially empty HashSet of user ids.
 */
package com.synofen.app.bean;

import java.util.HashSet;
import java.util.Set;

public class TodayGiftGetBean {
    public long time = 0;
    public Set<Long> userIds = new HashSet<>();
}
