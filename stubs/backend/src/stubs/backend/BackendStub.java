// A stand-in for the app's backend, for local runs and tests only: it keeps its state in memory,
// seeded from a JSON file, and serves the calls the app's providers make.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendStub implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, JsonObject> cases = new LinkedHashMap<>();
    private final Map<String, JsonArray> messages = new LinkedHashMap<>();
    private final Map<String, byte[]> resources = new LinkedHashMap<>();
    private final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    private final List<JsonObject> confirmations = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();
    private int nextId = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/backend/sample-seed.json");
        System.out.println("BackendStub listening on " + start(port, seed).baseUrl());
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static BackendStub start(int port, Path seedJson) throws IOException {
        return new BackendStub(port, JsonParser.parseString(Files.readString(seedJson)).getAsJsonObject());
    }

    private BackendStub(int port, JsonObject seed) throws IOException {
        for (JsonElement c : seed.getAsJsonArray("cases")) {
            cases.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("messages").entrySet()) {
            messages.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        if (seed.has("resources")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("resources").entrySet()) {
                resources.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1";
    }

    public void close() {
        server.stop(0);
    }

    /** Device registrations by device id, as the app sent them. */
    public synchronized Map<String, JsonObject> registrations() {
        return new LinkedHashMap<>(registrations);
    }

    /** Push confirmations (clicks and receipts) in arrival order. */
    public synchronized List<JsonObject> confirmations() {
        return new ArrayList<>(confirmations);
    }

    /** One line per request: method, path, status, deviceId and Authorization headers. */
    public synchronized List<String> requestLog() {
        return new ArrayList<>(requestLog);
    }

    private static final class Reply extends Exception {
        final int status;
        Reply(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/v1/".length());
        String[] parts = path.split("/");
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/v1/";
        boolean post = "POST".equals(ex.getRequestMethod());
        int status = 200;
        String type = "application/json";
        byte[] out;
        try {
            Object result;
            if (parts[0].equals("cases") && parts.length == 1 && !post) {
                JsonArray list = new JsonArray();
                for (JsonObject c : cases.values()) {
                    boolean accepted = c.get("accepted").getAsBoolean();
                    if (!c.has("declined") && (query.get("filtered") == null
                            || query.get("filtered").equals(accepted ? "accepted" : "registered"))) {
                        list.add(c);
                    }
                }
                result = list;
            } else if (parts[0].equals("cases") && parts.length == 2) {
                JsonObject c = find(cases, parts[1], "case");
                if (post) {
                    String decision = json(body).get("status").getAsString();
                    if (decision.equals("accept")) {
                        c.addProperty("accepted", true);
                        c.remove("declined");
                    } else if (decision.equals("decline")) {
                        c.addProperty("declined", true);
                    } else {
                        throw new Reply(400, "Unknown status " + decision);
                    }
                }
                result = c;
            } else if (parts[0].equals("cmd") && post && "createDemo".equals(query.get("action"))) {
                JsonObject demo = cases.values().iterator().next().deepCopy();
                String id = "demo-" + nextId++;
                demo.addProperty("id", id);
                demo.addProperty("title", "Demo case " + id);
                demo.addProperty("reference", id.toUpperCase());
                demo.addProperty("accepted", false);
                demo.remove("declined");
                cases.put(id, demo);
                messages.put(id, new JsonArray());
                messages.get(id).add(message(textBlocks(demo, "Welcome to " + id), null, true));
                result = demo;
                status = 201;
            } else if (parts[0].equals("messages") && parts.length == 2 && !post) {
                find(cases, parts[1], "case");
                result = messages.computeIfAbsent(parts[1], k -> new JsonArray());
            } else if (parts[0].equals("messages") && parts.length == 1 && post) {
                JsonObject req = json(body);
                String caseId = req.get("referenceCaseId").isJsonNull() ? null : req.get("referenceCaseId").getAsString();
                JsonObject c = find(cases, caseId, "case");
                String text = req.get("messageParameter").isJsonNull() ? "" : req.get("messageParameter").getAsString();
                JsonObject m = message(textBlocks(c, text), null, false);
                JsonElement ref = req.get("referenceMessageId");
                JsonArray list = messages.computeIfAbsent(caseId, k -> new JsonArray());
                JsonObject referenced = ref.isJsonNull() ? null : findMessage(list, ref.getAsString());
                (referenced != null ? referenced.getAsJsonArray("answers") : list).add(m);
                result = m;
                status = 201;
            } else if (path.equals("messages/sendAnswerWithResource") && post) {
                String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
                String actual = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
                if (md5 == null || !md5.equalsIgnoreCase(actual)) {
                    throw new Reply(400, "Content-MD5 " + md5 + " does not match the body (" + actual + ")");
                }
                JsonObject referenced = null;
                for (JsonArray list : messages.values()) {
                    referenced = referenced != null ? referenced : findMessage(list, query.get("referencedMessageId"));
                }
                if (referenced == null) {
                    throw new Reply(404, "Unknown message " + query.get("referencedMessageId"));
                }
                String resourceId = "upload-" + nextId++;
                resources.put(resourceId, body);
                JsonObject m = message(new JsonArray(), "resources/" + resourceId, false);
                referenced.getAsJsonArray("answers").add(m);
                result = m;
                status = 201;
            } else if (parts[0].equals("resources") && parts.length == 2 && !post) {
                byte[] bytes = resources.get(parts[1]);
                if (bytes == null) {
                    throw new Reply(404, "Unknown resource " + parts[1]);
                }
                result = bytes;
                type = bytes.length > 0 && bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else if (path.equals("device/register") && post) {
                JsonObject device = json(body);
                status = registrations.put(device.get("deviceId").getAsString(), device) == null ? 201 : 200;
                result = null;
            } else if (path.equals("pushnotification/confirmReceive") && post) {
                confirmations.add(json(body));
                status = 204;
                result = null;
            } else {
                throw new Reply(404, "No such endpoint: " + ex.getRequestMethod() + " /v1/" + path);
            }
            out = result instanceof byte[] ? (byte[]) result
                    : result == null ? new byte[0] : withAbsoluteLinks(((JsonElement) result).deepCopy(), base).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Reply r) {
            status = r.status;
            out = error(status == 404 ? "NOT_FOUND" : "BAD_REQUEST", r.getMessage());
        } catch (RuntimeException | NoSuchAlgorithmException e) {
            status = 400;
            out = error("BAD_REQUEST", String.valueOf(e));
        }
        String line = "BackendStub: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status
                + " (deviceId=" + ex.getRequestHeaders().getFirst("deviceId")
                + ", Authorization=" + ex.getRequestHeaders().getFirst("Authorization") + ")";
        requestLog.add(line);
        System.out.println(line);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject find(Map<String, JsonObject> map, String id, String what) throws Reply {
        JsonObject found = id == null ? null : map.get(id);
        if (found == null) {
            throw new Reply(404, "Unknown " + what + " " + id);
        }
        return found;
    }

    /** Searches the messages and their answers. */
    private static JsonObject findMessage(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject m = e.getAsJsonObject();
            JsonObject found = m.get("id").getAsString().equals(id) ? m : findMessage(m.getAsJsonArray("answers"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonObject message(JsonArray textBlocks, String link, boolean answerable) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "msg-new-" + nextId++);
        m.addProperty("timestamp", System.currentTimeMillis());
        m.addProperty("answerable", answerable);
        m.add("textBlocks", textBlocks);
        m.add("messageTemplates", new JsonArray());
        m.add("answers", new JsonArray());
        if (link != null) {
            JsonObject resource = new JsonObject();
            resource.addProperty("link", link);
            m.add("resourceLink", resource);
        }
        return m;
    }

    /** The same text in each language the case offers. */
    private static JsonArray textBlocks(JsonObject c, String text) {
        JsonArray blocks = new JsonArray();
        for (JsonElement language : c.getAsJsonArray("availableLanguages")) {
            JsonObject block = new JsonObject();
            block.add("language", language);
            block.addProperty("value", text);
            blocks.add(block);
        }
        return blocks;
    }

    /** Resource links are kept relative and handed out under this server's own address. */
    private static JsonElement withAbsoluteLinks(JsonElement e, String base) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> withAbsoluteLinks(item, base));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            o.remove("declined");
            if (o.has("resourceLink") && o.get("resourceLink").isJsonObject()) {
                JsonObject link = o.getAsJsonObject("resourceLink");
                link.addProperty("link", base + link.get("link").getAsString());
            }
            if (o.has("answers")) {
                withAbsoluteLinks(o.get("answers"), base);
            }
        }
        return e;
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] error(String code, String message) {
        Map<String, String> details = new LinkedHashMap<>();
        details.put("errorCode", code);
        details.put("errorMessage", message);
        return new Gson().toJson(details).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                map.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return map;
    }
}
