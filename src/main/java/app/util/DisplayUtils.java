package app.util;

/**
 * Same helpers as ScreenUtils, under the name some callers use.
 */
public class DisplayUtils extends ScreenUtils {
}
