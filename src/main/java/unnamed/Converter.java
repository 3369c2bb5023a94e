/*
 * Turns one input object into an r96 and may throw any of the declared checked exceptions,
 * including IOException and JSONException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzboj;
import com.google.android.gms.internal.ads.zzcfq;
import com.google.android.gms.internal.ads.zzegx;

import java.io.IOException;

import org.json.JSONException;

public interface Converter {
   r96 convert(Object input) throws zzboj, zzcfq, zzegx, IOException, JSONException;
}
