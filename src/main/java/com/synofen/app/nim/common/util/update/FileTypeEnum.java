package com.synofen.app.nim.common.util.update;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Integer codes for downloaded file kinds.
 */
public class FileTypeEnum {
    public static final int APP = 1;// APK 格式文件
    public static final int ZIP = 2;// ZIP 压缩文件
    public static final int MUSIC = 3;// music 文件
    public static final int OTHER = 4;// 其他文件
    public static final int PICTURE = 5;// 图片文件
    public static final int MOVIES = 6;// 视频文件
    public static final int TEXT = 7;// 文本文件

//    保留的时间，源文件、编译时、运行期
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileType {} // 注解名称
}
