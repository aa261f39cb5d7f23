/*
 * Base activity for screens that show a unit. It reads the BaseUnit passed in its launch intent,
 * registers itself with AtyManager as that unit's container, and unregisters in onDestroy. Child
 * screens report back with result codes 3 and 4 carrying "action" and "options" extras, which
 * onActivityResult routes either to the subclass's reload or to a Pdu command. passivecmd picks at
 * most one configured option for the current unit by unit match, run frequency, priority and time,
 * records that it ran, and runs its command. A DialogBox opened through openWidget is stored so
 * that passivecmd stays idle while it is showing.
 */
package cn.net.eldatia.dratelix.base.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.pdu.widget.DialogBox;
import cn.net.eldatia.dratelix.base.pdu.widget.Paste;
import cn.net.eldatia.dratelix.base.pdu.widget.Share;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.PassiveCmdUtil;
import cn.net.eldatia.dratelix.base.utils.SharedPreferencesHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class BaseContainerUnitActivity extends AppCompatActivity {

    /**
     * Unit this screen shows; null when launched without a "unit" extra, which limits passivecmd
     * to "all" options and skips the cleanup in onDestroy.
     */
    public BaseUnit baseUnit;

    DialogBox dialogBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "unit" is the key BaseUnit.open uses when it parcels itself into the launch intent.
        baseUnit = getIntent().getParcelableExtra("unit");
        // If the unit's containerKey is empty, addContainerActivity ignores the call and nothing
        // is registered.
        if (baseUnit != null)
            AtyManager.getInstance().addContainerActivity(BaseContainerUnitActivity.this, baseUnit.containerKey);
        else {
            // Without a unit the screen registers under the fixed key "main".
            AtyManager.getInstance().addContainerActivity(BaseContainerUnitActivity.this, "main");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one BaseUnit.open passes to startActivityForResult.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    // 单元返回执行自己逻辑
                    case 3:
                    // Code 3 comes from back and code 4 from AtyManager.removeUnitActivity; both
                    // fill "action" and "options" in the intent, so data is read without a null
                    // check here.
                    case 4:
                        String action = data.getStringExtra("action");
                        String param = data.getStringExtra("options");
                        backAction(action, param);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void back(Activity activity, String action, String param) {

        // The activity's own launch intent is reused as the result, so any extras it already
        // carries travel back as well.
        Intent intent = activity.getIntent();
        // Null action and options become "" so the receiver's switch on action never gets null.
        if (action == null)
            action = "";
        intent.putExtra("action", action);
        if (param == null)
            param = "";
        intent.putExtra("options", param);
        // Result 3 makes the launching screen's onActivityResult call backAction.
        activity.setResult(3, intent);
        activity.finish();
    }

    private void closeUnit(Activity activity, String action, String param) {

        // The cast requires a BaseContainerUnitActivity, and its baseUnit must be set because
        // unitKey is read from it.
        BaseContainerUnitActivity unitActivity = (BaseContainerUnitActivity) activity;
        Intent intent = unitActivity.getIntent();
        if (action == null)
            action = "";
        intent.putExtra("action", action);
        if (param == null)
            param = "";
        intent.putExtra("options", param);
        // Finishes every activity registered under the unit key; the first gets result 4 with this
        // intent, and the key is removed from the registry.
        AtyManager.getInstance().removeUnitActivity(unitActivity.baseUnit.unitKey, intent);
    }

    private void backAction(String action, String param) {
        // A switch on a String needs a non-null action; back and closeUnit replace null with "".
        switch (action) {
            // 重新加载一个容器或者单元
            case "reload":
                reload(param);
                break;
            case "cmd":
                // For "cmd", options is JSON whose "action" and "param" become the command type
                // and parameter, e.g. {"action":"a","param":"p"} runs cmd("a","p").
                Map<String, String> map = JsonUtil.toJSONObject(param, Map.class);
                String cmdParam = map.get("param");
                String cmdType = map.get("action");
                cmd(cmdType, cmdParam);
                break;
            default:
                break;
        }
    }

    private void cmd(String cmdType, String cmdParam) {
        Pdu.cmd.run(this, cmdType, cmdParam);
    }

    private void openWidget(Activity activity, String content, String type) {

        // content picks the widget and type holds its JSON settings; "alert" and "confirm" do
        // nothing, and any other value is ignored.
        switch (content) {
            case "alert":
                break;
            case "confirm":
                break;
            case "dialogbox":
                JSONObject jsonObject = JsonUtil.toJSONObject(type);
                // getBooleanValue gives false when "closeable" is absent.
                boolean closeable = jsonObject.getBooleanValue("closeable");
                JSONObject content1 = jsonObject.getJSONObject("content");
                String type1 = jsonObject.getString("type");
                dialogBox = new DialogBox(activity);
                dialogBox.open(closeable, type1, content1);
                // The box is stored on the target activity too, so passivecmd there waits while it
                // is showing.
                BaseContainerUnitActivity unitActivity = (BaseContainerUnitActivity) activity;
                unitActivity.getDialogBox(dialogBox);
                break;
            case "paste":
                Paste paste = new Paste(activity);
                JSONObject parObject = JsonUtil.toJSONObject(type);
                // Settings that do not parse leave the widget unopened.
                if (parObject == null)
                    return;
                paste.open(parObject.getString("url"));
                break;
            case "share":
                Share share = new Share(activity);
                JSONObject parObject1 = JsonUtil.toJSONObject(type);
                if (parObject1 == null)
                    return;
                // getIntValue gives 0 when "shareType" is absent.
                int shareType = parObject1.getIntValue("shareType");
                String shareTitle = parObject1.getString("title");
                String shareContext = parObject1.getString("description");
                String shareImageUrl = parObject1.getString("thumbUrl");
                String shareUrl = parObject1.getString("shareUrl");
                share.open(shareType, shareTitle, shareContext, shareImageUrl, shareUrl);
        }

    }

    /**
     * Stores the dialog box that passivecmd checks before it runs.
     */
    public void getDialogBox(DialogBox dialogBox) {
        this.dialogBox = dialogBox;
    }

    /**
     * Called with the options string when a child returns the action "reload".
     */
    public abstract void reload(String param);

    /**
     * Empty by default; subclasses may override it.
     */
    public void changeFragment(BaseUnit nowUnit) {
    }

    public void passivecmd() {
        // Nothing runs while a dialog box is showing.
        if (dialogBox == null || !dialogBox.isShow()) {

            // The "common" preferences hold the "reboot" time compared below.
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "common");
            JSONArray optionArray = new JSONArray();
            JSONArray privateOpArray = new JSONArray();
            // Both values are JSON objects whose entries are option objects; each entry is tagged
            // with "type" so later steps know which set it came from.
            String publicOptionString = Pdu.dp.get("o.dratelix.construction.public");
            String privateOptionString = Pdu.dp.get("o.dratelix.construction.private");
            JSONObject publicOpJson = JsonUtil.toJSONObject(publicOptionString);
            if (publicOpJson != null) {
                for (String key : publicOpJson.keySet()) {
                    JSONObject obj = publicOpJson.getJSONObject(key);
                    obj.put("type", "public");
                    optionArray.add(obj);
                }
            }
            JSONObject privateOpJson = JsonUtil.toJSONObject(privateOptionString);
            if (privateOpJson != null) {
                for (String key : privateOpJson.keySet()) {
                    JSONObject obj = privateOpJson.getJSONObject(key);
                    obj.put("type", "private");
                    // Private options are also collected on their own, so removePrivateInPdu
                    // receives the whole private set.
                    privateOpArray.add(obj);
                    optionArray.add(obj);
                }
            }
            // 筛选符合该单元的option
            JSONArray chooseOpt = new JSONArray();
            for (int i = 0; i < optionArray.size(); i++) {
                JSONObject obj = optionArray.getJSONObject(i);
                String unit = JsonUtil.getJsonData(obj, "unit");
                // The match is on substrings: "all" anywhere in "unit" matches every unit, and a
                // unitKey such as "list" also matches a value like "home,list".
                if (unit.contains("all")) {
                    chooseOpt.add(obj);
                } else if (baseUnit != null && unit.contains(baseUnit.unitKey)) {
                    chooseOpt.add(obj);
                }
            }
            // 筛选出符合频率的option
            JSONArray chooseFreq = new JSONArray();
            for (int i = 0; i < chooseOpt.size(); i++) {
                JSONObject obj = chooseOpt.getJSONObject(i);
                // Private options skip the frequency check.
                String type = obj.getString("type");
                if (type.equals("public")) {
                    // 上次执行时间
                    Long lastExecuteTime = PassiveCmdUtil.getInstance().getTime(obj.getString("id"));
                    // 当前时间
                    long nowTime = System.currentTimeMillis() / 1000;
                    // A last time of 0 is handled as no earlier run, and nowTime is in seconds.
                    // "null" always passes, "once" passes only with no earlier run, and "reboot"
                    // passes when the stored reboot time is later than the last run. "1d", "2d"
                    // and "3d" pass with no earlier run or when more than 86400, 172800 or 259200
                    // seconds have passed; for example, last 1000 and now 87401 gives 86401 >
                    // 86400 for "1d". Any other freq drops the option.
                    switch (obj.getString("freq")) {
                        case "null":
                            chooseFreq.add(obj);
                            break;
                        case "once":
                            if (lastExecuteTime == 0) {
                                chooseFreq.add(obj);
                            }
                            break;
                        case "reboot":
                            long openTime = (Long) sharedPreferencesHelper.getSharedPreference("reboot", (long) 0);
                            if (openTime > lastExecuteTime) {
                                chooseFreq.add(obj);
                            }
                            break;
                        case "1d":
                            if (lastExecuteTime == 0) {
                                chooseFreq.add(obj);
                                break;
                            } else if (nowTime - lastExecuteTime > 86400L) {
                                chooseFreq.add(obj);
                            }
                            break;
                        case "2d":
                            if (lastExecuteTime == 0) {
                                chooseFreq.add(obj);
                                break;
                            } else if (nowTime - lastExecuteTime > 172800L) {
                                chooseFreq.add(obj);
                            }
                            break;
                        case "3d":
                            if (lastExecuteTime == 0) {
                                chooseFreq.add(obj);
                                break;
                            } else if (nowTime - lastExecuteTime > 259200L) {
                                chooseFreq.add(obj);
                            }
                            break;
                    }
                } else {
                    chooseFreq.add(obj);
                }
            }

            // 选取优先级最大的option
            int maxPri = 0;
            if (chooseFreq.size() > 0) {
                // Starting from the first entry's "pri", which is 0 when absent, lets all-negative
                // priorities still find their maximum.
                maxPri = chooseFreq.getJSONObject(0).getIntValue("pri");
                for (int i = 0; i < chooseFreq.size(); i++) {
                    int pri = chooseFreq.getJSONObject(i).getIntValue("pri");
                    if (pri > maxPri) {
                        maxPri = pri;
                    }
                }
            }
            // Keeps every option tied at the highest priority, private ones included.
            JSONArray publicpri = new JSONArray();
            if (chooseFreq.size() > 0) {
                for (int i = 0; i < chooseFreq.size(); i++) {
                    if (maxPri == chooseFreq.getJSONObject(i).getIntValue("pri")) {
                        publicpri.add(chooseFreq.getJSONObject(i));
                    }
                }
            }
            // 选取time最大的option
            long minExecuteTime = 0;
            if (publicpri.size() > 0) {
                // minExecuteTime ends up holding the largest "time" among the tied options.
                minExecuteTime = publicpri.getJSONObject(0).getLongValue("time");
                for (int i = 0; i < publicpri.size(); i++) {
                    long executeTime = publicpri.getJSONObject(i).getLongValue("time");
                    if (executeTime > minExecuteTime) {
                        minExecuteTime = executeTime;
                    }
                }
            }

            JSONObject chooseJsonObject = null;
            if (publicpri.size() > 0) {
                for (int i = 0; i < publicpri.size(); i++) {
                    // The first option with that time wins, so ties go to public entries before
                    // private ones and then follow keySet order. Example: pri 2/time 5, pri 2/time
                    // 9 and pri 1/time 20 leave the first two, and the one with time 9 is picked.
                    if (publicpri.getJSONObject(i).getLongValue("time") == minExecuteTime) {
                        chooseJsonObject = publicpri.getJSONObject(i);
                        break;
                    }
                }
                if (chooseJsonObject != null) {
                    String type = chooseJsonObject.getString("type");
                    switch (type) {
                        case "public":
                            // 公共操作入库
                            Long time = PassiveCmdUtil.getInstance().getTime(chooseJsonObject.getString("id"));
                            // Recording the run sets the last time that the frequency checks read
                            // on the next call.
                            if (time == 0) {
                                PassiveCmdUtil.getInstance().add(chooseJsonObject.getString("id"));
                            } else {
                                PassiveCmdUtil.getInstance().updataTime(chooseJsonObject.getString("id"));
                            }
                            break;
                        case "private":
                            // 私有操作删除
                            String destroy = chooseJsonObject.getString("destroy");
                            String subcat = chooseJsonObject.getString("subcat");
                            String cat = chooseJsonObject.getString("cat");
                            // A chosen private option is passed with its destroy, cat and subcat
                            // values and the whole private set to
                            // PassiveCmdUtil.removePrivateInPdu.
                            PassiveCmdUtil.getInstance().removePrivateInPdu(destroy, cat, subcat, privateOpArray, chooseJsonObject.getString("id"));
                            break;
                    }
                    // The command type and parameter are read with the paths "cmd.cmdType" and
                    // "cmd.param" and run for this activity, whatever the option's type.
                    String cmd = JsonUtil.getJsonData(chooseJsonObject, "cmd.cmdType");
                    String cmdParam = JsonUtil.getJsonData(chooseJsonObject, "cmd.param");
                    Pdu.cmd.run(this, cmd, cmdParam);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only when a unit was passed, so a registration under "main" made without
        // one is not removed here.
        if (baseUnit != null) {
            AtyManager.getInstance().removeActivity(this, baseUnit.unitKey);
            // An empty containerKey was never registered, so there is nothing to remove.
            if (!TextUtils.isEmpty(baseUnit.containerKey)) {
                AtyManager.getInstance().removeContainerActivity(baseUnit.containerKey);
            }
        }
    }
}
