// Stand-in for the FaceUnity beauty renderer (com.faceunity.FURenderer): there is no FaceUnity
// engine or GL here, so a frame passes through unchanged (copied into the read-back buffer), no
// texture is produced (0) and no face is ever tracked.
package com.faceunity;

import android.content.Context;

public class FURenderer {

    private final Context context;
    private final int maxFaces;
    private final int inputTextureType;
    private final OnFUDebugListener debugListener;
    private final OnTrackingStatusChangedListener trackingListener;
    private int cameraFacing;
    private int cameraOrientation;
    private boolean surfaceCreated;

    private FURenderer(Builder builder) {
        this.context = builder.context;
        this.maxFaces = builder.maxFaces;
        this.inputTextureType = builder.inputTextureType;
        this.debugListener = builder.debugListener;
        this.trackingListener = builder.trackingListener;
    }

    public void onSurfaceCreated() {
        surfaceCreated = true;
    }

    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    public void onCameraChange(int cameraFacing, int cameraOrientation) {
        this.cameraFacing = cameraFacing;
        this.cameraOrientation = cameraOrientation;
    }

    public int onDrawFrameSingleInput(byte[] img, int width, int height, int format,
                                      byte[] readBackImg, int readBackWidth, int readBackHeight) {
        if (img != null && readBackImg != null) {
            System.arraycopy(img, 0, readBackImg, 0, Math.min(img.length, readBackImg.length));
        }
        return 0;
    }

    public interface OnFUDebugListener {
        void onFpsChange(double fps, double renderTime);
    }

    public interface OnTrackingStatusChangedListener {
        void onTrackingStatusChanged(int status);
    }

    public static class Builder {
        private final Context context;
        private int maxFaces = 1;
        private int inputTextureType;
        private OnFUDebugListener debugListener;
        private OnTrackingStatusChangedListener trackingListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder inputTextureType(int inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        public Builder setOnFUDebugListener(OnFUDebugListener listener) {
            this.debugListener = listener;
            return this;
        }

        public Builder setOnTrackingStatusChangedListener(OnTrackingStatusChangedListener listener) {
            this.trackingListener = listener;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
