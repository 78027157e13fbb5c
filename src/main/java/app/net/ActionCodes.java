/*
 * Holds shared constants: six int request codes with consecutive values from 0x1000 to 0x1005, and
 * six string keys, all public static final for use across the app.
 */
package app.net;

public class ActionCodes {
    public static final int requestCode1 = 0x1000;
    public static final int requestCode2 = 0x1001;
    public static final int requestCode3 = 0x1002;
    public static final int requestCode4 = 0x1003;
    public static final int requestCode5 = 0x1004;
    public static final int requestCode6 = 0x1005;

    public static final String keyName1 = "";
    public static final String keyName2 = "";
    public static final String keyName3 = "";
    public static final String keyName4 = "";
    public static final String keyName5 = "";

    public static final String keyName6 = "";
}
