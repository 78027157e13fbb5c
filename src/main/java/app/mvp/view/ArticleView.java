/*
 * Callbacks a presenter uses to hand article data to a screen. The show methods receive list,
 * search, refresh and append responses, and showArticleEmpty and hideArticleLoading change the
 * display state. Each error callback gets a message, the Exception and an int key.
 */
package app.mvp.view;

import com.synofen.app.bean.netresponse.ArticleListResponse;
import com.synofen.app.bean.netresponse.SearchResponse;

import app.core.PresenterView;

public interface ArticleView extends PresenterView {

    void showArticles(ArticleListResponse response);

    void showSearchResults(SearchResponse response);

    void appendArticles(ArticleListResponse response);

    void showArticleEmpty();

    void showArticleRefresh(ArticleListResponse response);

    void showArticleMore(ArticleListResponse response);

    void hideArticleLoading();

    void onArticleError(String msg, Exception e, int key);

    void onSearchError(String msg, Exception e, int key);

    void onArticleMoreError(String msg, Exception e, int key);

    void onArticleRefreshError(String msg, Exception e, int key);

    void onArticleListError(String msg, Exception e, int key);
}
