/*
 * Stand-in for TimerButtonLib's TimerButton (com.cxmscb.cxm.timerbuttonlib), which can't be had
 * here: Maven Central does not serve it. Written from the app's calls: setText("获取验证码"),
 * init("重 发", 60000) and, once the code was sent, startTimer(). A plain Button with a real
 * CountDownTimer: while it runs the button is disabled and shows the seconds left ("59s"); when
 * it ends the button shows the text given to init, or without init the word it showed before the
 * countdown (its layout text, e.g. 获取验证码), and can be tapped again.
 */
package com.cxmscb.cxm.timerbuttonlib;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button {

    private String mAfterText;
    private long mMillis = 60000;
    private CountDownTimer mTimer;

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** afterText: shown when the countdown ends; millis: how long the countdown runs. */
    public void init(String afterText, long millis) {
        mAfterText = afterText;
        mMillis = millis;
    }

    public void startTimer() {
        cancelTimer();
        if (mAfterText == null) mAfterText = getText().toString();
        setEnabled(false);
        setText((mMillis / 1000) + "s");
        mTimer = new CountDownTimer(mMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                mTimer = null;
                if (mAfterText != null) setText(mAfterText);
                setEnabled(true);
            }
        };
        mTimer.start();
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
