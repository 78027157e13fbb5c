/*
 * Declares an empty class; instances carry no fields, state or behavior.
 */
package com.synofen.app.bean.request;

public class UserInfoRequestBean {
    /*
    * 返回
    * 视频收藏数,视频浏览数,图文收藏数,文章浏览数,文章收藏数,uid
    * */
}
