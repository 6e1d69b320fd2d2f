/*
 * Stand-in for the QR scanner's camera, which can't be had here: bga-zxing's real ZXingView with
 * the camera's part left out. Where the real view, once startSpot has been called, gets a frame
 * from the camera after the delay and hands the delegate the text decoded from it, this one hands
 * the delegate the text of the setting fp.scan.text (a Java system property) after the same delay;
 * with no text set, nothing is found, as with no code in front of the camera. Every startSpot
 * reads the setting again, as the camera keeps seeing what is before it.
 */
package stub.qrcode;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class PlainScanView extends ZXingView {

    /** The setting holding the text the scanner "sees". */
    public static final String SCAN_TEXT = "fp.scan.text";

    private final Runnable mDecoded = new Runnable() {
        @Override
        public void run() {
            String text = System.getProperty(SCAN_TEXT);
            if (mSpotAble && mDelegate != null && !TextUtils.isEmpty(text)) {
                mDelegate.onScanQRCodeSuccess(text);
            }
        }
    };

    public PlainScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlainScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void startSpotDelay(int time) {
        super.startSpotDelay(time);
        mHandler.removeCallbacks(mDecoded);
        mHandler.postDelayed(mDecoded, time);
    }

    @Override
    public void stopSpot() {
        super.stopSpot();
        if (mHandler != null) {
            mHandler.removeCallbacks(mDecoded);
        }
    }
}
