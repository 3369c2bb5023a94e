/*
 * Converts a response input into an immediate future, with the step chosen by kind. Kind 0 takes a
 * StreamPayload and wraps its stream in a JsonReader together with the serialized request. Kinds 1
 * and 2 take an InputStream and pair it with the request as a StreamPayload. Any other kind reads
 * the whole stream as UTF-8 text into request.responseBody and returns the request itself. An
 * input of the wrong type for the kind throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public final class ResponseParser implements Converter {
    public final Source request;
    public final byte kind;

    public ResponseParser(Source request, byte kind) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public final AdRequest convert(Object input) throws IOException {
        switch (kind) {
            case 0:
                StreamPayload streamPayload = (StreamPayload) input;
                JsonPayload jsonPayload = new JsonPayload(
                        new JsonReader(
                                new InputStreamReader(streamPayload.stream)),
                        streamPayload.source);
                try {
                    // If the parameters cannot be serialized, requestJson falls back to the empty
                    // JSON object {}.
                    jsonPayload.requestJson = JsonConverter.shared.bundles.toJson(request.parameters).toString();
                } catch (JSONException e) {
                    jsonPayload.requestJson = "{}";
                }
                Bundle additionalParams = request.additionalParams;
                // extrasJson is set only for non-empty extras, and it stays unset when their
                // serialization fails.
                if (!additionalParams.isEmpty()) {
                    try {
                        jsonPayload.extrasJson = JsonConverter.shared.bundles
                                .toJson(additionalParams).toString();
                    } catch (JSONException ignored) {
                    }
                }
                return Futures.I(jsonPayload);
            case 1:
                InputStream stream = (InputStream) input;
                StreamPayload payload = new StreamPayload(stream, request);
                return Futures.I(payload);
            case 2:
                InputStream inputStream = (InputStream) input;
                StreamPayload otherPayload = new StreamPayload(
                        inputStream, request);
                return Futures.I(otherPayload);
            default:
                InputStream body = (InputStream) input;
                // The whole body is buffered in memory before it is decoded.
                String text = new String(StreamUtils.readAllBytes(body), StandardCharsets.UTF_8);
                request.responseBody = text;
                return Futures.I(request);
        }
    }
}
