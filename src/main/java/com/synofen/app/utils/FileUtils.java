package com.synofen.app.utils;

/**
 * Same helpers as app.util.FileUtils, under the package some callers use.
 */
public class FileUtils extends app.util.FileUtils {
}
