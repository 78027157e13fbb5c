package app.util;

/**
 * The text files the app keeps in MMPic/data (the stored user id): same helpers as FileUtils.
 */
public class UserStore extends FileUtils {

    public static String getString(String fileName, boolean inDataDir) {
        return readFile(fileName, inDataDir);
    }
}
