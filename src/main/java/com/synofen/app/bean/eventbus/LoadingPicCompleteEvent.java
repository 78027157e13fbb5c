/*
 * Field-less marker; the LoadingPicCompleteEvent type alone is meaningful.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <图片加载完毕>
 */
public class LoadingPicCompleteEvent {

    public LoadingPicCompleteEvent() {

    }
}
