package request;

import com.synofen.app.bean.request.LabelArticleRequestBean;

import java.util.Map;

/**
 * 图集列表 API 契约。
 */
public interface ArticleContract {

    /** 积分作品 */
    void loadLabelPage(int lastIndex, ArticleModel.LabelCallback presenter);

    /** 标签下的图集 */
    void requestLabelArticles(LabelArticleRequestBean bean, ArticleModel.SearchCallback presenter);

    /** 最新 */
    void loadArticlesByTag(int lastIndex, ArticleModel.TagCallback presenter);

    /** VIP作品 */
    void loadArticlesByCategory(int lastIndex, ArticleModel.CategoryCallback presenter);

    /** 热门 */
    void loadArticlesByType(int lastIndex, ArticleModel.TypeCallback presenter);

    /** 记录图集浏览历史 */
    void loadArticlesByParams(Map<String, String> params, ArticleModel.ListCallback presenter);
}
