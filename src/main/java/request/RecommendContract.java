package request;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 图集详情 / 推荐 API 契约，由 RecommendModel 实现，RecommendPresenter 调用。
 */
public interface RecommendContract {

    /** 评论列表：id1 图集 id，id2 页码 */
    void updateIds(int id1, int id2, RecommendModel.CommentCallback presenter);

    /** 推荐视频 */
    void updateValues(String value1, String value2, RecommendModel.RecommendCallback presenter);

    /** 图集详情，随 activity 的生命周期 */
    void startActivityFor(Activity activity, int apid, RecommendModel.PicCallback presenter);

    /** 图集详情，随 fragment 的生命周期 */
    void startFragmentFor(Fragment fragment, int apid, RecommendModel.PicCallback presenter);
}
