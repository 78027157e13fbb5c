/*
 * Declares an empty class, with no fields or methods at all.
 */
package com.synofen.app.bean.request;

public class EmptyRequstBean {
}
