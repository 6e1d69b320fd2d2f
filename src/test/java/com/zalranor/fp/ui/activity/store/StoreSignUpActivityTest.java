/*
 * Tests opening a shop from the Mine tab. The main test fills in the sign-up form, picks the type
 * and the village in picker screens and uploads four pictures. It then checks the record the
 * backend stored, the under-review dialog the Mine tab shows and, after approval, the manager
 * screen it opens. Two smaller tests check which missing field the form reports first and that an
 * upload works under a French default locale. Every test calls TestApp.reset before and after it.
 */
package com.zalranor.fp.ui.activity.store;

import static com.zalranor.fp.ShopTestSupport.next;
import static com.zalranor.fp.ShopTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.StoresData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.account.AccountScreens;
import com.zalranor.fp.ui.activity.pick.PickerStoreTypeActivity;
import com.zalranor.fp.ui.activity.pick.PickerVillageActivity;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoreSignUpActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Leaves nobody logged in for the tests that follow. */
    @After
    public void tearDown() {
        TestApp.reset();
    }

    /**
     * Goes through every dialog shown so far and keeps the message of the last one that is still
     * showing and has a message view; it returns "" if there is none.
     */
    private static String dialogMessage() {
        String text = "";
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null) text = m.getText().toString();
        }
        return text;
    }

    @Test
    public void aNewShopWaitsForReviewThenTheMineTabOpensItsManager() {
        String phone = "13968000001";
        User user = ShopTestSupport.newUser(phone);
        TestApp.loginAs(phone, TestApp.SEED_PASSWORD);
        HomeMineFragment mine = AccountScreens.mineTab();
        HomeActivity home = (HomeActivity) mine.getActivity();
        TestApp.tap(mine.getView().findViewById(R.id.stv_shop));
        // peekNextStartedActivity leaves the intent in the queue, so next() below can still take
        // it.
        TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        StoreSignUpActivity signUp = next(home, StoreSignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.et_store_name)).setText("林家水果");
        ((EditText) signUp.findViewById(R.id.et_store_phone)).setText("139 6800 0001");
        ((EditText) signUp.findViewById(R.id.et_store_address)).setText("杨桥东路20号");

        TestApp.tap(signUp.findViewById(R.id.ly_store_type));
        PickerStoreTypeActivity types = next(signUp, PickerStoreTypeActivity.class);
        // Row 1 shows 水果生鲜 and is saved as secondDirectorys.id 2.
        ShopScreens.tapRow((RecyclerView) types.findViewById(R.id.rv), 1);
        returnResult(signUp, types);
        assertEquals("水果生鲜", ((TextView) signUp.findViewById(R.id.tv_store_type)).getText().toString());

        TestApp.tap(signUp.findViewById(R.id.ly_village));
        PickerVillageActivity villages = next(signUp, PickerVillageActivity.class);
        ShopScreens.tapRow((RecyclerView) villages.findViewById(R.id.mrecyclerview), 0);
        returnResult(signUp, villages);
        assertEquals("榕华小区", ((TextView) signUp.findViewById(R.id.tv_village)).getText().toString());

        // One picked photo serves all four image views. The imgs field, read by reflection, must
        // reach four entries, one for each tapped view.
        ShopTestSupport.pickPhoto();
        TestApp.waitFor(() -> com.zalranor.fp.presenter.StoreSignUpActivityPresenter.mToken != null);
        for (int id : new int[]{R.id.iv_store_avatar, R.id.iv_idcard, R.id.iv_hand_idcard, R.id.iv_license}) {
            TestApp.tap(signUp.findViewById(id));
        }
        Map<?, ?> uploaded = field(signUp, "imgs");
        TestApp.waitFor(() -> uploaded.size() == 4);

        TestApp.tap(signUp.findViewById(R.id.btn_sign_in));
        TestApp.waitFor(signUp::isFinishing);

        // Reads the user's stores from the backend and checks the first one against the form's
        // values and the choices made in the pickers.
        StoresData mine1 = MainFactory.getFPInstance().getStore(user.id + "").toBlocking().single();
        Store store = mine1.data.get(0);
        assertEquals("林家水果", store.storeName);
        assertEquals("13968000001", store.storePhone);
        assertEquals("fp-stub-poi-0001", store.villageId);
        assertEquals(2, store.secondDirectorys.id);
        assertEquals("福州市", store.storeCity);
        assertTrue(TestBackend.get().media(store.storeFacePicture) != null);
        // Before approval the owner's storeStatus is 3.
        assertEquals(3, store.users.storeStatus);

        // Under review: the mine tab says so and opens nothing.
        TestApp.tap(mine.getView().findViewById(R.id.stv_shop));
        TestApp.waitFor(() -> dialogMessage().contains("审核中"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Once the test backend approves the shop, the same entry opens the manager for it.
        TestBackend.get().state().approveStore(store.id);
        TestApp.tap(mine.getView().findViewById(R.id.stv_shop));
        TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        StoreMangerActivity manager = next(home, StoreMangerActivity.class);
        assertEquals("林家水果", ((TextView) manager.findViewById(R.id.tv_store_name)).getText().toString());
    }

    @Test
    public void theSignUpFormSaysWhatIsMissingFirst() {
        ShopTestSupport.newUser("13968000002");
        TestApp.loginAs("13968000002", TestApp.SEED_PASSWORD);
        StoreSignUpActivity signUp = Robolectric.buildActivity(StoreSignUpActivity.class).setup().get();
        android.view.View alerts = signUp.findViewById(R.id.alt_parent);
        // Submitting an empty form reports the missing shop name first.
        TestApp.tap(signUp.findViewById(R.id.btn_sign_in));
        TestApp.waitFor(() -> ShopTestSupport.texts(alerts).contains("请填写店铺名称"));
        ((EditText) signUp.findViewById(R.id.et_store_name)).setText("小店");
        ((EditText) signUp.findViewById(R.id.et_store_address)).setText("1号");
        TestApp.settle();
        // With a name and an address but no phone, the next message asks for the phone and the
        // screen stays open.
        TestApp.tap(signUp.findViewById(R.id.btn_sign_in));
        TestApp.waitFor(() -> ShopTestSupport.texts(alerts).contains("请填写店铺联系电话"));
        assertEquals(false, signUp.isFinishing());
    }

    @Test
    public void aPictureUploadsOnAFrenchPhone() {
        ShopTestSupport.newUser("13968000003");
        TestApp.loginAs("13968000003", TestApp.SEED_PASSWORD);
        Locale before = Locale.getDefault();
        // The default locale is changed for the whole JVM, so the finally block puts the earlier
        // one back for the tests that follow.
        Locale.setDefault(Locale.FRANCE);
        try {
            StoreSignUpActivity signUp = Robolectric.buildActivity(StoreSignUpActivity.class).setup().get();
            ShopTestSupport.pickPhoto();
            TestApp.waitFor(() -> com.zalranor.fp.presenter.StoreSignUpActivityPresenter.mToken != null);
            TestApp.tap(signUp.findViewById(R.id.iv_idcard));
            Map<?, ?> uploaded = field(signUp, "imgs");
            // One tapped picture must give exactly one entry in imgs.
            TestApp.waitFor(() -> uploaded.size() == 1);
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Reads a field declared on the object's own runtime class, not on a superclass; a lookup
     * failure fails the test as an AssertionError, and the caller's type decides the unchecked
     * cast.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
