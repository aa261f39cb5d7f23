package cn.net.eldatia.dratelix.base.units.user_area;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.user_area.page.UserAreaActivity;

import static cn.net.eldatia.dratelix.base.units.user_subject.UserSubjectTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserAreaTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** Opened by a server command with p.user.setting.area as given; the location never gives a fix. */
    private static UserAreaActivity open(String area) throws InterruptedException {
        android.app.Activity main = Harness.mainPage();
        Pdu.dp.set("p.user.setting.area", area);
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_area\"}");
        UserAreaActivity page = Harness.next(UserAreaActivity.class);
        // Either district tag counts as loaded, so one helper serves settings from either city;
        // the tags are not built yet when the page first starts.
        Harness.waitFor(() -> text(page.getWindow().getDecorView(), "海淀") != null || text(page.getWindow().getDecorView(), "浦东") != null);
        return page;
    }

    private static View tag(UserAreaActivity page, String label) {
        // The tag is taken to be the label's parent; this throws a NullPointerException when no
        // view shows the label.
        return (View) text(page.getWindow().getDecorView(), label).getParent();
    }

    private String submitted() {
        // Reads the last request the test server received, so it only reflects the submit that
        // came just before it.
        return JSON.parseObject(app.server.received.get(app.server.received.size() - 1).p).getString("area");
    }

    @Test
    public void startsAtTheSettingsCityAndSubmitsAChosenCity() throws Exception {
        UserAreaActivity page = open("11");
        assertEquals("选择地区", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        assertFalse(((Checkable) tag(page, "海淀")).isChecked());
        text(page.getWindow().getDecorView(), "上海").performClick();
        Harness.waitFor(() -> text(page.getWindow().getDecorView(), "浦东") != null);
        page.findViewById(R.id.tv_topbar_right).performClick();
        Harness.waitFor(page::isFinishing);
        // Picking a city and submitting sends that city's code, and stores it as the setting,
        // instead of the starting value.
        assertEquals("31", submitted());
        assertEquals("31", Pdu.dp.get("p.user.setting.area"));
    }

    @Test
    public void startsWithTheSettingsAreaTagChosenAndSubmitsIt() throws Exception {
        UserAreaActivity page = open("1102");
        // A four-character setting starts with its tag checked, and submit is enabled without any
        // tap.
        assertTrue(((Checkable) tag(page, "朝阳")).isChecked());
        assertTrue(page.findViewById(R.id.tv_topbar_right).isEnabled());
        page.findViewById(R.id.tv_topbar_right).performClick();
        Harness.waitFor(page::isFinishing);
        assertEquals("1102", submitted());
    }
}
