/*
 * Turns any Throwable from a network call into one YmErrorException carrying a numeric code and a
 * display message. The instanceof checks run top to bottom and the first match wins: HTTP errors,
 * server business errors, JSON or parse failures, connection failures, app errors, then a
 * catch-all. Every branch builds a new exception around the original throwable, sets code and msg,
 * and returns it. The parse, connection, app and unknown branches also write an error log line
 * before returning.
 */
package app.error;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.synofen.app.base.ymnet.exception.YmAppError;
import com.synofen.app.base.ymnet.exception.YmBussinessError;
import com.synofen.app.base.ymnet.exception.YmErrorException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import app.log.Logger;
import app.net3.ErrorCodes;

import retrofit2.HttpException;

public class ExceptionMapper {

    /**
     * HTTP status codes used only as switch labels below; they do not change the outcome, since
     * every label reaches the same message.
     */
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int SERVER_ERROR = 500;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;

    public static YmErrorException map(Throwable t) {
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            // The code field is then set to the HTTP status, for example 404, rather than to the
            // codeRequest passed to the constructor.
            YmErrorException exception = new YmErrorException(t, ErrorCodes.codeRequest);
            exception.code = httpException.code();
            // 401 and 403 have no break, so they fall through to the shared branch; every status,
            // listed or not (for example 418 via default), ends with msgRequest while code keeps
            // the real status.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                    //权限错误，需要实现
                    exception.msg = ErrorCodes.msgRequest;

                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    exception.msg = ErrorCodes.msgRequest;
                    break;
            }
            return exception;
        } else if (t instanceof YmBussinessError) {
            YmBussinessError bussinessException = (YmBussinessError) t;
            YmErrorException exception = new YmErrorException(bussinessException, ErrorCodes.codeServer);
            // Code and message come straight from the business error, so callers see the
            // server-supplied values instead of a generic ErrorCodes message.
            exception.code = bussinessException.code;
            exception.msg = bussinessException.msg;
            return exception;
        } else if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof ParseException) {
            // Parse failures from Gson, org.json and android.net all map to codeParse.
            YmErrorException exception = new YmErrorException(t, ErrorCodes.codeParse);
            exception.code = ErrorCodes.codeParse;
            exception.msg = ErrorCodes.msgParse;
            Logger.e("Nimbus", "baseObserverOnError:数据解析错误");
            return exception;
        } else if (t instanceof ConnectException
                || t instanceof SocketTimeoutException
                || t instanceof UnknownHostException) {
            // Refused connections, socket timeouts and failed DNS lookups all collapse to
            // codeConnect with one generic message.
            YmErrorException exception = new YmErrorException(t, ErrorCodes.codeConnect);
            exception.code = ErrorCodes.codeConnect;
            exception.msg = ErrorCodes.msgConnect;
            Logger.e("Nimbus", "baseObserverOnError:网络连接失败,请检查网络");

            return  exception;
        } else if (t instanceof YmAppError) {
            YmAppError appError = (YmAppError) t;
            YmErrorException exception = new YmErrorException(t, ErrorCodes.codeApp);
            exception.code = ErrorCodes.codeApp;
            // The app error's own message is kept, but its code is replaced by the generic
            // codeApp.
            exception.msg = appError.msg;
            Logger.e("Nimbus", "baseObserverOnError:App异常");
            return exception;
        } else {
            // A null t fails every instanceof test above and also lands in this branch.
            YmErrorException exception = new YmErrorException(t, ErrorCodes.codeUnknown);
            exception.code = ErrorCodes.codeUnknown;
            exception.msg = ErrorCodes.msgUnknown;
            Logger.e("YmExceptionEngine", "baseObserverOnError:未知错误");
            return exception;
        }
    }
}
