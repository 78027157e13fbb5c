/*
 * Empty FileProvider subclass; all content URI behaviour comes from the support library.
 */
package com.synofen.app.nim.common.media.model;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
