/*
 * Base screen for one "unit". It reads a BaseUnit from the launching intent, registers itself with
 * AtyManager under the unit key, and builds its content by passing local data-store values to the
 * subclass's onConstructUnitData. In "Server" mode it also passes an API response. Local reads run
 * on an IO thread and report on the main thread, while the server request reports through
 * ApiCallBack, so in "Server" mode the subclass is called once per path. Results from child
 * screens arrive in onActivityResult and are routed to reload, a reflective method call or a Pdu
 * command. passivecmd separately picks at most one pending passive command from the data store and
 * runs it.
 */
package cn.net.eldatia.dratelix.base.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.pdu.widget.DialogBox;
import cn.net.eldatia.dratelix.base.pdu.widget.Loading;
import cn.net.eldatia.dratelix.base.pdu.widget.Paste;
import cn.net.eldatia.dratelix.base.pdu.widget.Share;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.PassiveCmdUtil;
import cn.net.eldatia.dratelix.base.utils.SharedPreferencesHelper;
import cn.net.eldatia.dratelix.base.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseUnitActivity extends AppCompatActivity {
    /**
     * Unit descriptor unpacked in onCreate. Its unitKey, construct, constructParam, constructMode
     * and unitDataUpdatdPack fields drive every construct path.
     */
    public BaseUnit unit;
    public Loading loading;
    /**
     * construct compares unit.construct against the literals "Local" and "Server", which match
     * these two values.
     */
    public static String LOCAL = "Local";
    public static String SERVER = "Server";
    /**
     * Dialog last opened through openWidget's "dialogbox" case. passivecmd picks nothing while it
     * is showing.
     */
    DialogBox dialogBox;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a parcelable "unit" extra, since its unitKey is used on
        // the next line.
        this.unit = (BaseUnit) this.getIntent().getExtras().getParcelable("unit");
        // Registration is keyed by unitKey so that onDestroy and closeUnit can refer to this
        // activity by the same key.
        AtyManager.getInstance().addActivity(this, unit.unitKey); //添加每一个Unit到管理类
        loading = new Loading(this);
    }

    protected void onResume() {
        super.onResume();
    }

    public void constructUnitData() {
        construct();
    }

    /**
     * Replaces the construct mode for this and later calls. For example, passing "Local" makes a
     * "Server" unit read only the data store.
     */
    public void constructUnitData(String data) {
        unit.construct = data;
        constructUnitData();
    }

    /**
     * 构造每个Unit里面的数据
     */
    private void construct() {
        // "Local" performs only the asynchronous store read. "Server" also issues the API call, so
        // the subclass receives two onConstructUnitData calls, one with isTrue false and one with
        // isTrue true. Any other value constructs nothing.
        if ("Local".equals(unit.construct)) { // 读取本地数据
            getLocalCurrentUnitData();
        } else if ("Server".equals(unit.construct)) {  // 读取本地数据和服务器数据
            getLocalCurrentUnitData();
            getServerData(unit.constructParam, unit.constructMode);
        } else { // 其它
            String str = unit.construct;
        }
    }

    /**
     * api is the unit's constructParam, used as the request target. constructMode "Sync" wraps the
     * request in the loading indicator; any other mode runs it without one.
     */
    private void getServerData(String api, final String constructMode) {
        if ("Sync".equals(constructMode)) { // 同步请求,阻塞UI
            loading.start();
        }
        Api api2 = new Api(unit.unitKey, "", api, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean status) {
                if ("Sync".equals(constructMode)) { // 同步请求,阻塞UI
                    // Finished in both callbacks so a Sync request does not leave the indicator
                    // showing.
                    loading.finish();
                }
                LogUtil.e("api请求成功");
                // The unit node is re-read here, after updateLocalData applies the update pack
                // again, instead of reusing the earlier local read.
                String pb_unitData = Pdu.dp.get("u." + unit.unitKey);
                String localData = updateLocalData(pb_unitData);
                onConstructive(result, localData, true, true);
            }

            @Override
            public void onError(String error) {
                LogUtil.e("api请求失败" + error);
                if ("Sync".equals(constructMode)) { // 同步请求,阻塞UI
                    loading.finish();
                }
                String pb_unitData = Pdu.dp.get("u." + unit.unitKey);
                String localData = updateLocalData(pb_unitData);
                // The error text takes the place of the result, and onConstructive treats it as a
                // failure because response is false.
                onConstructive(error, localData, true, false);
            }
        }, this);
        api2.request();
    }


    /**
     * 本地读取当前单元数据
     */
    private void getLocalCurrentUnitData() {
        // The store read and update-pack writes run on an IO thread. The value is delivered to
        // onConstructive on the main thread so the subclass can work with views.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String pb_unitData = Pdu.dp.get("u." + unit.unitKey);
                String localData = updateLocalData(pb_unitData);
                subscriber.onNext(localData);
            }
        })
                .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // state false marks a local-only construct. result is empty because this
                        // path has no server data.
                        onConstructive("", s, false, false);
                    }
                });
    }

    /**
     * Applies unit.unitDataUpdatdPack, a JSON array of {"k","v"} objects, to the data store and
     * returns the refreshed unit node. An empty pack returns the input unchanged. Example: unitKey
     * "home" with pack [{"k":"tab","v":2}] writes 2 to "u.home.tab", then returns the value of
     * "u.home".
     */
    private String updateLocalData(String pb_unitData) {
        if (!TextUtils.isEmpty(unit.unitDataUpdatdPack)) {
            //unit.unitDataUpdatdPack是字符串数据
            JSONArray unitDataUpdatdPackArr = JsonUtil.toJSONObject(unit.unitDataUpdatdPack, JSONArray.class);
            for (int i = 0; i < unitDataUpdatdPackArr.size(); i++) {
                String k = unitDataUpdatdPackArr.getJSONObject(i).getString("k");
                Object v = unitDataUpdatdPackArr.getJSONObject(i).get("v");
                String key = "u." + unit.unitKey + "." + k;
                Pdu.dp.set(key, v);
            }
            // Re-read after all writes so the returned string reflects every key just set.
            String pne = Pdu.dp.get("u." + unit.unitKey);
            pb_unitData = pne;
        }
        return pb_unitData;
    }

    /**
     * state is true for the server path and false for the local path. response separates a server
     * success from a failure.
     */
    private void onConstructive(String result, String localData, boolean state, boolean response) {
        // 有服务的情况下，在服务响应后，才执行这个构造函数
        if (state) {
            if (response) {
                LogUtil.d("api=" + unit.unitKey + "请求成功，服务器源数据result=" + result);
                // An empty successful response shows an alert and closes the screen. The exception
                // is the unit "startup_first", which is constructed even with empty server data.
                if(!unit.unitKey.equals("startup_first") && ((result.equals("") || TextUtils.isEmpty(result)))){
                    Alert.open("服务器数据异常");
                    this.finish();
                }else{
                    onConstructUnitData(localData, true, result);
                }
            } else {
                // Called unconditionally here, so the indicator is finished even for requests not
                // in Sync mode.
                loading.finish();
                LogUtil.d("api=" + unit.unitKey + "请求失败，服务器源数据result=" + result);
                // A failed request closes the screen through failInfo. The exception is
                // "user_course_vod", which is still constructed from local data with empty request
                // data.
                if (!unit.unitKey.equals("user_course_vod")) {
                    this.failInfo(result);
                } else {
                    onConstructUnitData(localData, true, "");
                }
            }
        } else { // 无服务的情况下
            LogUtil.d("本地单元公有数据pb_unitData=" + localData);
            onConstructUnitData(localData, state, result);
        }
    }

    /**
     * Shows the error text and finishes the activity. Subclasses may override this to keep the
     * screen open.
     */
    protected void failInfo(String error) {
        Alert.open(error);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with result code 3 or 4 is handled. back() below returns code 3 with
        // "action" and "options" extras, the same shape read here.
        if (requestCode == 1) {
            switch (resultCode) {
                case 3:
                case 4:
                    String action = data.getStringExtra("action");
                    String options = data.getStringExtra("options");
                    this.backAction(action, options);
                    break;
            }
        }
    }

    /**
     * Writes a null action or options as an empty string, then returns result code 3 and finishes.
     */
    private void back(Activity activity, String action, String options) {
        Intent intent = activity.getIntent();
        intent.putExtra("action", (action == null ? "" : action));
        intent.putExtra("options", (options == null ? "" : options));
        activity.setResult(3, intent);
        activity.finish();//反回上一页
    }

    /**
     * Unlike back, this does not call finish itself. The intent carrying action and options is
     * handed to AtyManager.removeUnitActivity together with the unit key.
     */
    private void closeUnit(Activity activity, String action, String options) {
        BaseUnitActivity unitActivity = (BaseUnitActivity) activity;
        Intent intent = unitActivity.getIntent();
        intent.putExtra("action", (action == null ? "" : action));
        intent.putExtra("options", (options == null ? "" : options));
        AtyManager.getInstance().removeUnitActivity(unitActivity.unit.unitKey, intent);
    }

    /**
     * Routes a child screen's returned action. "reload" passes options to the subclass,
     * "doFunction" calls a method by name, and "cmd" runs a Pdu command. Other values are ignored.
     */
    private void backAction(String backAction, String options) {
        switch (backAction) {
            case "reload":
                reload(options);
                break;
            case "doFunction":
                JSONObject backOptionObj = JsonUtil.toJSONObject(options);
                // options must hold constructParam.function, the name of a method declared on the
                // concrete subclass that takes one Activity parameter.
                String func = JsonUtil.getJsonData(backOptionObj, "constructParam.function");
                // Every reflection exception is logged and swallowed, so a bad function name
                // leaves the screen unchanged.
                try {
                    Class myClass = this.getClass();
                    // getDeclaredMethod only finds methods declared on the runtime class itself,
                    // not ones inherited from a superclass.
                    Method myMethod = myClass.getDeclaredMethod(func, Activity.class);
                    //调动方法
                    myMethod.invoke(myClass.newInstance(), this);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: NoSuchMethodException," + e.toString());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: IllegalAccessException," + e.toString());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: InstantiationException," + e.toString());
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: InvocationTargetException," + e.toString());
                }
                break;
            case "cmd":
                JSONObject backOptionObj3 = JsonUtil.toJSONObject(options);
                // A null or unparsable options string skips the command instead of failing.
                if (backOptionObj3 != null) {
                    cmd(backOptionObj3.getString("action"), backOptionObj3.getString("param"));
                }
                break;
        }
    }

    /**
     * Opens a widget by name on the given activity. "alert" and "confirm" do nothing. "share" and
     * "share_page" return early when CommonUtil.bindingMobileWithKey returns true.
     */
    private void openWidget(Activity activity, String action, String options) {
        switch (action) {
            case "alert":
                break;
            case "share":
                if (CommonUtil.bindingMobileWithKey("share", activity)) {
                    return;
                } else {
                    Share share = new Share(activity);
                    JSONObject jsonObject2 = JsonUtil.toJSONObject(options);
                    // Both "share" and "paste" do nothing when options does not parse to a JSON
                    // object.
                    if (jsonObject2 == null) {
                        return;
                    }
                    share.open(jsonObject2.getIntValue("shareType"), jsonObject2.getString("title"), jsonObject2.getString("description"), jsonObject2.getString("thumbUrl"), jsonObject2.getString("shareUrl"));
                }
                break;
            case "confirm":
                break;
            case "paste":
                Paste paste = new Paste(activity);
                JSONObject jsonObject3 = JsonUtil.toJSONObject(options);
                if (jsonObject3 == null) {
                    return;
                }
                paste.open(jsonObject3.getString("url"));
                break;
            case "dialogbox":
                JSONObject dialogJsonObject = JsonUtil.toJSONObject(options);
                boolean closeable = dialogJsonObject.getBooleanValue("closeable");
                JSONObject content = dialogJsonObject.getJSONObject("content");
                String type = dialogJsonObject.getString("type");
                DialogBox dialogBox = new DialogBox(activity);
                dialogBox.open(closeable, type, content);
                ((BaseUnitActivity) activity).getDialogBox(dialogBox);
                break;
            case "share_page":
                if (CommonUtil.bindingMobileWithKey("share", activity)) {
                    return;
                } else {
                    JSONObject jsonObject = JsonUtil.toJSONObject(options);
                    if (jsonObject == null) {
                        return;
                    }
                    String title = jsonObject.getString("title");
                    String description = jsonObject.getString("description");
                    String thumbUrl = jsonObject.getString("thumbUrl");
                    String shareUrl = jsonObject.getString("shareUrl");
                    BottomShareDialog dialog = new BottomShareDialog(activity, R.style.bottom_dialog);
                    dialog.setDes(title, description, thumbUrl, shareUrl);
                    dialog.show();

                    // Window attributes are changed after show() so the bottom dialog spans the
                    // full width and wraps its content in height.
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(wl);
                }
                break;
        }
    }

    /**
     * Commands from both backAction and passivecmd go through Pdu.cmd, with this activity as
     * context.
     */
    private void cmd(String cmdAction, String options) {
        Pdu.cmd.run(this, cmdAction, options);
    }

    /**
     * 构造Unit数据(子类重写)
     *
     * @param unitData    本地单元数据
     * @param requestData 服务器请求返回数据
     * @param isTrue      是否为服务器请求后的构造
     */
    public abstract void onConstructUnitData(String unitData, boolean isTrue, String requestData);

    /**
     * Called from backAction when a child screen returns "reload". options is the child's raw
     * options string.
     */
    public abstract void reload(String options);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unit stays null if onCreate failed before assigning it, and removal is skipped in that
        // case.
        if (unit != null)
            AtyManager.getInstance().removeActivity(this, unit.unitKey);
    }

    /**
     * Stores the dialog that passivecmd checks before picking a command.
     */
    public void getDialogBox(DialogBox dialogBox) {
        this.dialogBox = dialogBox;
    }


    /**
     * 拉取被动指令
     */
    public void passivecmd() {
        // No command is picked while a dialogbox opened by openWidget is on screen.
        if (dialogBox != null && dialogBox.isShow()) {
            return;
        }
        SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(BaseUnitActivity.this, "common");
        JSONArray allint = new JSONArray();
        JSONArray privateJsonArray = new JSONArray();
        JSONObject publicjographyObj;
        // Both entries hold JSON objects whose values are command objects. Each command is tagged
        // with "type" public or private. Private ones are also kept in privateJsonArray for
        // removal after execution.
        String pb_public_construction_private = Pdu.dp.get("o.dratelix.construction.public");
        String pb_private_construction_private = Pdu.dp.get("o.dratelix.construction.private"); //private指令
        publicjographyObj = JsonUtil.toJSONObject(pb_public_construction_private);
        if (publicjographyObj != null) {
            for (String s : publicjographyObj.keySet()) {
                JSONObject jsonObject = publicjographyObj.getJSONObject(s);
                jsonObject.put("type", "public");
                allint.add(jsonObject);
            }
        }
        JSONObject privatejographyObj;
        privatejographyObj = JsonUtil.toJSONObject(pb_private_construction_private);
        if (privatejographyObj != null) {
            for (String s : privatejographyObj.keySet()) {
                JSONObject jsonObject = privatejographyObj.getJSONObject(s);
                jsonObject.put("type", "private");
                privateJsonArray.add(jsonObject);
                allint.add(jsonObject);
            }
        }
        JSONArray aalint = new JSONArray();
        for (int i = 0; i < allint.size(); i++) {
            JSONObject task = allint.getJSONObject(i);
            String unit = JsonUtil.getJsonData(task, "unit");
            // A command applies when its "unit" text contains "all" or the unit key's prefix
            // before "__". This is a substring test. Example: unitKey "course__12" gives "course",
            // which matches a unit value of "course,home".
            if (unit.contains("all")) {
                aalint.add(task);
            } else if (unit.contains(get__before(this.unit.unitKey))) {
                aalint.add(task);
            }
        }
        JSONArray rt = new JSONArray();
        for (int i = 0; i < aalint.size(); i++) {
            JSONObject task = aalint.getJSONObject(i);
            String type = task.getString("type");
            // Public commands are filtered by "freq" against their last run time in seconds from
            // PassiveCmdUtil, where 0 means never run. Private commands always pass. A public
            // command with an unrecognized freq is dropped.
            if (type.equals("public")) {
                long oldtime = PassiveCmdUtil.getInstance().getTime(task.getString("id")); //如果等于0 则没有执行过
                long nowtime = System.currentTimeMillis() / 1000;
                switch (task.getString("freq")) {
                    case "once":
                        if (oldtime == 0) {
                            rt.add(task);
                        }
                        break;
                    // Intervals are in seconds, and "1d" reruns only after more than 86400 s. With
                    // oldtime 1000, nowtime 87401 gives 86401 and the command runs, while nowtime
                    // 87400 gives exactly 86400 and it does not.
                    case "1d":
                        if (oldtime == 0) {
                            rt.add(task);
                        } else if (nowtime - oldtime > 60 * 60 * 24) {
                            rt.add(task);
                        }
                        break;
                    case "2d":
                        if (oldtime == 0) {
                            rt.add(task);
                        } else if (nowtime - oldtime > 60 * 60 * 24 * 2) {
                            rt.add(task);
                        }
                        break;
                    case "3d":
                        if (oldtime == 0) {
                            rt.add(task);
                        } else if (nowtime - oldtime > 60 * 60 * 24 * 3) {
                            rt.add(task);
                        }
                        break;
                    case "reboot":
                        // "reboot" makes a command eligible when the "reboot" value in the
                        // "common" preferences is greater than the last run time.
                        long reboottime = (long) preferencesHelper.getSharedPreference("reboot", 0L);
                        if (reboottime > oldtime) {
                            rt.add(task);
                        }
                        break;
                    case "null":
                        // The string "null" means no frequency limit, so the command is eligible
                        // on every call.
                        rt.add(task);
                        break;
                }
            } else {
                rt.add(task);
            }
        }
        //筛选出最大的pri
        int pri = 0;
        // Selection takes the highest "pri" first. Among ties, the largest "time" wins, and if
        // several share that time the first in list order is taken. Example: pri values 2, 5, 5,
        // with times 10 and 30 for the two 5s, pick the command with time 30.
        if (rt.size() > 0) {
            pri = rt.getJSONObject(0).getIntValue("pri");
            for (int i = 0; i < rt.size(); i++) {
                int mpri = rt.getJSONObject(i).getIntValue("pri");
                if (mpri > pri) {
                    pri = mpri;
                }
            }
        }
        JSONArray priarr = new JSONArray();
        if (rt.size() > 0) {
            for (int i = 0; i < rt.size(); i++) {
                if (pri == rt.getJSONObject(i).getIntValue("pri")) {
                    priarr.add(rt.getJSONObject(i));
                }
            }
        }
        //找到相同pri中最大的时间
        long rtime = 0;
        if (priarr.size() > 0) {
            rtime = priarr.getJSONObject(0).getLongValue("time");
            for (int i = 0; i < priarr.size(); i++) {
                long timemax = priarr.getJSONObject(i).getLongValue("time");
                if (timemax > rtime) {
                    rtime = timemax;
                }
            }
        }

        // Stays null only when nothing passed the filters, in which case nothing runs.
        JSONObject jsonObject = null; //选中的那个指令
        if (priarr.size() > 0) {
            for (int i = 0; i < priarr.size(); i++) {
                if (priarr.getJSONObject(i).getLongValue("time") == rtime) {
                    jsonObject = priarr.getJSONObject(i);
                    break;
                }
            }
            if (jsonObject != null) {
                String type = jsonObject.getString("type");
                // Before running, a public command's last-run time is recorded: added on its first
                // run, updated otherwise. A private command is removed from the store using its
                // "destroy", "cat" and "subcat" fields.
                switch (type) {
                    case "public":
                        long oldtime = PassiveCmdUtil.getInstance().getTime(jsonObject.getString("id"));
                        if (oldtime == 0) {
                            PassiveCmdUtil.getInstance().add(jsonObject.getString("id")); //没执行过添加时间
                        } else {
                            PassiveCmdUtil.getInstance().updataTime(jsonObject.getString("id")); //更新时间
                        }
                        break;
                    case "private":
                        String destory = jsonObject.getString("destroy");
                        PassiveCmdUtil.getInstance().removePrivateInPdu(destory, jsonObject.getString("cat"), jsonObject.getString("subcat"),
                                privateJsonArray, jsonObject.getString("id")); //执行之后删除数据
                        break;
                }
                // The chosen command's cmd.cmdType and cmd.param are passed to Pdu.cmd, so at most
                // one command runs per call.
                String PassivecmdAction = JsonUtil.getJsonData(jsonObject, "cmd.cmdType");
                String PassivecmdOptions = JsonUtil.getJsonData(jsonObject, "cmd.param");
                cmd(PassivecmdAction, PassivecmdOptions);
            }
        }
    }

    /**
     * Returns the text before the first "__", or the whole string if there is none. Example:
     * "a__b__c" gives "a".
     */
    private String get__before(String str) {
        if (str.contains("__")) {
            str = str.substring(0, str.indexOf("__"));
        }
        return str;
    }

}
