package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import rbak.dtv.api.android.models.error.APIClientError;
import rbak.dtv.api.android.models.error.ApiClientErrorCompanion;

import retrofit2.HttpException;

public abstract class ErrorMapper {

    /**
     * Maps any throwable to an APIClientError, and a null argument throws. HTTP errors keep their
     * status code, and IO errors split into unknown host, timeout or generic.
     */
    public static final APIClientError a(Throwable th) {
        th.getClass();
        if (th instanceof HttpException) {
            HttpException httpException = (HttpException) th;
            String message = httpException.b;
            Logger2.logger.error(th, ComposeNodeHelper.concat("HttpException Error: ", message));
            ApiClientErrorCompanion  apiClientErrorCompanion = APIClientError.Companion;
            int code = httpException.a;
            apiClientErrorCompanion.getClass();
            // A null HTTP message throws here instead of producing an HttpError.
            return new APIClientError.HttpError(code, Objects.requireNonNull(message));
        }
        if (th instanceof IOException) {
            Logger2.logger.error(th, ComposeNodeHelper.concat("IOException Error: ", th.getMessage()));
            ApiClientErrorCompanion  apiClientErrorCompanion2 = APIClientError.Companion;
            IOException  iOException = (IOException) th;
            apiClientErrorCompanion2.getClass();
            if (iOException instanceof UnknownHostException)
                return new APIClientError.UnknownHostError();
            if (iOException instanceof SocketTimeoutException)
                return new APIClientError.TimeoutError();
            return new APIClientError.GenericError("Unexpected Error");
        }

        // NetworkNotConnected skips the error log but still maps to UnknownError carrying its
        // message.
        if (!(th instanceof APIClientError.NetworkNotConnected)) {
            Logger2.logger.error(th, ComposeNodeHelper.concat("Error: ", th.getMessage()));
        }
        String message = th.getMessage();
        if (message == null)
            message = "Unknown Error";
        return new APIClientError.UnknownError(message);
    }
}
