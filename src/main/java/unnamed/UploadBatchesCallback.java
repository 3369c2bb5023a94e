/*
 * Binder stub that accepts only transaction code 2, reads a ParcelableItemList from the parcel and
 * hands it to onUploadBatches. There, the holder's monitor guards logging the batch count, storing
 * the list and waking every thread waiting on the holder.
 */
package unnamed;

import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

// Receives the upload batches from the service and hands them to the thread waiting on the holder.
public final class UploadBatchesCallback extends BinderStub implements UploadBatchesReceiver {
  public final UploadService uploadService;
  public final AtomicReference resultHolder;

  public UploadBatchesCallback(UploadService uploadService, AtomicReference resultHolder) {
    super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    this.resultHolder = resultHolder;
    this.uploadService = uploadService;
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    // Returning false leaves other codes unhandled by this stub.
    if (code != 2) {
      return false;
    }

    ParcelableItemList results = (ParcelableItemList) ParcelHelper.readTyped(data, ParcelableItemList.CREATOR);
    ParcelHelper.finishRead(data);
    onUploadBatches(results);
    return true;
  }

  @Override
  public final void onUploadBatches(ParcelableItemList results) {
    // notifyAll requires holding this monitor, and waiting threads must wait on this same holder
    // object to be woken.
    synchronized (resultHolder) {

      EventLogger logger = ((MeasurementRuntime) uploadService.runtime).logger;
      // Runs before the logger is used.
      MeasurementRuntime.ensureInitialized(logger);
      logger.verbose.log(results.items.size(), "[sgtm] Got upload batches from service. count");
      resultHolder.set(results);
      resultHolder.notifyAll();
    }
  }

}
