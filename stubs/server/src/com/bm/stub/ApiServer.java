/*
 * Stand-in for the app's API server (the real one can't be had): a small HTTP server on 127.0.0.1
 * that answers the app's form posts (DataManager.loadPostJsonInfo) and multipart uploads with the
 * envelope DataManager.handleDataBack reads: {"status":1,"data":…} on success, status 0 with
 * "errorCode" and "errorMsg" on failure. Its state lives in memory, seeded from
 * stubs/server/data.json, and every answer is computed from that state and the request. It also
 * serves the pictures of stubs/server/pics at /pics/NAME, the attachments of stubs/server/files at
 * /files/NAME, and uploaded files under either.
 */
package com.bm.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");

    /** Error codes the app reacts to: 300101 not logged in, 300108 user exists, 300119 unknown platform account. */
    private static final String ERR_GENERAL = "300100";
    private static final String ERR_NOT_LOGIN = "300101";
    private static final String ERR_USER_EXISTS = "300108";
    private static final String ERR_NOT_REGISTERED = "300119";
    private static final String ERR_WRONG_PASSWORD = "300114";
    private static final String ERR_LOGGED_ELSEWHERE = "300125";

    /** Digits 0-9 in a 5x7 bitmap font for the captcha picture, one row per int, high bit left. */
    private static final int[][] DIGITS = {
            {0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E}, {0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E},
            {0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F}, {0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E},
            {0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02}, {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
            {0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E}, {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
            {0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E}, {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C}};

    private final HttpServer server;
    private final File picsDir;
    private final File filesDir;
    private final JsonObject db;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    /** token -> userId */
    private final Map<String, String> sessions = new HashMap<>();
    /** tokens ended because their user signed in again elsewhere */
    private final Set<String> replacedTokens = new HashSet<>();
    /** uuid -> picture code last shown for it */
    private final Map<String, String> captchas = new HashMap<>();
    /** code in the link of a verification mail -> [userId, e-mail] */
    private final Map<String, String[]> mailCodes = new HashMap<>();
    /** web sign-in session shown as a QR code -> the user who signed it in ("" while waiting) */
    private final Map<String, String> webSessions = new HashMap<>();
    /** phone -> SMS code last sent to it */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** picture name -> bytes of uploaded pictures */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** userId -> newsIds already shown to that user in the feed */
    private final Map<String, Set<String>> seenNews = new HashMap<>();

    private ApiServer(int port) throws IOException {
        File dataFile = findDataFile();
        picsDir = new File(dataFile.getParentFile(), "pics");
        filesDir = new File(dataFile.getParentFile(), "files");
        Reader reader = new InputStreamReader(new FileInputStream(dataFile), UTF_8);
        try {
            db = gson.fromJson(reader, JsonObject.class);
        } finally {
            reader.close();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
        server.createContext("/pics/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleFile(exchange, "/pics/", picsDir);
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleFile(exchange, "/files/", filesDir);
            }
        });
    }

    /** Starts a server on the given port of 127.0.0.1 (0 = any free port). */
    public static ApiServer start(int port) {
        try {
            ApiServer apiServer = new ApiServer(port);
            apiServer.server.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(apiServer.baseUrl());
    }

    /** The API base URL, e.g. http://127.0.0.1:8089/api/ */
    public String baseUrl() {
        return hostUrl() + "api/";
    }

    /** The SMS code last sent to phone, as its owner would read it, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The code in the verification mail last sent to the address, as its owner would read it, or null. */
    public synchronized String lastMailCode(String email) {
        String code = null;
        for (Map.Entry<String, String[]> mail : mailCodes.entrySet()) {
            code = mail.getValue()[1].equals(email) ? mail.getKey() : code;
        }
        return code;
    }

    /** Whether userId scanned appreciationUserId's appreciation code (consu/codeScan.do). */
    public synchronized boolean scanned(String appreciationUserId, String userId) {
        return has("codeScans", "appreciationUserId", appreciationUserId, "userId", userId);
    }

    /** The picture code shown for uuid, as a person would read it on screen; one is issued if none was yet. */
    public synchronized String captcha(String uuid) {
        String code = captchas.get(uuid);
        return code != null ? code : newCaptcha(uuid);
    }

    private String hostUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static File findDataFile() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data.json");
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server/data.json not found above " + dir);
    }

    // ---------------------------------------------------------------- HTTP

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Request r = parse(ex, path);
            if (path.equals("codeimg.code")) {
                String code;
                synchronized (this) {
                    code = newCaptcha(r.p("uuid"));
                }
                send(ex, 200, "image/png", captchaPng(code));
                return;
            }
            JsonObject reply;
            synchronized (this) {
                try {
                    reply = ok(answer(r));
                } catch (ApiError e) {
                    reply = new JsonObject();
                    reply.addProperty("status", 0);
                    reply.addProperty("errorCode", e.code);
                    reply.addProperty("errorMsg", e.getMessage());
                }
            }
            String json = gson.toJson(reply).replace("{base}", hostUrl());
            send(ex, 200, "application/json;charset=utf-8", json.getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void handleFile(HttpExchange ex, String prefix, File dir) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(prefix.length());
            byte[] data;
            synchronized (this) {
                data = uploads.get(name);
            }
            File file = new File(dir, name);
            if (data == null && name.matches("[A-Za-z0-9_.-]+") && file.isFile()) {
                data = readAll(new FileInputStream(file));
            }
            Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            if (data == null) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            } else if (range.matches()) {
                // a ranged request, as a file server answers it: the part asked for (206), or 416 past the end
                int from = Integer.parseInt(range.group(1));
                int to = range.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(range.group(2)), data.length - 1);
                boolean past = from > to;
                ex.getResponseHeaders().set("Content-Range", "bytes " + (past ? "*" : from + "-" + to) + "/" + data.length);
                send(ex, past ? 416 : 206, type, past ? new byte[0] : Arrays.copyOfRange(data, from, to + 1));
            } else {
                send(ex, 200, type, data);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** A request: its path under /api/, query and form (or multipart) fields, files and session headers. */
    private static class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String token;
        String uuid;

        Request(String path) {
            this.path = path;
        }

        /** The trimmed field, "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static Request parse(HttpExchange ex, String path) throws IOException {
        Request r = new Request(path);
        r.token = ex.getRequestHeaders().getFirst("token");
        r.uuid = ex.getRequestHeaders().getFirst("uuid");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1), r);
            }
        } else {
            parseForm(new String(body, UTF_8), r.params);
        }
        return r;
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("--" + boundary).getBytes(LATIN_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(LATIN_1);
        Pattern namePattern = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
        Pattern filePattern = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int headersEnd = indexOf(body, headerEnd, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            Matcher name = namePattern.matcher(headers);
            Matcher file = filePattern.matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    // several files under one name (imgTemp) are kept as name, name#2, name#3
                    String key = name.group(1);
                    for (int n = 2; r.files.containsKey(key); n++) {
                        key = name.group(1) + "#" + n;
                    }
                    r.files.put(key, content);
                    r.fileNames.put(key, file.group(1));
                } else {
                    r.params.put(name.group(1), new String(content, UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- endpoints

    /** A failure answered as status 0 with errorCode and errorMsg. */
    private static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.add("data", data == null ? new JsonObject() : data);
        return reply;
    }

    private JsonElement answer(Request r) {
        switch (r.path) {
            case "common/getRichText.do":
                return filter(list("richTexts"), "type", r.p("type"));
            case "banner/guidegraph.do":
                return filter(list("guides"), "is_del", "0");
            case "banner/list.do":
                return filter(list("banners"), "location", r.p("location"));
            case "news/getByPage.do":
                return newsPage(r);
            case "user/login.do":
                return login(r);
            case "user/getSmsCode.do":
                sendSmsCode(r);
                return null;
            case "user/checkSmsCode.do":
                checkSmsCode(r);
                return null;
            case "user/register.do":
                return register(r);
            case "user/getLabel.do":
                return list("labels");
            case "user/getRecom.do":
                return recommend(r);
            case "user/addFocus.do":
                addFocus(r);
                return null;
            case "user/getPwd.do":
                resetPwd(r);
                return null;
            case "consu/online.do":
                user(r).addProperty("lastOnline", now());
                return null;
            case "userCenter/index.do":
                return centerIndex(r);
            case "userCenter/userInfo.do":
                return userInfo(user(r));
            case "userCenter/messageCnt.do":
                JsonObject count = new JsonObject();
                count.addProperty("messageCount", String.valueOf(
                        count("messages", "toUserId", s(user(r), "userId"), "isRead", "0")));
                return count;
            case "userCenter/messageCenter.do":
                JsonArray counts = new JsonArray();
                for (int type = 1; type <= 5; type++) {
                    JsonObject c = new JsonObject();
                    c.addProperty("type", type);
                    int unread = 0;
                    for (JsonObject m : objects(filter(list("messages"), "toUserId", s(user(r), "userId")))) {
                        unread += s(m, "type").equals(String.valueOf(type)) && "0".equals(s(m, "isRead")) ? 1 : 0;
                    }
                    c.addProperty("num", unread);
                    counts.add(c);
                }
                return counts;
            case "userCenter/messageList.do":
                JsonArray messages = new JsonArray();
                for (JsonObject m : sorted(objects(filter(list("messages"), "toUserId", s(user(r), "userId"))), "createTime", "2")) {
                    if (s(m, "type").equals(r.p("type"))) {
                        m.addProperty("isRead", "1");
                        JsonObject o = m.deepCopy();
                        o.remove("toUserId");
                        o.addProperty("type", Integer.parseInt(s(m, "type")));
                        messages.add(o);
                    }
                }
                return messages;
            case "consu/ask.do":
                return new JsonPrimitive(ask(r));
            case "consu/answer.do":
                answerAsk(r);
                return null;
            case "consu/getAskDetail.do":
                JsonObject thread = askItem(askOf(r));
                thread.add("answers", askOf(r).getAsJsonArray("answers").deepCopy());
                return thread;
            case "consu/watchAsk.do":
                JsonObject watched = askOf(r);
                if (s(watched, "userId").equals(s(user(r), "userId")) && "2".equals(s(watched, "userStatus"))) {
                    watched.addProperty("userStatus", "1");
                }
                return null;
            case "consu/waitAnswer.do":
                askOf(r).addProperty("userStatus", "3");
                return null;
            case "userCenter/myAsk.do":
            case "userCenter/myAnswer.do":
                return myAsks(r, r.path.endsWith("myAsk.do") ? "userId" : "askedId");
            case "userCenter/sync.do":
                sync(r);
                return null;
            case "userCenter/updateInfo.do":
                return updateInfo(r);
            case "userCenter/myNews.do":
                return myNews(r);
            case "column/getByPage.do":
                return columnPage(r);
            case "column/detail.do":
                return columnDetail(r);
            case "column/getNewsPage.do":
                return columnNewsPage(r);
            case "news/newsDetail.do":
                return newsDetail(r);
            case "news/readNews.do":
                addTo(news(r.p("newsId")), "readNum", 1);
                return null;
            case "news/like.do":
                addTo(news(r.p("newsId")), "likeNum",
                        toggle("newsLikes", "userId", s(user(r), "userId"), "newsId", r.p("newsId")) ? 1 : -1);
                return null;
            case "news/addComment.do":
                addComment(r, news(r.p("newsId")), "newsId", "isComment", "该文章禁止评论");
                return null;
            case "video/addComment.do":
                addComment(r, video(r.p("videoId")), "videoId", "canMassage", "该视频禁止评论");
                return null;
            case "news/getCommentPage.do":
                return commentPage(r, "newsId");
            case "video/getCommentPage.do":
                return commentPage(r, "videoId");
            case "news/commentLike.do":
            case "video/commentLike.do":
                toggle("commentLikes", "userId", s(user(r), "userId"), "commentId", comment(r).get("commentId").getAsString());
                return null;
            case "news/commentReport.do":
            case "video/commentReport.do":
                commentReport(r);
                return null;
            case "news/toTop.do":
                JsonObject top = comment(r);
                checkNewsAuthor(r, top);
                top.addProperty("isTop", "1".equals(s(top, "isTop")) ? "0" : "1");
                return null;
            case "news/delComment.do":
                deleteComment(r);
                return null;
            case "news/collect.do":
                news(r.p("businessId"));
                return new JsonPrimitive(collect(r, "1", r.p("businessId")));
            case "video/collect.do":
                video(r.p("videoId"));
                return new JsonPrimitive(collect(r, "2", r.p("videoId")));
            case "userCenter/delCollection.do":
                remove("collections", "userId", s(user(r), "userId"), "collectionId", r.p("collectionId"));
                return null;
            case "column/columnSub.do":
                if (!has("subs", "userId", s(user(r), "userId"), "columnId", r.p("columnId"))) {
                    toggle("subs", "userId", s(user(r), "userId"), "columnId", r.p("columnId"));
                }
                return null;
            case "userCenter/delSub.do":
                remove("subs", "userId", s(user(r), "userId"), "columnId", r.p("columnId"));
                return null;
            case "consu/focus.do":
                if (s(user(r), "userId").equals(r.p("focusId")) || find("users", "userId", r.p("focusId")) == null) {
                    throw new ApiError(ERR_GENERAL, "不能关注该用户");
                }
                toggle("follows", "userId", s(user(r), "userId"), "focusId", r.p("focusId"));
                return null;
            case "consu/shareMaillAttach.do":
                mailAttach(r);
                return null;
            case "news/report.do":
                report(r, "1", r.p("newsId"));
                return null;
            case "video/report.do":
                report(r, "2", "v" + r.p("videoId"));
                return null;
            case "activity/list.do":
                return activityPage(r);
            case "activity/detail.do":
                return activityDetail(r);
            case "activity/collect.do":
                activity(r.p("activityId"));
                return new JsonPrimitive(collect(r, "3", r.p("activityId")));
            case "activity/addEnroll.do":
                addEnroll(r);
                return null;
            case "activity/getEnrollResult.do":
                JsonObject enrolment = enrolment(r.p("enrollId"), s(user(r), "userId"));
                if (enrolment == null) {
                    throw new ApiError(ERR_GENERAL, "您未报名参加该活动");
                }
                return new JsonPrimitive(s(enrolment, "result"));
            case "consu/userCenter.do":
                return userCenter(r);
            case "consu/getNewsPage.do":
                List<JsonObject> authored = new ArrayList<>();
                for (JsonObject n : sortedNews()) {
                    if ("3".equals(s(n, "status")) && s(n, "author").equals(r.p("author"))) {
                        authored.add(n);
                    }
                }
                List<JsonObject> articles = new ArrayList<>();
                for (JsonObject n : sorted(authored, "createTime", r.p("desc"))) {
                    articles.add(newsItem(n));
                }
                return page(articles, r);
            case "consu/getColumnPage.do":
                List<JsonObject> columns = new ArrayList<>();
                for (JsonObject c : sorted(objects(filter(list("columns"), "creator", r.p("author"))), "createTime", r.p("desc"))) {
                    if (!"1".equals(s(c, "status"))) {
                        columns.add(columnItem(c));
                    }
                }
                return page(columns, r);
            case "consu/getAskList.do":
                return askPage(r);
            case "consu/getFans.do":
                return fansPage(r);
            case "consu/list.do":
                return userList(r);
            case "consu/isCanAnswer.do":
                if (!"1".equals(s(find("users", "userId", r.p("askedId")), "askStatus"))) {
                    throw new ApiError(ERR_GENERAL, "该用户暂不接受提问");
                }
                return null;
            case "user/getQrCode.do":
                JsonObject owner = find("users", "userId", r.p("userId"));
                JsonObject code = new JsonObject();
                code.addProperty("QrCode", s(owner, "qrCode"));
                code.addProperty("QrCodeStatus", s(owner, "qrCodeStatus"));
                return code;
            case "consu/codeScan.do":
                JsonObject scan = new JsonObject();
                scan.addProperty("appreciationUserId", r.p("appreciationUserId"));
                scan.addProperty("userId", s(user(r), "userId"));
                scan.addProperty("createTime", now());
                list("codeScans").add(scan);
                return null;
            case "userCenter/updateAskStatus.do":
                user(r).addProperty("askStatus", "1".equals(r.p("askStatus")) ? "1" : "2");
                return null;
            case "userCenter/getInstury.do":
                return list("industries");
            case "user/bind.do":
                String field = authField(r.p("type"));
                JsonObject holder = field == null ? null : find("users", field, r.p("auth"));
                if (field == null || r.p("auth").isEmpty() || (holder != null && holder != user(r))) {
                    throw new ApiError(ERR_GENERAL, "该账号已绑定其他用户");
                }
                user(r).addProperty(field, r.p("auth"));
                return null;
            case "userCenter/unbind.do":
                if (authField(r.p("type")) == null) {
                    throw new ApiError(ERR_GENERAL, "解绑类型无效");
                }
                user(r).addProperty(authField(r.p("type")), "");
                return null;
            case "consu/sendMailCode.do":
                sendMailCode(r);
                return null;
            case "user/checkMail.do":
                String[] mail = mailCodes.remove(r.p("code"));
                if (mail == null) {
                    throw new ApiError(ERR_GENERAL, "链接已失效");
                }
                find("users", "userId", mail[0]).addProperty("email", mail[1]);
                return null;
            case "user/changePwd.do":
                JsonObject me = user(r);
                if (!s(me, "pwd").equals(r.p("oldPwd"))) {
                    throw new ApiError(ERR_WRONG_PASSWORD, "原密码错误");
                }
                if (r.p("pwdOne").isEmpty() || !r.p("pwdOne").equals(r.p("pwdTwo"))) {
                    throw new ApiError(ERR_GENERAL, "两次输入的密码不一致");
                }
                me.addProperty("pwd", r.p("pwdOne"));
                return null;
            case "common/abloutUs.do":
                JsonArray about = filter(list("richTexts"), "type", "1");
                return about.size() == 0 ? null : copy(about.get(0).getAsJsonObject(), "title", "content");
            case "userCenter/addFeedback.do":
                if (r.p("content").isEmpty()) {
                    throw new ApiError(ERR_GENERAL, "请输入内容");
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("userId", s(user(r), "userId"));
                feedback.addProperty("content", r.p("content"));
                feedback.addProperty("createTime", now());
                list("feedbacks").add(feedback);
                return null;
            case "userCenter/delNews.do":
                JsonObject own = news(r.p("newsId"));
                if (!s(own, "author").equals(s(user(r), "userId"))) {
                    throw new ApiError(ERR_GENERAL, "只能删除自己的文章");
                }
                list("news").remove(own);
                return null;
            case "userCenter/dragList.do":
                List<JsonObject> drafts = new ArrayList<>();
                for (JsonObject n : sortedNews()) {
                    if (s(n, "author").equals(s(user(r), "userId")) && "1".equals(s(n, "status"))
                            && s(n, "title").contains(r.p("keyWords"))) {
                        JsonObject o = copy(n, "newsId", "title", "img", "createTime");
                        o.addProperty("userId", s(n, "writer"));
                        drafts.add(o);
                    }
                }
                return page(drafts, r);
            case "userCenter/publishNews.do":
                draft(r).addProperty("status", "2");
                return null;
            case "userCenter/getAuth.do":
                JsonArray vips = new JsonArray();
                for (JsonObject u : objects(filter(list("users"), "type", "2"))) {
                    vips.add(copy(u, "userId", "nickName", "thumb", "summary"));
                }
                return vips;
            case "userCenter/checkAuth.do":
                JsonObject sent = draft(r);
                JsonObject vip = find("users", "userId", r.p("author"));
                if (!"3".equals(s(user(r), "type")) || vip == null || !"2".equals(s(vip, "type"))) {
                    throw new ApiError(ERR_GENERAL, "没有权限");
                }
                sent.addProperty("writer", s(user(r), "userId"));
                sent.addProperty("author", s(vip, "userId"));
                return null;
            case "userCenter/sendBackNews.do":
                JsonObject back = draft(r);
                if (!"2".equals(s(user(r), "type")) || s(back, "writer").isEmpty()) {
                    throw new ApiError(ERR_GENERAL, "没有权限");
                }
                back.addProperty("author", s(back, "writer"));
                back.addProperty("writer", "");
                return null;
            case "userCenter/createColumn.do":
                return createColumn(r);
            case "userCenter/addColumnNews.do":
                addColumnNews(ownColumn(r), r.p("newsIds"), user(r));
                return null;
            case "userCenter/myColumn.do":
                List<JsonObject> myColumns = new ArrayList<>();
                for (JsonObject c : sorted(objects(filter(list("columns"), "creator", s(user(r), "userId"))), "createTime", "2")) {
                    if ("1".equals(r.p("type")) == "1".equals(s(c, "status"))) {
                        JsonObject o = copy(columnItem(c), "name", "summary", "thumbImg", "hasAudio");
                        o.addProperty("columnId", s(c, "columnId"));
                        o.addProperty("subNum", String.valueOf(count("subs", "columnId", s(c, "columnId"), null, null)));
                        o.addProperty("newsNum", String.valueOf(columnNews(s(c, "columnId")).size()));
                        o.addProperty("lastUpdateTime", lastUpdate(c));
                        myColumns.add(o);
                    }
                }
                return page(myColumns, r);
            case "userCenter/publishOrDelColumn.do":
                JsonObject mine = ownColumn(r);
                if ("1".equals(r.p("type"))) {
                    list("columns").remove(mine);
                } else {
                    mine.addProperty("status", "2");
                }
                return null;
            case "userCenter/updateColumn.do":
                JsonObject edited = ownColumn(r);
                if (!r.p("name").isEmpty()) {
                    edited.addProperty("columnName", r.p("name"));
                }
                if (!r.p("introduce").isEmpty()) {
                    edited.addProperty("summary", r.p("introduce"));
                }
                if (r.files.containsKey("img")) {
                    edited.addProperty("img", storeUpload(r, "img"));
                }
                return null;
            case "userCenter/delColumnNews.do":
                JsonObject from = ownColumn(r);
                news(r.p("newsId")).getAsJsonArray("columnIds").remove(new JsonPrimitive(s(from, "columnId")));
                return null;
            case "userCenter/myCollect.do":
                return myCollections(r);
            case "userCenter/mySub.do":
                List<JsonObject> subscribed = new ArrayList<>();
                for (JsonObject sub : objects(filter(list("subs"), "userId", s(user(r), "userId")))) {
                    JsonObject column = find("columns", "columnId", s(sub, "columnId"));
                    if (column != null) {
                        subscribed.add(columnItem(column));
                    }
                }
                return page(subscribed, r);
            case "userCenter/fans.do":
                user(r);
                return fansPage(r);
            case "userCenter/addAuth.do":
                addAuth(r);
                return null;
            case "userCenter/getLastAuth.do":
                JsonObject applicant = user(r);
                JsonObject last = new JsonObject();
                last.addProperty("status", Integer.parseInt(s(applicant, "validateStatus")));
                return last;
            case "userCenter/updateQrCode.do":
                updateQrCode(r);
                return null;
            case "web/loginCode.do":
                String session = UUID.randomUUID().toString().replace("-", "");
                webSessions.put(session, "");
                JsonObject webCode = new JsonObject();
                webCode.addProperty("session", session);
                webCode.addProperty("code", "{base}api/web/scanLogin.do?session=" + session);
                return webCode;
            case "web/scanLogin.do":
                if (!"".equals(webSessions.get(r.p("session")))) {
                    throw new ApiError(ERR_GENERAL, "二维码已失效");
                }
                webSessions.put(r.p("session"), s(user(r), "userId"));
                return null;
            case "web/loginState.do":
                JsonObject state = new JsonObject();
                state.addProperty("userId", webSessions.containsKey(r.p("session")) ? webSessions.get(r.p("session")) : "");
                return state;
            case "video/list.do":
                return videoPage(r);
            case "video/detail.do":
                return videoDetail(r);
            case "video/addOrCancleLike.do":
                addTo(video(r.p("videoId")), "likeCount",
                        toggle("videoLikes", "userId", s(user(r), "userId"), "videoId", r.p("videoId")) ? 1 : -1);
                return null;
            case "consu/report.do":
                report(r, "3", "u" + r.p("userId"));
                return null;
            case "news/uploadAudio.do":
                return uploadAudio(r);
            case "common/getHotSearchKey.do":
                return hotSearchKeys();
            case "search/queryLenovo.do":
                return associate(r);
            case "search/queryBusiness.do":
                return searchPage(r);
            default:
                System.err.println("[ApiServer] no stand-in for " + r.path + " " + r.params);
                throw new ApiError(ERR_GENERAL, "接口不存在：" + r.path);
        }
    }

    /** user/login.do: type 1 phone + password, 2 WeChat, 3 QQ, 4 Weibo (auth = platform uid). */
    private JsonObject login(Request r) {
        String type = r.p("type");
        JsonObject u;
        if ("1".equals(type)) {
            u = find("users", "mobile", r.p("mobile"));
            if (u == null) {
                throw new ApiError(ERR_GENERAL, "该手机号未注册");
            }
            if (!s(u, "pwd").equals(r.p("pwd"))) {
                throw new ApiError(ERR_GENERAL, "密码错误");
            }
        } else {
            String field = authField(type);
            if (field == null || r.p("auth").isEmpty()) {
                throw new ApiError(ERR_GENERAL, "登录信息不完整");
            }
            u = find("users", field, r.p("auth"));
            if (u == null) {
                throw new ApiError(ERR_NOT_REGISTERED, "该账号尚未注册");
            }
        }
        return loginBean(u);
    }

    /** user/getSmsCode.do: type 1 register (registerType 1 = binding a platform account), 2 reset password, 5 pay code, 6 event sign-up. */
    private void sendSmsCode(Request r) {
        String type = r.p("type");
        String mobile = "5".equals(type) ? s(user(r), "mobile") : r.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(ERR_GENERAL, "手机号码无效");
        }
        String expected = captchas.get(r.uuid);
        if (expected == null || !expected.equalsIgnoreCase(r.p("graphCode"))) {
            throw new ApiError(ERR_GENERAL, "图形验证码错误");
        }
        JsonObject u = find("users", "mobile", mobile);
        if ("1".equals(type) && u != null && !"1".equals(r.p("registerType"))) {
            throw new ApiError(ERR_USER_EXISTS, "该手机号已注册");
        }
        if ("2".equals(type) && u == null) {
            throw new ApiError(ERR_GENERAL, "该手机号未注册");
        }
        String code = randomDigits(6);
        smsCodes.put(mobile, code);
        System.out.println("[ApiServer] SMS to " + mobile + ": " + code);
    }

    private void checkSmsCode(Request r) {
        String mobile = r.p("mobile");
        verifySmsCode(mobile, r.p("smsCode"));
        JsonObject u = find("users", "mobile", mobile);
        if ("1".equals(r.p("type")) && u != null) {
            throw new ApiError(ERR_USER_EXISTS, "该手机号已注册");
        }
        if ("2".equals(r.p("type")) && u == null) {
            throw new ApiError(ERR_GENERAL, "该手机号未注册");
        }
    }

    private void verifySmsCode(String mobile, String code) {
        String expected = smsCodes.get(mobile);
        if (expected == null || !expected.equals(code)) {
            throw new ApiError(ERR_GENERAL, "短信验证码错误");
        }
    }

    /**
     * user/register.do (form or multipart with the avatar file "img"). Type 1 makes a phone
     * account; types 2-4 bind the platform uid "auth" to the phone's account, making one if needed.
     */
    private JsonObject register(Request r) {
        String type = r.p("type").isEmpty() ? "1" : r.p("type");
        String mobile = r.p("mobile");
        verifySmsCode(mobile, r.p("smsCode"));
        JsonObject u = find("users", "mobile", mobile);
        String field = authField(type);
        if ("1".equals(type)) {
            if (u != null) {
                throw new ApiError(ERR_USER_EXISTS, "该手机号已注册");
            }
        } else {
            if (field == null || r.p("auth").isEmpty()) {
                throw new ApiError(ERR_GENERAL, "第三方账号信息缺失");
            }
            JsonObject bound = find("users", field, r.p("auth"));
            if (bound != null && bound != u) {
                throw new ApiError(ERR_GENERAL, "该第三方账号已绑定其他手机号");
            }
        }
        if (u == null) {
            String pwd = r.p("pwdOne");
            if ("1".equals(type) && pwd.isEmpty()) {
                throw new ApiError(ERR_GENERAL, "请设置密码");
            }
            if (!pwd.equals(r.p("pwdTwo"))) {
                throw new ApiError(ERR_GENERAL, "两次输入的密码不一致");
            }
            u = new JsonObject();
            u.addProperty("userId", nextId("users", "userId"));
            u.addProperty("mobile", mobile);
            u.addProperty("pwd", pwd);
            u.addProperty("nickName", r.p("nickName").isEmpty()
                    ? "研习社" + mobile.substring(Math.max(0, mobile.length() - 4)) : r.p("nickName"));
            u.addProperty("thumb", r.p("headImg"));
            for (String f : new String[]{"email", "sex", "cityName", "birthday", "industryId", "jobId",
                    "summary", "webchatAu", "qqAu", "weiboAu"}) {
                u.addProperty(f, "");
            }
            u.addProperty("type", 1);
            u.addProperty("validateStatus", 0);
            u.addProperty("askStatus", "1");
            u.addProperty("qrCodeStatus", "2");
            list("users").add(u);
        }
        if (field != null) {
            u.addProperty(field, r.p("auth"));
        }
        if (r.files.containsKey("img")) {
            u.addProperty("thumb", storeUpload(r, "img"));
        }
        if (!r.p("labelIds").isEmpty()) {
            u.addProperty("labelIds", r.p("labelIds"));
        }
        return loginBean(u);
    }

    /** user/getRecom.do: authors the caller does not follow yet, most followed first. */
    private JsonArray recommend(Request r) {
        JsonObject me = session(r);
        final String myId = me == null ? "" : s(me, "userId");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : objects(list("users"))) {
            String id = s(u, "userId");
            if (!id.equals(myId) && count("follows", "userId", myId, "focusId", id) == 0) {
                users.add(u);
            }
        }
        Collections.sort(users, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return count("follows", "focusId", s(b, "userId"), null, null)
                        - count("follows", "focusId", s(a, "userId"), null, null);
            }
        });
        JsonArray result = new JsonArray();
        for (JsonObject u : users.subList(0, Math.min(10, users.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", s(u, "userId"));
            o.addProperty("nickName", s(u, "nickName"));
            o.addProperty("headImg", s(u, "thumb"));
            o.addProperty("summary", s(u, "summary"));
            result.add(o);
        }
        return result;
    }

    /** user/addFocus.do: userIds comma-separated. */
    private void addFocus(Request r) {
        String myId = s(user(r), "userId");
        for (String id : r.p("userIds").split(",")) {
            id = id.trim();
            if (!id.equals(myId) && find("users", "userId", id) != null
                    && count("follows", "userId", myId, "focusId", id) == 0) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", myId);
                follow.addProperty("focusId", id);
                list("follows").add(follow);
            }
        }
    }

    /** user/getPwd.do: mobile, SMS code under "code", pwdOne/pwdTwo. */
    private void resetPwd(Request r) {
        JsonObject u = find("users", "mobile", r.p("mobile"));
        if (u == null) {
            throw new ApiError(ERR_GENERAL, "该手机号未注册");
        }
        verifySmsCode(r.p("mobile"), r.p("code"));
        String pwd = r.p("pwdOne");
        if (pwd.isEmpty() || !pwd.equals(r.p("pwdTwo"))) {
            throw new ApiError(ERR_GENERAL, "两次输入的密码不一致");
        }
        u.addProperty("pwd", pwd);
    }

    /** userCenter/index.do: counters of the logged-in user; a visitor or stale token gets an empty userId. */
    private JsonObject centerIndex(Request r) {
        JsonObject u = session(r);
        String id = u == null ? "" : s(u, "userId");
        JsonObject o = new JsonObject();
        o.addProperty("userId", id);
        o.addProperty("nickName", u == null ? "" : s(u, "nickName"));
        o.addProperty("thumb", u == null ? "" : s(u, "thumb"));
        o.addProperty("type", u == null ? "" : s(u, "type"));
        o.addProperty("isValidate", u == null ? "0" : s(u, "validateStatus"));
        int drafts = count("news", "author", id, "status", "1");
        o.addProperty("newsNum", String.valueOf(count("news", "author", id, null, null) - drafts));
        o.addProperty("draftNum", String.valueOf(drafts));
        o.addProperty("columnNum", String.valueOf(count("columns", "creator", id, null, null)));
        o.addProperty("collectionNum", String.valueOf(count("collections", "userId", id, null, null)));
        o.addProperty("subNum", String.valueOf(count("subs", "userId", id, null, null)));
        o.addProperty("askNum", String.valueOf(count("asks", "userId", id, null, null)));
        return o;
    }

    /** userCenter/sync.do: merges the visitor's local favourites (newsIds, videoIds) and subscriptions (columnIds). */
    private void sync(Request r) {
        String id = s(user(r), "userId");
        String[][] kinds = {{"newsIds", "collections", "bussinessId", "1"},
                {"videoIds", "collections", "bussinessId", "2"}, {"columnIds", "subs", "columnId", null}};
        for (String[] kind : kinds) {
            for (String value : r.p(kind[0]).split(",")) {
                value = value.trim();
                if (value.isEmpty()) {
                    continue;
                }
                boolean present = false;
                for (JsonObject o : objects(list(kind[1]))) {
                    present |= s(o, "userId").equals(id) && s(o, kind[2]).equals(value)
                            && (kind[3] == null || s(o, "type").equals(kind[3]));
                }
                if (!present) {
                    JsonObject o = new JsonObject();
                    if (kind[3] != null) {
                        o.addProperty("collectionId", nextId("collections", "collectionId"));
                    }
                    o.addProperty("userId", id);
                    o.addProperty(kind[2], value);
                    if (kind[3] != null) {
                        o.addProperty("type", kind[3]);
                    }
                    list(kind[1]).add(o);
                }
            }
        }
    }

    /** userCenter/updateInfo.do: profile fields, location, pay-code switch, avatar file "thumbTemp"; answers the user info. */
    private JsonObject updateInfo(Request r) {
        JsonObject u = user(r);
        for (String f : new String[]{"nickName", "sex", "cityName", "birthday", "industryId", "jobId",
                "summary", "qrCodeStatus", "latitude", "longitude"}) {
            if (r.params.containsKey(f)) {
                u.addProperty(f, r.p(f));
            }
        }
        if (r.files.containsKey("thumbTemp")) {
            u.addProperty("thumb", storeUpload(r, "thumbTemp"));
        }
        return userInfo(u);
    }

    /** userCenter/myNews.do: type 1 pending, 2 listed, 3 all but drafts; keyWords; columnId leaves out that column's articles. */
    private JsonObject myNews(Request r) {
        String id = s(user(r), "userId");
        String type = r.p("type");
        String keyWords = r.p("keyWords");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : sortedNews()) {
            String status = s(n, "status");
            boolean wanted = "1".equals(type) ? status.equals("2")
                    : "2".equals(type) ? status.equals("3") : !status.equals("1");
            if (s(n, "author").equals(id) && wanted && s(n, "title").contains(keyWords)
                    && !(n.has("columnIds") && n.getAsJsonArray("columnIds").contains(new JsonPrimitive(r.p("columnId"))))) {
                JsonObject o = copy(n, "newsId", "title", "summary", "img", "createTime", "status", "readNum", "likeNum");
                o.add("columns", columnsOf(n));
                mine.add(o);
            }
        }
        return page(mine, r);
    }

    /** The article feed: listed articles, newest first. isView 2 marks articles the logged-in user is shown for the first time. */
    private JsonObject newsPage(Request r) {
        JsonObject me = session(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : sortedNews()) {
            if ("3".equals(s(n, "status"))) {
                items.add(newsItem(n));
            }
        }
        insertAds(items, "ads");
        JsonObject page = page(items, r);
        Set<String> seen = null;
        if (me != null) {
            seen = seenNews.get(s(me, "userId"));
            if (seen == null) {
                seen = new HashSet<>();
                seenNews.put(s(me, "userId"), seen);
            }
        }
        for (JsonObject o : objects(page.getAsJsonArray("results"))) {
            // ad "2" is the feed's ad, not an article one can have read
            o.addProperty("isView", seen != null && !"2".equals(s(o, "ad")) && seen.add(s(o, "newsId")) ? 2 : 1);
        }
        return page;
    }

    // ---------------------------------------------------------------- article detail

    /** news/newsDetail.do: the article with its author, columns, attachments, ad and the viewer's like/collect/follow/report state. */
    private JsonObject newsDetail(Request r) {
        JsonObject n = news(r.p("newsId"));
        JsonObject me = session(r);
        String myId = me == null ? "" : s(me, "userId");
        JsonObject o = copy(n, "newsId", "title", "summary", "img", "author", "createTime", "readNum", "likeNum", "commentNum");
        JsonObject author = find("users", "userId", s(n, "author"));
        o.addProperty("authorName", s(author, "nickName"));
        o.addProperty("authorThumb", s(author, "thumb"));
        o.addProperty("authorSummary", s(author, "summary"));
        o.addProperty("isComment", n.has("isComment") ? s(n, "isComment") : "1");
        o.addProperty("isLike", has("newsLikes", "userId", myId, "newsId", s(n, "newsId")) ? "1" : "0");
        String collectionId = "";
        for (JsonObject c : objects(list("collections"))) {
            if (s(c, "userId").equals(myId) && s(c, "type").equals("1") && s(c, "bussinessId").equals(s(n, "newsId"))) {
                collectionId = s(c, "collectionId");
            }
        }
        o.addProperty("isCollect", collectionId.isEmpty() ? "0" : "1");
        o.addProperty("collectionId", collectionId);
        o.addProperty("isFocusAuthor", has("follows", "userId", myId, "focusId", s(n, "author")) ? "1" : "0");
        o.addProperty("isReport", has("reports", "userId", myId, "businessId", s(n, "newsId")) ? "1" : "0");
        JsonArray columns = columnsOf(n);
        for (JsonObject c : objects(columns)) {
            String columnId = s(c, "columnId");
            c.addProperty("subNum", String.valueOf(count("subs", "columnId", columnId, null, null)));
            c.addProperty("isSub", has("subs", "userId", myId, "columnId", columnId) ? "1" : "0");
            c.addProperty("documentCnt", String.valueOf(columnNews(columnId).size()));
        }
        o.add("columns", columns);
        o.add("attachs", filter(list("attachs"), "newsId", s(n, "newsId")));
        JsonArray ads = filter(list("staticgraphs"), "status", "1");
        if (ads.size() > 0) {
            o.add("staticgraph", ads.get(0));
        }
        return o;
    }

    /** A comment on an article or video (key newsId / videoId), or with parentId a reply to one; not where its switch field is 2. */
    private void addComment(Request r, JsonObject n, String key, String switchField, String forbidden) {
        String me = s(user(r), "userId");
        if ("2".equals(s(n, switchField))) {
            throw new ApiError(ERR_GENERAL, forbidden);
        }
        if (r.p("comment").isEmpty()) {
            throw new ApiError(ERR_GENERAL, "评论内容不能为空");
        }
        if (!r.p("parentId").isEmpty() && find("comments", "commentId", r.p("parentId")) == null) {
            throw new ApiError(ERR_GENERAL, "评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", nextId("comments", "commentId"));
        c.addProperty(key, s(n, key));
        c.addProperty("creator", me);
        c.addProperty("comment", r.p("comment"));
        c.addProperty("parentId", r.p("parentId"));
        c.addProperty("isTop", "0");
        c.addProperty("createTime", now());
        list("comments").add(c);
        if (n.has("commentNum")) {
            addTo(n, "commentNum", 1);
            if (!s(n, "author").equals(me)) {
                JsonObject m = message(s(n, "author"), "5", s(find("users", "userId", me), "nickName")
                        + " 评论了《" + s(n, "title") + "》：", r.p("comment"));
                m.addProperty("userId", me);
                m.addProperty("bussinessId", s(n, "newsId"));
            }
        }
    }

    /** The comments of an article or video (key newsId / videoId), newest first (type 2: only the pinned ones), each with its replies. */
    private JsonObject commentPage(Request r, String key) {
        JsonObject me = session(r);
        String myId = me == null ? "" : s(me, "userId");
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = objects(list("comments"));
        Collections.reverse(all);
        for (JsonObject c : all) {
            if (!s(c, key).equals(r.p(key)) || !s(c, "parentId").isEmpty()
                    || ("2".equals(r.p("type")) && !"1".equals(s(c, "isTop")))) {
                continue;
            }
            JsonObject o = commentItem(c);
            o.addProperty("isLike", has("commentLikes", "userId", myId, "commentId", s(c, "commentId")) ? 1 : 0);
            o.addProperty("isReport", has("commentReports", "userId", myId, "commentId", s(c, "commentId")) ? 1 : 0);
            JsonArray children = new JsonArray();
            for (JsonObject reply : objects(list("comments"))) {
                if (s(reply, "parentId").equals(s(c, "commentId"))) {
                    JsonObject child = commentItem(reply);
                    child.addProperty("passCreatorName", s(o, "creatorName"));
                    children.add(child);
                }
            }
            o.add("children", children);
            items.add(o);
        }
        return page(items, r);
    }

    private JsonObject commentItem(JsonObject c) {
        JsonObject o = copy(c, "commentId", "creator", "comment", "createTime");
        JsonObject creator = find("users", "userId", s(c, "creator"));
        o.addProperty("creatorName", s(creator, "nickName"));
        o.addProperty("creatorThumb", s(creator, "thumb"));
        return o;
    }

    /** news/commentReport.do: a dislike with a reason, once per user and comment, not of one's own. */
    private void commentReport(Request r) {
        String me = s(user(r), "userId");
        JsonObject c = comment(r);
        if (s(c, "creator").equals(me)) {
            throw new ApiError(ERR_GENERAL, "不能点踩自己");
        }
        if (r.p("reason").isEmpty()) {
            throw new ApiError(ERR_GENERAL, "请选择原因");
        }
        if (!has("commentReports", "userId", me, "commentId", s(c, "commentId"))) {
            toggle("commentReports", "userId", me, "commentId", s(c, "commentId"));
        }
    }

    /** news/delComment.do: by its writer or the article's author; its replies go with it. */
    private void deleteComment(Request r) {
        JsonObject c = comment(r);
        if (!s(c, "creator").equals(s(user(r), "userId"))) {
            checkNewsAuthor(r, c);
        }
        int removed = 0;
        for (Iterator<JsonElement> it = list("comments").iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (o == c || s(o, "parentId").equals(s(c, "commentId"))) {
                it.remove();
                removed++;
            }
        }
        if (c.has("newsId")) {
            addTo(news(s(c, "newsId")), "commentNum", -removed);
        }
    }

    private void checkNewsAuthor(Request r, JsonObject comment) {
        if (!s(news(s(comment, "newsId")), "author").equals(s(user(r), "userId"))) {
            throw new ApiError(ERR_GENERAL, "只有文章作者可以操作");
        }
    }

    /** A favourite (type 1 article, 2 video, 3 event) of the user; answers its collectionId, the same one when it is already there. */
    private String collect(Request r, String type, String id) {
        String me = s(user(r), "userId");
        for (JsonObject c : objects(list("collections"))) {
            if (s(c, "userId").equals(me) && s(c, "type").equals(type) && s(c, "bussinessId").equals(id)) {
                return s(c, "collectionId");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("collectionId", nextId("collections", "collectionId"));
        c.addProperty("userId", me);
        c.addProperty("type", type);
        c.addProperty("bussinessId", id);
        list("collections").add(c);
        return s(c, "collectionId");
    }

    /** consu/shareMaillAttach.do: sends the attachment to the user's e-mail, which must be bound. */
    private void mailAttach(Request r) {
        JsonObject u = user(r);
        if (s(u, "email").isEmpty()) {
            throw new ApiError(ERR_GENERAL, "请先绑定邮箱");
        }
        if (r.p("attachPath").isEmpty()) {
            throw new ApiError(ERR_GENERAL, "附件不存在");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("email", s(u, "email"));
        mail.addProperty("attachPath", r.p("attachPath"));
        mail.addProperty("createTime", now());
        list("mails").add(mail);
    }

    /** A report (type 1 article, 2 video "v"+id, 3 user "u"+id) with its reason and pictures imgTemp, once per user and item. */
    private void report(Request r, String type, String businessId) {
        String me = s(user(r), "userId");
        if (r.p("reason").isEmpty()) {
            throw new ApiError(ERR_GENERAL, "请选择举报原因");
        }
        if (has("reports", "userId", me, "businessId", businessId)) {
            throw new ApiError(ERR_GENERAL, "只能举报一次");
        }
        JsonObject report = new JsonObject();
        report.addProperty("userId", me);
        report.addProperty("type", type);
        report.addProperty("businessId", businessId);
        report.addProperty("reason", r.p("reason"));
        JsonArray imgs = new JsonArray();
        for (String part : new ArrayList<>(r.files.keySet())) {
            if (part.startsWith("imgTemp")) {
                imgs.add(storeUpload(r, part));
            }
        }
        report.add("imgs", imgs);
        list("reports").add(report);
    }

    /** news/uploadAudio.do: a recorded clip attachTemp with its name; answers the stored attachment. */
    private JsonObject uploadAudio(Request r) {
        String me = s(user(r), "userId");
        if (!r.files.containsKey("attachTemp") || r.p("name").isEmpty()) {
            throw new ApiError(ERR_GENERAL, "请录制音频并填写标题");
        }
        JsonObject a = new JsonObject();
        a.addProperty("attachId", nextId("attachs", "attachId"));
        a.addProperty("newsId", "");
        a.addProperty("userId", me);
        a.addProperty("name", r.p("name"));
        a.addProperty("url", storeUpload(r, "attachTemp"));
        a.addProperty("isDel", "0");
        list("attachs").add(a);
        return a;
    }

    private JsonObject news(String newsId) {
        JsonObject n = find("news", "newsId", newsId);
        if (n == null) {
            throw new ApiError(ERR_GENERAL, "文章不存在");
        }
        return n;
    }

    private JsonObject comment(Request r) {
        JsonObject c = find("comments", "commentId", r.p("commentId"));
        if (c == null) {
            throw new ApiError(ERR_GENERAL, "评论不存在");
        }
        return c;
    }

    /** Adds delta to a number kept as text. */
    private static void addTo(JsonObject o, String field, int delta) {
        o.addProperty(field, String.valueOf(Integer.parseInt(s(o, field).isEmpty() ? "0" : s(o, field)) + delta));
    }

    /** Whether a row of the list holds both pairs. */
    private boolean has(String listName, String f1, String v1, String f2, String v2) {
        return !v1.isEmpty() && count(listName, f1, v1, f2, v2) > 0;
    }

    /** Adds the row of both pairs, or removes it when it is there; true when it was added. */
    private boolean toggle(String listName, String f1, String v1, String f2, String v2) {
        if (remove(listName, f1, v1, f2, v2)) {
            return false;
        }
        JsonObject o = new JsonObject();
        o.addProperty(f1, v1);
        o.addProperty(f2, v2);
        list(listName).add(o);
        return true;
    }

    private boolean remove(String listName, String f1, String v1, String f2, String v2) {
        boolean removed = false;
        for (Iterator<JsonElement> it = list(listName).iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (s(o, f1).equals(v1) && s(o, f2).equals(v2)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** A listed article as the lists show it (ArticleItemBean). */
    private JsonObject newsItem(JsonObject n) {
        JsonObject o = copy(n, "newsId", "title", "summary", "img", "createTime", "readNum", "likeNum",
                "commentNum", "author");
        JsonObject author = find("users", "userId", s(n, "author"));
        o.addProperty("authorName", author == null ? "" : s(author, "nickName"));
        o.addProperty("authorThumb", author == null ? "" : s(author, "thumb"));
        o.add("columns", columnsOf(n));
        o.addProperty("ad", "1");
        return o;
    }

    /** Ads stand in a list after the number of items each one names. */
    private void insertAds(List<JsonObject> items, String adsList) {
        for (JsonObject ad : objects(list(adsList))) {
            int at = ad.get("afterItems").getAsInt();
            if (at <= items.size()) {
                JsonObject o = ad.deepCopy();
                o.remove("afterItems");
                items.add(at, o);
            }
        }
    }

    // ---------------------------------------------------------------- columns

    /** column/getByPage.do: the columns, newest first (ColumnListItemBean, ad 1), with the column ads (ad 2) among them. */
    private JsonObject columnPage(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : sorted(objects(list("columns")), "createTime", "2")) {
            if (!"1".equals(s(c, "status"))) {
                items.add(columnItem(c));
            }
        }
        insertAds(items, "columnAds");
        return page(items, r);
    }

    /** A column as the lists show it (ColumnListItemBean, ad 1). */
    private JsonObject columnItem(JsonObject c) {
        List<JsonObject> news = columnNews(s(c, "columnId"));
        JsonObject o = new JsonObject();
        o.addProperty("columnId", Integer.parseInt(s(c, "columnId")));
        o.addProperty("ad", 1);
        o.addProperty("name", s(c, "columnName"));
        o.addProperty("summary", s(c, "summary"));
        o.addProperty("thumbImg", s(c, "img"));
        o.addProperty("createTime", s(c, "createTime"));
        o.addProperty("newsNum", news.size());
        o.addProperty("subNum", count("subs", "columnId", s(c, "columnId"), null, null));
        o.addProperty("lastNewsTitle", news.isEmpty() ? "" : s(news.get(0), "title"));
        return o;
    }

    /** The rows ordered by a text field (sort 1 ascending, 2 descending) or by the number likeNum (3 fewest, 4 most first). */
    private static List<JsonObject> sorted(List<JsonObject> rows, final String field, final String sort) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if ("3".equals(sort) || "4".equals(sort)) {
                    int byLikes = Integer.compare(Integer.parseInt(s(a, "likeNum")), Integer.parseInt(s(b, "likeNum")));
                    return "3".equals(sort) ? byLikes : -byLikes;
                }
                int byField = s(a, field).compareTo(s(b, field));
                return "1".equals(sort) ? byField : -byField;
            }
        });
        return rows;
    }

    /** column/detail.do: the column with its author, counts and whether the viewer subscribes (isSub 1/0). */
    private JsonObject columnDetail(Request r) {
        JsonObject c = find("columns", "columnId", r.p("columnId"));
        if (c == null) {
            throw new ApiError(ERR_GENERAL, "专栏不存在");
        }
        JsonObject me = session(r);
        List<JsonObject> news = columnNews(s(c, "columnId"));
        JsonObject o = new JsonObject();
        o.addProperty("columnId", s(c, "columnId"));
        o.addProperty("name", s(c, "columnName"));
        o.addProperty("summary", s(c, "summary"));
        o.addProperty("img", s(c, "img"));
        o.addProperty("type", s(c, "type").isEmpty() ? "1" : s(c, "type"));
        o.addProperty("userId", s(c, "creator"));
        o.addProperty("userName", s(find("users", "userId", s(c, "creator")), "nickName"));
        o.addProperty("subNum", count("subs", "columnId", s(c, "columnId"), null, null));
        o.addProperty("newsNum", news.size());
        o.addProperty("lastUpdate", lastUpdate(c));
        o.addProperty("isSub", has("subs", "userId", me == null ? "" : s(me, "userId"), "columnId", s(c, "columnId")) ? 1 : 0);
        return o;
    }

    /** column/getNewsPage.do: the column's listed articles; desc 1 oldest first, 2 newest first, 3 fewest likes first, 4 most likes first. */
    private JsonObject columnNewsPage(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : sorted(columnNews(r.p("columnId")), "createTime", r.p("desc").isEmpty() ? "2" : r.p("desc"))) {
            items.add(newsItem(n));
        }
        return page(items, r);
    }

    /** When the column last changed: its newest listed article's time, or its own. */
    private String lastUpdate(JsonObject c) {
        List<JsonObject> news = columnNews(s(c, "columnId"));
        return news.isEmpty() ? s(c, "createTime") : s(news.get(0), "createTime");
    }

    /** The column's listed articles, newest first. */
    private List<JsonObject> columnNews(String columnId) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject n : sortedNews()) {
            if ("3".equals(s(n, "status")) && n.has("columnIds")
                    && n.getAsJsonArray("columnIds").contains(new JsonPrimitive(columnId))) {
                news.add(n);
            }
        }
        return news;
    }

    // ---------------------------------------------------------------- search

    /** common/getHotSearchKey.do: the most searched keywords, most first, joined by "，" (hotKey). */
    private JsonObject hotSearchKeys() {
        List<JsonObject> keys = objects(list("searchKeys"));
        Collections.sort(keys, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get("count").getAsInt(), a.get("count").getAsInt());
            }
        });
        List<String> hot = new ArrayList<>();
        for (JsonObject k : keys.subList(0, Math.min(8, keys.size()))) {
            hot.add(s(k, "key"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("hotKey", String.join("，", hot));
        return o;
    }

    /** search/queryLenovo.do: up to pageSize names of articles, columns, videos and users that hold the key (AssociateBean). */
    private JsonArray associate(Request r) {
        Set<String> names = new java.util.LinkedHashSet<>();
        for (int type = 1; type <= 4; type++) {
            for (JsonObject item : searchHits(type, r.p("key"), null)) {
                if (s(item, "title").contains(r.p("key"))) {
                    names.add(s(item, "title"));
                }
            }
        }
        JsonArray result = new JsonArray();
        for (String name : names) {
            if (result.size() < r.num("pageSize", 15)) {
                JsonObject o = new JsonObject();
                o.addProperty("content", name);
                result.add(o);
            }
        }
        return result;
    }

    /** search/queryBusiness.do: a page of the type's hits for the key (type 1 articles, 2 videos, 3 columns, 4 users); a first page counts the key as searched. */
    private JsonObject searchPage(Request r) {
        String key = r.p("key").trim();
        if (r.num("pageNo", 1) == 1) {
            JsonObject counted = find("searchKeys", "key", key);
            if (counted == null) {
                counted = new JsonObject();
                counted.addProperty("key", key);
                counted.addProperty("count", 0);
                list("searchKeys").add(counted);
            }
            addTo(counted, "count", 1);
        }
        return page(searchHits(r.num("type", 1), key, session(r)), r);
    }

    /** The type's items whose name or summary holds the key, as SearchItemBean rows. */
    private List<JsonObject> searchHits(int type, String key, JsonObject me) {
        List<JsonObject> hits = new ArrayList<>();
        if (type == 1) {
            for (JsonObject n : sortedNews()) {
                if ("3".equals(s(n, "status")) && (s(n, "title") + s(n, "summary")).contains(key)) {
                    JsonObject o = copy(n, "title", "summary", "img", "readNum");
                    JsonObject author = find("users", "userId", s(n, "author"));
                    o.addProperty("authorName", author == null ? "" : s(author, "nickName"));
                    o.addProperty("authorThumb", author == null ? "" : s(author, "thumb"));
                    JsonArray columns = columnsOf(n);
                    o.addProperty("newsColumn", columns.size() == 0 ? "" : s(columns.get(0).getAsJsonObject(), "columnName"));
                    hits.add(hit(o, "1", s(n, "newsId")));
                }
            }
        } else if (type == 2) {
            for (JsonObject v : objects(list("videos"))) {
                if ((s(v, "title") + s(v, "introduction")).contains(key)) {
                    JsonObject o = copy(v, "title", "img", "url", "readNum", "likeCount", "createTime");
                    o.addProperty("isLike", has("videoLikes", "userId", me == null ? "" : s(me, "userId"), "videoId", s(v, "videoId")) ? "1" : "0");
                    hits.add(hit(o, "2", s(v, "videoId")));
                }
            }
        } else if (type == 3) {
            for (JsonObject c : objects(list("columns"))) {
                if (!"1".equals(s(c, "status")) && (s(c, "columnName") + s(c, "summary")).contains(key)) {
                    JsonObject item = columnItem(c);
                    JsonObject o = copy(item, "summary", "newsNum", "subNum");
                    o.addProperty("title", s(c, "columnName"));
                    o.addProperty("img", s(c, "img"));
                    o.addProperty("lastUpdateTime", lastUpdate(c));
                    hits.add(hit(o, "3", s(c, "columnId")));
                }
            }
        } else {
            for (JsonObject u : objects(list("users"))) {
                if ((s(u, "nickName") + s(u, "summary")).contains(key)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", s(u, "nickName"));
                    o.addProperty("img", s(u, "thumb"));
                    hits.add(hit(o, "4", s(u, "userId")));
                }
            }
        }
        return hits;
    }

    private static JsonObject hit(JsonObject o, String type, String id) {
        o.addProperty("busynessType", type);
        o.addProperty("busynessId", id);
        return o;
    }

    // ---------------------------------------------------------------- videos

    /** video/list.do: the videos, newest first (VideoItemBean, ad 1, isLike for the viewer), with the video ads (ad 2) among them. */
    private JsonObject videoPage(Request r) {
        JsonObject me = session(r);
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> videos = objects(list("videos"));
        Collections.reverse(videos);
        for (JsonObject v : videos) {
            JsonObject o = copy(v, "videoId", "title", "img", "url", "readNum", "likeCount", "createTime");
            o.addProperty("isLike", has("videoLikes", "userId", me == null ? "" : s(me, "userId"), "videoId", s(v, "videoId")) ? 1 : 0);
            o.addProperty("ad", 1);
            items.add(o);
        }
        insertAds(items, "videoAds");
        return page(items, r);
    }

    /** video/detail.do: the video, counted as watched, with the viewer's like, favourite and report state. */
    private JsonObject videoDetail(Request r) {
        JsonObject v = video(r.p("videoId"));
        addTo(v, "readNum", 1);
        JsonObject me = session(r);
        String myId = me == null ? "" : s(me, "userId");
        JsonObject o = copy(v, "videoId", "title", "img", "url", "introduction", "readNum", "likeCount", "createTime", "canMassage");
        o.addProperty("isLike", has("videoLikes", "userId", myId, "videoId", s(v, "videoId")) ? 1 : 0);
        String collectionId = "";
        for (JsonObject c : objects(list("collections"))) {
            if (s(c, "userId").equals(myId) && s(c, "type").equals("2") && s(c, "bussinessId").equals(s(v, "videoId"))) {
                collectionId = s(c, "collectionId");
            }
        }
        o.addProperty("isCollection", collectionId.isEmpty() ? "0" : "1");
        o.addProperty("collectionId", collectionId);
        o.addProperty("isReport", has("reports", "userId", myId, "businessId", "v" + s(v, "videoId")) ? 1 : 0);
        return o;
    }

    private JsonObject video(String videoId) {
        JsonObject v = find("videos", "videoId", videoId);
        if (v == null) {
            throw new ApiError(ERR_GENERAL, "视频不存在");
        }
        return v;
    }

    // ---------------------------------------------------------------- events

    /** activity/list.do: the events, ongoing (status 2) before ended (3), each newest first. */
    private JsonObject activityPage(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (String status : new String[]{"2", "3"}) {
            List<JsonObject> events = objects(filter(list("activities"), "status", status));
            Collections.reverse(events);
            for (JsonObject a : events) {
                JsonObject o = copy(a, "activityId", "name", "cover", "startTime", "endTime");
                o.addProperty("status", Integer.parseInt(s(a, "status")));
                o.addProperty("type", Integer.parseInt(s(a, "type")));
                items.add(o);
            }
        }
        return page(items, r);
    }

    /**
     * activity/detail.do: the event with the viewer's part in it and its sign-up (enrollList): isEnroll 2 when
     * the sign-up is closed to the viewer (ended, or every place taken by others), else 1.
     */
    private JsonObject activityDetail(Request r) {
        JsonObject a = activity(r.p("activityId"));
        JsonObject me = session(r);
        String myId = me == null ? "" : s(me, "userId");
        JsonObject o = copy(a, "name", "cover");
        boolean partake = enrolment(s(a, "enrollId"), myId) != null;
        o.addProperty("isPartake", partake ? 1 : 0);
        String collectId = "";
        for (JsonObject c : objects(list("collections"))) {
            if (s(c, "userId").equals(myId) && s(c, "type").equals("3") && s(c, "bussinessId").equals(s(a, "activityId"))) {
                collectId = s(c, "collectionId");
            }
        }
        o.addProperty("collectId", collectId);
        JsonArray enrollList = new JsonArray();
        if (a.has("enrollId")) {
            boolean closed = "3".equals(s(a, "status"))
                    || count("enrolls", "enrollId", s(a, "enrollId"), null, null) >= Integer.parseInt(s(a, "maxUser"));
            JsonObject enroll = copy(a, "enrollId", "maxUser");
            enroll.addProperty("isEnroll", closed && !partake ? "2" : "1");
            enrollList.add(enroll);
        }
        o.add("enrollList", enrollList);
        return o;
    }

    /** activity/addEnroll.do: a sign-up with name, phone and the SMS code sent to it, while places are left. */
    private void addEnroll(Request r) {
        String me = s(user(r), "userId");
        JsonObject a = find("activities", "enrollId", r.p("enrollId"));
        if (a == null || !"2".equals(s(a, "status"))) {
            throw new ApiError(ERR_GENERAL, "报名已结束");
        }
        if (r.p("name").isEmpty()) {
            throw new ApiError(ERR_GENERAL, "请输入姓名");
        }
        verifySmsCode(r.p("mobile"), r.p("code"));
        if (enrolment(r.p("enrollId"), me) != null) {
            throw new ApiError(ERR_GENERAL, "您已报名");
        }
        if (count("enrolls", "enrollId", r.p("enrollId"), null, null) >= Integer.parseInt(s(a, "maxUser"))) {
            throw new ApiError(ERR_GENERAL, "名额已满");
        }
        JsonObject e = new JsonObject();
        e.addProperty("enrollId", r.p("enrollId"));
        e.addProperty("userId", me);
        e.addProperty("name", r.p("name"));
        e.addProperty("mobile", r.p("mobile"));
        e.addProperty("result", "0");
        list("enrolls").add(e);
    }

    private JsonObject enrolment(String enrollId, String userId) {
        for (JsonObject e : objects(list("enrolls"))) {
            if (s(e, "enrollId").equals(enrollId) && s(e, "userId").equals(userId)) {
                return e;
            }
        }
        return null;
    }

    private JsonObject activity(String activityId) {
        JsonObject a = find("activities", "activityId", activityId);
        if (a == null) {
            throw new ApiError(ERR_GENERAL, "活动不存在");
        }
        return a;
    }

    /**
     * consu/sendMailCode.do: a verification mail to the address (checked against the picture code); the
     * address is bound when the link in it, {base}api/user/checkMail.do?code=…, is followed.
     */
    private void sendMailCode(Request r) {
        JsonObject u = user(r);
        String email = r.p("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(ERR_GENERAL, "请输入正确的邮箱");
        }
        String expected = captchas.get(r.uuid);
        if (expected == null || !expected.equalsIgnoreCase(r.p("graphCode"))) {
            throw new ApiError(ERR_GENERAL, "图形验证码错误");
        }
        JsonObject holder = find("users", "email", email);
        if (holder != null && holder != u) {
            throw new ApiError(ERR_GENERAL, "该邮箱已绑定其他用户");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        mailCodes.put(code, new String[]{s(u, "userId"), email});
        System.out.println("[ApiServer] mail to " + email + ": " + hostUrl() + "api/user/checkMail.do?code=" + code);
    }

    // ---------------------------------------------------------------- users

    /** consu/userCenter.do: a user's home page header; isFocus -1 and isSelf 1 on one's own. */
    private JsonObject userCenter(Request r) {
        JsonObject u = find("users", "userId", r.p("userId"));
        if (u == null) {
            throw new ApiError(ERR_GENERAL, "用户不存在");
        }
        JsonObject me = session(r);
        String myId = me == null ? "" : s(me, "userId");
        String id = s(u, "userId");
        JsonObject o = copy(u, "userId", "nickName", "thumb", "summary");
        o.addProperty("focusNum", String.valueOf(count("follows", "userId", id, null, null)));
        o.addProperty("fansNum", String.valueOf(count("follows", "focusId", id, null, null)));
        o.addProperty("isSelf", id.equals(myId) ? "1" : "0");
        o.addProperty("isFocus", id.equals(myId) ? "-1" : has("follows", "userId", myId, "focusId", id) ? "1" : "0");
        o.addProperty("isReport", has("reports", "userId", myId, "businessId", "u" + id) ? "1" : "0");
        o.addProperty("isValidate", Integer.parseInt(s(u, "validateStatus")));
        return o;
    }

    /** consu/getAskList.do: the questions a user asked or was asked, newest first (AskItemBean). */
    private JsonObject askPage(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : sorted(objects(list("asks")), "createTime", "2")) {
            if (s(a, "userId").equals(r.p("userId")) || s(a, "askedId").equals(r.p("userId"))) {
                items.add(askItem(a));
            }
        }
        return page(items, r);
    }

    /** A question as the lists show it (AskItemBean): asker, asked user and their states. */
    private JsonObject askItem(JsonObject a) {
        JsonObject o = copy(a, "askId", "userId", "askedId", "content", "createTime", "userStatus", "askedStatus");
        JsonObject asker = find("users", "userId", s(a, "userId"));
        JsonObject asked = find("users", "userId", s(a, "askedId"));
        o.addProperty("nickName", s(asker, "nickName"));
        o.addProperty("userThumb", s(asker, "thumb"));
        o.addProperty("askedName", s(asked, "nickName"));
        o.addProperty("askedThumb", s(asked, "thumb"));
        return o;
    }

    /**
     * consu/ask.do: a question to a user who takes questions; answers its askId. States: userStatus 3 waiting,
     * 2 a new answer, 1 read; askedStatus 3 to answer, 2 answered.
     */
    private String ask(Request r) {
        JsonObject me = user(r);
        JsonObject asked = find("users", "userId", r.p("askedId"));
        if (asked == null || asked == me || !"1".equals(s(asked, "askStatus"))) {
            throw new ApiError(ERR_GENERAL, "该用户暂不接受提问");
        }
        if (r.p("content").isEmpty()) {
            throw new ApiError(ERR_GENERAL, "请输入内容");
        }
        JsonObject a = new JsonObject();
        a.addProperty("askId", nextId("asks", "askId"));
        a.addProperty("userId", s(me, "userId"));
        a.addProperty("askedId", s(asked, "userId"));
        a.addProperty("content", r.p("content"));
        a.addProperty("createTime", now());
        a.addProperty("userStatus", "3");
        a.addProperty("askedStatus", "3");
        a.add("answers", new JsonArray());
        list("asks").add(a);
        JsonObject m = message(s(asked, "userId"), "3", s(me, "nickName") + " 向你提问", r.p("content"));
        m.addProperty("userId", s(me, "userId"));
        m.addProperty("nickName", s(me, "nickName"));
        m.addProperty("askId", s(a, "askId"));
        return s(a, "askId");
    }

    /** consu/answer.do: a reply in a question's thread, by the asked user (an answer) or by the asker (a follow-up). */
    private void answerAsk(Request r) {
        JsonObject me = user(r);
        JsonObject a = askOf(r);
        boolean answering = s(a, "askedId").equals(s(me, "userId"));
        if (!answering && !s(a, "userId").equals(s(me, "userId"))) {
            throw new ApiError(ERR_GENERAL, "不能回复该提问");
        }
        if (r.p("content").isEmpty()) {
            throw new ApiError(ERR_GENERAL, "请输入内容");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", s(me, "userId"));
        reply.addProperty("thumb", s(me, "thumb"));
        reply.addProperty("content", r.p("content"));
        reply.addProperty("createTime", now());
        a.getAsJsonArray("answers").add(reply);
        a.addProperty("askedStatus", answering ? "2" : "3");
        a.addProperty("userStatus", answering ? "2" : "3");
        if (answering) {
            JsonObject m = message(s(a, "userId"), "4", s(me, "nickName") + " 回答了你的提问", r.p("content"));
            m.addProperty("askId", s(a, "askId"));
            m.addProperty("askedId", s(me, "userId"));
            m.addProperty("askedName", s(me, "nickName"));
        }
    }

    /** userCenter/myAsk.do and myAnswer.do: the questions one asked or was asked; type 2 answered, 3 unanswered; keyWord in the text. */
    private JsonObject myAsks(Request r, String side) {
        String me = s(user(r), "userId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : sorted(objects(list("asks")), "createTime", "2")) {
            boolean answered = false;
            for (JsonObject reply : objects(a.getAsJsonArray("answers"))) {
                answered |= s(reply, "userId").equals(s(a, "askedId"));
            }
            if (s(a, side).equals(me) && s(a, "content").contains(r.p("keyWord"))
                    && !("2".equals(r.p("type")) && !answered) && !("3".equals(r.p("type")) && answered)) {
                items.add(askItem(a));
            }
        }
        return page(items, r);
    }

    private JsonObject askOf(Request r) {
        JsonObject a = find("asks", "askId", r.p("askId"));
        if (a == null) {
            throw new ApiError(ERR_GENERAL, "提问不存在");
        }
        return a;
    }

    /** A new unread message of the type to the user; the caller adds what the message opens. */
    private JsonObject message(String toUserId, String type, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", nextId("messages", "msgId"));
        m.addProperty("toUserId", toUserId);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("isRead", "0");
        m.addProperty("createTime", now());
        list("messages").add(m);
        return m;
    }

    /** userCenter/myCollect.do: the user's favourites, newest first, as CollectionBean rows; keyWords in the title. */
    private JsonObject myCollections(Request r) {
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> mine = objects(filter(list("collections"), "userId", s(user(r), "userId")));
        Collections.reverse(mine);
        for (JsonObject c : mine) {
            String id = s(c, "bussinessId");
            JsonObject o = copy(c, "collectionId", "bussinessId", "type");
            if ("1".equals(s(c, "type")) && find("news", "newsId", id) != null) {
                JsonObject n = newsItem(news(id));
                o.addProperty("title", s(n, "title"));
                o.addProperty("img", s(n, "img"));
                o.addProperty("summary", s(n, "summary"));
                o.addProperty("nickName", s(n, "authorName"));
                o.addProperty("userThumb", s(n, "authorThumb"));
                o.addProperty("readNum", s(n, "readNum"));
                o.addProperty("columnName", n.getAsJsonArray("columns").size() == 0 ? ""
                        : s(n.getAsJsonArray("columns").get(0).getAsJsonObject(), "columnName"));
            } else if ("2".equals(s(c, "type")) && find("videos", "videoId", id) != null) {
                JsonObject v = video(id);
                o.addProperty("title", s(v, "title"));
                o.addProperty("img", s(v, "img"));
                o.addProperty("url", s(v, "url"));
                o.addProperty("readNum", s(v, "readNum"));
            } else if ("3".equals(s(c, "type")) && find("activities", "activityId", id) != null) {
                JsonObject a = activity(id);
                o.addProperty("title", s(a, "name"));
                o.addProperty("name", s(a, "name"));
                o.addProperty("img", s(a, "cover"));
                o.addProperty("activityStatus", s(a, "status"));
                o.addProperty("activityType", s(a, "type"));
                o.addProperty("startTime", s(a, "startTime"));
                o.addProperty("endTime", s(a, "endTime"));
            } else {
                continue;
            }
            if (s(o, "title").contains(r.p("keyWords"))) {
                items.add(o);
            }
        }
        return page(items, r);
    }

    /** userCenter/createColumn.do: a column with its name, introduce, cover "img" and at least two own articles (newsIds); isPublish 1 keeps it unpublished. */
    private JsonObject createColumn(Request r) {
        JsonObject me = user(r);
        if (r.p("name").isEmpty() || r.p("introduce").isEmpty() || !r.files.containsKey("img")) {
            throw new ApiError(ERR_GENERAL, "请填写专栏名称、简介和封面");
        }
        if (r.p("newsIds").split(",").length < 2) {
            throw new ApiError(ERR_GENERAL, "文章最少选择2篇");
        }
        JsonObject c = new JsonObject();
        c.addProperty("columnId", nextId("columns", "columnId"));
        c.addProperty("columnName", r.p("name"));
        c.addProperty("img", storeUpload(r, "img"));
        c.addProperty("creator", s(me, "userId"));
        c.addProperty("summary", r.p("introduce"));
        c.addProperty("createTime", now());
        // a new column waits under 未发布 until it is published (userCenter/publishOrDelColumn.do);
        // isPublish is about drafts added to it, and the articles offered here are no drafts
        c.addProperty("status", "1");
        addColumnNews(c, r.p("newsIds"), me);
        list("columns").add(c);
        JsonObject o = new JsonObject();
        o.addProperty("columnId", s(c, "columnId"));
        return o;
    }

    /** Puts the user's own articles (comma-separated ids) into the column; one that is not theirs adds none. */
    private void addColumnNews(JsonObject column, String newsIds, JsonObject me) {
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : newsIds.split(",")) {
            JsonObject n = news(id.trim());
            if (!s(n, "author").equals(s(me, "userId"))) {
                throw new ApiError(ERR_GENERAL, "只能添加自己的文章");
            }
            chosen.add(n);
        }
        for (JsonObject n : chosen) {
            if (!n.getAsJsonArray("columnIds").contains(new JsonPrimitive(s(column, "columnId")))) {
                n.getAsJsonArray("columnIds").add(s(column, "columnId"));
            }
        }
    }

    private JsonObject ownColumn(Request r) {
        JsonObject c = find("columns", "columnId", r.p("columnId"));
        if (c == null || !s(c, "creator").equals(s(user(r), "userId"))) {
            throw new ApiError(ERR_GENERAL, "专栏不存在");
        }
        return c;
    }

    /** The user's own draft of the request's newsId. */
    private JsonObject draft(Request r) {
        JsonObject n = news(r.p("newsId"));
        if (!s(n, "author").equals(s(user(r), "userId")) || !"1".equals(s(n, "status"))) {
            throw new ApiError(ERR_GENERAL, "草稿不存在");
        }
        return n;
    }

    /** userCenter/addAuth.do: a verification request (name, ID number "code", labels, summary, ID photo attachTemp); it waits for review. */
    private void addAuth(Request r) {
        JsonObject me = user(r);
        if (r.p("name").isEmpty() || r.p("code").length() < 15 || !r.files.containsKey("attachTemp")) {
            throw new ApiError(ERR_GENERAL, "请填写完整的认证资料");
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("userId", s(me, "userId"));
        auth.addProperty("name", r.p("name"));
        auth.addProperty("code", r.p("code"));
        auth.addProperty("labels", r.p("labels"));
        auth.addProperty("summary", r.p("summary"));
        auth.addProperty("img", storeUpload(r, "attachTemp"));
        auth.addProperty("createTime", now());
        list("auths").add(auth);
        me.addProperty("validateStatus", 1);
    }

    /** userCenter/updateQrCode.do: the verified user's appreciation code picture qrTemp (it must hold a QR code), with the SMS code sent to their phone. */
    private void updateQrCode(Request r) {
        JsonObject me = user(r);
        if (!"2".equals(s(me, "validateStatus"))) {
            throw new ApiError(ERR_GENERAL, "赞赏码必须实名认证后才可以设置");
        }
        verifySmsCode(s(me, "mobile"), r.p("code"));
        if (!r.files.containsKey("qrTemp") || qrText(r.files.get("qrTemp")) == null) {
            throw new ApiError(ERR_GENERAL, "图片中没有识别到二维码");
        }
        me.addProperty("qrCode", storeUpload(r, "qrTemp"));
        me.addProperty("qrCodeStatus", "1");
    }

    /** The text of the QR code in the picture, or null. */
    private static String qrText(byte[] picture) {
        try {
            BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(picture));
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** consu/getFans.do: whom a user follows (type 1) or who follows them (type 2). */
    private JsonObject fansPage(Request r) {
        boolean fans = "2".equals(r.p("type"));
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : objects(list("follows"))) {
            if (s(f, fans ? "focusId" : "userId").equals(r.p("userId"))) {
                users.add(find("users", "userId", s(f, fans ? "userId" : "focusId")));
            }
        }
        return page(hotUsers(users, session(r)), r);
    }

    /** consu/list.do: type 1 hot users (most fans first), 2 recommended (the verified ones), 3 those among the phone numbers "mobiles". */
    private JsonObject userList(Request r) {
        List<String> mobiles = Arrays.asList(r.p("mobiles").split(","));
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : objects(list("users"))) {
            if ("1".equals(r.p("type")) || ("2".equals(r.p("type")) && "2".equals(s(u, "validateStatus")))
                    || ("3".equals(r.p("type")) && mobiles.contains(s(u, "mobile")))) {
                users.add(u);
            }
        }
        if ("1".equals(r.p("type"))) {
            Collections.sort(users, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return count("follows", "focusId", s(b, "userId"), null, null)
                            - count("follows", "focusId", s(a, "userId"), null, null);
                }
            });
        }
        return page(hotUsers(users, session(r)), r);
    }

    /** Users as the user lists show them (HotUserBean), with whether the viewer follows each. */
    private List<JsonObject> hotUsers(List<JsonObject> users, JsonObject me) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject u : users) {
            String id = s(u, "userId");
            JsonObject o = copy(u, "userId", "nickName", "thumb", "summary");
            o.addProperty("newsNum", String.valueOf(count("news", "author", id, "status", "3")));
            int columns = 0;
            for (JsonObject c : objects(filter(list("columns"), "creator", id))) {
                columns += "1".equals(s(c, "status")) ? 0 : 1;
            }
            o.addProperty("columnNum", String.valueOf(columns));
            o.addProperty("isFocus", has("follows", "userId", me == null ? "" : s(me, "userId"), "focusId", id) ? "1" : "0");
            o.addProperty("isValidate", s(u, "validateStatus"));
            items.add(o);
        }
        return items;
    }

    // ---------------------------------------------------------------- state helpers

    private JsonObject loginBean(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Iterator<Map.Entry<String, String>> it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> old = it.next();
            if (old.getValue().equals(s(u, "userId"))) {
                replacedTokens.add(old.getKey());
                it.remove();
            }
        }
        sessions.put(token, s(u, "userId"));
        JsonObject bean = new JsonObject();
        bean.addProperty("token", token);
        bean.add("user", userInfo(u));
        return bean;
    }

    /** The user as the app sees it (UserInfoBean): everything but the password, with industry and job names. */
    private JsonObject userInfo(JsonObject u) {
        JsonObject info = u.deepCopy();
        info.remove("pwd");
        String industryName = "";
        String jobName = "";
        for (JsonObject industry : objects(list("industries"))) {
            if (s(industry, "insturyId").equals(s(u, "industryId"))) {
                industryName = s(industry, "insturyName");
            }
            if (industry.has("jobs")) {
                for (JsonObject job : objects(industry.getAsJsonArray("jobs"))) {
                    if (s(job, "jobId").equals(s(u, "jobId"))) {
                        jobName = s(job, "jobName");
                    }
                }
            }
        }
        info.addProperty("industryName", industryName);
        info.addProperty("jobName", jobName);
        return info;
    }

    /** The user of the request's token, or null. */
    private JsonObject session(Request r) {
        String id = r.token == null ? null : sessions.get(r.token);
        return id == null ? null : find("users", "userId", id);
    }

    /** The user of the request's token; without a valid one the request fails with 300101. */
    private JsonObject user(Request r) {
        JsonObject u = session(r);
        if (u == null && replacedTokens.contains(r.token)) {
            throw new ApiError(ERR_LOGGED_ELSEWHERE, "您的账号已在其他设备登录");
        }
        if (u == null) {
            throw new ApiError(ERR_NOT_LOGIN, "请先登录");
        }
        return u;
    }

    private static String authField(String type) {
        return "2".equals(type) ? "webchatAu" : "3".equals(type) ? "qqAu" : "4".equals(type) ? "weiboAu" : null;
    }

    private String storeUpload(Request r, String part) {
        String fileName = r.fileNames.get(part).toLowerCase(Locale.ROOT);
        boolean audio = fileName.endsWith(".m4a");
        String name = "upload" + (uploads.size() + 1) + (audio ? ".m4a" : fileName.endsWith(".png") ? ".png" : ".jpg");
        uploads.put(name, r.files.get(part));
        return "{base}" + (audio ? "files/" : "pics/") + name;
    }

    private JsonArray columnsOf(JsonObject news) {
        JsonArray columns = new JsonArray();
        if (news.has("columnIds")) {
            for (JsonElement id : news.getAsJsonArray("columnIds")) {
                JsonObject c = find("columns", "columnId", id.getAsString());
                if (c != null) {
                    columns.add(copy(c, "columnId", "columnName", "img"));
                }
            }
        }
        return columns;
    }

    private List<JsonObject> sortedNews() {
        List<JsonObject> news = objects(list("news"));
        Collections.sort(news, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "createTime").compareTo(s(a, "createTime"));
            }
        });
        return news;
    }

    /** One page like BasePageBean (page number from pageCurrent, currentPage or pageNo): pageNo, pageSize, totalRecord, totalPage, results. */
    private static JsonObject page(List<JsonObject> all, Request r) {
        int size = r.num("pageSize", 10);
        int no = r.num("pageCurrent", r.num("currentPage", r.num("pageNo", 1)));
        JsonArray results = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(no * size, all.size()); i++) {
            results.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", no);
        page.addProperty("pageSize", size);
        page.addProperty("totalRecord", all.size());
        page.addProperty("totalPage", (all.size() + size - 1) / size);
        page.add("results", results);
        return page;
    }

    private JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : array) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    private JsonObject find(String listName, String field, String value) {
        for (JsonObject o : objects(list(listName))) {
            if (s(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private JsonArray filter(JsonArray array, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonObject o : objects(array)) {
            if (s(o, field).equals(value)) {
                result.add(o);
            }
        }
        return result;
    }

    /** Rows of a list whose field equals value and, when field2 is given, whose field2 equals value2. */
    private int count(String listName, String field, String value, String field2, String value2) {
        int n = 0;
        for (JsonObject o : objects(list(listName))) {
            if (s(o, field).equals(value) && (field2 == null || s(o, field2).equals(value2))) {
                n++;
            }
        }
        return n;
    }

    private String nextId(String listName, String idField) {
        long max = 0;
        for (JsonObject o : objects(list(listName))) {
            max = Math.max(max, Long.parseLong(s(o, idField)));
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f).deepCopy());
            }
        }
        return o;
    }

    /** A field as text, "" when absent or null. */
    private static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- captcha

    private String newCaptcha(String uuid) {
        String code = randomDigits(4);
        captchas.put(uuid, code);
        return code;
    }

    /** The code drawn as a 100x40 PNG, digits in a 5x7 bitmap font scaled 4 times, on a light background with specks. */
    private byte[] captchaPng(String code) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random();
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 100; x++) {
                image.setRGB(x, y, noise.nextInt(12) == 0 ? 0xB0B0C8 : 0xF0F0E6);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int[] glyph = DIGITS[code.charAt(i) - '0'];
            int left = 6 + i * 24;
            int top = 3 + noise.nextInt(6);
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((glyph[row] & (0x10 >> col)) != 0) {
                        for (int dy = 0; dy < 4; dy++) {
                            for (int dx = 0; dx < 4; dx++) {
                                image.setRGB(left + col * 4 + dx, top + row * 4 + dy, 0x283C78);
                            }
                        }
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
