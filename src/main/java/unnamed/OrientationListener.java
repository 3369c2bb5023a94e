/*
 * Converts rotation-vector sensor events into a 3×3 orientation matrix adjusted for the display's
 * current rotation. It publishes the matrix under a lock for copyLatestMatrix, then wakes any
 * thread waiting on the callback's lock. The matrix is computed in rotationMatrix and
 * remappedMatrix, which only onSensorEvent writes. The shared orientationMatrix is only created
 * and read while holding lock. stop unregisters the listener and posts a StopTask, but only while
 * a handler is set.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/** Listens to sensor updates, producing device direction matrices. */
public final class OrientationListener extends SensorListener {

  public final Display display;
  public final SensorManager sensorManager;
  /**
   * Scratch buffers reused on every event, so handling an event allocates nothing once
   * orientationMatrix exists.
   */
  public final float[] rotationMatrix;
  public final float[] remappedMatrix;
  public final Object lock;

  public TaskQueue handler;

  // Only accessed while holding lock.
  public float[] orientationMatrix;

  public SensorCallback listener;

  /**
   * Creates a new listener.
   *
   * @param applicationContext Application context.
   */
  public OrientationListener(Context applicationContext) {
    sensorManager = (SensorManager) applicationContext.getSystemService(Context.SENSOR_SERVICE);
    display =
        ((WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    rotationMatrix = new float[9];
    remappedMatrix = new float[9];
    lock = new Object();
  }

  @Override
  public void onSensorEvent(SensorEvent sensorEvent) {
    final float[] floats = sensorEvent.values;
    // Events whose first three values are all zero are ignored and leave the previous matrix in
    // place.
    if (floats[0] != 0.0F || floats[1] != 0.0F || floats[2] != 0.0F) {
      synchronized (this.lock) {
        // Allocated under the lock, so copyLatestMatrix sees either null or the array.
        if (this.orientationMatrix == null) {
          this.orientationMatrix = new float[9];
        }
      }

      float[] floats3;
      float[] floats2 = this.rotationMatrix;
      SensorManager.getRotationMatrixFromVector(floats2, floats);
      int rotation = this.display.getRotation();
      // Rotations of 90, 180 and 270 each remap with a different axis pair. Any other rotation
      // copies the matrix unchanged.
      if (rotation != Surface.ROTATION_90) {
        if (rotation == Surface.ROTATION_180) {
          floats3 = this.remappedMatrix;
          SensorManager.remapCoordinateSystem(floats2, 129, 130, floats3);
        } else if (rotation != Surface.ROTATION_270) {
          floats3 = this.remappedMatrix;
          System.arraycopy(floats2, 0, floats3, 0, 9);
        } else {
          floats3 = this.remappedMatrix;
          SensorManager.remapCoordinateSystem(floats2, 130, 1, floats3);
        }
      } else {
        floats3 = this.remappedMatrix;
        SensorManager.remapCoordinateSystem(floats2, 2, 129, floats3);
      }
      // Transpose the matrix.
      float temp = floats3[1];
      floats3[1] = floats3[3];
      floats3[3] = temp;
      temp = floats3[2];
      floats3[2] = floats3[6];
      floats3[6] = temp;
      temp = floats3[5];
      floats3[5] = floats3[7];
      floats3[7] = temp;
      // The copy happens inside the lock, so a reader never sees a matrix that is only partly
      // written.
      synchronized (this.lock) {
        System.arraycopy(floats3, 0, this.orientationMatrix, 0, 9);
      }

      final SensorCallback callback = this.listener;
      // Wakes every thread waiting on the callback's lock, after the new matrix has been
      // published.
      if (callback != null) {
        final Object callbackLock = callback.lock;
        synchronized (callbackLock) {
          callbackLock.notifyAll();
        }
      }
    }
  }

  /** Stops listening to motion sensors. */
  public void stop() {
    // With no handler set this does nothing, so calling stop again is harmless; otherwise the
    // handler is cleared after StopTask is posted.
    if (this.handler == null) {
    } else {
      sensorManager.unregisterListener(this);
      final TaskQueue queue = this.handler;
      final StopTask fun = new StopTask((byte) 8);
      queue.post(fun);
      this.handler = null;
    }
  }

  /**
   * Copies the latest device orientation matrix to {@code deviceOrientationOut}.
   *
   * @param deviceOrientationOut An array to receive the copied device orientation matrix.
   * @return Whether the copy was written.
   */
  public boolean copyLatestMatrix(float[] deviceOrientationOut) {
    synchronized (this.lock) {
      // Returns false until a non-zero sensor event has created the matrix.
      if (this.orientationMatrix == null) {
        return false;
      }
      System.arraycopy(orientationMatrix, 0, deviceOrientationOut, 0, 9);
      return true;
    }
  }
}
