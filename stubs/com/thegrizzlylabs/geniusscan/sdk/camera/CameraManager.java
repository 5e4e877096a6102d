// Stand-in for the Genius Scan SDK's camera (a device, not served): what the camera sees is the
// image file named by the system property camera.frame, or a plain grey scene.
package com.thegrizzlylabs.geniusscan.sdk.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;

import com.thegrizzlylabs.geniusscan.sdk.core.ScanContainer;

public class CameraManager {

    public interface Callback {
        void onShutterTriggered(CameraManager manager);

        void onPictureTaken(CameraManager manager, int rotationInDegrees, ScanContainer container);

        void onCameraReady(CameraManager manager, Camera camera);

        void onCameraFailure(CameraManager manager);
    }

    Bitmap readFrame() {
        String path = System.getProperty("camera.frame");
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame == null) {
            frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
        }
        return frame;
    }
}
