package app.util;

/**
 * Same helpers as ScreenUtils, under the name some callers use.
 */
public class ScreenSizeUtils extends ScreenUtils {
}
