// Stand-in for the camera library com.rmondjone.camera (a device), which no registry serves.
// There is no camera here: the screen returns no picture. On a device the picture's file path
// comes back under "imagePath".
package com.rmondjone.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {

    /**
     * What the picture is of.
     */
    public enum Type {
        IDCARD_POSITIVE, PASSPORT_PERSON_INFO
    }

    /**
     * Opens the camera for a picture of the given type, for result requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, Type type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("type", type.name());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
