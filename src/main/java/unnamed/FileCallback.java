/*
 * Callback contract on Android's IInterface that delivers a ready file descriptor, optionally with
 * its source, or a result.
 */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface FileCallback extends IInterface
{
  void onFileReady(ParcelFileDescriptor fileDescriptor);

  void onFileReadyWithMetadata(ParcelFileDescriptor fileDescriptor, Source source);

  void onResult(final FileResult result);
}
