/*
 * Checks FeedbackActivity against TestBackend. A complete form is stored, trimmed, and the screen
 * closes with a thank-you toast. A form with a blank field gets a toast, stays open and stores
 * nothing.
 */
package com.zalranor.fp.ui.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.ui.activity.other.OtherScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private static FeedbackActivity post(String phone, String content) {
        // A fresh screen is built for each post. The method fills both fields and taps send, then
        // returns without waiting, so callers choose waitFor or settle.
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phonenum)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_content)).setText(content);
        TestApp.tap(screen.findViewById(R.id.btn_post));
        return screen;
    }

    @Test
    public void feedbackIsSavedOnTheBackendAndTheScreenCloses() {
        FeedbackActivity screen = post("13961000101", " 希望增加夜间配送 ");
        TestApp.waitFor(screen::isFinishing);
        assertEquals("感谢您的宝贵意见!", OtherScreens.toastText());
        // The padded content is stored without its surrounding spaces.
        assertTrue(TestBackend.get().state().hasFeedback("13961000101", "希望增加夜间配送"));
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutSending() {
        // Content of only spaces counts as empty, just as a missing phone does.
        FeedbackActivity screen = post("13961000102", "   ");
        TestApp.settle();
        assertEquals("请填写完整", OtherScreens.toastText());
        assertFalse(screen.isFinishing());
        screen = post("", "没有电话");
        TestApp.settle();
        assertFalse(screen.isFinishing());
        // Neither refused post may reach the backend under either phone.
        assertFalse(TestBackend.get().state().hasFeedback("", "没有电话"));
        assertFalse(TestBackend.get().state().hasFeedback("13961000102", ""));
    }
}
