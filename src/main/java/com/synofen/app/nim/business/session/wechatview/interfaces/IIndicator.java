package com.synofen.app.nim.business.session.wechatview.interfaces;

/**
 * The viewer's page indicator, which fades while a page is dragged away.
 */
public interface IIndicator {

    /** The page is dragged: percent of the way to closing, alpha of the background. */
    void move(float percent, float alpha);

    /** The drag ended: endToMin the page closes, endToOrigin it returns. */
    void fingerRelease(boolean endToMin, boolean endToOrigin);
}
