/*
 * Pairs error codes 4096 to 4101 with Chinese user messages for unknown, data parsing, connection,
 * request, server and app errors; each code matches the message with the same suffix.
 */
package app.net3;

public class ErrorCodes {
    /**
     * The codes run one after another from 4096, in the same order as the messages below.
     */
    public static final int codeUnknown = 4096;
    public static final int codeParse = 4097;
    public static final int codeConnect = 4098;
    public static final int codeRequest = 4099;
    public static final int codeServer = 4100;
    public static final int codeApp = 4101;

    public static final String msgUnknown = "未知错误";
    public static final String msgParse = "数据解析错误";
    public static final String msgConnect = "网络连接失败,请检查网络";
    public static final String msgRequest = "网络请求异常";
    public static final String msgServer = "服务器异常";
    public static final String msgApp = "App异常";
}
