package app.camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Front-camera preview drawn in a GLSurfaceView, with every preview frame handed to a renderer
 * (the beauty filter) first. The camera writes into an external texture; each NV21 frame goes to
 * RenderListener.onDrawFrame together with the texture transform, and the 2D texture it returns
 * is drawn full screen (mirrored, as a selfie). When it returns no texture (0), the camera
 * texture itself is drawn. The host calls onCreate/onResume when the preview starts,
 * onPause to stop it and onDestroy at the end; the manager is also the view's renderer.
 */
public class CameraRenderManager implements GLSurfaceView.Renderer, Camera.PreviewCallback {

    public interface RenderListener {
        /** The camera in use: its facing and its orientation in degrees. */
        void onCameraChange(int cameraFacing, int cameraOrientation);

        /** Filters one NV21 frame; returns the 2D texture to show, 0 for none. */
        int onDrawFrame(byte[] img, int width, int height, int type, float[] texMatrix, long timeStamp);

        void onSurfaceDestroy();

        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);
    }

    public static final int PREVIEW_WIDTH = 1280;
    public static final int PREVIEW_HEIGHT = 720;

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = aPosition;\n"
                    + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() { gl_FragColor = texture2D(sTexture, vTexCoord); }\n";
    private static final String FRAGMENT_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() { gl_FragColor = texture2D(sTexture, vTexCoord); }\n";
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** Texture coordinates mirrored horizontally, as a front camera preview is shown; turned to the display once the camera is open. */
    private static final float[] TEX_COORDS = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public final Activity activity;
    public final GLSurfaceView glSurfaceView;
    public final RenderListener listener;

    public Camera camera;
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public int cameraOrientation;
    public int previewWidth = PREVIEW_WIDTH;
    public int previewHeight = PREVIEW_HEIGHT;
    public SurfaceTexture surfaceTexture;
    public int cameraTextureId;
    public int oesProgram;
    public int program2d;
    public final float[] texMatrix = new float[16];
    public volatile byte[] lastFrame;
    public final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    public volatile FloatBuffer texCoordBuffer = floatBuffer(TEX_COORDS);

    public CameraRenderManager(Activity activity, GLSurfaceView glSurfaceView, RenderListener listener) {
        this.activity = activity;
        this.glSurfaceView = glSurfaceView;
        this.listener = listener;
    }

    public void onCreate() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                cameraOrientation = info.orientation;
                break;
            }
        }
    }

    public void onResume() {
        glSurfaceView.onResume();
        openCamera();
    }

    public void onPause() {
        releaseCamera();
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseGl();
                listener.onSurfaceDestroy();
            }
        });
        glSurfaceView.onPause();
    }

    public void onDestroy() {
        releaseCamera();
        lastFrame = null;
    }

    private synchronized void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = -1;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacing) {
                    id = i;
                    cameraOrientation = info.orientation;
                    break;
                }
            }
            camera = id >= 0 ? Camera.open(id) : Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (best == null || Math.abs(size.width - PREVIEW_WIDTH) + Math.abs(size.height - PREVIEW_HEIGHT)
                        < Math.abs(best.width - PREVIEW_WIDTH) + Math.abs(best.height - PREVIEW_HEIGHT)) {
                    best = size;
                }
            }
            if (best != null) {
                previewWidth = best.width;
                previewHeight = best.height;
                parameters.setPreviewSize(previewWidth, previewHeight);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(displayOrientation());
            texCoordBuffer = floatBuffer(texCoords(displayOrientation(),
                    cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT));
            int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            for (int i = 0; i < 3; i++) {
                camera.addCallbackBuffer(new byte[bufferSize]);
            }
            camera.setPreviewCallbackWithBuffer(this);
            listener.onCameraChange(cameraFacing, cameraOrientation);
            if (surfaceTexture != null) {
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    private int displayOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (cameraOrientation + degrees) % 360) % 360;
        }
        return (cameraOrientation - degrees + 360) % 360;
    }

    private synchronized void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        lastFrame = data.clone();
        camera.addCallbackBuffer(data);
        glSurfaceView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        cameraTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(cameraTextureId);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture texture) {
                glSurfaceView.requestRender();
            }
        });
        oesProgram = createProgram(VERTEX_SHADER, FRAGMENT_OES);
        program2d = createProgram(VERTEX_SHADER, FRAGMENT_2D);
        listener.onSurfaceCreated(gl, config);
        synchronized (this) {
            if (camera != null) {
                try {
                    camera.setPreviewTexture(surfaceTexture);
                    camera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        listener.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null) {
            return;
        }
        try {
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            return;
        }
        surfaceTexture.getTransformMatrix(texMatrix);
        byte[] frame = lastFrame;
        int texture = 0;
        if (frame != null) {
            texture = listener.onDrawFrame(frame, previewWidth, previewHeight, 0, texMatrix,
                    surfaceTexture.getTimestamp());
        }
        if (texture > 0) {
            draw(program2d, GLES20.GL_TEXTURE_2D, texture, IDENTITY);
        } else {
            draw(oesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId, texMatrix);
        }
    }

    private void draw(int program, int target, int texture, float[] matrix) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(target, 0);
    }

    private void releaseGl() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (cameraTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{cameraTextureId}, 0);
            cameraTextureId = 0;
        }
        if (oesProgram != 0) {
            GLES20.glDeleteProgram(oesProgram);
            oesProgram = 0;
        }
        if (program2d != 0) {
            GLES20.glDeleteProgram(program2d);
            program2d = 0;
        }
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Texture coordinates of the four corners, turned by degrees (a multiple of 90) about the
     * centre and, for a front camera, mirrored left to right.
     */
    private static float[] texCoords(int degrees, boolean mirror) {
        float[] coords = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
        int turns = (degrees / 90) % 4;
        for (int i = 0; i < coords.length; i += 2) {
            float u = coords[i];
            float v = coords[i + 1];
            for (int t = 0; t < turns; t++) {
                float nu = v;
                float nv = 1f - u;
                u = nu;
                v = nv;
            }
            coords[i] = mirror ? 1f - u : u;
            coords[i + 1] = v;
        }
        return coords;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
