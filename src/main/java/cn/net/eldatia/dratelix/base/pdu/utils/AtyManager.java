/*
 * Keeps app-wide registries of live activities behind one lazily created instance. One registry
 * holds a list of activities per unit key, and the other holds a single container activity per
 * page key. Units register their activities here. removeUnitActivity finishes all of one unit's
 * activities and hands a result to the first, and finishAllActivity finishes everything in both
 * registries and empties them. Both maps are plain HashMaps with no locking of their own.
 */
package cn.net.eldatia.dratelix.base.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtyManager {

    private static AtyManager atyManager;

    private Map<String, List<Activity>> mapAtyList = new HashMap<>();

    private Map<String, Activity> mapAty = new HashMap<>();

    private AtyManager() {
        // The field initializers have already run, so these checks keep the maps created above.
        this.mapAtyList = this.mapAtyList == null ? new HashMap<String, List<Activity>>() : this.mapAtyList;
        this.mapAty = this.mapAty == null ? new HashMap<String, Activity>() : this.mapAty;
    }

    /**
     * The instance is created on the first call, with the null check repeated inside the lock on
     * the class.
     */
    public static AtyManager getInstance() {
        if (atyManager == null) {
            synchronized (AtyManager.class) {
                if (atyManager == null) {
                    atyManager = new AtyManager();
                }
            }
        }
        return atyManager;
    }

    public int getUnitActivityNum(String unitKey) {
        List<Activity> listActivity = mapAtyList.get(unitKey);
        return listActivity == null ? 0 : listActivity.size();
    }

    public void addActivity(Activity activity, String key) {
        // Duplicates are kept: adding the same activity twice under one key stores it twice.
        if (mapAtyList.containsKey(key))
            mapAtyList.get(key).add(activity);
        else {
            List<Activity> listActivity = new ArrayList<>();
            listActivity.add(activity);
            mapAtyList.put(key, listActivity);
        }
    }

    public void removeActivity(Activity activity, String key) {
        List<Activity> listActivity = mapAtyList.get(key);
        if (listActivity != null) {
            listActivity.remove(activity);
            // An emptied list is dropped, so the key disappears and getUnitActivityNum returns 0
            // for it.
            if (listActivity.size() == 0)
                mapAtyList.remove(key);
        }
    }

    public void removeUnitActivity(String key, Intent intent) {
        List<Activity> listActivity = mapAtyList.get(key);
        for (int i = 0; listActivity != null && i < listActivity.size(); i++) {
            Activity activity = listActivity.get(i);
            // Only the earliest registered activity of the unit gets result code 4 with the
            // intent; BaseContainerUnitActivity.onActivityResult treats code 4 as a returned
            // action.
            if (i == 0) {
                activity.setResult(4, intent);
            }
            activity.finish();
        }
        mapAtyList.remove(key);
    }

    public void finishAllActivity() {
        for (String key : mapAtyList.keySet()) {
            List<Activity> listActivity = mapAtyList.get(key);
            for (int i = 0; listActivity != null && i < listActivity.size(); i++) {
                listActivity.get(i).finish();
            }
        }
        mapAtyList.clear();
        for (String key : mapAty.keySet()) {
            mapAty.get(key).finish();
        }
        mapAty.clear();
    }

    public void addContainerActivity(Activity activity, String mainPage) {
        // A null or empty key is ignored, and a key already present keeps its first activity
        // instead of being replaced.
        if (!TextUtils.isEmpty(mainPage))
            if (!mapAty.containsKey(mainPage)) {
                mapAty.put(mainPage, activity);
            }
    }

    public void removeContainerActivity(String mainPage) {
        mapAty.remove(mainPage);
    }

    public Activity getContainerActivity(String mainPage) {
        return mapAty.get(mainPage);
    }
}
