/*
 * Holds a column id, a current page, a page size and a user id, all strings with no defaults.
 */
package com.synofen.app.bean.request;

public class ArticleRequestBean {

    public String columnId;
    /**
     * current and pageSize are strings, so page 2 with size 20 is set as "2" and "20".
     */
    public String current;
    public String pageSize;
    public String userId;

    public String getColumnId() {
        return columnId;
    }

    public String getCurrent() {
        return current;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getUserId() {
        return userId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
