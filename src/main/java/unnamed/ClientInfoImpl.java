/*
 * Immutable value pairing a client type with Android client info; equality and hashing use both
 * fields, and toString prints both.
 */
package unnamed;

public final class ClientInfoImpl extends dj1 {
    public final y70 androidClientInfo;
    public final cj1 clientType;

    public ClientInfoImpl(cj1 clientType, y70 androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once without reading any field.
        if (obj != this) {
            if (obj instanceof dj1) {
                ClientInfoImpl clientInfoImpl = (ClientInfoImpl) ((dj1) obj);
                cj1 clientType = this.clientType;
                // A null clientType matches only another null clientType, while androidClientInfo
                // is compared with equals and so must be non-null here.
                if (clientType != null ? clientType.equals(clientInfoImpl.clientType) : clientInfoImpl.clientType == null) {
                    if (this.androidClientInfo.equals(clientInfoImpl.androidClientInfo)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        cj1 clientType = this.clientType;
        // Each field's hash is folded in with the 1000003 multiplier, with int overflow wrapping
        // silently; a null clientType contributes 0.
        return (((clientType == null ? 0 : clientType.hashCode()) ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + androidClientInfo + "}";
    }
}
