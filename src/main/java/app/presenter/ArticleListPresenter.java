/*
 * Relays article requests from the screen to an ArticleModel and relays the model's results back
 * to an ArticleView. Each load method forwards its argument to the model, with this presenter as
 * the callback. Each show or error method passes its argument unchanged to getView(). First load,
 * refresh, load-more, append, empty and search results are separate view calls, so the view can
 * handle each case differently.
 */
package app.presenter;

import app.core.BasePresenter;
import app.mvp.view.ArticleView;
import request.ArticleContract;
import request.ArticleModel;
import request.ArticleModel.CategoryCallback;
import request.ArticleModel.LabelCallback;
import request.ArticleModel.ListCallback;
import request.ArticleModel.SearchCallback;
import request.ArticleModel.TagCallback;
import request.ArticleModel.TypeCallback;

import com.synofen.app.bean.netresponse.ArticleListResponse;
import com.synofen.app.bean.netresponse.SearchResponse;
import com.synofen.app.bean.request.LabelArticleRequestBean;

import java.util.Map;

public class ArticleListPresenter extends BasePresenter<ArticleView> implements ArticleLabelView, ListCallback, SearchCallback, LabelCallback, TagCallback, CategoryCallback, TypeCallback {

    /**
     * Public and not final; requests go to whichever ArticleContract is assigned when they are
     * made.
     */
    public ArticleContract articleModel = new ArticleModel();

    @Override
    public void loadLabelPage(int id) {
        // Every load method follows this pattern: forward the argument plus this presenter, and
        // return at once with no result of its own.
        articleModel.loadLabelPage(id, this);
    }

    @Override
    public void requestLabelArticles(LabelArticleRequestBean bean) {
        articleModel.requestLabelArticles(bean, this);
    }

    @Override
    public void loadArticlesByTag(int tagId) {
        articleModel.loadArticlesByTag(tagId, this);
    }

    @Override
    public void loadArticlesByCategory(int categoryId) {
        articleModel.loadArticlesByCategory(categoryId, this);
    }

    @Override
    public void loadArticlesByType(int type) {
        articleModel.loadArticlesByType(type, this);
    }

    @Override
    public void loadArticlesByParams(Map<String, String> params) {
        // The map is forwarded as is and is not checked here, so any handling of an empty or null
        // map happens in the model.
        articleModel.loadArticlesByParams(params, this);
    }

    /**
     * An empty result has its own callback with no message or code, so the view can show an empty
     * state separately from an error.
     */
    @Override
    public void showArticleEmpty() {
        getView().showArticleEmpty();
    }

    @Override
    public void hideArticleLoading() {
        getView().hideArticleLoading();
    }

    @Override
    public void onArticleError(String message, Exception error, int code) {
        getView().onArticleError(message, error, code);
    }

    @Override
    public void onSearchError(String message, Exception error, int code) {
        getView().onSearchError(message, error, code);
    }

    @Override
    public void showArticles(ArticleListResponse response) {
        getView().showArticles(response);
    }

    @Override
    public void showSearchResults(SearchResponse search) {
        getView().showSearchResults(search);
    }

    /**
     * showArticleMore, showArticleRefresh and appendArticles all take an ArticleListResponse.
     * Which one runs depends only on which callback the model invokes.
     */
    @Override
    public void showArticleMore(ArticleListResponse response) {
        getView().showArticleMore(response);
    }

    @Override
    public void onArticleMoreError(String message, Exception error, int code) {
        getView().onArticleMoreError(message, error, code);
    }

    @Override
    public void showArticleRefresh(ArticleListResponse refresh) {
        getView().showArticleRefresh(refresh);
    }

    @Override
    public void onArticleRefreshError(String message, Exception error, int code) {
        getView().onArticleRefreshError(message, error, code);
    }

    @Override
    public void appendArticles(ArticleListResponse refresh) {
        getView().appendArticles(refresh);
    }

    /**
     * Errors are split by phase: article, search, more, refresh and list. Each one passes message,
     * exception and code to the view without logging or changing them.
     */
    @Override
    public void onArticleListError(String message, Exception error, int code) {
        getView().onArticleListError(message, error, code);
    }

}
