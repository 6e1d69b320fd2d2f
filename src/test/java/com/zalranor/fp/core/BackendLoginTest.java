/*
 * Checks sign-up and sign-in against the test BackendServer through the app's FP client. Each
 * request is run synchronously with toBlocking().single(). Each test uses its own phone number, so
 * the accounts it registers do not collide with the other test or with the seed accounts, although
 * the server stays up for the whole run.
 */
package com.zalranor.fp.core;

import static org.junit.Assert.assertEquals;

import com.zalranor.fp.TestBackend;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.data.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest {
    private FP fp;

    @Before
    public void setUp() {
        // Starts the shared server on first use, before any request is sent.
        TestBackend.get();
        fp = MainFactory.getFPInstance();
    }

    @Test
    public void loginReturnsTheRegisteredUserAndRefusesAWrongPassword() {
        String phone = "13911110001";
        assertEquals("1001", fp.sendValid2(phone).toBlocking().single().getErrorCode());
        // The SMS code is read back from the server, since sendValid2 only reports success.
        String code = TestBackend.get().smsCode(phone);
        BaseResponse<User> reg = fp.signUp2("小明", phone, "secret1", code, "me.png", Constants.CELLPHONE_TYPE)
                .toBlocking().single();
        assertEquals("1001", reg.getErrorCode());

        BaseResponse<User> login = fp.signIn(phone, "secret1").toBlocking().single();
        assertEquals("1001", login.getErrorCode());
        assertEquals("小明", login.getData().name);
        assertEquals(phone, login.getData().cellphone);
        assertEquals(reg.getData().id, login.getData().id);

        // The call still completes for the same account with a wrong password, and "1002" marks
        // the refusal.
        assertEquals("1002", fp.signIn(phone, "wrong").toBlocking().single().getErrorCode());
    }

    @Test
    public void registrationChecksTheSmsCode() {
        String phone = "13911110002";
        fp.sendValid2(phone).toBlocking().single();
        String code = TestBackend.get().smsCode(phone);
        // Picks a code that surely differs from the real one: if the sent code is "000000",
        // "111111" is used instead.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("1002", fp.signUp2("小红", phone, "pw", wrong, "me.png", Constants.CELLPHONE_TYPE)
                .toBlocking().single().getErrorCode());
        // The refused sign-up created no account, so signing in with its password is refused as
        // well.
        assertEquals("1002", fp.signIn(phone, "pw").toBlocking().single().getErrorCode());
    }
}
