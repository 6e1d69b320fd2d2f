/*
 * Tests quick registration, reached from the mine tab through the log-in screen's sign-up button.
 * The screen has two steps: step one takes the phone, the SMS code, a password and the agreement
 * box, and a right code hides step1 and shows step2, where an avatar is uploaded and a user name
 * entered. stepOne fills the first step and can spoil the code on purpose. The success test checks
 * the new session, chat user and tab label and that the step-one password logs in; the failure
 * test walks each refusal and checks nobody is logged in.
 */
package com.zalranor.fp.ui.activity.account.accountreg;

import static com.zalranor.fp.ui.activity.account.AccountScreens.click;
import static com.zalranor.fp.ui.activity.account.AccountScreens.follow;
import static com.zalranor.fp.ui.activity.account.AccountScreens.mineTab;
import static com.zalranor.fp.ui.activity.account.AccountScreens.pickablePhoto;
import static com.zalranor.fp.ui.activity.account.AccountScreens.text;
import static com.zalranor.fp.ui.activity.account.AccountScreens.toast;
import static com.zalranor.fp.ui.activity.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.CheckBox;

import com.hyphenate.chat.EMClient;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;
import com.zalranor.fp.util.PreferenceManagerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRegActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @After
    public void tearDown() {
        // pickablePhoto sets this JVM-wide property; clearing it keeps the picked photo from
        // carrying into other tests.
        System.clearProperty("fp.gallery.photo");
    }

    /** From the mine tab as a visitor: the log-in screen, then its quick registration. */
    private static AccountRegActivity regFromMineTab(HomeMineFragment mine) {
        click(mine.getView().findViewById(R.id.ly_user));
        AccountLoginActivity login = follow(mine.getActivity(), AccountLoginActivity.class);
        click(login, R.id.btn_sign_up);
        return follow(login, AccountRegActivity.class);
    }

    /** Step one: the phone, the SMS code sent to it (or another one), a password. */
    private static void stepOne(AccountRegActivity reg, String phone, boolean rightCode) {
        type(reg, R.id.et_phonenum, phone);
        click(reg, R.id.btn_timer);
        // The screen's own word that the code went out, so its answer can't arrive after the next one.
        TestApp.waitFor(() -> "验证码已发送".equals(toast()));
        // Read only after the sent toast, so the backend has recorded a code for this number.
        String sent = TestBackend.get().smsCode(phone);
        // For a wrong code only the first digit changes: 0 becomes 1, anything else becomes 0, so
        // 5931 turns into 0931.
        type(reg, R.id.et_valid, rightCode ? sent : (sent.startsWith("0") ? "1" : "0") + sent.substring(1));
        type(reg, R.id.et_password, "654321");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        click(reg, R.id.btn_next);
    }

    @Test
    public void visitorRegistersWithAnAvatarAndIsLoggedIn() {
        String phone = "13965000001";
        HomeMineFragment mine = mineTab();
        final AccountRegActivity reg = regFromMineTab(mine);
        stepOne(reg, phone, true);
        // A right code moves the screen from step one to step two, seen in the two groups'
        // visibility.
        TestApp.waitFor(() -> reg.findViewById(R.id.step2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reg.findViewById(R.id.step1).getVisibility());

        pickablePhoto();
        click(reg, R.id.iv_avatar);
        // Waits for the progress label to report the upload done before the name is posted.
        TestApp.waitFor(() -> "上传完毕".equals(text(reg, R.id.tv_progress)));
        type(reg, R.id.et_username, "新用户");
        click(reg, R.id.btn_post);
        TestApp.waitFor(reg::isFinishing);

        User user = PreferenceManagerUtil.getInstance().getAccount();
        assertEquals(phone, user.cellphone);
        assertEquals("新用户", user.name);
        assertNotNull(user.picture);
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        assertEquals("新用户", text(mine.getActivity(), R.id.tv_account));
        // The new account logs in with its password.
        TestApp.loginAs(phone, "654321");
    }

    @Test
    public void takenNumberWrongCodeAndEmptyFieldsRegisterNobody() {
        String phone = "13965000002";
        final AccountRegActivity reg = regFromMineTab(mineTab());
        // Next with every field empty is refused with "填写完整" before anything is sent.
        click(reg, R.id.btn_next);
        assertEquals("填写完整", toast());

        // The seed seller's number is already registered; the refusal comes from the backend,
        // hence the wait.
        type(reg, R.id.et_phonenum, TestApp.SELLER);
        click(reg, R.id.btn_timer);
        TestApp.waitFor(() -> "该手机号已注册".equals(toast()));

        stepOne(reg, phone, false);
        TestApp.waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code keeps the screen on step one.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.step1).getVisibility());

        // The code sent earlier to this number still moves the screen on when typed correctly.
        type(reg, R.id.et_valid, TestBackend.get().smsCode(phone));
        click(reg, R.id.btn_next);
        TestApp.waitFor(() -> reg.findViewById(R.id.step2).getVisibility() == View.VISIBLE);
        type(reg, R.id.et_username, "无头像");
        click(reg, R.id.btn_post);
        // A name without an avatar is refused at once; the avatar is then uploaded so the
        // empty-name check below is reached on its own.
        assertEquals("请选择用户头像", toast());
        pickablePhoto();
        click(reg, R.id.iv_avatar);
        TestApp.waitFor(() -> "上传完毕".equals(text(reg, R.id.tv_progress)));
        type(reg, R.id.et_username, "");
        click(reg, R.id.btn_post);
        assertEquals("请填写用户名称", toast());
        // Lets pending work run, then checks the refusals neither finished the screen nor logged
        // anyone in.
        TestApp.settle();
        assertFalse(reg.isFinishing());
        assertFalse(PreferenceManagerUtil.getInstance().isLogin());
    }
}
