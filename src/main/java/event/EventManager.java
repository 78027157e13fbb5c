package event;

import com.google.gson.JsonParseException;
import com.synofen.app.net.exception.AppError;
import com.synofen.app.net.exception.BussinessError;
import com.synofen.app.net.exception.ErrorException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.net3.ErrorCodes;
import retrofit2.HttpException;

/**
 * Turns an error of a net.* request stream into an ErrorException whose type tells its kind:
 * 4099 HTTP status, 4100 business error (ToastObserver shows these by code), 4101 app error (a
 * failing handleData), 4097 parsing, 4098 connection, 4096 anything else.
 */
public class EventManager {

    public static ErrorException parseError(Throwable t) {
        ErrorException exception;
        if (t instanceof HttpException) {
            exception = new ErrorException(t, ErrorCodes.codeRequest);
            exception.code = ((HttpException) t).code();
            exception.msg = ErrorCodes.msgRequest;
        } else if (t instanceof BussinessError) {
            exception = new ErrorException(t, ErrorCodes.codeServer);
            exception.code = ((BussinessError) t).code;
            exception.msg = ((BussinessError) t).msg;
        } else if (t instanceof AppError) {
            exception = new ErrorException(t, ErrorCodes.codeApp);
            exception.code = ((AppError) t).code;
            exception.msg = ((AppError) t).msg;
        } else if (t instanceof JsonParseException || t instanceof JSONException
                || t instanceof android.net.ParseException) {
            exception = new ErrorException(t, ErrorCodes.codeParse);
            exception.code = ErrorCodes.codeParse;
            exception.msg = ErrorCodes.msgParse;
        } else if (t instanceof ConnectException || t instanceof SocketTimeoutException
                || t instanceof UnknownHostException) {
            exception = new ErrorException(t, ErrorCodes.codeConnect);
            exception.code = ErrorCodes.codeConnect;
            exception.msg = ErrorCodes.msgConnect;
        } else {
            exception = new ErrorException(t, ErrorCodes.codeUnknown);
            exception.code = ErrorCodes.codeUnknown;
            exception.msg = ErrorCodes.msgUnknown;
        }
        return exception;
    }
}
