// Stand-in for the LinkFace liveness SDK's detection screen (the SDK can't be had). A device: the
// face in front of its camera is the image face.jpg placed where LFCardOcr.deviceDir says (README).
// It answers RESULT_OK with that image's bytes under EXTRA_FACE_IMAGE; with no face placed it
// answers the SDK's cancel (RESULT_CANCELED).
package cn.linkface.liveness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.linkface.ocr.LFCardOcr;

import java.io.File;
import java.io.IOException;

public class LFLivenessActivity extends Activity {

    public static final String EXTRA_FACE_IMAGE = "key_face_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File face = new File(LFCardOcr.deviceDir(this), "face.jpg");
        if (face.isFile()) {
            try {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_FACE_IMAGE, LFCardOcr.readPlaced(face)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
