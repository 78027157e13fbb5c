package app.presenter;

/**
 * Home screen requests; ids and the version travel as strings and are not parsed here.
 */
public interface ColumnView {
    void loadColumns();
    void loadColumnPage(String columnId, String pid, String ver);
    void loadColumnVideos(String columnId);
    void loadRecommend();
}
