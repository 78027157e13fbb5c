/*
 * Replaces the base player's cleanup after a playback error so that a bad cache is removed. A
 * finished local cache file is deleted directly, while a partial proxy download is deleted by its
 * hashed name. In both cases mUrl ends up reset to mOriginUrl. The other players in this package
 * extend this class.
 */
package com.synofen.app.widget.gsyvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.StorageUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

import com.danikula.videocache.file.Md5FileNameGenerator;

public class StandardGSYVideoPlayerFix extends StandardGSYVideoPlayer {

  public StandardGSYVideoPlayerFix(Context context, Boolean fullFlag) {
    super(context, fullFlag);
  }

  public StandardGSYVideoPlayerFix(Context context) {
    super(context);
  }

  public StandardGSYVideoPlayerFix(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void deleteCacheFileWhenError() {
    String fileName = null;
    //清除掉缓存
    if (mCacheFile && mCache && mUrl != null) {
      Debuger.printfError(" mCacheFile Local Error " + mUrl);
      fileName = mUrl.replace("file://", "");
      CommonUtil.deleteFile(fileName);
      mUrl = mOriginUrl;
    } else if (mUrl != null && mUrl.contains("127.0.0.1")) {
      //清除可能存在的缓存文件
      Md5FileNameGenerator mFileNameGenerator = new Md5FileNameGenerator();
      fileName = mFileNameGenerator.generate(mOriginUrl);
      if (mCachePath != null) {
        CommonUtil.deleteFile(mCachePath.getAbsolutePath() + File.separator + fileName + ".download");
      } else {
        CommonUtil.deleteFile(StorageUtils.getIndividualCacheDirectory(getActivityContext().getApplicationContext()).getAbsolutePath() + File.separator + fileName + ".download");
      }
    }
    //这种缓存机制如果出错就不再尝试缓存了
    Debuger.printfError("Link Or mCache Error, Please Try Again " + mOriginUrl);
    if (mCache) {
      Debuger.printfError("mCache Link " + mUrl);
    }
    mUrl = mOriginUrl;
  }
}
