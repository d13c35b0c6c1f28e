// Stand-in for the LinkFace ID-card OCR SDK's scan screen (the SDK can't be had). A device: it reads
// the card placed where LFCardOcr.deviceDir says (idcard.json with name, number, sex, year, month, day,
// address, nation, timelimit, authority; idcard_front.jpg or idcard_back.jpg for the side asked),
// keeps the card and the side's image as the SDK's results and answers RESULT_SCAN_OK. A side with
// no image placed answers the SDK's cancel, as a user leaving the scanner would.
package cn.linkface.ocr;

import android.app.Activity;
import android.os.Bundle;

import cn.linkface.idcard.LFIDCard;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class LFCardScanActivity extends Activity {

    /** 1 the portrait side, 0 the emblem side. */
    public static final String EXTRA_SIDE = "side";
    public static final String EXTRA_HINT = "hint";
    public static final String EXTRA_VERTICAL = "vertical";
    public static final String EXTRA_LICENSE_TOKEN = "licenseToken";

    public static final int RESULT_SCAN_CANCEL = 0;
    public static final int RESULT_SCAN_OK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = LFCardOcr.deviceDir(this);
        File image = new File(dir, getIntent().getIntExtra(EXTRA_SIDE, 1) == 1 ? "idcard_front.jpg" : "idcard_back.jpg");
        File fields = new File(dir, "idcard.json");
        int result = RESULT_SCAN_CANCEL;
        if (image.isFile() && fields.isFile()) {
            try {
                JSONObject card = new JSONObject(new String(LFCardOcr.readPlaced(fields), "UTF-8"));
                LFCardOcr.setReturnResults(new LFIDCard(card.optString("name"), card.optString("number"), card.optString("sex"),
                        card.optString("year"), card.optString("month"), card.optString("day"), card.optString("address"),
                        card.optString("nation"), card.optString("timelimit"), card.optString("authority")),
                        LFCardOcr.readPlaced(image));
                result = RESULT_SCAN_OK;
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        finish();
    }
}
