package cn.net.eldatia.dratelix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences 读写，按默认值类型取值 */
public class SharedPreferencesHelper {

    private final SharedPreferences sp;

    public SharedPreferencesHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, null included, is stored as text, so null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultValue) {
        // The default's type chooses the getter, so it must match how the key was stored, or the
        // read throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A default of any other type, such as Double, fails on this cast.
        return sp.getString(key, (String) defaultValue);
    }
}
