package cn.net.eldatia.dratelix.base.units.shop_productlist;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.shop_productlist.page.ProductSearchActivity;
import cn.net.eldatia.dratelix.base.units.shop_productlist.page.ShopProductFragment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopProductListTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private MainPage main;
    private View shop;

    /** Opens the shop tab as the user does, after an optional pool change, and waits for its first list. */
    private void openShop(String... dpKeyValue) throws Exception {
        main = Harness.mainPage();
        // Only the first key, value pair is applied; any further pairs are ignored.
        if (dpKeyValue.length > 0) {
            Pdu.dp.set(dpKeyValue[0], dpKeyValue[1]);
        }
        main.findViewById(R.id.home_buttom_linear4).performClick();
        // list(0) is null until the tab's page exists, which collect allows. The first list is
        // ready when it shows a title or the empty text.
        Harness.waitFor(() -> shown(main, list(0), R.id.tv_title).size() + shown(main, list(0), R.id.tv_empty).size() > 0);
        // The tab's page sits in the ViewPager, whose parent holds the tab strip, badge and top
        // bar.
        shop = (View) list(0).getParent().getParent();
    }

    private View list(int tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopProductFragment) {
                // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>";
                // null until that page has been built.
                Fragment page = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + tab);
                // Only the first ShopProductFragment is looked at.
                return page == null ? null : page.getView();
            }
        }
        return null;
    }

    /** Lays the screen out, then the shown views with this id under root, in order. */
    private static List<View> shown(Activity a, View root, int id) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View v, int id, List<View> found) {
        // v may be null because list() returns null before a tab's page exists.
        if (v != null && v.getVisibility() == View.VISIBLE) {
            if (v.getId() == id) {
                found.add(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    private static List<String> texts(Activity a, View root, int id) {
        List<String> t = new ArrayList<>();
        for (View v : shown(a, root, id)) {
            t.add(((TextView) v).getText().toString());
        }
        return t;
    }

    @Test
    public void tabsListTheirProductsInTheStoresOrder() throws Exception {
        openShop();
        TabLayout tabs = shop.findViewById(R.id.stl_label);
        assertEquals(2, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("教材", tabs.getTabAt(1).getText().toString());
        // 全部 lists every product in the store's order; 教材 lists only its two.
        assertEquals(Arrays.asList("初级会计实务教材", "经济法基础教材", "初级会计全科资料包"), texts(main, list(0), R.id.tv_title));
        assertEquals(Arrays.asList("初级会计实务教材", "经济法基础教材"), texts(main, list(1), R.id.tv_title));
        // Bought counts line up with the titles above, row for row.
        assertEquals(Arrays.asList("1024人已购买", "86人已购买", "12人已购买"), texts(main, list(0), R.id.tv_buy_num));
    }

    @Test
    public void aSingleTagHidesTheStripAndAnEmptyTagShowsTheNoItemText() throws Exception {
        // One tag whose only product, p999, is not in the store: its list shows the empty text,
        // and a single tag hides the strip.
        openShop("p.store.tags", "[{\"id\":\"t9\",\"name\":\"空\",\"p_arrange\":[\"p999\"]}]");
        assertEquals(Arrays.asList("暂无商品"), texts(main, list(0), R.id.tv_empty));
        assertEquals(View.GONE, shop.findViewById(R.id.stl_label).getVisibility());
    }

    @Test
    public void openingTheShopWithATagSelectsThatTab() throws Exception {
        Harness.mainPage();
        // A plain activity calls openUnit, so MainPage has to be brought up by the unit itself.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"shop_productlist\",\"options\":{\"constructParam\":{\"tag\":\"教材\"}}}");
        main = Harness.next(MainPage.class);
        // The pager can build a neighbouring page while on another, so the selected item is
        // checked, not just that page 1 exists.
        Harness.waitFor(() -> list(1) != null);
        assertEquals(1, ((ViewPager) list(1).getParent()).getCurrentItem());
    }

    @Test
    public void theCartButtonAddsOrRemovesALineAndTheBadgeCountsLines() throws Exception {
        openShop();
        TextView badge = shop.findViewById(R.id.tv_car_num);
        // The buttons are taken once; rows 0 and 2 are p101 and p103 in the store's order.
        List<View> cars = shown(main, list(0), R.id.fl_car);
        // A tap adds the product as a line with count 1; a second tap on the same row removes that
        // line.
        cars.get(0).performClick();
        cars.get(2).performClick();
        // The badge counts lines, not items, and is GONE at zero.
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("[{\"no\":\"p101\",\"count\":1},{\"no\":\"p103\",\"count\":1}]",
                Pdu.dp.getJsonArray("l.shoppingcart.goods").toJSONString());
        cars.get(0).performClick();
        assertEquals("1", badge.getText().toString());
        cars.get(2).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("[]", Pdu.dp.getJsonArray("l.shoppingcart.goods").toJSONString());
    }

    @Test
    public void tappingAProductOpensItsUnitWithItsNumber() throws Exception {
        // The product tap's unitKey points at probe so the test reads what it would be opened
        // with.
        openShop("u.shop_productlist.data.pages.main.area_products_list.cmd_product_click.param.unitKey", "probe");
        // The second title is p102. The climb stops at the RecyclerView's direct child, the row
        // that holds the click listener.
        View row = shown(main, list(0), R.id.tv_title).get(1);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals("{\"constructParam\":{\"no\":\"p102\"}}", Probe.openedWith);
    }

    private ProductSearchActivity openSearch() throws Exception {
        openShop();
        shop.findViewById(R.id.ll_topbar_Left).performClick();
        return Harness.next(ProductSearchActivity.class);
    }

    private static List<String> search(ProductSearchActivity page, String keyWord) throws InterruptedException {
        EditText input = page.findViewById(R.id.et_search);
        input.setText(keyWord);
        // The search runs on the keyboard's search action, not on each change of text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = page.findViewById(R.id.recyclerView);
        // Results are either product titles or the empty text.
        Harness.waitFor(() -> shown(page, results, R.id.tv_title).size() + shown(page, results, R.id.tv_empty).size() > 0);
        List<String> t = texts(page, results, R.id.tv_title);
        // Titles first, then the empty text, so one list answers both cases.
        t.addAll(texts(page, results, R.id.tv_empty));
        return t;
    }

    @Test
    public void searchMatchesNamesOrKeywordsElseShowsTheEmptyText() throws Exception {
        ProductSearchActivity page = openSearch();
        assertEquals(Arrays.asList("初级会计全科资料包"), search(page, "资料"));
        assertEquals(Arrays.asList("初级会计全科资料包"), search(page, "全科"));
        assertEquals(Arrays.asList("初级会计实务教材"), search(page, "教材实务"));
        assertEquals(Arrays.asList("没有找到相关商品"), search(page, "高级"));
    }

    @Test
    public void historyKeepsTheNineNewestKeywordsOnceEach() throws Exception {
        ProductSearchActivity page = openSearch();
        // Ten searches keep only the nine newest, k10 down to k2, and drop k1.
        for (int i = 1; i <= 10; i++) {
            search(page, "k" + i);
        }
        // A repeated keyword is neither added again nor moved, so the order and the nine entries
        // stay the same.
        search(page, "k5");
        List<String> expected = Arrays.asList("k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2");
        assertEquals(expected, Pdu.dp.getJsonArray("l.shop_productlist.history.label"));
        // The shown history is read after the delete tap and is still expected to hold all nine,
        // newest first.
        page.findViewById(R.id.iv_delete).performClick();
        ViewGroup flow = page.findViewById(R.id.flow_history);
        Harness.awaitEquals(expected, () -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < flow.getChildCount(); i++) {
                // Each chip is a group whose first child is its text.
                shown.add(((TextView) ((ViewGroup) flow.getChildAt(i)).getChildAt(0)).getText().toString());
            }
            return shown;
        });
    }
}
