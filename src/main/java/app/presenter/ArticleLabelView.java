/*
 * Declares six ways to request articles: by label page, request bean, tag, category, type, or a
 * map of string parameters.
 */
package app.presenter;

import com.synofen.app.bean.request.LabelArticleRequestBean;

import java.util.Map;

public interface ArticleLabelView {
    void loadLabelPage(int id);
    void requestLabelArticles(LabelArticleRequestBean bean);
    void loadArticlesByTag(int tagId);
    void loadArticlesByCategory(int categoryId);
    void loadArticlesByType(int type);
    void loadArticlesByParams(Map<String, String> params);
}
