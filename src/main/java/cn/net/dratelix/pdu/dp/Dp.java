/*
 * Keeps seven JSON trees in memory, each chosen by the first segment of a dotted key ("c", "p",
 * "u", "s", "l", "o", or any key starting with "syn"), and stores each tree as one row of a
 * greenDAO table. Reads (get, getJsonObject, getJsonArray, str) walk the dotted path through the
 * matching tree. get and its two siblings load the tree from its row on first use, or start it as
 * {"<prefix>":{}}. Writes (set, update) change the tree under the instance lock, then queue an
 * executor task that takes the same lock, serializes the tree and stores it through Base64Util.
 * Tree writes and database access are skipped unless initDatabase found the app's package in
 * PduConfig.allowedPackages, and getInstance must be called first with a Context.
 */
package cn.net.dratelix.pdu.dp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Base64Util;
import cn.net.dratelix.pdu.PduCodec;
import cn.net.dratelix.pdu.PduConfig;
import cn.net.dratelix.pdu.PoolEntity;
import cn.net.dratelix.pdu.dp.dao.DaoMaster;
import cn.net.dratelix.pdu.dp.dao.DaoOpenHelper;
import cn.net.dratelix.pdu.dp.dao.DaoSession;
import cn.net.dratelix.pdu.dp.dao.SKBEntityDao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dp {
    /**
     * Created once by getInstance; the Context of that first call decides the database and the
     * package check for as long as the instance lives.
     */
    private static Dp instance = null;
    /**
     * Row keys under which each pool's JSON text is stored; get, getJsonArray, getJsonObject and
     * task repeat the same strings as literals, so renaming one means changing every copy.
     */
    private final String configPoolKey = "config_pool";
    private final String publicPoolKey = "public_pool";
    private final String unitPoolKey = "unit_pool";
    private final String submitPoolKey = "submit_pool";
    private final String localPoolKey = "local_pool";
    private final String orderPoolKey = "order_pool";
    private final String synPoolKey = "syn_pool";
    /**
     * Each pool holds one top-level entry named after its prefix, so key "c.a" reads
     * configPool.c.a; a field is null until first loaded, and also between the reset and the
     * reload inside clear.
     */
    JSONObject synPool;
    JSONObject orderPool;
    JSONObject localPool;
    JSONObject configPool;
    JSONObject publicPool;
    JSONObject unitPool;
    JSONObject submitPool;
    /**
     * Kept so clear can drop and recreate the tables; stays null when the package check fails.
     */
    SQLiteDatabase database;
    /**
     * Runs the save tasks queued by set and update; each task takes the Dp lock, so a save never
     * overlaps a write.
     */
    private ExecutorService executor;
    /**
     * Null when initDatabase returns early; queryEntity then returns null and no row is read or
     * written.
     */
    private SKBEntityDao entityDao;

    /**
     * Order matters: the database must be open before loadAllPools reads rows, and the executor is
     * only needed by later set and update calls.
     */
    private Dp(Context context) {
        initDatabase(context);
        loadAllPools();
        executor = Executors.newCachedThreadPool();
    }

    private Dp() {

    }


    /**
     * Walks every segment but the last with getJSONObject and reads the last one as an object too,
     * so "c.a.b" returns pool.c.a.b. A missing middle segment leaves result null, the next call
     * throws and the catch returns null; a missing last segment also gives null. The length-zero
     * guard covers keys made only of dots, which split turns into an empty array.
     */
    private JSONObject getNode(JSONObject pool, String params) {
        JSONObject node = new JSONObject();
        if (pool == null) {
            return null;
        }
        String[] keys = params.split("\\.");
        JSONObject result = pool;
        int n = keys.length == 0 ? 0 : keys.length - 1;
        try {
            for (int i = 0; i < keys.length; i++) {
                if (i == n) {
                    node = result.getJSONObject(keys[i]);
                } else {
                    result = result.getJSONObject(keys[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            node = null;
        }

        return node;
    }

    /**
     * Writes data at the dotted path through putNodeAt and returns the same pool object, so
     * callers can assign the result back to the field; a null pool stays null.
     */
    private JSONObject putNode(JSONObject pool, String params, Object data) {
        String[] keys = params.split("\\.");
        if (pool == null) {
            return pool;
        }
        try {
            putNodeAt(pool, keys, 0, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pool;
    }

    /**
     * Recurses one segment per call until n reaches the last index, then removes that key from its
     * parent, so "l.a.b" removes b from pool.l.a. A missing segment makes the deeper call throw on
     * a null pool, which that call's catch absorbs, and nothing is removed. Returns null when
     * PduConfig.authorized is false.
     */
    private JSONObject removeNodeAt(JSONObject pool, String[] keys, int n) {
        if (!PduConfig.authorized) {
            return null;
        }
        try {
            if (n == (keys.length == 0 ? 0 : keys.length - 1)) {
                pool.remove(keys[n]);
            } else {
                removeNodeAt(pool.getJSONObject(keys[n]), keys, n + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pool;
    }

    // Builds the nested objects for keys[n..] with data as the innermost value
    private JSONObject buildNode(String[] keys, Object data, Map<String, Object> node, int n) {
        // Returns null without building when the package check failed; putNodeAt already stops at
        // its own check before reaching this call.
        if (!PduConfig.authorized) {
            return null;
        }
        JSONObject resp = new JSONObject();
        // Example from putNodeAt with keys [b, c] and an empty node: n=0 puts b mapped to
        // buildNode at n=1, which is the leaf {"c":data}, giving {"b":{"c":data}}.
        if (n < keys.length - 1) {
            Map<String, Object> tNode = new HashMap<>();
            if (n == 0) {
                // When node already holds keys[0], that object is copied into a map through a JSON
                // round trip. The deeper result {keys[1]: ...} is merged over it with putAll and
                // stored back. Siblings of keys[1] survive, but the old keys[1] subtree is
                // replaced whole.
                if (node.containsKey(keys[n])) {
                    String str = ((JSONObject) node.get(keys[n])).toString();
                    Map<String, Object> lNode = JSON.parseObject(str, Map.class);
                    String ns = buildNode(keys, data, lNode, n + 1).toString();
                    Map<String, Object> cNode = JSON.parseObject(ns, Map.class);
                    lNode.putAll(cNode);
                    JSONObject jObj = new JSONObject(lNode);
                    node.put(keys[n], jObj);
                    resp = new JSONObject(node);
                } else {
                    node.put(keys[n], buildNode(keys, data, node, n + 1));
                    resp = new JSONObject(node);
                }
            } else {
                // Below the first level the node argument is not consulted; each level wraps the
                // deeper result in a fresh single-entry map.
                tNode.put(keys[n], buildNode(keys, data, node, n + 1));
                resp = new JSONObject(tNode);
            }
        } else {
            // Last key: the innermost map pairs it with data unchanged.
            Map<String, Object> tNode = new HashMap<>();
            tNode.put(keys[n], data);
            resp = new JSONObject(tNode);
        }

        return resp;
    }

    /**
     * Reads the stored text for a pool row key such as "unit_pool"; if several rows match, the
     * last one listed wins. Non-empty text goes through Base64Util.decode, then Base64Util.crypt,
     * and becomes a string in the platform charset, reversing saveValue. Any exception, including
     * the null query when the package check failed, yields "", so get falls back to the empty
     * pool.
     */
    private String loadValue(String key) {
        try {
            String data = "";
            Query<PoolEntity> query = queryEntity(key);
            List<PoolEntity> list = query.list();
            if (list.size() > 0) {
                for (PoolEntity entity : list) {
                    data = entity.getValue();
                }
            }
            if (TextUtils.isEmpty(data)) {
                return data;
            }
            byte[] src = Base64Util.crypt(Base64Util.decode(data));
            return new String(src);
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Forces each pool to load by calling get with the row key itself: "public_pool" starts with
     * "p", "syn_pool" with "syn", and so on. The lookup of that name inside the pool that get
     * returns is discarded.
     */
    private void loadAllPools() {
        String key = publicPoolKey;
        get(key);
        key = configPoolKey;
        get(key);
        key = submitPoolKey;
        get(key);
        key = unitPoolKey;
        get(key);
        key = localPoolKey;
        get(key);
        key = orderPoolKey;
        get(key);
        key = synPoolKey;
        get(key);
    }

    /**
     * Runs only if PduConfig.authorized is true on entry. It then resets the flag and sets it back
     * only when the app's package name equals an entry of PduConfig.allowedPackages. On a match it
     * opens "skb_entity.db" for writing and takes the DAO from a new DaoMaster session. Otherwise
     * the flag stays false, which stops every later node write and database query.
     */
    private void initDatabase(Context context) {
        if (!PduConfig.authorized) {
            return;
        }
        PduConfig.authorized = false;
        String cPackage = context.getPackageName();
        for (String pack : PduConfig.allowedPackages) {
            if (pack.equals(cPackage)) {
                PduConfig.authorized = true;
            }
        }
        if (!PduConfig.authorized) {
            return;
        }
        DaoOpenHelper helper = new DaoOpenHelper(context, "skb_entity.db", null);
        database = helper.getWritableDatabase();
        DaoMaster master = new DaoMaster(database);
        DaoSession session = master.newSession();
        entityDao = session.getSKBEntityDao();
    }

    /**
     * Walks existing objects one segment per call and puts data at the last index, replacing any
     * previous value. Example with keys [l, a, b, c] and pool {"l":{}}: n=0 descends into l; n=1
     * finds no a, copies [b, c] into rm and stores {"b":{"c":data}} under a.
     */
    private void putNodeAt(JSONObject pool, String[] keys, int n, Object data) {
        if (!PduConfig.authorized) {
            return;
        }
        try {
            if (n < (keys.length == 0 ? 0 : keys.length - 1)) {
                if (pool.containsKey(keys[n])) {
                    JSONObject jsonObject = pool.getJSONObject(keys[n]);
                    putNodeAt(jsonObject, keys, n + 1, data);
                } else {
                    // Missing path: build the remaining keys as new nested objects
                    Map<String, Object> newNode = new HashMap<>();
                    // rm holds keys[n+1..], so it has at least one element because n is below the
                    // last index.
                    String[] rm = new String[keys.length - n - 1];
                    for (int i = 0; i < rm.length; i ++) {
                        rm[i] = keys[i + n + 1];
                    }
                    pool.put(keys[n], buildNode(rm, data, newNode, 0));
                }

            } else {
                pool.put(keys[n], data);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Chooses the pool by prefix exactly as get does: any key starting with "syn" goes to synPool,
     * otherwise the first character decides, so "s.x" goes to submitPool but "synX" goes to
     * synPool. A key with an unknown prefix changes nothing. Only memory is changed; the caller
     * queues the save.
     */
    private void setValue(String key, Object val) {
        String pool;
        if (key.startsWith("syn")) {
            pool = key.substring(0, 3);
            if (!pool.equals("syn")) {
                return;
            }
        } else {
            pool = key.substring(0, 1);
        }
        switch (pool) {
            case "p":
                publicPool = putNode(publicPool, key, val);
                break;
            case "c":
                configPool = putNode(configPool, key, val);
                break;
            case "s":
                submitPool = putNode(submitPool, key, val);
                break;
            case "u":
                unitPool = putNode(unitPool, key, val);
                break;
            case "l":
                localPool = putNode(localPool, key, val);
                break;
            case "o":
                orderPool = putNode(orderPool, key, val);
                break;
            case "syn":
                synPool = putNode(synPool ,key, val);
                break;
        }
    }

    /**
     * Stores a pool's JSON text under its row key after Base64Util.crypt and Base64Util.encode,
     * the reverse of loadValue. It queries first, so a key that already has a row is updated
     * instead of being inserted a second time.
     */
    private void saveValue(String key, String value) {
        byte[] dst = Base64Util.crypt(value.getBytes());
        String dv = Base64Util.encode(dst);
        Query<PoolEntity> query = queryEntity(key);
        if (query.list().size() > 0) {
            PoolEntity poolEntity = new PoolEntity(key, dv);
            entityDao.update(poolEntity);
        } else {
            entityDao.insert(new PoolEntity(key, dv));
        }
    }

    /**
     * Same walk as getNode, but the last segment is read with getJSONArray, so "o.items" returns
     * pool.o.items; a missing segment or any failure returns null.
     */
    private JSONArray getArrayNode(JSONObject pool, String params) {
        JSONArray array = new JSONArray();
        if (pool == null) {
            return null;
        }
        String[] keys = params.split("\\.");
        JSONObject result = pool;
        int n = keys.length == 0 ? 0 : keys.length - 1;
        try {
            for (int i = 0; i < keys.length; i++) {
                if (i == n) {
                    array = result.getJSONArray(keys[i]);
                } else {
                    result = result.getJSONObject(keys[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            array = null;
        }
        return array;
    }

    /**
     * Builds a query for rows whose Key column equals key; returns null when the package check
     * failed.
     */
    private Query<PoolEntity> queryEntity(String key) {
        if (!PduConfig.authorized) {
            return null;
        }
        QueryBuilder<PoolEntity> builder = entityDao.queryBuilder();
        builder.where(SKBEntityDao.Properties.Key.eq(key));
        return builder.build();
    }

    /**
     * Lazily creates the single instance under the class lock; only the first call's Context is
     * used, and that call opens the database and loads every pool.
     */
    public static Dp getInstance(Context context) {
        if (instance == null) {
            synchronized (Dp.class) {
                if (instance == null) {
                    instance = new Dp(context);
                }
            }
        }
        return instance;
    }

    /**
     * Drops and recreates all greenDAO tables, then reloads; with no rows left, every pool comes
     * back as its empty default such as {"c":{}}. Holding the lock keeps set, update and save
     * tasks from running in between.
     */
    public synchronized void clear() {
        this.publicPool = null;
        this.configPool = null;
        this.unitPool = null;
        this.submitPool = null;
        this.localPool = null;
        this.orderPool = null;
        this.synPool = null;
        DaoMaster master = new DaoMaster(database);
        DaoMaster.dropAllTables(master.getDatabase(), true);
        DaoMaster.createAllTables(master.getDatabase(), true);
        loadAllPools();
    }

    /**
     * Delegates to PduCodec.decode and maps a null or empty result to "".
     */
    public String decodeObj(byte[] dec) {
        String result = PduCodec.decode(dec);
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    /**
     * Null or empty input returns "" without calling PduCodec; otherwise the string's bytes in the
     * platform charset are encoded, with a null or empty result mapped to "".
     */
    public String encodeObj(String obj) {
        if (TextUtils.isEmpty(obj)) {
            return "";
        }
        String result = PduCodec.encode(obj.getBytes());
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    /**
     * Returns the text at a dotted key, or "" when the prefix is unknown or the path is missing;
     * the key must have at least one character. Example: "u.name" loads unitPool from its row, or
     * starts it as {"u":{}}, then reads unitPool.u.name through getJsonData.
     */
    public String get(String key) {
        String result = "";
        String poolName = key.substring(0, 1);
        JSONObject pool = null;
        // The "syn" test runs before the single-letter switch so keys like "syn.x" are not taken
        // as submit keys.
        if (key.startsWith("syn")) {
            poolName = key.substring(0, 3);
            if (!poolName.equals("syn")) {
                return result;
            }
            if (synPool == null) {
                String data = loadValue("syn_pool");
                synPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"syn\":{}}" : data);
            }
            pool = synPool;
        } else {
            switch (poolName) {
                case "c":
                    if (configPool == null) {
                        String data = loadValue("config_pool");
                        configPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"c\":{}}" : data);
                    }
                    pool = configPool;
                    break;
                case "p":
                    if (publicPool == null) {
                        String data = loadValue("public_pool");
                        publicPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"p\":{}}" : data);
                    }
                    pool = publicPool;
                    break;
                case "u":
                    if (unitPool == null) {
                        String data = loadValue("unit_pool");
                        unitPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"u\":{}}" : data);
                    }
                    pool = unitPool;
                    break;
                case "s":
                    if (submitPool == null) {
                        String data = loadValue("submit_pool");
                        submitPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"s\":{}}" : data);
                    }
                    pool = submitPool;
                    break;
                case "l":
                    if (localPool == null) {
                        String data = loadValue("local_pool");
                        localPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"l\":{}}" : data);
                    }
                    pool = localPool;
                    break;
                case "o":
                    if (orderPool == null) {
                        String data = loadValue("order_pool");
                        orderPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"o\":{}}" : data);
                    }
                    pool = orderPool;
                    break;
                default:
                    return result;
            }
        }
        result = getJsonData(pool, key);
        return result;
    }

    /**
     * Same pool choice and lazy loading as get, but returns the JSONArray at the key through
     * getArrayNode, or null when the prefix is unknown or the path is missing.
     */
    public JSONArray getJsonArray(String key) {
        JSONArray result = null;
        String poolName = key.substring(0, 1);
        JSONObject pool = null;
        if (key.startsWith("syn")) {
            poolName = key.substring(0, 3);
            if (!poolName.equals("syn")) {
                return result;
            }
            if (synPool == null) {
                String data = loadValue("syn_pool");
                synPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"syn\":{}}" : data);
            }
            pool = synPool;
        } else {
            switch (poolName) {
                case "c":
                    if (configPool == null) {
                        String data = loadValue("config_pool");
                        configPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"c\":{}}" : data);
                    }
                    pool = configPool;
                    break;
                case "p":
                    if (publicPool == null) {
                        String data = loadValue("public_pool");
                        publicPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"p\":{}}" : data);
                    }
                    pool = publicPool;
                    break;
                case "l":
                    if (localPool == null) {
                        String data = loadValue("local_pool");
                        localPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"l\":{}}" : data);
                    }
                    pool = localPool;
                    break;
                case "u":
                    if (unitPool == null) {
                        String data = loadValue("unit_pool");
                        unitPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"u\":{}}" : data);
                    }
                    pool = unitPool;
                    break;
                case "s":
                    if (submitPool == null) {
                        String data = loadValue("submit_pool");
                        submitPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"s\":{}}" : data);
                    }
                    pool = submitPool;
                    break;
                case "o":
                    if (orderPool == null) {
                        String data = loadValue("order_pool");
                        orderPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"o\":{}}" : data);
                    }
                    pool = orderPool;
                    break;
                default:
                    return result;
            }
        }
        result = getArrayNode(pool, key);
        return result;
    }

    /**
     * Walks the dotted path and reads the last segment with getString, which gives the text form
     * of whatever is stored there. Example: pool {"c":{"net":{"host":"x"}}} with "c.net.host"
     * gives "x". A missing middle segment throws inside the loop and leaves ""; a missing last one
     * gives null, which is also mapped to "".
     */
    public String getJsonData(JSONObject pool, String params) {
        String data = "";
        if (pool == null) {
            return data;
        }
        String[] keys = params.split("\\.");
        JSONObject result = pool;
        int n = keys.length == 0 ? 0 : keys.length - 1;
        try {
            for (int i = 0; i < keys.length; i++) {
                if (i == n) {
                    data = result.getString(keys[i]);
                } else {
                    result = result.getJSONObject(keys[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            data = "";
        }
        return data;
    }

    /**
     * Same pool choice and lazy loading as get, returning the object at the key through getNode,
     * or null when the prefix is unknown or the path is missing.
     */
    public JSONObject getJsonObject(String key) {
        JSONObject result = null;
        String poolName = key.substring(0, 1);
        JSONObject pool = null;
        if (key.startsWith("syn")) {
            poolName = key.substring(0, 3);
            if (!poolName.equals("syn")) {
                return result;
            }
            if (synPool == null) {
                String data = loadValue("syn_pool");
                synPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"syn\":{}}" : data);
            }
            pool = synPool;
        } else {
            switch (poolName) {
                case "c":
                    if (configPool == null) {
                        String data = loadValue("config_pool");
                        configPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"c\":{}}" : data);
                    }
                    pool = configPool;
                    break;
                case "p":
                    if (publicPool == null) {
                        String data = loadValue("public_pool");
                        publicPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"p\":{}}" : data);
                    }
                    pool = publicPool;
                    break;
                case "l":
                    if (localPool == null) {
                        String data = loadValue("local_pool");
                        localPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"l\":{}}" : data);
                    }
                    pool = localPool;
                    break;
                case "u":
                    if (unitPool == null) {
                        String data = loadValue("unit_pool");
                        unitPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"u\":{}}" : data);
                    }
                    pool = unitPool;
                    break;
                case "s":
                    if (submitPool == null) {
                        String data = loadValue("submit_pool");
                        submitPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"s\":{}}" : data);
                    }
                    pool = submitPool;
                    break;
                case "o":
                    if (orderPool == null) {
                        String data = loadValue("order_pool");
                        orderPool = JSON.parseObject(TextUtils.isEmpty(data) ? "{\"o\":{}}" : data);
                    }
                    pool = orderPool;
                    break;
                default:
                    return result;
            }
        }

        result = getNode(pool, key);
        return result;
    }

    /**
     * Returns the field reference, which is null until the public pool is loaded; changes made
     * through it reach the database only when a later save of that pool runs.
     */
    public JSONObject getP() {
        return this.publicPool;
    }

    /**
     * Builds a local-pool key: cld "7" and params "a.b" give "l.7.a.b", so dots in params add
     * deeper levels.
     */
    public String newLocalQueue(String cld, String params) {
        return "l." + cld + "." + params;
    }

    /**
     * Builds a submit-pool key ending in "s" plus the current milliseconds, so cld "7" at time 123
     * gives "s.7.s123"; two calls in the same millisecond give the same key.
     */
    public String newSubmitQueue(String cld) {
        return "s." + cld + ".s" + System.currentTimeMillis();
    }

    /**
     * Removes the entry at the dotted path from the given object in memory and queues no save; a
     * null pool is returned as is.
     */
    public JSONObject removeNode(JSONObject pool, String params) {
        String[] keys = params.split("\\.");
        if (pool == null) {
            return pool;
        }
        try {
            pool = removeNodeAt(pool, keys, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pool;
    }

    /**
     * Changes the pool under the lock, then queues a save of only the pool the key routes to. The
     * task waits for this lock, so it runs after set returns and saves whatever the pool holds at
     * that moment.
     */
    public synchronized void set(String key, Object val) {
        setValue(key, val);
        executor.submit(new task(key));
    }

    public String str(String originData) {
        // Replaces {dp.<path>} placeholders with pool values, repeating while any remain
        Pattern pattern = Pattern.compile("\\{dp\\..*?\\}");
        Matcher matcher = pattern.matcher(originData);
        List<String> matches = new ArrayList<>();
        while (matcher.find()) {
            String match = matcher.group();
            matches.add(match);
        }
        for (String match : matches) {
            // Strips the four-character "{dp." prefix and the closing brace: "{dp.c.user.name}"
            // becomes "c.user.name".
            String dp = match.substring(4, match.length() - 1);
            String val = null;
            // Pools are read from the fields without lazy loading; an unknown prefix or an
            // unloaded pool leaves pool null, and getJsonData then turns the placeholder into "".
            JSONObject pool = null;
            if (dp.startsWith("syn")) {
                pool = synPool;
            } else {
                char p = dp.charAt(0);
                switch (p) {
                    case 'c':
                        pool = configPool;
                        break;
                    case 'u':
                        pool = unitPool;
                        break;
                    case 'l':
                        pool = localPool;
                        break;
                    case 'p':
                        pool = publicPool;
                        break;
                    case 's':
                        pool = submitPool;
                        break;
                    case 'o':
                        pool = orderPool;
                        break;
                }
            }
            val = getJsonData(pool, dp);
            // replace swaps every occurrence of the same placeholder at once, so a repeated match
            // later in the list finds nothing left to replace.
            originData = originData.replace(match, val);
        }
        // A substituted value can itself contain a placeholder, so the text is scanned again and
        // resolved recursively.
        Matcher matcher1 = pattern.matcher(originData);
        return matcher1.find() ? str(originData) : originData;
    }

    /**
     * Expects text like {"dp":[{"k":"c.a","v":1}]}: each pair is written in memory with setValue,
     * then one task saves all seven pools. Returns false when parsing gives null or the dp array
     * is missing or empty. Malformed text makes JSON.parseObject throw, and that exception is not
     * caught here.
     */
    public synchronized boolean update(String jsonStr) {
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        if (jsonObject == null) {
            return false;
        }
        JSONArray dp = jsonObject.getJSONArray("dp");
        if (dp == null || dp.size() == 0) {
            return false;
        }
        for (int i = 0; i < dp.size(); i++) {
            // Each element must be an object with a string k; v may be any JSON value and is
            // stored as parsed.
            JSONObject pair = (JSONObject) dp.get(i);
            setValue(pair.getString("k"), pair.get("v"));
        }
        executor.submit(new task("all"));
        return true;
    }

    /**
     * Edits a standalone JSON string rather than a pool: data {"a":{}}, params "a.b" and val 1
     * give {"a":{"b":1}}. Empty data or a parse failure returns "", and nothing is stored.
     */
    public String updateNode(String data, String params, Object val) {
        String[] keys = params.split("\\.");
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject pool = JSON.parseObject(data);
            putNodeAt(pool, keys, 0, val);
            return pool.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Save job queued by set and update; its key is either "all" or the written key, whose prefix
     * names the pool to store.
     */
    class task implements Runnable {
        private String key;

        task(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            // Persists the pool(s) touched by the key to the database
            synchronized (Dp.this) {
            // Because this runs inside the Dp lock, no write can change a pool mid-save. The text
            // saved is the pool's state when the task runs, not when it was queued.
            if (key.equals("all")) {
                saveValue("public_pool", publicPool.toJSONString());
                saveValue("config_pool", configPool.toJSONString());
                saveValue("unit_pool", unitPool.toJSONString());
                saveValue("submit_pool", submitPool.toJSONString());
                saveValue("local_pool", localPool.toJSONString());
                saveValue("order_pool", orderPool.toJSONString());
                saveValue("syn_pool", synPool.toJSONString());
            } else {
                // Routes by prefix the same way as setValue, with "syn" checked first.
                String poolName = key.substring(0, 1);
                String dValue = "";
                String dKey = "";
                if (key.startsWith("syn")) {
                    dKey = "syn_pool";
                    dValue = synPool.toJSONString();
                } else {
                    switch (poolName) {
                        case "p":
                            dKey = "public_pool";
                            dValue = publicPool.toJSONString();
                            break;
                        case "c":
                            dKey = "config_pool";
                            dValue = configPool.toJSONString();
                            break;
                        case "u":
                            dKey = "unit_pool";
                            dValue = unitPool.toJSONString();
                            break;
                        case "s":
                            dKey = "submit_pool";
                            dValue = submitPool.toJSONString();
                            break;
                        case "l":
                            dKey = "local_pool";
                            dValue = localPool.toJSONString();
                            break;
                        case "o":
                            dKey = "order_pool";
                            dValue = orderPool.toJSONString();
                            break;
                    }
                }
                saveValue(dKey, dValue);
            }
            }
        }
    }
}
