/*
 * Declares a request that takes an id and a route string.
 */
package app.presenter;

public interface ShareInfoView {
    void setShareInfo(String id, String route);
}
