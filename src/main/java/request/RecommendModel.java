package request;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.netresponse.PicListResponse;
import com.synofen.app.bean.response.RecommendVideoResponseBean;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api.MainApi;
import app.core.ParamsSerializer;
import app.network.ServiceFactory;
import app.presenter.RecommendPresenter;
import io.reactivex.Observable;

/**
 * 图集详情 API 实现 - 负责网络请求调用，结果回调给 presenter
 * 包含：接口实现 + 本类的回调接口（presenter 实现）
 * 图集详情（getArticlePicDetail）的失败走 onRecommendError，图集页据此重试。
 */
public class RecommendModel extends ParamsSerializer implements RecommendContract {

    @Override
    public void updateIds(int id1, int id2, final CommentCallback presenter) {
        Context context = ((RecommendPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            // Comments of a picture set (articleType 1), page id2.
            ServiceFactory.createService(MainApi.class).getCommentList(id1, 1, id2)
                    .compose(new RemoteTransformer<CommentListResponse>(context))
                    .compose(((BaseActivity) context).<CommentListResponse>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<CommentListResponse>(context) {
                        @Override
                        public void onNext(CommentListResponse response) {
                            presenter.showComments(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onCommentError(e.msg, e, e.code);
                        }
                    });
        } else {
            presenter.onCommentError("", null, 4101);
        }
    }

    @Override
    public void updateValues(String value1, String value2, RecommendCallback presenter) {
        // No recommended-video list is requested from here.
        ((RecommendPresenter) presenter).resolveContext();
    }

    @Override
    public void startActivityFor(Activity activity, int apid, final PicCallback presenter) {
        if (activity instanceof BaseActivity) {
            loadPics(activity, apid, ((BaseActivity) activity).<PicListResponse>bindUntilEvent(ActivityEvent.DESTROY), presenter);
        } else {
            presenter.onRecommendError("", null, 4101);
        }
    }

    @Override
    public void startFragmentFor(Fragment fragment, int apid, final PicCallback presenter) {
        Context context = fragment.getActivity();
        if (fragment instanceof BaseFragment && context != null) {
            loadPics(context, apid, ((BaseFragment) fragment).<PicListResponse>bindUntilEvent(FragmentEvent.DESTROY), presenter);
        } else {
            presenter.onRecommendError("", null, 4101);
        }
    }

    private void loadPics(Context context, int apid, io.reactivex.ObservableTransformer<PicListResponse, PicListResponse> lifecycle, final PicCallback presenter) {
        Observable<BaseResponse<PicListResponse>> call = ServiceFactory.createService(MainApi.class).getArticlePics(apid);
        call.compose(new RemoteTransformer<PicListResponse>(context))
                .compose(lifecycle)
                .subscribe(new ToastObserver<PicListResponse>(context) {
                    @Override
                    public void onNext(PicListResponse response) {
                        presenter.showPicList(response);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        presenter.onRecommendError(e.msg, e, e.code);
                    }
                });
    }

    /**
     * 评论列表回调
     */
    public interface CommentCallback {
        void showComments(CommentListResponse response);

        void onCommentError(String msg, Exception e, int code);
    }

    /**
     * 图集详情回调（失败时由页面重试）
     */
    public interface PicCallback {
        void showPicList(PicListResponse response);

        void onRecommendError(String msg, Exception e, int code);
    }

    /**
     * 推荐视频回调
     */
    public interface RecommendCallback {
        void showRecommendVideos(RecommendVideoResponseBean response);

        void onPicError(String msg, Exception e, int code);
    }
}
