package com.synofen.app.bean.response;

import com.synofen.app.base.ymnet.YmBaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's backpack items.
 */
public class UserBackpackResponse extends YmBaseResponse.Payload {

    public List<UserBackpackBean> list;

    public List<UserBackpackBean> getList() {
        return list;
    }

    /**
     * One backpack item.
     */
    public static class UserBackpackBean implements Serializable {

        public String title;
        public String desc;
        public String imgUrl;
        public int num;
        public int price;
        public long effetiveDate;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getNum() {
            return num;
        }

        public int getPrice() {
            return price;
        }

        public long getEffetiveDate() {
            return effetiveDate;
        }
    }
}
