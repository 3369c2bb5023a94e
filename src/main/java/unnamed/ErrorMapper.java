/*
 * Turns any Throwable from an API call into an APIClientError and logs it through Timber on the
 * way. HTTP failures keep their status code and message. I/O failures become an unknown-host,
 * timeout or generic error. Everything else becomes an UnknownError that carries its message.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import rbak.dtv.api.android.models.error.APIClientError;

import retrofit2.HttpException;
import timber.log.Timber;

public abstract class ErrorMapper {

    public static final APIClientError toClientError(Throwable th) {
        // Dereferences th, so a null argument fails with NullPointerException before any branch
        // runs.
        th.getClass();
        if (th instanceof HttpException) {
            HttpException httpException = (HttpException) th;
            String message = httpException.message();
            Timber.e(th, "HttpException Error: " + message);
            APIClientError.Companion apiClientErrorCompanion = APIClientError.Companion;
            int code = httpException.code();
            apiClientErrorCompanion.getClass();
            // A null HTTP message throws NullPointerException here instead of producing an error
            // value.
            return new APIClientError.HttpError(code, Objects.requireNonNull(message));
        }
        if (th instanceof IOException) {
            Timber.e(th, "IOException Error: " + th.getMessage());
            APIClientError.Companion apiClientErrorCompanion2 = APIClientError.Companion;
            IOException  iOException = (IOException) th;
            apiClientErrorCompanion2.getClass();
            if (iOException instanceof UnknownHostException)
                return new APIClientError.UnknownHostError();
            if (iOException instanceof SocketTimeoutException)
                return new APIClientError.TimeoutError();
            return new APIClientError.GenericError("Unexpected Error");
        }

        // NetworkNotConnected still maps to UnknownError, but it is not logged.
        if (!(th instanceof APIClientError.NetworkNotConnected)) {
            Timber.e(th, "Error: " + th.getMessage());
        }
        String message = th.getMessage();
        // Throwables without a message still yield an UnknownError, with a fixed text.
        if (message == null)
            message = "Unknown Error";
        return new APIClientError.UnknownError(message);
    }
}
