package cn.net.dratelix.pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PduCodecTest {

    @Test
    public void decodesTheShippedSampleIntoItsJson() {
        // The sample goes through getBytes() in the default charset. The assertions also fix the
        // order of the first two dp keys.
        JSONObject json = JSON.parseObject(PduCodec.decode(PduCodec.encodedConfig.getBytes()));
        JSONArray dp = json.getJSONArray("dp");
        assertEquals("c.api", dp.getJSONObject(0).getString("k"));
        assertEquals("c.dpstatus.updated", dp.getJSONObject(1).getString("k"));
        assertEquals("Sign=WXPay", json.getJSONObject("rt").getJSONObject("d").getJSONObject("create_data").getString("package"));
    }

    @Test
    public void encodeThenDecodeGivesTheTextBack() {
        String text = "{\"channel\":\"yingyongbao\",\"name\":\"视考帮\"}";
        // The round trip includes non-ASCII text. Both sides use the default charset.
        assertEquals(text, PduCodec.decode(PduCodec.encode(text.getBytes()).getBytes()));
        // Empty input encodes to null, not to text.
        assertNull(PduCodec.encode(new byte[0]));
    }
}
