/*
 * Empty type with no fields or methods, declaring no superclass.
 */
package com.synofen.app.bean.response;

public class SaveArticleCollectionsResponse {
}
