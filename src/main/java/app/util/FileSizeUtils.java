package app.util;

/**
 * Same helpers as FileUtils, under the name some callers use.
 */
public class FileSizeUtils extends FileUtils {
}
