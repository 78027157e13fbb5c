/*
 * Empty marker event; the RefreshRewardTaskNumEvent type signals.
 */
package com.synofen.app.bean.eventbus;

public class RefreshRewardTaskNumEvent {
    public RefreshRewardTaskNumEvent(){}
}
