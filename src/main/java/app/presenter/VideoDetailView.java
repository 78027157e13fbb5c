package app.presenter;

import java.util.Map;

/**
 * Detail screen requests; string ids and the flag pass through unparsed.
 */
public interface VideoDetailView {
    void loadVideoDetail(String id, String videoId, String flag);
    void loadVideoPage(int id);
    void loadVideoDetailParams(Map<String, String> paramMap);
}
