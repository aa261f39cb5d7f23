package cn.net.eldatia.dratelix.base;

import android.app.Activity;
import android.os.Bundle;

import cn.net.dratelix.pdu.Pdu;

/** 启动入口：打开 startup 单元 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pdu.cmd.run(this, "openUnit", "{\"unitKey\":\"startup\"}");
        // Finish at once, because this activity only forwards to the startup unit and shows
        // nothing.
        finish();
    }
}
