package com.synofen.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.PhotoFragment;
import com.synofen.app.ui.fragment.PhotoListFragment;
import com.synofen.app.ui.fragment.SpecialFragment;
import com.synofen.app.ui.mall.AddressEditActivity;
import com.synofen.app.ui.mall.AddressListActivity;
import com.synofen.app.ui.mall.ArticleProductDialogFragment;
import com.synofen.app.ui.mall.GoodsDetailActivity;
import com.synofen.app.ui.mall.GoodsPayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;
import standin.server.Store;

/**
 * Job 37, the mall: a picture set shows the product that goes with the picture on screen; its card
 * lists the set's products, a product opens GoodsDetailActivity, 买断 opens the pay sheet, whose
 * address line leads to the address list and the editor; buying takes the beans off the balance on
 * the server, and too few beans offer the recharge page.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    private static final int UID = 200001;

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void buyOutTheProductOfAPictureWithBeansToANewAddress() throws Exception {
        GoodsDetailActivity goods = openProduct();
        assertEquals("200", goods.tvMaxPrice.getText().toString());
        assertEquals("3", goods.tvCount.getText().toString());
        GoodsPayFragment pay = openPaySheet(goods);

        // no address yet: the sheet's address line opens the list, whose add button opens the editor
        AppHost.tap(pay.addressText);
        AddressListActivity list = AppHost.nextScreen(AddressListActivity.class);
        AppHost.tap(list.view2);
        AddressEditActivity edit = AppHost.nextScreen(AddressEditActivity.class);
        edit.etName.setText("王小明");
        edit.etPhone.setText("13900001111");
        AppHost.tap(edit.tvAddress);
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, 0); // a province
        pick(picker, 0); // its first city
        assertTrue(edit.tvAddress.getText().length() > 0);
        edit.tvAddressDetail.setText("人民路1号");
        AppHost.tap(edit.tvSave);
        AppHost.waitFor("the saved address", () -> server.user(UID).addresses.size() == 1);
        Store.Address saved = server.user(UID).addresses.get(0);
        assertEquals("13900001111", saved.mobile);
        assertEquals("人民路1号", saved.detail);

        // back on the list, which reloaded: a tap on the address chooses it for the sheet
        AppHost.waitFor("the new address in the list", () -> list.adapter.getData().size() == 1);
        AppHost.tapRow(list, list.recyclerView, 0);
        assertTrue(list.isFinishing());
        assertEquals(saved.id, pay.addressId);

        int before = server.user(UID).coins;
        AppHost.idle(600);
        AppHost.tap(pay.buyButton);
        confirm("立刻购买");
        AppHost.waitFor("the purchase", () -> server.user(UID).coins == before - 200);
        AppHost.waitFor("the success notice", () -> dialogShows("恭喜您购买成功"));
        // the page reloads: one piece fewer in stock, and the purchase among the records
        AppHost.waitFor("the page reloaded", () -> "2".equals(goods.tvCount.getText().toString()));
        assertEquals(1, goods.recyclerView.getAdapter().getItemCount());
    }

    /** The region picked last, after the other fields: save is enabled and the address kept. */
    @Test
    public void theRegionPickedLastEnablesSave() throws Exception {
        GoodsPayFragment pay = openPaySheet(openProduct());
        AppHost.tap(pay.addressText);
        AddressListActivity list = AppHost.nextScreen(AddressListActivity.class);
        AppHost.tap(list.view2);
        AddressEditActivity edit = AppHost.nextScreen(AddressEditActivity.class);
        edit.etName.setText("王小明");
        edit.etPhone.setText("13900001111");
        edit.tvAddressDetail.setText("人民路1号");
        AppHost.tap(edit.tvAddress);
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, 0); // a province
        pick(picker, 0); // its first city
        assertTrue("save is enabled", edit.tvSave.isEnabled());
        AppHost.tap(edit.tvSave);
        AppHost.waitFor("the saved address", () -> server.user(UID).addresses.size() == 1);
        assertEquals("人民路1号", server.user(UID).addresses.get(0).detail);
    }

    @Test
    public void aShortPhoneNumberIsRefusedAndTooFewBeansOfferRecharge() throws Exception {
        Store.Address home = new Store.Address();
        home.id = 1;
        home.name = "王小明";
        home.mobile = "13900001111";
        home.address = "北京 北京";
        home.detail = "人民路1号";
        GoodsDetailActivity goods = openProduct();
        server.user(UID).addresses.add(home);
        server.user(UID).coins = 50;
        GoodsPayFragment pay = openPaySheet(goods);
        AppHost.tap(pay.addressText);
        AddressListActivity list = AppHost.nextScreen(AddressListActivity.class);
        AppHost.waitFor("the address", () -> list.adapter.getData().size() == 1);

        // the row's pen opens the editor: a number one digit short is refused, nothing is saved
        AppHost.layout(list);
        AppHost.tap(list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        AddressEditActivity edit = AppHost.nextScreen(AddressEditActivity.class);
        edit.etPhone.setText("1390000111");
        AppHost.tap(edit.tvSave);
        AppHost.idle();
        assertEquals("请输入正确的手机号码", AppHost.lastToast());
        AppHost.idle(500);
        assertEquals("13900001111", server.user(UID).addresses.get(0).mobile);
        edit.finish();

        AppHost.tapRow(list, list.recyclerView, 0);
        assertEquals(1, pay.addressId);
        AppHost.idle(600);
        AppHost.tap(pay.buyButton);
        confirm("立刻购买");
        AppHost.waitFor("the refusal", () -> dialogShows("您的余额不足，请先充值"));
        assertEquals(50, server.user(UID).coins);
        assertEquals("3", goods.tvCount.getText().toString());
        confirm("去充值");
        AppHost.nextScreen(NewRechargeActivity.class);
    }

    /** Logs in (500 beans), opens "城市夜色" from the hot list, and the product on its first picture. */
    private GoodsDetailActivity openProduct() throws Exception {
        AppHost.logIn(server, "13800000001");
        MainActivity home = AppHost.home();
        MainFragment main = home.mainFragment;
        AppHost.tap((View) main.mStlMain.getTitleView(1).getParent());
        PhotoListFragment hot = hotList((PhotoFragment) main.fragments.get(1));
        AppHost.waitFor("the hot list", () -> hot.adapter != null && hot.adapter.getData().size() >= 2);
        AppHost.tapRow(home, hot.articleListView, 1 + hot.adapter.getHeaderLayoutCount());
        PicDetailActivity set = AppHost.nextScreen(PicDetailActivity.class);
        AppHost.waitFor("the set's pictures", () -> set.currentFragment != null && set.currentFragment.picList.size() == 9);
        assertEquals("城市夜色", set.tvTitle.getText().toString());

        SpecialFragment page = set.currentFragment;
        AppHost.waitFor("the product card", () -> page.mProductView.getVisibility() == View.VISIBLE);
        assertEquals("夜色同款针织开衫", page.mProductView.nameView.getText().toString());
        AppHost.tap(page.mProductView);
        AppHost.idle();
        ArticleProductDialogFragment products = find(page.getChildFragmentManager(), ArticleProductDialogFragment.class);
        RecyclerView rows = products.mRvList;
        AppHost.waitFor("the product row", () -> {
            layout(products.getDialog().getWindow().getDecorView());
            return rows.findViewHolderForAdapterPosition(0) != null;
        });
        AppHost.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        GoodsDetailActivity goods = AppHost.nextScreen(GoodsDetailActivity.class);
        AppHost.waitFor("the product", () -> "夜色同款针织开衫".equals(goods.tvName.getText().toString()));
        return goods;
    }

    private static GoodsPayFragment openPaySheet(GoodsDetailActivity goods) {
        AppHost.idle(600);
        AppHost.tap(goods.tvBuyOut);
        AppHost.idle();
        GoodsPayFragment pay = find(goods.getSupportFragmentManager(), GoodsPayFragment.class);
        assertEquals("买断商品", pay.buyButton.getText().toString());
        assertEquals("规格：S码", pay.specText.getText().toString());
        return pay;
    }

    private static PhotoListFragment hotList(PhotoFragment photos) {
        for (Fragment f : photos.getChildFragmentManager().getFragments()) {
            if (f instanceof PhotoListFragment && ((PhotoListFragment) f).listType == 8) {
                return (PhotoListFragment) f;
            }
        }
        throw new AssertionError("no hot list");
    }

    private static <T> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " is shown");
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
    }

    /** Taps a row of the address picker's list. */
    private static void pick(Dialog picker, int position) {
        ListView places = find(picker.getWindow().getDecorView(), ListView.class);
        assertNotNull(places);
        layout(picker.getWindow().getDecorView());
        places.performItemClick(places.getChildAt(position), position, places.getItemIdAtPosition(position));
        AppHost.idle();
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the latest dialog shows this text. */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** Taps the button of the latest dialog that says this. */
    private static void confirm(String button) {
        AppHost.waitFor("the dialog with " + button, () -> dialogShows(button));
        TextView right = ShadowDialog.getLatestDialog().findViewById(R.id.right_tv);
        assertEquals(button, right.getText().toString());
        AppHost.tap(right);
        AppHost.idle();
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
