package app.util;

/**
 * Same helpers as FileUtils, plus reading the stored user id file.
 */
public class CacheHelper extends FileUtils {

    public static String readUserIdFile(String fileName, boolean inDataDir) {
        return readFile(fileName, inDataDir);
    }
}
