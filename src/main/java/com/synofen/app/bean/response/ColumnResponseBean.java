/*
 * Holds a list of columns, each with an id, a name and an int sort value; the list is returned as
 * given and is not sorted here.
 */
package com.synofen.app.bean.response;

import java.util.List;

public class ColumnResponseBean {

    public List<ColumnListBean> columnList;

    public List<ColumnListBean> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnListBean> columnList) {
        this.columnList = columnList;
    }

    public static class ColumnListBean {

        public int columnId;
        public String columnName;
        public int sort;

        public String getColumnName() {
            return columnName;
        }

        /**
         * getId/setId read and write columnId; this class has no getColumnId.
         */
        public int getId() {
            return columnId;
        }

        /**
         * Returned as stored; no ordering is applied here.
         */
        public int getSort() {
            return sort;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public void setId(int columnId) {
            this.columnId = columnId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
