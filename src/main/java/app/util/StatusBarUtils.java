package app.util;

/**
 * Same helpers as StatusBarUtils2, under the name some callers use.
 */
public class StatusBarUtils extends StatusBarUtils2 {
}
