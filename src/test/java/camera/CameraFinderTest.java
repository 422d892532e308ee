package camera;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraFinderTest {
    @Test
    public void picksBackCameraOrTheRequestedOne() {
        assertEquals(-1, CameraFinder.findCameraId(-1));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        assertEquals(0, CameraFinder.findCameraId(-1));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, back);
        assertEquals(1, CameraFinder.findCameraId(-1));
        assertEquals(0, CameraFinder.findCameraId(0));
        assertEquals(-1, CameraFinder.findCameraId(2));
    }
}
