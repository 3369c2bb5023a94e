/*
 * Contract for a DRM backend: opening and closing sessions, provisioning by request and response,
 * requesting, providing, restoring and querying keys, handing out per-session crypto and reporting
 * a security level. Provisioning and key calls can throw the android.media exceptions for denied
 * or missing provisioning.
 */
package unnamed;

import android.media.DeniedByServerException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface DrmPlugin {
    public boolean setPropertyByteArray(String name, byte[] value);

    public ProvisionRequest getProvisionRequest();

    public void provideProvisionResponse(byte[] response) throws DeniedByServerException;

    public SessionCrypto createSessionCrypto(byte[] sessionId);

    public KeyRequestData getKeyRequest(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters) throws NotProvisionedException;

    public byte[] provideKeyResponse(byte[] scope, byte[] response) throws DeniedByServerException, NotProvisionedException;

    public void restoreKeys(byte[] sessionId, byte[] keySetId);

    public Map queryKeyStatus(byte[] sessionId);

    public byte[] openSession() throws MediaDrmException;

    public void closeSession(byte[] sessionId);

    public void setOnEventListener(EventListener2 listener);

    /**
     * Does nothing by default, so implementations need not support per-session key status
     * callbacks.
     */
    default public void setOnKeyStatusCallback(byte[] sessionId, KeyStatusCallback callback) {
    }

    public void release();

    public int getSecurityLevel();
}
