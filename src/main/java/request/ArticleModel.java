package request;

import android.content.Context;

import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.ArticleListResponse;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.SearchResponse;
import com.synofen.app.bean.request.LabelArticleRequestBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import api.LabelApi;
import api.MainApi;
import app.core.ParamsSerializer;
import app.net3.ErrorCodes;
import app.network.ServiceFactory;
import app.presenter.ArticleListPresenter;
import io.reactivex.Observable;

/**
 * 图集列表 API 实现 - 负责网络请求调用，结果回调给 presenter
 * 包含：接口实现 + 本类的回调接口（presenter 实现）
 * 私照四个标签页：最新(tag)、热门(type)、VIP作品(category)、积分作品(label)，都按 lastIndex 分页（-1 为第一页）。
 */
public class ArticleModel extends ParamsSerializer implements ArticleContract {

    @Override
    public void loadLabelPage(int lastIndex, final LabelCallback presenter) {
        request(presenter, ServiceFactory.createService(MainApi.class).listJifenPics(lastIndex), new Result<ArticleListResponse>() {
            @Override
            public void onSuccess(ArticleListResponse response) {
                presenter.showArticleRefresh(response);
            }

            @Override
            public void onFailure(String msg, Exception e, int code) {
                presenter.onSearchError(msg, e, code);
            }
        });
    }

    @Override
    public void requestLabelArticles(LabelArticleRequestBean bean, final SearchCallback presenter) {
        Map<String, String> params = new HashMap<>();
        params.put("fromId", bean.getFromId());
        params.put("label", bean.getLabel());
        params.put("page", bean.getPage());
        request(presenter, ServiceFactory.createService(LabelApi.class).searchLabel(params), new Result<SearchResponse>() {
            @Override
            public void onSuccess(SearchResponse response) {
                presenter.showSearchResults(response);
            }

            @Override
            public void onFailure(String msg, Exception e, int code) {
                presenter.onArticleMoreError(msg, e, code);
            }
        });
    }

    @Override
    public void loadArticlesByTag(int lastIndex, final TagCallback presenter) {
        request(presenter, ServiceFactory.createService(MainApi.class).getNewPicAndRecommendList(lastIndex), new Result<ArticleListResponse>() {
            @Override
            public void onSuccess(ArticleListResponse response) {
                presenter.showArticleMore(response);
            }

            @Override
            public void onFailure(String msg, Exception e, int code) {
                presenter.onArticleListError(msg, e, code);
            }
        });
    }

    @Override
    public void loadArticlesByCategory(int lastIndex, final CategoryCallback presenter) {
        request(presenter, ServiceFactory.createService(MainApi.class).listVipPics(lastIndex), new Result<ArticleListResponse>() {
            @Override
            public void onSuccess(ArticleListResponse response) {
                presenter.showArticles(response);
            }

            @Override
            public void onFailure(String msg, Exception e, int code) {
                presenter.onArticleError(msg, e, code);
            }
        });
    }

    @Override
    public void loadArticlesByType(int lastIndex, final TypeCallback presenter) {
        request(presenter, ServiceFactory.createService(MainApi.class).getHotPicAndRecommendList(lastIndex), new Result<ArticleListResponse>() {
            @Override
            public void onSuccess(ArticleListResponse response) {
                presenter.appendArticles(response);
            }

            @Override
            public void onFailure(String msg, Exception e, int code) {
                presenter.onArticleRefreshError(msg, e, code);
            }
        });
    }

    @Override
    public void loadArticlesByParams(Map<String, String> params, final ListCallback presenter) {
        request(presenter, ServiceFactory.createService(MainApi.class).addArticlePicBrowsingHistory(params), new Result<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
                presenter.hideArticleLoading();
            }

            @Override
            public void onFailure(String msg, Exception e, int code) {
                presenter.hideArticleLoading();
            }
        });
    }

    /**
     * Runs the request on the presenter's screen, bound to its lifetime. Without an attached
     * screen nothing is requested and the failure gets code 4101.
     */
    private <Z extends BaseResponse.BusinessData> void request(Object presenter, Observable<BaseResponse<Z>> call, final Result<Z> result) {
        Context context = ((ArticleListPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            call.compose(new RemoteTransformer<Z>(context))
                    .compose(activity.<Z>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<Z>(context) {
                        @Override
                        public void onNext(Z response) {
                            result.onSuccess(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            result.onFailure(e.msg, e, e.code);
                        }
                    });
        } else {
            result.onFailure("", null, ErrorCodes.codeApp);
        }
    }

    private interface Result<Z> {
        void onSuccess(Z response);

        void onFailure(String msg, Exception e, int code);
    }

    /**
     * 记录浏览历史回调
     */
    public interface ListCallback {
        void showArticleEmpty();

        void hideArticleLoading();
    }

    /**
     * 标签图集回调
     */
    public interface SearchCallback {
        void showSearchResults(SearchResponse response);

        void onArticleMoreError(String msg, Exception e, int code);
    }

    /**
     * 积分作品回调（列表在 vipPicList 里）
     */
    public interface LabelCallback {
        void showArticleRefresh(ArticleListResponse response);

        void onSearchError(String msg, Exception e, int code);
    }

    /**
     * 最新回调（列表在 newPicList 里）
     */
    public interface TagCallback {
        void showArticleMore(ArticleListResponse response);

        void onArticleListError(String msg, Exception e, int code);
    }

    /**
     * VIP作品回调（列表在 vipPicList 里）
     */
    public interface CategoryCallback {
        void showArticles(ArticleListResponse response);

        void onArticleError(String msg, Exception e, int code);
    }

    /**
     * 热门回调（列表在 hotPicList 里）
     */
    public interface TypeCallback {
        void appendArticles(ArticleListResponse response);

        void onArticleRefreshError(String msg, Exception e, int code);
    }
}
