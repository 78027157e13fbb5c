/*
 * Fixed integer request codes, 1 through 8, one for each capture, local video, file or image pick,
 * image preview or ack-message request. Every value must stay distinct so that one code maps to
 * exactly one request.
 */
package com.synofen.app.nim.business.session.constant;

/**
 * 请求码定义
 */
public class RequestCode {
    // 拍摄视频请求码
    public static final int CAPTURE_VIDEO = 1;
    // 获取本地视频请求码
    public static final int GET_LOCAL_VIDEO = 2;
    // 获取本地文件请求码
    public static final int GET_LOCAL_FILE = 3;

    // 选择图片
    public static final int PICK_IMAGE = 4;
    // 选择图片预览
    public static final int PICKER_IMAGE_PREVIEW = 5;
    // 相机拍换的图片预览
    public static final int PREVIEW_IMAGE_FROM_CAMERA = 6;
    // 获取本地图片
    public static final int GET_LOCAL_IMAGE = 7;

    public static final int SEND_ACK_MESSAGE = 8;
}
