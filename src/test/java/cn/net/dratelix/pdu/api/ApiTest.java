package cn.net.dratelix.pdu.api;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.unitservice.UnitService;
import cn.net.eldatia.dratelix.base.units.probe.Probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private Activity activity;
    private String body;
    private Boolean status;
    private String error;

    private final ApiCallBack callBack = new ApiCallBack() {
        @Override
        public void onResponse(String result, boolean success) {
            body = result;
            status = success;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void call(String unitKey, String action, String raw) throws InterruptedException {
        new Api(unitKey, action, raw, callBack, activity).request();
        // Returns once either callback has fired.
        Harness.waitFor(() -> status != null || error != null);
    }

    @Test
    public void sendsTheParamsAndStoresTheAnswer() throws Exception {
        // An empty action reaches the server as "init".
        call("startup", "", "{\"channel\":\"yingyongbao\"}");
        UnitService.Received r = app.server.received.get(0);
        assertEquals("init", r.action);
        assertEquals("yingyongbao", JSON.parseObject(r.p).getString("channel"));
        assertEquals("dratelix.funds", r.form.get("appkey"));
        assertTrue(status);
        assertEquals("openUnit", JSON.parseObject(body).getJSONObject("rt").getJSONObject("cmd_next").getString("cmdType"));
        // The answer's dp has been written into the pools.
        assertFalse(Pdu.dp.get("c.dpstatus.updated").isEmpty());
    }

    @Test
    public void anAnswerWithoutDpGivesStatusFalse() throws Exception {
        // Even with rt.s true, an answer without dp reports failure.
        app.server.answerRaw("startup", "init", "{\"rt\":{\"s\":true}}");
        call("startup", "init", "");
        assertFalse(status);
    }

    @Test
    public void aStoppedServerGivesANetworkError() throws Exception {
        // With the server stopped, only onError is called.
        app.server.stop();
        call("startup", "init", "");
        assertEquals("网络异常", error);
        assertNull(status);
    }

    @Test
    public void theSubmitQueueTravelsAndIsClearedByTheAnswer() throws Exception {
        // A queued submit travels in the s field as an array of {v: item}. After the answer the
        // pool is "{}".
        Pdu.dp.set(Pdu.dp.newSubmitQueue("all"), JSON.parseObject("{\"action\":\"submit_location\",\"city\":\"北京\"}"));
        call("startup", "init", "");
        String sent = app.server.received.get(0).s;
        assertEquals("submit_location", JSON.parseArray(sent).getJSONObject(0).getJSONObject("v").getString("action"));
        assertEquals("{}", Pdu.dp.get("s.all"));
    }

    @Test
    public void code10000RunsTheServersCommandInsteadOfThePage() throws Exception {
        // Code 10000 runs cmd_next, opening probe with its options. onResponse is not called.
        app.server.answerRaw("startup", "init", "{\"dp\":[{\"k\":\"c.x\",\"v\":1}],\"rt\":{\"e\":\"10000\",\"d\":{\"msg\":\"请先登录\","
                + "\"cmd_next\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"probe\",\"options\":{\"from\":\"api\"}}}}}}");
        new Api("startup", "init", "", callBack, activity).request();
        // The wait is on Probe, since status stays null here.
        Harness.waitFor(() -> Probe.openedWith != null);
        assertEquals("{\"from\":\"api\"}", Probe.openedWith);
        assertNull(status);
    }
}
