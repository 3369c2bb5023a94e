/*
 * Returns the shared, lazily created APIClientError serializer, cast to its generic type.
 */
package rbak.dtv.api.android.models.error;

import kotlinx.serialization.KSerializer;

public final class ApiClientErrorCompanion {

    public final KSerializer<APIClientError> serializer() {
        return (KSerializer) APIClientError.lazyInstance.getValue();
    }
}
