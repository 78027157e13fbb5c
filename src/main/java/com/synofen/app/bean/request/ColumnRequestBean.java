/*
 * Declares an empty class with no fields or methods.
 */
package com.synofen.app.bean.request;

public class ColumnRequestBean {
}
