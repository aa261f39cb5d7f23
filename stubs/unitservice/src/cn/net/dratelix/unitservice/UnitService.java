package cn.net.dratelix.unitservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Stand-in for the app's server (app.unitservice.example), not the real one: it speaks the unit protocol
 * (POST /v1/api/&lt;unitKey&gt;/&lt;action&gt;, fields p and s encoded as PduCodec does) and answers from the data files
 * stubs/unitservice/data/&lt;unitKey&gt;/&lt;action&gt;.json. The app reaches it through the JVM proxy setting, so the
 * requests come in proxy form for app.unitservice.example; image paths get a grey square, or their file under data/static/img.
 */
public class UnitService {

    /** A request as the server decoded it. */
    public static class Received {
        public String unitKey;
        public String action;
        public Map<String, String> form;
        public String p;
        public String s;
    }

    /** Work that an answer depends on: what the user typed or did. */
    public interface Logic {
        JSONObject answer(UnitService server, Received request);
    }

    private static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAARElEQVR42u3PMQkAAAgAMPv3EryspBV8hR0LsMjq+SwEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBK4W5owrwxy76pAAAAAASUVORK5CYII=");

    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, Logic> logic = new ConcurrentHashMap<>();
    private final Map<String, String> raw = new ConcurrentHashMap<>();
    private final File dataDir;
    private HttpServer http;

    public UnitService(File dataDir) {
        this.dataDir = dataDir;
        new Accounts().register(this);
        new Notes().register(this);
        new Exams().register(this);
        new UserData().register(this);
        new Courses().register(this);
        new Exercises().register(this);
        new Payments().register(this);
        // the guide's answer to a new client carries the same config as every later start
        logic("startup_first", "init", (server, r) -> {
            JSONObject answer = data("startup_first", "init");
            answer.getJSONArray("dp").addAll(0, data("startup", "init").getJSONArray("dp"));
            return answer;
        });
    }

    /** Starts on a free port of this machine and points the JVM's HTTP proxy at it. */
    public UnitService start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public void logic(String unitKey, String action, Logic l) {
        logic.put(unitKey + "/" + action, l);
    }

    /** Answers unitKey/action with this JSON as it is, nothing added. */
    public void answerRaw(String unitKey, String action, String json) {
        raw.put(unitKey + "/" + action, json);
    }

    public JSONObject data(String unitKey, String action) {
        File f = new File(dataDir, unitKey + "/" + action + ".json");
        try {
            return f.isFile() ? JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                    : JSON.parseObject("{\"dp\":[],\"rt\":{}}");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] parts = path.split("/");
        File file = new File(dataDir, "static" + path);
        if (file.isFile()) {
            readAll(ex.getRequestBody());
            reply(ex, "application/octet-stream", Files.readAllBytes(file.toPath()));
            return;
        }
        if (!path.startsWith("/v1/api/") || parts.length < 5) {
            reply(ex, "image/png", BLANK_PNG);
            return;
        }
        Received r = new Received();
        r.unitKey = parts[3];
        r.action = parts[4];
        r.form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        r.p = decode(r.form.get("p"));
        r.s = decode(r.form.get("s"));
        received.add(r);
        String route = r.unitKey + "/" + r.action;
        String body = raw.get(route);
        if (body == null) {
            Logic l = logic.get(route);
            JSONObject answer = l != null ? l.answer(this, r) : data(r.unitKey, r.action);
            JSONArray dp = answer.getJSONArray("dp");
            if (dp == null) {
                dp = new JSONArray();
                answer.put("dp", dp);
            }
            dp.add(pair("c.dpstatus.updated", String.valueOf(System.currentTimeMillis() / 1000)));
            if (r.s != null && !r.s.isEmpty()) {
                dp.add(pair("s.all", new JSONObject()));
                dp.add(pair("s." + r.unitKey, new JSONObject()));
            }
            body = answer.toJSONString();
        }
        reply(ex, "text/plain", encode(body).getBytes(StandardCharsets.UTF_8));
    }

    /** An answer made by logic, not read from a data file: rt.s and rt.d, and no pairs yet. */
    public static JSONObject answer(boolean s, Object d) {
        JSONObject rt = new JSONObject();
        rt.put("s", s);
        rt.put("d", d);
        JSONObject answer = new JSONObject();
        answer.put("dp", new JSONArray());
        answer.put("rt", rt);
        return answer;
    }

    /** A refusal with the message the app shows. */
    public static JSONObject refused(String msg) {
        return answer(false, new JSONObject().fluentPut("msg", msg));
    }

    public static JSONObject pair(String k, Object v) {
        JSONObject o = new JSONObject();
        o.put("k", k);
        o.put("v", v);
        return o;
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new ConcurrentHashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                form.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** zlib, then bytes 0 and len-2 swapped, then Base64: the protocol's codec. */
    public static String encode(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(out, new Deflater(9))) {
                z.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(swap(out.toByteArray()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String encoded) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return encoded;
        }
        byte[] zipped = swap(Base64.getMimeDecoder().decode(encoded));
        return new String(readAll(new InflaterInputStream(new ByteArrayInputStream(zipped))), StandardCharsets.UTF_8);
    }

    private static byte[] swap(byte[] b) {
        byte first = b[0];
        b[0] = b[b.length - 2];
        b[b.length - 2] = first;
        return b;
    }
}
