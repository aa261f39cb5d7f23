package cn.net.dratelix.pdu.dp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DpTest {

    /**
     * One nested key per pool prefix, including a "syn." key.
     */
    private static final String[] KEYS = {"c.a.b", "p.user.profile.nickname", "u.home.data.title", "s.all.s1.action",
            "l.note.last", "o.cart.count", "syn.c.api.baseurl"};

    @Before
    public void setUp() throws Exception {
        // No server is needed here, only a fresh Pdu.
        Harness.initPdu(RuntimeEnvironment.getApplication());
    }

    @Test
    public void setAndGetByDottedPathInEachPool() {
        for (String key : KEYS) {
            Pdu.dp.set(key, "v-" + key);
            assertEquals("v-" + key, Pdu.dp.get(key));
        }
        // Setting a sibling path leaves the other sibling as it was.
        Pdu.dp.set("p.user.profile.mobile", "138");
        assertEquals("v-p.user.profile.nickname", Pdu.dp.get("p.user.profile.nickname"));
        // A missing path, or an unknown pool prefix, reads as an empty string, not null.
        assertEquals("", Pdu.dp.get("p.user.none"));
        assertEquals("", Pdu.dp.get("x.unknown"));
    }

    @Test
    public void readsObjectsAndArrays() {
        Pdu.dp.set("u.home", JSONObject.parseObject("{\"data\":{\"list\":[1,2,3],\"n\":\"x\"}}"));
        assertEquals("x", Pdu.dp.getJsonObject("u.home.data").getString("n"));
        JSONArray list = Pdu.dp.getJsonArray("u.home.data.list");
        assertEquals(3, list.size());
        // The object and array getters give null when the path is missing.
        assertNull(Pdu.dp.getJsonObject("u.home.none"));
        assertNull(Pdu.dp.getJsonArray("u.none.list"));
    }

    @Test
    public void strExpandsPlaceholdersAlsoInsideValues() {
        // The base URL is set before the version. Placeholders are expanded when read, including
        // ones inside stored values.
        Pdu.dp.set("c.api.baseurl", "http://host/{dp.c.api.version}/");
        Pdu.dp.set("c.api.version", "v1");
        Pdu.dp.set("p.user.profile.nickname", "小明");
        assertEquals("http://host/v1/api?n=小明", Pdu.dp.str("{dp.c.api.baseurl}api?n={dp.p.user.profile.nickname}"));
        // A missing placeholder expands to nothing.
        assertEquals("[]", Pdu.dp.str("[{dp.u.none}]"));
    }

    @Test
    public void updateStoresEachPairAndRefusesAnEmptyList() throws Exception {
        assertTrue(Pdu.dp.update("{\"dp\":[{\"k\":\"c.dpstatus.updated\",\"v\":\"100\"},"
                + "{\"k\":\"u.portal\",\"v\":{\"data\":{\"layout\":{\"btn1\":{\"text\":\"注册\"}}}}}]}"));
        assertEquals("注册", Pdu.dp.get("u.portal.data.layout.btn1.text"));
        // An empty dp list, or no dp at all, returns false.
        assertFalse(Pdu.dp.update("{\"dp\":[]}"));
        assertFalse(Pdu.dp.update("{\"rt\":{}}"));

        // Flushing, then re-initialising, shows the values were stored and not only held in
        // memory.
        Harness.flushPools();
        Harness.initPdu(RuntimeEnvironment.getApplication());
        assertEquals("100", Pdu.dp.get("c.dpstatus.updated"));
        assertEquals("注册", Pdu.dp.get("u.portal.data.layout.btn1.text"));
    }
}
