/*
 * Picks a camera id for the android.hardware.Camera API. An explicit non-negative request is
 * returned if it exists, and -1 otherwise. A negative request selects the first back-facing camera
 * and falls back to 0.
 */
package camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraFinder {

  public static int findCameraId(int preferredId) {
    int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 0) {
      Log.w("OpenCameraInterface", "No cameras!");
      return -1;
    }
    boolean explicitRequest = preferredId >= 0;

    if (!explicitRequest) {
      // Select a camera if no explicit camera requested
      int index = 0;
      while (index < numCameras) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
          break;
        }
        index++;
      }
      // With no back-facing camera, index ends equal to numCameras; for two front cameras it is 2,
      // which fails the range check and yields 0.
      preferredId = index;
    }

    if (preferredId < numCameras) {
      return preferredId;
    } else {
      if (explicitRequest) {
        return -1;
      } else {
        return 0;
      }
    }
  }
}
