package app.util;

/**
 * Same helpers as StatusBarUtils, under the name some callers use.
 */
public class StatusBarModeUtils extends StatusBarUtils {
}
