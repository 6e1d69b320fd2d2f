/*
 * Runs a shop owner's product screens under Robolectric against the test backend. Each test
 * registers its own open shop under a distinct cellphone number, then works the add, modify and
 * manager activities by tapping views. It checks both what the manager's on-sale and off-sale tabs
 * show and what the backend returns for the shop. The manager's lists fill asynchronously, so the
 * helpers poll with waitFor or call settle before reading rows. TestApp.reset runs before and
 * after every test.
 */
package com.zalranor.fp.ui.activity.product;

import static com.zalranor.fp.ShopTestSupport.clickInDialog;
import static com.zalranor.fp.ShopTestSupport.next;
import static com.zalranor.fp.ShopTestSupport.returnResult;
import static com.zalranor.fp.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.AddProductPresenter;
import com.zalranor.fp.ui.activity.pick.PickerSectionActivity;
import com.zalranor.fp.ui.activity.store.ShopScreens;
import com.zalranor.fp.ui.activity.store.StoreMangerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductMangerActivityTest {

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
     * Builds the store manager from its own intent factory and runs the full Robolectric
     * lifecycle, so its option-menu rows are laid out and can be tapped.
     */
    private static StoreMangerActivity manager(Store store) {
        return Robolectric.buildActivity(StoreMangerActivity.class,
                StoreMangerActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
    }

    /** The shop's product manager, once its on-sale tab lists the product named. */
    private static ProductMangerActivity productManagerListing(Store store, String name) {
        ProductMangerActivity products = Robolectric.buildActivity(ProductMangerActivity.class,
                ProductMangerActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        // Returns only once the on-sale page's text contains the name, so callers can read the
        // product rows straight away.
        TestApp.waitFor(() -> tab(products, 0).contains(name));
        return products;
    }

    /** The texts of the product manager's tab (0 on sale, 1 off sale). */
    private static String tab(ProductMangerActivity products, int page) {
        ViewPager vp = (ViewPager) products.findViewById(R.id.viewpager);
        View page1 = ((FragmentVPAdapter) vp.getAdapter()).getItem(page).getView();
        // A page's fragment has no view until the pager creates it. The empty string returned then
        // makes a contains check fail instead of throwing, which keeps waitFor polling.
        return page1 == null ? "" : texts(page1);
    }

    /**
     * The product list of a tab's first section (0 on sale, 1 off sale), taken once the reloads
     * that a change posts (each replaces the tabs' lists) have landed.
     */
    private static RecyclerView productsOfFirstSection(ProductMangerActivity products, int page) {
        // This settles first so that every posted reload has already replaced the lists. Fetching
        // the nested list before that could return one that is about to be swapped out.
        TestApp.settle();
        RecyclerView sections = (RecyclerView) ((FragmentVPAdapter) ((ViewPager) products.findViewById(R.id.viewpager))
                .getAdapter()).getItem(page).getView().findViewById(R.id.rv);
        // The page's outer list holds sections; row 0 is the first section, and its own rv holds
        // that section's products, so the inner list is returned.
        return (RecyclerView) ShopTestSupport.row(sections, 0).findViewById(R.id.rv);
    }

    private static List<Product> backendProducts(Store store) {
        // Blocks on the single backend response for the shop id passed as text, so assertions
        // check what was saved rather than what the screen shows.
        return MainFactory.getFPInstance().getProductBySid2(store.id + "").toBlocking().single().data;
    }

    @Test
    public void anAddedProductIsListedOnSale() {
        Store store = ShopTestSupport.newOpenShop("13968000201", "小周水果");
        ShopTestSupport.section(store, "水果");
        StoreMangerActivity manager = manager(store);

        // Row 2 of the manager's option menu opens the add form, as the next line's expected class
        // checks.
        ShopScreens.tapRow((RecyclerView) manager.findViewById(R.id.rv_option_menu_for_product), 2);
        ProductAddActivity add = next(manager, ProductAddActivity.class);
        TestApp.tap(add.findViewById(R.id.ly_section));
        // The section row opens PickerSectionActivity. Its row 0 is 水果, the only section created,
        // and returnResult carries the pick back to the form.
        PickerSectionActivity sections = next(add, PickerSectionActivity.class);
        ShopScreens.tapRow((RecyclerView) sections.findViewById(R.id.myrecyclerView), 0);
        returnResult(add, sections);
        ShopTestSupport.pickPhoto();
        // The picture row is tapped only after the presenter's static mToken is set.
        TestApp.waitFor(() -> AddProductPresenter.mToken != null);
        RecyclerView pictures = (RecyclerView) add.findViewById(R.id.home_rv);
        ShopScreens.tapRow(pictures, 0);
        // The picture list grows from one item to two once the photo is added; the failed-upload
        // test expects it to stay at one.
        TestApp.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        ((EditText) add.findViewById(R.id.et_product_name)).setText("苹果");
        ((EditText) add.findViewById(R.id.et_product_price)).setText("6.5");
        ((EditText) add.findViewById(R.id.et_product_desc)).setText("红富士");
        ((EditText) add.findViewById(R.id.et_product_productUnit)).setText("斤");
        ShopScreens.tapMenu(add, R.id.action_save);
        // Waiting for the form to finish confirms the save went through before the manager is used
        // again.
        TestApp.waitFor(add::isFinishing);

        // Row 0 of the option menu opens the product manager.
        ShopScreens.tapRow((RecyclerView) manager.findViewById(R.id.rv_option_menu_for_product), 0);
        ProductMangerActivity products = next(manager, ProductMangerActivity.class);
        TestApp.waitFor(() -> tab(products, 0).contains("苹果"));
        assertTrue(tab(products, 0).contains("水果"));
        // get(0) is the new product because the shop held none before.
        Product saved = backendProducts(store).get(0);
        // The 6.5 typed into the form is compared as a float within 0.001.
        assertEquals(6.5f, saved.productPrice, 0.001f);
        assertEquals("斤", saved.productUnit);
        // The saved picture key must resolve to media held by the test backend, which ties the
        // uploaded photo to the product.
        assertTrue(TestBackend.get().media(saved.productPicture) != null);
    }

    @Test
    public void aProductIsChangedTakenOffSaleAndDeleted() {
        Store store = ShopTestSupport.newOpenShop("13968000202", "小吴杂货");
        long sec = ShopTestSupport.section(store, "零食");
        // The product is created directly in the backend at price 5, so the test starts at the
        // manager.
        ShopTestSupport.product(store, sec, "薯片", "5");
        ProductMangerActivity products = productManagerListing(store, "薯片");

        // The first product row of the on-sale tab opens the modify form for 薯片.
        ShopScreens.tapRow(productsOfFirstSection(products, 0), 0);
        ProductModifyActivity modify = next(products, ProductModifyActivity.class);
        assertEquals("零食", ((android.widget.TextView) modify.findViewById(R.id.tv_section)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_product_name)).setText("原味薯片");
        ((EditText) modify.findViewById(R.id.et_product_discount)).setText("0.8");
        ShopScreens.tapMenu(modify, R.id.action_save);
        TestApp.waitFor(modify::isFinishing);
        TestApp.waitFor(() -> tab(products, 0).contains("原味薯片"));
        // The 0.8 typed into the discount field must be what the backend stores.
        assertEquals(0.8f, backendProducts(store).get(0).discount, 0.001f);

        ShopScreens.tapRow(productsOfFirstSection(products, 0), 0);
        ProductModifyActivity offSale = next(products, ProductModifyActivity.class);
        // btn_status asks for confirmation, and 确定 takes the product off sale.
        TestApp.tap(offSale.findViewById(R.id.btn_status));
        clickInDialog("确定");
        TestApp.waitFor(offSale::isFinishing);
        TestApp.waitFor(() -> tab(products, 1).contains("原味薯片"));
        assertFalse(tab(products, 0).contains("原味薯片"));
        // A product taken off sale is stored with status 0.
        assertEquals(0, backendProducts(store).get(0).status);

        ViewPager pager = (ViewPager) products.findViewById(R.id.viewpager);
        // Tapping the 已下架 tab must move the pager to page 1 and scroll it by exactly one page
        // width, as the next two lines check.
        TestApp.tapTab(ShopTestSupport.withText(products.findViewById(R.id.tabs), "已下架"), pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(pager.getWidth(), pager.getScrollX());
        ShopScreens.tapRow(productsOfFirstSection(products, 1), 0);
        ProductModifyActivity delete = next(products, ProductModifyActivity.class);
        // For an off-sale product the same status button offers 上架 instead.
        assertEquals("上架", ((android.widget.Button) delete.findViewById(R.id.btn_status)).getText().toString());
        TestApp.tap(delete.findViewById(R.id.btn_delete));
        clickInDialog("确定");
        TestApp.waitFor(delete::isFinishing);
        TestApp.waitFor(() -> !tab(products, 1).contains("原味薯片"));
        // Deleting the only product leaves the shop's backend list empty.
        assertEquals(0, backendProducts(store).size());
    }

    @Test
    public void aProductRowShowsItsPriceAndALongPressOnlyOffersDeleting() {
        Store store = ShopTestSupport.newOpenShop("13968000204", "小林糖果");
        long sec = ShopTestSupport.section(store, "糖果");
        ShopTestSupport.product(store, sec, "棒棒糖", "0.5");
        ProductMangerActivity products = productManagerListing(store, "棒棒糖");

        View row = ShopTestSupport.row(productsOfFirstSection(products, 0), 0);
        // A price of 0.5 is shown with two decimals, as 0.50.
        assertEquals("0.50", ((TextView) row.findViewById(R.id.tv_product_price)).getText().toString());
        TestApp.longPress(row);
        // A long press starts no activity; it opens a dialog whose 删除商品 item is chosen and then
        // confirmed.
        assertNull(shadowOf(products).getNextStartedActivity());
        clickInDialog("删除商品");
        clickInDialog("确定");
        TestApp.waitFor(() -> backendProducts(store).isEmpty());
    }

    @Test
    public void productFormsRefuseWhatTheShopCannotSell() {
        Store store = ShopTestSupport.newOpenShop("13968000203", "小郑面包");
        long sec = ShopTestSupport.section(store, "面包");
        ShopTestSupport.product(store, sec, "吐司", "8");

        ProductAddActivity add = Robolectric.buildActivity(ProductAddActivity.class,
                ProductAddActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        ((EditText) add.findViewById(R.id.et_product_name)).setText("法棍");
        // Saving with a name but no picture is refused with a toast.
        ShopScreens.tapMenu(add, R.id.action_save);
        assertEquals("请选择商品图片!", ShadowToast.getTextOfLatestToast());

        ProductMangerActivity products = productManagerListing(store, "吐司");
        ShopScreens.tapRow(productsOfFirstSection(products, 0), 0);
        ProductModifyActivity modify = next(products, ProductModifyActivity.class);
        ((EditText) modify.findViewById(R.id.et_product_discount)).setText("1.5");
        // A discount of 1.5 lies outside 0 to 1 and is refused.
        ShopScreens.tapMenu(modify, R.id.action_save);
        assertEquals("折扣请填写0到1之间的数字!", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_product_discount)).setText("0.5");
        ((EditText) modify.findViewById(R.id.et_product_price)).setText("");
        // With the discount now valid, the empty price is what refuses this save.
        ShopScreens.tapMenu(modify, R.id.action_save);
        assertEquals("请填写商品价格!", ShadowToast.getTextOfLatestToast());
        // After settle, neither form has finished, the backend still holds only 吐司, and its
        // discount still reads 1. So none of the refused saves changed anything.
        TestApp.settle();
        assertFalse(add.isFinishing() || modify.isFinishing());
        assertEquals(1, backendProducts(store).size());
        assertEquals(1f, backendProducts(store).get(0).discount, 0.001f);
    }

    @Test
    public void aFailedPictureUploadLeavesTheFormOpen() {
        Store store = ShopTestSupport.newOpenShop("13968000205", "小陈烘焙");
        ProductAddActivity add = Robolectric.buildActivity(ProductAddActivity.class,
                ProductAddActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        ShopTestSupport.pickPhoto();
        TestApp.waitFor(() -> AddProductPresenter.mToken != null);
        // The property is set only after the token has arrived and is cleared in finally, so the
        // changed upload address covers only the tap below and not later tests.
        System.setProperty("fp.qiniu.upload", "http://127.0.0.1:1/qiniu/upload");
        try {
            RecyclerView pictures = (RecyclerView) add.findViewById(R.id.home_rv);
            ShopScreens.tapRow(pictures, 0);
            TestApp.settle();
            // One item means no picture was added, and the form must stay open.
            assertEquals(1, pictures.getAdapter().getItemCount());
            assertFalse(add.isFinishing());
        } finally {
            System.clearProperty("fp.qiniu.upload");
        }
    }
}
