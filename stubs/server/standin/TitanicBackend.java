/*
 * Stand-in for the app's own backend server at Api.BASE_URL: the REST calls of services/Api.java and
 * the WebSocket at BASE_URL + "socket". It keeps all its state (users, tokens, likes, chat threads,
 * uploaded files) in memory.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public final class TitanicBackend implements Closeable {
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter DOB = DateTimeFormatter.ofPattern("M/d/yyyy");
    private static final Map<String, String> META_KINDS = new HashMap<>();

    static {
        META_KINDS.put("interest", "interests");
        META_KINDS.put("music", "music");
        META_KINDS.put("books", "books");
        META_KINDS.put("language", "languages");
        META_KINDS.put("movie", "movies");
        META_KINDS.put("tv-series", "tvSeries");
        META_KINDS.put("education", "education");
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> signUps = new HashMap<>();
    private final Map<String, ChatThread> threads = new LinkedHashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    private final Map<WebSocket, User> sockets = new HashMap<>();

    private static final class User {
        final String id = UUID.randomUUID().toString();
        String facebookId, accountKitCode, token, previousToken, fcmToken;
        long tokenIssuedAt;
        String firstName = "", middleName = "", lastName = "";
        String gender = "Male";
        List<String> interestedIn = new ArrayList<>();
        boolean isPrivate, active = true;
        int distanceWithIn = 50;
        double latitude, longitude;
        LocalDate dob;
        String bio = "";
        String defaultPicture;
        final List<String> pictures = new ArrayList<>();
        final Map<String, Map<Integer, JsonObject>> meta = new HashMap<>();
        final Map<String, Long> liked = new HashMap<>();
        final Set<String> skipped = new HashSet<>();
    }

    private static final class ChatThread {
        final String id = UUID.randomUUID().toString();
        final User a, b;
        final long createdAt;
        long lastUpdate;
        final List<Message> messages = new ArrayList<>();

        ChatThread(User a, User b, long now) {
            this.a = a;
            this.b = b;
            createdAt = lastUpdate = now;
        }

        User peer(User u) {
            return u == a ? b : a;
        }
    }

    private static final class Message {
        final String id = UUID.randomUUID().toString();
        String userId, text;
        JsonArray attachments;
        long time;
        boolean seen;
    }

    private static final class Upload {
        ByteString data;
        String contentType;
    }

    private MockWebServer server = new MockWebServer();

    /**
     * Listens on a free port below the ephemeral range (32768 and up on Linux), so that no client socket
     * can take the port while the server is down.
     */
    public static TitanicBackend start() throws IOException {
        TitanicBackend backend = new TitanicBackend();
        for (int port = 20000 + new Random().nextInt(10000); ; port++) {
            try {
                backend.listen(port);
                return backend;
            } catch (BindException e) {
                backend.server = new MockWebServer();
            }
        }
    }

    private void listen(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = TitanicBackend.this.dispatch(request);
                String renewed = renewedToken(request.getHeader("Authorization"));
                return renewed == null ? response : response.setHeader("Authorization", renewed);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    /** Takes the server down, or brings it back up on the same port with its state kept. */
    public void setDown(boolean down) throws IOException {
        int port = server.getPort();
        if (down) {
            server.shutdown();
        } else {
            server = new MockWebServer();
            listen(port);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/v1/";
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        TitanicBackend backend = start();
        MovieDbStandIn movieDb = MovieDbStandIn.start(args.length > 0 ? args[0] : "standin-key");
        System.out.println("backend:  " + backend.baseUrl() + "  (socket " + backend.baseUrl() + "socket)");
        System.out.println("movie db: " + movieDb.baseUrl() + "  (api_key " + movieDb.apiKey() + ")");
        java.lang.Thread.currentThread().join();
    }

    private synchronized MockResponse dispatch(RecordedRequest request) {
        List<String> p = new ArrayList<>(request.getRequestUrl().pathSegments());
        if (p.get(p.size() - 1).isEmpty()) p.remove(p.size() - 1);
        if (p.isEmpty() || !p.get(0).equals("v1")) return status(404);
        p = p.subList(1, p.size());
        boolean get = request.getMethod().equals("GET"), post = request.getMethod().equals("POST");
        try {
            if (get && is(p, "socket")) return new MockResponse().withWebSocketUpgrade(new Socket());
            if (post && is(p, "login/facebook")) return loginFacebook(json(request).getAsJsonObject());
            if (post && is(p, "login/accountkit")) return loginAccountKit(json(request).getAsString());
            if (post && is(p, "login/accountkit/2")) return signUpAccountKit(json(request).getAsJsonObject());
            if (get && is(p, "file/*")) return getFile(p.get(1));

            User me = byToken(request.getHeader("Authorization"));
            if (me == null) return status(403);
            if (get && is(p, "profile/*")) return profile(p.get(1));
            if (post && is(p, "profile/gender/*/*")) {
                me.gender = p.get(2);
                me.interestedIn = Arrays.asList(p.get(3).split(","));
                return status(200);
            }
            if (post && is(p, "profile/privacy/*")) {
                if (!p.get(2).equals("true") && !p.get(2).equals("false")) return status(400);
                me.isPrivate = Boolean.parseBoolean(p.get(2));
                return status(200);
            }
            if (post && is(p, "profile/distance/*")) {
                me.distanceWithIn = Integer.parseInt(p.get(2));
                return status(200);
            }
            if (post && is(p, "profile/location")) {
                JsonObject location = json(request).getAsJsonObject();
                me.latitude = number(location, "mLatitudeDegrees", "mLatitude", "latitude");
                me.longitude = number(location, "mLongitudeDegrees", "mLongitude", "longitude");
                return status(200);
            }
            if (post && is(p, "profile/meta/bio")) {
                me.bio = json(request).getAsString();
                return status(200);
            }
            if (post && (is(p, "profile/meta/*") || is(p, "profile/meta/*/delete"))) {
                if (!META_KINDS.containsKey(p.get(2))) return status(404);
                JsonObject item = json(request).getAsJsonObject();
                Map<Integer, JsonObject> items = metaItems(me, p.get(2));
                if (p.size() == 3) items.put(item.get("id").getAsInt(), item);
                else items.remove(item.get("id").getAsInt());
                return status(200);
            }
            if (post && is(p, "file")) return upload(me, request);
            if (post && is(p, "profile/picture/default")) {
                me.defaultPicture = json(request).getAsString();
                return status(200);
            }
            if (post && is(p, "profile/picture/remove")) {
                String url = json(request).getAsString();
                me.pictures.remove(url);
                if (url.equals(me.defaultPicture)) me.defaultPicture = null;
                return status(200);
            }
            if (post && is(p, "profile/deactivate")) {
                me.active = false;
                me.token = null;
                me.previousToken = null;
                sockets.values().removeIf(u -> u == me);
                return status(200);
            }
            if (post && is(p, "notification/fcmtoken/*")) {
                me.fcmToken = p.get(2);
                return status(200);
            }
            if (get && is(p, "home/cards")) return cards(me);
            if (post && is(p, "home/like/*")) return like(me, p.get(2));
            if (post && is(p, "home/skip/*")) {
                if (!users.containsKey(p.get(2))) return status(404);
                me.skipped.add(p.get(2));
                return status(200);
            }
            if (get && is(p, "inbox/likes")) return inboxLikes(me);
            if (get && is(p, "chat/threads")) {
                JsonArray list = new JsonArray();
                threads.values().stream().filter(t -> t.a == me || t.b == me)
                        .sorted((x, y) -> Long.compare(y.lastUpdate, x.lastUpdate))
                        .forEach(t -> list.add(threadJson(t, me)));
                return ok(list);
            }
            if (p.size() >= 2 && p.get(0).equals("chat")) {
                ChatThread t = thread(me, p.get(1));
                if (t == null) return status(404);
                if (get && is(p, "chat/*")) return ok(threadJson(t, me));
                if (get && is(p, "chat/*/*")) return messages(t, Long.MAX_VALUE, Integer.parseInt(p.get(2)));
                if (get && is(p, "chat/*/*/*"))
                    return messages(t, Long.parseLong(p.get(2)), Integer.parseInt(p.get(3)));
                if (post && is(p, "chat/*/unmatch")) {
                    threads.remove(t.id);
                    JsonObject data = new JsonObject();
                    data.addProperty("threadId", t.id);
                    push(t.a, "Unmatched", data);
                    push(t.b, "Unmatched", data);
                    return status(200);
                }
            }
            return status(404);
        } catch (RuntimeException e) {
            return status(400);
        }
    }

    private MockResponse loginFacebook(JsonObject credentials) {
        String facebookId = credentials.get("userId").getAsString();
        User user = users.values().stream().filter(u -> facebookId.equals(u.facebookId)).findFirst().orElse(null);
        if (user == null) {
            user = new User();
            user.facebookId = facebookId;
            users.put(user.id, user);
        }
        if (string(credentials, "fcmToken") != null) user.fcmToken = string(credentials, "fcmToken");
        return loggedIn(user);
    }

    private MockResponse loginAccountKit(String code) {
        for (User u : users.values()) {
            if (code.equals(u.accountKitCode)) return loggedIn(u);
        }
        String signUpToken = UUID.randomUUID().toString();
        signUps.put(signUpToken, code);
        return new MockResponse().setResponseCode(201).setHeader("Content-Type", "text/plain").setBody(signUpToken);
    }

    private MockResponse signUpAccountKit(JsonObject step2) {
        String code = signUps.remove(step2.get("token").getAsString());
        if (code == null) return status(400);
        JsonObject name = step2.getAsJsonObject("name");
        User user = new User();
        user.accountKitCode = code;
        user.firstName = string(name, "firstName");
        user.middleName = string(name, "middleName");
        user.lastName = string(name, "lastName");
        user.dob = LocalDate.parse(step2.get("dob").getAsString(), DOB);
        if (string(step2, "gender") != null) user.gender = string(step2, "gender");
        user.fcmToken = string(step2, "fcmToken");
        users.put(user.id, user);
        return loggedIn(user);
    }

    private MockResponse loggedIn(User user) {
        user.active = true;
        user.token = UUID.randomUUID().toString();
        user.previousToken = null;
        user.tokenIssuedAt = System.currentTimeMillis();
        return ok(userJson(user)).setHeader("Authorization", user.token);
    }

    private MockResponse profile(String id) {
        User user = users.get(id);
        return user == null ? status(404) : ok(profileJson(user));
    }

    private MockResponse upload(User me, RecordedRequest request) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(request.getHeader("Content-Type"));
        if (!boundary.find()) return status(400);
        ByteString body = request.getBody().readByteString();
        ByteString delimiter = ByteString.encodeUtf8("--" + boundary.group(1));
        ByteString blankLine = ByteString.encodeUtf8("\r\n\r\n");
        int start = body.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.size() + 2;
            int next = body.indexOf(delimiter, partStart);
            if (next < 0) break;
            ByteString part = body.substring(partStart, next - 2);
            int split = part.indexOf(blankLine);
            String headers = part.substring(0, split).utf8();
            if (headers.contains("name=\"file\"")) {
                Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                Upload upload = new Upload();
                upload.data = part.substring(split + blankLine.size());
                upload.contentType = type.find() ? type.group(1) : "application/octet-stream";
                String id = UUID.randomUUID().toString();
                files.put(id, upload);
                String link = baseUrl() + "file/" + id;
                me.pictures.add(link);
                JsonObject data = new JsonObject();
                data.addProperty("link", link);
                JsonObject response = new JsonObject();
                response.add("data", data);
                return ok(response);
            }
            start = next;
        }
        return status(400);
    }

    private MockResponse getFile(String id) {
        Upload upload = files.get(id);
        if (upload == null) return status(404);
        return new MockResponse().setHeader("Content-Type", upload.contentType).setBody(new Buffer().write(upload.data));
    }

    private MockResponse cards(User me) {
        JsonArray list = new JsonArray();
        for (User u : users.values()) {
            if (u != me && u.active && !me.liked.containsKey(u.id) && !me.skipped.contains(u.id)
                    && threadBetween(me, u) == null) {
                list.add(profileJson(u));
            }
        }
        return ok(list);
    }

    private MockResponse like(User me, String id) {
        User other = users.get(id);
        if (other == null || other == me) return status(404);
        if (threadBetween(me, other) != null) return status(400);
        long now = System.currentTimeMillis();
        me.liked.put(other.id, now);
        if (other.liked.containsKey(me.id)) {
            ChatThread t = new ChatThread(me, other, now);
            threads.put(t.id, t);
            push(me, "NewMatch", newMatch(t, me));
            push(other, "NewMatch", newMatch(t, other));
        }
        return status(200);
    }

    private MockResponse inboxLikes(User me) {
        JsonArray list = new JsonArray();
        users.values().stream()
                .filter(u -> u.active && u.liked.containsKey(me.id) && !me.liked.containsKey(u.id))
                .sorted((x, y) -> Long.compare(y.liked.get(me.id), x.liked.get(me.id)))
                .forEach(u -> {
                    JsonObject like = new JsonObject();
                    like.addProperty("id", u.id);
                    like.add("name", nameJson(u));
                    like.addProperty("picture", u.defaultPicture != null ? u.defaultPicture
                            : u.pictures.isEmpty() ? null : u.pictures.get(0));
                    like.addProperty("likedAt", u.liked.get(me.id));
                    like.addProperty("gender", u.gender);
                    list.add(like);
                });
        return ok(list);
    }

    private MockResponse messages(ChatThread t, long before, int n) {
        JsonArray list = new JsonArray();
        for (int i = t.messages.size() - 1; i >= 0 && list.size() < n; i--) {
            if (t.messages.get(i).time < before) list.add(messageJson(t, t.messages.get(i)));
        }
        return ok(list);
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("facebookId", u.facebookId);
        o.addProperty("gender", u.gender);
        o.addProperty("isPrivate", u.isPrivate);
        o.addProperty("distanceWithIn", u.distanceWithIn);
        o.add("profile", profileJson(u));
        return o;
    }

    private JsonObject profileJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.add("name", nameJson(u));
        o.addProperty("dob", u.dob == null ? 0 : u.dob.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.addProperty("defaultPicture", u.defaultPicture);
        JsonArray pictures = new JsonArray();
        u.pictures.forEach(pictures::add);
        o.add("picture", pictures);
        String age = u.dob == null ? "" : Integer.toString(Period.between(u.dob, LocalDate.now()).getYears());
        o.addProperty("age", age);
        o.addProperty("calculatedAge", age);
        JsonObject meta = new JsonObject();
        meta.addProperty("bio", u.bio);
        for (Map.Entry<String, String> kind : META_KINDS.entrySet()) {
            JsonArray items = new JsonArray();
            metaItems(u, kind.getKey()).values().forEach(e -> items.add(metaItemJson(kind.getKey(), e)));
            meta.add(kind.getValue(), items);
        }
        o.add("meta", meta);
        return o;
    }

    private static JsonObject metaItemJson(String kind, JsonObject e) {
        JsonObject o = new JsonObject();
        switch (kind) {
            case "education":
                JsonObject institution = new JsonObject();
                institution.addProperty("name", string(e, "name"));
                o.add("institution", institution);
                return o;
            case "interest":
                o.addProperty("facebookId", string(e, "facebookId"));
                o.addProperty("createdAt", e.has("time") ? e.get("time").getAsLong() : 0L);
                break;
            case "movie":
            case "tv-series":
                JsonObject meta = new JsonObject();
                meta.addProperty("releasedOn", string(e, "releaseDate"));
                meta.addProperty("posterPath", string(e, "posterPath"));
                o.add("meta", meta);
                break;
        }
        o.addProperty("name", string(e, "name"));
        return o;
    }

    private static JsonObject nameJson(User u) {
        JsonObject name = new JsonObject();
        name.addProperty("firstName", u.firstName);
        name.addProperty("middleName", u.middleName);
        name.addProperty("lastName", u.lastName);
        return name;
    }

    private JsonObject threadJson(ChatThread t, User viewer) {
        User peer = t.peer(viewer);
        JsonObject o = new JsonObject();
        o.addProperty("threadId", t.id);
        o.addProperty("title", peer.firstName);
        o.addProperty("createdAt", t.createdAt);
        o.addProperty("lastUpdate", t.lastUpdate);
        JsonObject last = new JsonObject();
        if (t.messages.isEmpty()) {
            last.addProperty("text", "New match!");
            last.addProperty("attachmentsCount", 0);
            last.addProperty("time", t.createdAt);
        } else {
            Message m = t.messages.get(t.messages.size() - 1);
            last.addProperty("text", m.text);
            last.addProperty("userId", m.userId);
            last.addProperty("attachmentsCount", m.attachments.size());
            last.addProperty("time", m.time);
        }
        o.add("lastMessage", last);
        o.addProperty("userId", peer.id);
        o.addProperty("seen", t.messages.stream().noneMatch(m -> m.userId.equals(peer.id) && !m.seen));
        return o;
    }

    private static JsonObject messageJson(ChatThread t, Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("messageId", m.id);
        o.addProperty("threadId", t.id);
        o.addProperty("userId", m.userId);
        o.addProperty("text", m.text);
        o.add("attachments", m.attachments);
        o.addProperty("time", m.time);
        o.addProperty("seen", m.seen);
        return o;
    }

    private static JsonObject newMatch(ChatThread t, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("threadId", t.id);
        o.addProperty("userId", t.peer(viewer).id);
        o.addProperty("time", t.createdAt);
        return o;
    }

    private final class Socket extends WebSocketListener {
        @Override
        public void onMessage(WebSocket ws, String text) {
            synchronized (TitanicBackend.this) {
                try {
                    onFrame(ws, new JsonParser().parse(text).getAsJsonObject());
                } catch (RuntimeException ignored) {
                }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
            forget(ws);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            forget(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, okhttp3.Response response) {
            forget(ws);
        }
    }

    private synchronized void forget(WebSocket ws) {
        sockets.remove(ws);
    }

    private void onFrame(WebSocket ws, JsonObject frame) {
        String type = frame.get("msgType").getAsString();
        JsonObject data = frame.getAsJsonObject("data");
        if (type.equals("Authenticate")) {
            User user = byToken(string(data, "token"));
            if (user != null) sockets.put(ws, user);
            else sockets.remove(ws);
            send(ws, "Authenticate", user != null, null);
            return;
        }
        User me = sockets.get(ws);
        if (me == null) return;
        switch (type) {
            case "Ping":
                send(ws, "Pong", true, null);
                break;
            case "ChatMessage":
                chatMessage(ws, me, data);
                break;
            case "ChatMessageActionMeta": {
                ChatThread t = thread(me, string(data, "threadId"));
                if (t == null) return;
                Set<String> ids = ids(data);
                JsonArray seen = new JsonArray();
                for (Message m : t.messages) {
                    if (ids.contains(m.id) && !m.userId.equals(me.id)) {
                        m.seen = true;
                        seen.add(m.id);
                    }
                }
                if (seen.size() == 0) return;
                JsonObject status = new JsonObject();
                status.addProperty("threadId", t.id);
                status.add("messageId", seen);
                push(t.peer(me), "ChatMessageSeenStatus", status);
                break;
            }
            case "ChatMessageUnsend": {
                ChatThread t = thread(me, string(data, "threadId"));
                if (t == null) return;
                Set<String> ids = ids(data);
                for (Message m : new ArrayList<>(t.messages)) {
                    if (ids.contains(m.id) && m.userId.equals(me.id)) {
                        t.messages.remove(m);
                        JsonObject unsend = new JsonObject();
                        unsend.addProperty("threadId", t.id);
                        unsend.addProperty("messageId", m.id);
                        push(t.peer(me), "ChatMessageUnsend", unsend);
                    }
                }
                break;
            }
        }
    }

    private void chatMessage(WebSocket ws, User me, JsonObject data) {
        ChatThread t = thread(me, string(data, "threadId"));
        JsonObject status = new JsonObject();
        status.add("refId", data.get("refId"));
        status.add("threadId", data.get("threadId"));
        if (t == null) {
            send(ws, "ChatMessageDeliveryStatus", false, status);
            return;
        }
        Message m = new Message();
        m.userId = me.id;
        m.text = string(data, "text");
        m.attachments = data.has("attachments") && data.get("attachments").isJsonArray()
                ? data.getAsJsonArray("attachments") : new JsonArray();
        long previous = t.messages.isEmpty() ? 0 : t.messages.get(t.messages.size() - 1).time;
        m.time = Math.max(System.currentTimeMillis(), previous + 1);
        t.messages.add(m);
        t.lastUpdate = m.time;
        status.addProperty("messageId", m.id);
        send(ws, "ChatMessageDeliveryStatus", true, status);
        push(t.peer(me), "ChatMessage", messageJson(t, m));
    }

    private void push(User user, String type, JsonObject data) {
        sockets.forEach((ws, u) -> {
            if (u == user) send(ws, type, true, data);
        });
    }

    private static void send(WebSocket ws, String type, boolean success, JsonObject data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("success", success);
        if (data != null) inner.add("data", data);
        JsonObject frame = new JsonObject();
        frame.addProperty("msgType", type);
        frame.add("data", inner);
        ws.send(GSON.toJson(frame));
    }

    private User byToken(String token) {
        if (token == null) return null;
        for (User u : users.values()) {
            if (u.active && (token.equals(u.token) || token.equals(u.previousToken))) return u;
        }
        return null;
    }

    /**
     * A session token older than standin.tokenRenewMillis (default an hour) is renewed on an answer: the
     * new one goes in its Authorization header, and the old one still serves the calls already made.
     */
    private synchronized String renewedToken(String token) {
        User user = byToken(token);
        if (user == null || !token.equals(user.token)
                || System.currentTimeMillis() - user.tokenIssuedAt < Long.getLong("standin.tokenRenewMillis", 3_600_000L)) {
            return null;
        }
        user.previousToken = user.token;
        user.token = UUID.randomUUID().toString();
        user.tokenIssuedAt = System.currentTimeMillis();
        return user.token;
    }

    private ChatThread thread(User member, String id) {
        ChatThread t = id == null ? null : threads.get(id);
        return t != null && (t.a == member || t.b == member) ? t : null;
    }

    private ChatThread threadBetween(User x, User y) {
        for (ChatThread t : threads.values()) {
            if ((t.a == x && t.b == y) || (t.a == y && t.b == x)) return t;
        }
        return null;
    }

    private static Map<Integer, JsonObject> metaItems(User u, String kind) {
        return u.meta.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    private static Set<String> ids(JsonObject data) {
        Set<String> ids = new HashSet<>();
        data.getAsJsonArray("messageId").forEach(id -> ids.add(id.getAsString()));
        return ids;
    }

    private static boolean is(List<String> path, String pattern) {
        String[] parts = pattern.split("/");
        if (parts.length != path.size()) return false;
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].equals("*") && !parts[i].equals(path.get(i))) return false;
        }
        return true;
    }

    private static JsonElement json(RecordedRequest request) {
        return new JsonParser().parse(request.getBody().readUtf8());
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static double number(JsonObject o, String... keys) {
        for (String key : keys) {
            if (o.has(key)) return o.get(key).getAsDouble();
        }
        return 0;
    }

    private static MockResponse ok(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }
}
