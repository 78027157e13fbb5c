/*
 * Read-only accessors describing one media item: location, type, size, timing, dimensions.
 */
package com.synofen.app.nim.common.media.model;

public interface GLMedia {

    String getPath();

    String getMimeType();

    long getSize();

    long getAddTime();

    int getWidth();

    int getHeight();

    long getDuration();
}
