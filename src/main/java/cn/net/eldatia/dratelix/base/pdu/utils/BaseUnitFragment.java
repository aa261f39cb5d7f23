/*
 * Fragment counterpart of the unit base class. A host sets the BaseUnit through setBaseUnit and,
 * for Sync server loads, the loading indicator through setLoading, then calls constructUnitData.
 * Local data-store reads run on an IO thread and are delivered on the main thread. In "Server"
 * mode the API result is passed on as well, so onConstructUnitData is called once per path. A
 * failed request only shows an alert and does not remove the fragment.
 */
package cn.net.eldatia.dratelix.base.pdu.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.pdu.widget.Loading;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseUnitFragment extends Fragment {

    /**
     * Match the literals "Local" and "Server" that construct compares against.
     */
    public static String LOCAL = "Local";
    public static String SERVER = "Server";
    public BaseUnit baseUnit;
    public Loading loading;
    /**
     * Set true once onActivityCreated runs; this class never resets it.
     */
    protected boolean isViewInitiated;

    public void setBaseUnit(BaseUnit baseUnit) {
        this.baseUnit = baseUnit;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
    }

    /**
     * Must be called before a construct in "Sync" mode, because getServerData starts and finishes
     * this indicator.
     */
    protected void setLoading(Activity activity) {
        loading = new Loading(activity);
    }

    public void constructUnitData() {
        construct();
    }

    /**
     * With a null baseUnit the mode is left untouched, and construct then returns without doing
     * anything.
     */
    public void constructUnitData(String data) {
        if (baseUnit != null) {
            baseUnit.construct = data;
        }
        constructUnitData();
    }

    public void setData(String action, String options) {

    }

    public abstract void reload(String options);

    /**
     * 构造每个Unit里面的数据
     */
    private void construct() {
        // Guards both nulls, so construct does nothing until setBaseUnit has supplied a unit with
        // a construct mode. Values other than "Local" and "Server" also do nothing.
        if (baseUnit == null || baseUnit.construct == null) {
            return;
        }
        if ("Local".equals(baseUnit.construct)) { // 读取本地数据
            getLocalCurrentUnitData();
        } else if ("Server".equals(baseUnit.construct)) {  // 读取本地数据和服务器数据
            getLocalCurrentUnitData();
            getServerData(baseUnit.constructParam, baseUnit.constructMode);
        }
    }


    private void getServerData(String Api, final String constructMode) {
        if ("Sync".equals(constructMode)) { // 同步请求,阻塞UI
            loading.start();
        }
        // The host activity from getActivity() is passed to the request as its context.
        Api api2 = new Api(baseUnit.unitKey, "", Api, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean status) { // 服务器请求成功
                if ("Sync".equals(constructMode)) { // 同步请求,阻塞UI
                    loading.finish();
                }
                LogUtil.e("api请求成功");
                String pb_unitData = Pdu.dp.get("u." + baseUnit.unitKey);
                String localData = updateLocalData(pb_unitData);
                onConstructive(result, localData, true, true);
            }

            @Override
            public void onError(String error) { // 服务器请求失败
                LogUtil.e("api请求失败" + error);
                if ("Sync".equals(constructMode)) { // 同步请求,阻塞UI
                    loading.finish();
                }
                // No local data is read on failure, because onConstructive uses only the error
                // text on this path.
                onConstructive(error, "", true, false);
            }
        }, getActivity());
        api2.request();
    }


    /**
     * 本地读取当前单元数据
     */
    private void getLocalCurrentUnitData() {
        // The store read and update-pack writes run on an IO thread. The result reaches
        // onConstructive on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String pb_unitData = Pdu.dp.get("u." + baseUnit.unitKey);  // 读localData
                String localData = updateLocalData(pb_unitData);
                subscriber.onNext(localData);
            }
        })
                .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onConstructive("", s, false, false);
                    }
                });
    }

    /**
     * Writes each {"k","v"} entry of the update pack to "u.<unitKey>.<k>" and returns the re-read
     * unit node. An empty pack returns the input unchanged.
     */
    private String updateLocalData(String pb_unitData) {
        if (!TextUtils.isEmpty(baseUnit.unitDataUpdatdPack)) {
            JSONArray unitDataUpdatdPackArr = JsonUtil.toJSONObject(baseUnit.unitDataUpdatdPack, JSONArray.class);
            for (int i = 0; i < unitDataUpdatdPackArr.size(); i++) {
                String k = unitDataUpdatdPackArr.getJSONObject(i).getString("k");
                Object v = unitDataUpdatdPackArr.getJSONObject(i).get("v");
                String key = "u." + baseUnit.unitKey + "." + k;
                Pdu.dp.set(key, v); //设置操作
            }
            String pne = Pdu.dp.get("u." + baseUnit.unitKey);
            pb_unitData = pne;
        }
        return pb_unitData;
    }


    /**
     * A server success constructs with isTrue true. A server failure goes to failInfo. The local
     * path constructs with isTrue false and empty request data.
     */
    private void onConstructive(String result, String localData, boolean state, boolean response) {
        LogUtil.e(state + "本地单元公有数据pb_unitData=" + localData);
        if (state) {
            if (response) {
                LogUtil.e("api=" + baseUnit.unitKey + "请求成功，服务器源数据result=" + result);
                onConstructUnitData(localData, true, result);
            } else {
                LogUtil.e("api=" + baseUnit.unitKey + "请求失败，服务器源数据result=" + result);
                this.failInfo(result);
            }
        } else {
            onConstructUnitData(localData, state, result);
        }
    }

    /**
     * Only shows an alert, so the fragment stays in place. Subclasses may override this.
     */
    protected void failInfo(String error) {
        Alert.open(error);

    }

    /**
     * 构造Unit数据(子类重写)
     *
     * @param unitData    本地单元数据
     * @param requestData 服务器请求返回数据
     * @param isTrue      是否为服务器请求后的构造
     */
    public abstract void onConstructUnitData(String unitData, boolean isTrue, String requestData);

}
