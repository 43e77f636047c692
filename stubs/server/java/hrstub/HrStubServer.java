/*
 * Stand-in for the app's HR server, which can't be had here: serves the config call, api2/api.php,
 * workflow/WorkFlowApi.php, api/system_request_api.php and the files they hand out (pictures,
 * salary slips) on 127.0.0.1. This file is the HTTP side; the actions
 * are in HrActions, the data starts from resources/hrstub/seed.json.
 */
package hrstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class HrStubServer {

    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final JsonObject state;
    /** Files handed out by URL, keyed by path without the leading '/' (e.g. "files/1001.png"). */
    final Map<String, byte[]> files = new HashMap<>();
    private final HrActions actions;

    private HrStubServer(int port) throws IOException {
        try (InputStream in = HrStubServer.class.getResourceAsStream("/hrstub/seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> f : state.remove("files").getAsJsonObject().entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        actions = new HrActions(this, state);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server with a fresh copy of the seed; port 0 picks any free port. */
    public static HrStubServer start(int port) throws IOException {
        return new HrStubServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String configUrl() {
        return baseUrl() + "CloudPath/mobile/MobileWebService.asmx/getCompanyCloudPath";
    }

    /** The live state (employees, requests, notifications, …) for tests to check. */
    public JsonObject data() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        HrStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("HR stand-in server at " + s.baseUrl());
        System.out.println("Config URL: " + s.configUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.endsWith("/getCompanyCloudPath")) {
                    send(ex, 200, JSON, config(form(ex.getRequestURI().getRawQuery()).get("strCompanyKeyName")).toString());
                    return;
                }
                String name = path.substring(1);
                byte[] file = files.get(name);
                String slip = file == null ? actions.slipPage(name) : null;
                if (file != null) {
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", file);
                } else if (slip != null) {
                    send(ex, 200, "text/html; charset=utf-8", slip);
                } else {
                    send(ex, 404, "text/plain", "Not found");
                }
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> uploads = new HashMap<>();
            Map<String, String> p = type.startsWith("multipart/") ? multipart(body, type, uploads) : form(new String(body, UTF_8));
            JsonElement reply;
            switch (path) {
                case "/api2/api.php": reply = actions.api(p, uploads); break;
                case "/workflow/WorkFlowApi.php": reply = actions.workflow(p); break;
                case "/api/system_request_api.php": reply = actions.system(p); break;
                default: send(ex, 404, "text/plain", "Not found"); return;
            }
            send(ex, 200, JSON, reply.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private JsonArray config(String keyName) {
        JsonObject company = state.getAsJsonObject("company");
        JsonArray reply = new JsonArray();
        if (keyName != null && keyName.trim().equalsIgnoreCase(company.get("key_name").getAsString())) {
            JsonObject o = new JsonObject();
            o.addProperty("strCloudFullPath", baseUrl());
            o.addProperty("strBranchId", company.get("branch_id").getAsString());
            o.addProperty("strCompanyId", company.get("company_id").getAsString());
            reply.add(o);
        }
        return reply;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> p = new HashMap<>();
        if (s == null || s.isEmpty()) return p;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(k, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return p;
    }

    private static final Pattern NAME = Pattern.compile("(?<![a-zA-Z])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Text parts go to the returned map; file parts put their file name there and their bytes in uploads. */
    private static Map<String, String> multipart(byte[] body, String type, Map<String, byte[]> uploads) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        Map<String, String> p = new HashMap<>();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (h < 0 || !name.find() || name.start() > h) continue;
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher file = FILENAME.matcher(part.substring(0, h));
            if (file.find()) {
                p.put(name.group(1), file.group(1));
                uploads.put(name.group(1), content.getBytes(ISO_8859_1));
            } else {
                p.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
