package cn.net.eldatia.dratelix.base.container;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnitFragment;
import cn.net.eldatia.dratelix.base.units.home.page.HomeFragment;
import cn.net.eldatia.dratelix.base.units.user_news.page.UserNewsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /**
     * The five bottom tabs in screen order, matched by index with the expected visibilities below.
     */
    private static final int[] TABS = {R.id.home_buttom_linear1, R.id.home_buttom_linear2, R.id.home_buttom_linear3,
            R.id.home_buttom_linear4, R.id.home_buttom_linear5};

    @Rule
    public final Harness.App app = new Harness.App();

    /**
     * Returns the first unit fragment that is not hidden, or null when all are.
     */
    private static Fragment shown(MainPage main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseUnitFragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void showsTheConfiguredTabsAndSwitchesWithATap() throws Exception {
        MainPage main = Harness.mainPage();
        assertEquals("资讯", ((TextView) main.findViewById(R.id.home_buttom_text3)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.home_buttom_text5)).getText().toString());
        // The first tab's unit shows when the page opens.
        assertTrue(shown(main) instanceof HomeFragment);

        main.findViewById(R.id.home_buttom_linear3).performClick();
        Harness.waitFor(() -> shown(main) instanceof UserNewsFragment);
        assertTrue(shown(main) instanceof UserNewsFragment);
        assertEquals("user_news", ((UserNewsFragment) shown(main)).baseUnit.unitKey);
    }

    @Test
    public void hidesTabsTheConfigTurnsOffAndTheFirstOneItLacks() throws Exception {
        Harness.mainPage();
        // Set after a main page exists, so only the page opened below reads this three-entry
        // config.
        Pdu.dp.set("c.container.main", JSON.parseArray("[{\"home\":{\"label\":\"首页\",\"icon1\":\"a\","
                + "\"icon2\":\"b\",\"display\":true}},{\"user_course_center\":{\"label\":\"课程\",\"icon1\":\"a\",\"icon2\":\"b\","
                + "\"display\":false}},{\"shop_productlist\":{\"label\":\"商城\",\"icon1\":\"a\",\"icon2\":\"b\",\"display\":true}}]"));
        // A plain activity is the origin, so openUnit starts a new main page.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"home\"}");
        MainPage main = Harness.next(MainPage.class);
        // Tabs 2 and 3 are expected gone and the other three shown.
        int[] expected = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("tab " + (i + 1), expected[i], main.findViewById(TABS[i]).getVisibility());
        }
    }

    @Test
    public void twoBackPressesWithinTwoSecondsLeaveTheAppOneDoesNot() throws Exception {
        MainPage main = Harness.mainPage();
        // The first press only shows the toast and keeps the page. The second follows at once,
        // inside the two seconds, and finishes it.
        main.onBackPressed();
        Harness.awaitEquals("再按一次退出", ShadowToast::getTextOfLatestToast);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
