package com.synofen.app.bean.response.history;

/**
 * A collected article kept in the local cache; its callers read no field of it.
 */
public class ArticleCollectionBean {
}
