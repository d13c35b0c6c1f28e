package com.brinenor.aenterprise.ocr;

import android.app.Activity;
import android.content.Intent;

import cn.linkface.ocr.LFCardOcr;
import cn.linkface.ocr.LFCardScanActivity;

/**
 * The screens' side of the LinkFace ID-card scanner: the intent that opens it on one side of the
 * card, and what the last scan read (LFCardOcr.KEY_SCAN_RESULT gives the LFIDCard,
 * LFCardOcr.KEY_CARD_BITMAP the side's image bytes). The scanner answers 1 when it read the card,
 * 0 or 4 when the user left it and 2 without the camera permission.
 */
public class OCRViewModel {

    private final Activity activity;

    public OCRViewModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param side 1 the portrait side, 0 the emblem side
     * @param hint the text the scanner shows over its frame
     * @param vertical whether the frame stands upright
     * @param token the scanner's licence token (LFGetTokenPresenter)
     */
    public Intent getScanIdCardIntent(int side, String hint, boolean vertical, String token) {
        // The scanner reads all four extras from this intent. side uses 1 for the portrait side
        // and 0 for the emblem side.
        Intent intent = new Intent(activity, LFCardScanActivity.class);
        intent.putExtra(LFCardScanActivity.EXTRA_SIDE, side);
        intent.putExtra(LFCardScanActivity.EXTRA_HINT, hint);
        intent.putExtra(LFCardScanActivity.EXTRA_VERTICAL, vertical);
        intent.putExtra(LFCardScanActivity.EXTRA_LICENSE_TOKEN, token);
        return intent;
    }

    /**
     * Returns an Object: cast it to LFIDCard or byte[] according to the key. Read it right after
     * the scanner returns, before another scan replaces it.
     */
    public Object getReturnResult(String key) {
        return LFCardOcr.getReturnResult(key);
    }
}
