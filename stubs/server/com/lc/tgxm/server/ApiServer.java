// Replacement of the app's backend (stubs): a small working server for http://203.0.113.10/index.php/interfaces/.
package com.lc.tgxm.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Run from the project root: java stubs/server/com/lc/tgxm/server/ApiServer.java 8080 [data.json]
 * Content comes from data.json beside this file (system property tgxm.data overrides the path); users, codes,
 * bookings, collections, feedback and uploads live in memory; images under media/ are generated PNGs.
 */
public class ApiServer implements HttpHandler {
    static final String PREFIX = "/index.php/interfaces/";
    static final int PAGE = 4;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Object> data;
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();      // "type:login" -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // login -> last code
    private final List<Map<String, String>> bookings = new ArrayList<>();
    private final Map<String, List<String>> collects = new HashMap<>(); // user id -> ["t1", "c2", "a3"]
    private final List<String[]> feedback = new ArrayList<>();
    private final Map<String, Object[]> uploads = new HashMap<>();  // name -> {content type, bytes}
    private final Random random = new Random();
    // the request being handled (handle() is synchronized)
    private Map<String, String> p;
    private Map<String, Object[]> files;  // field -> {file name, bytes, content type}
    private String base;

    @SuppressWarnings("unchecked")
    public ApiServer(int port, String dataFile) throws IOException {
        data = (Map<String, Object>) new Json(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8)).value();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this);
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, System.getProperty("tgxm.data", "stubs/server/com/lc/tgxm/server/data.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last issued for this phone (there is no real SMS). */
    public synchronized String codeFor(String phone) {
        return lastCodes.get(phone);
    }

    public static void main(String[] a) throws IOException {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8080;
        System.out.println("宝贝学堂 API: " + (a.length > 1 ? new ApiServer(port, a[1]) : start(port)).url());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/"), host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + PREFIX;
            p = new HashMap<>();
            files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) in.write(buf, 0, n);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) multipart(in.toByteArray(), ct);
            else form(new String(in.toByteArray(), UTF_8));
            String route = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "", page;
            Object[] up = route.startsWith("upload/") ? uploads.get(route.substring(7)) : null;
            if (route.startsWith("media/") && route.endsWith(".png")) send(ex, 200, "image/png", png(route));
            else if (up != null) send(ex, 200, (String) up[0], (byte[]) up[1]);
            else if ((page = page(route)) != null) send(ex, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
            else {
                Map<String, Object> r = api(route, users.get(s("user_id")));
                send(ex, r == null ? 404 : 200, "application/json; charset=utf-8", json(r == null ? fail(404, "接口不存在") : r).getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(fail(500, "服务器错误")).getBytes(UTF_8));
        }
    }

    // ---- JSON endpoints; u is the user named by user_id (null for "", "-1" or unknown)

    private Map<String, Object> api(String route, Map<String, String> u) {
        switch (route) {
            case "register/send_code": {
                String login = s("login"), type = s("type");
                if (!login.matches("1\\d{10}")) return fail(400, "手机号码不正确");
                if (!type.matches("[123]")) return fail(400, "验证码类型错误");
                if (type.equals("1") && byLogin(login) != null) return fail(400, "该手机号已注册");
                if (!type.equals("1") && byLogin(login) == null) return fail(404, "用户不存在");
                int code = 100000 + random.nextInt(900000);
                codes.put(type + ":" + login, "" + code);
                lastCodes.put(login, "" + code);
                System.out.println("SMS " + login + ": " + code);  // stands in for the SMS; the reply holds no code
                return ok("验证码已发送");
            }
            case "register/login": {
                String login = s("login"), type = s("type");
                if (login.isEmpty() || s("password").isEmpty()) return fail(400, "请输入手机号和密码");
                if (!type.matches("[123]")) return fail(400, "请选择注册类型");
                if (byLogin(login) != null) return fail(400, "该手机号已注册");
                if (!useCode("1", login)) return fail(400, "验证码错误");
                u = new HashMap<>();
                for (String k : "login password type name address number longitude latitude institutions_id".split(" ")) u.put(k, s(k));
                u.put("id", "" + (users.size() + 1));
                u.put("avatar", "");
                u.put("status", "2");
                u.put("teacher_status", "1");
                users.put(u.get("id"), u);
                return ok("注册成功", "user_id", u.get("id"), "type", Integer.parseInt(type));
            }
            case "auth/login":
                u = byLogin(s("login"));
                if (u == null || !u.get("password").equals(s("password"))) return fail(400, "账号或密码错误");
                return ok("登录成功", "user_id", u.get("id"), "type", Integer.parseInt(u.get("type")));
            case "register/forget_pwd":
                u = byLogin(s("login"));
                if (u == null) return fail(400, "用户不存在");
                if (s("password").isEmpty()) return fail(400, "请输入新密码");
                if (!useCode("2", s("login"))) return fail(400, "验证码错误");
                u.put("password", s("password"));
                return ok("密码修改成功");
            case "home/index": {
                boolean first = num(s("page")) <= 1;
                List<Object> troll = new ArrayList<>();
                if (first) for (Map<String, Object> b : all("banners")) troll.add(put(pick(b, "id type institutions_id"), "picurl", media("troll" + b.get("id"))));
                return ok("成功", "data", put(new LinkedHashMap<>(), "troll", troll, "list", first ? recommended() : new ArrayList<>(), "itunes", page(itunes(), PAGE)));
            }
            case "home/search_home":
                return ok("成功", "data", all("scopes"));
            case "home/search":
                return search();
            case "home/recommend_itunes_list":
                if (s("type").matches("[12]")) return ok("成功", "data", page(s("type").equals("1") ? recommended() : itunes(), PAGE));
                return fail(400, "类型错误");
            case "home/new_content": {
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    for (int type = 1; type <= 3; type++) {
                        List<Map<String, Object>> a = all(type == 1 ? "institutions" : type == 2 ? "courses" : "videos");
                        Map<String, Object> m = a.get(a.size() - 1 - i);
                        l.add(put(type == 3 ? video(m) : put(pick(m, "id name rate"), "avatar", avatar(m), "content", m.get(type == 1 ? "address" : "brief"),
                                "subscribe", flag(type == 2 && booked("c", m))), "type", type));
                    }
                }
                return ok("成功", "data", l);
            }
            case "home/course": {
                String q = s("course_name").isEmpty() ? s("name") : s("course_name");
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> c : all("courses")) {
                    Map<String, Object> inst = find("institutions", c.get("institutions_id"));
                    Object cate = inst.get("cate_id");
                    if (str(c, "name").contains(q))
                        l.add(put(pick(c, "id name rate"), "avatar", avatar(c), "subscribe", booked("c", c) ? 1 : 0, "longitude", pos(c)[0], "latitude", pos(c)[1],
                                "cate", put(new LinkedHashMap<>(), "id", c.get("institutions_id"), "cate_name", str(inst, "name"), "cate_icon", media("cate" + cate))));
                }
                return ok("成功", "data", page(l, 20));
            }
            case "home/course_details": {
                Map<String, Object> c = find("courses", s("course_id"));
                if (c == null) return fail(400, "课程不存在");
                return ok("成功", "data", put(pick(c, "id teacher_id name pay begion_time cycle"), "teacher", str(find("teachers", c.get("teacher_id")), "name"),
                        "teacher_id", str(c, "teacher_id"), "avatar", avatar(c), "brief", base + "page/course?id=" + c.get("id"), "video", media("course" + c.get("id") + ".mp4"),
                        "video_pic", media("course" + c.get("id") + "_v"), "subscribe", flag(booked("c", c)), "collect", collected(u, "c" + c.get("id")) ? 1 : 0));
            }
            case "home/article": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> a : all("articles")) l.add(articleRow(a));
                return ok("成功", "total", total(l.size()), "data", page(l, PAGE));
            }
            case "home/article_details": {
                Map<String, Object> a = find("articles", s("article_id"));
                if (a == null) return fail(400, "文章不存在");
                return ok("成功", "data", put(pick(a, "id name title create_time"), "content", base + "page/article?id=" + a.get("id"), "collect", collected(u, "a" + a.get("id")) ? 1 : 0));
            }
            case "home/collect_article":
            case "info/cancel_collect": {
                if (u == null) return fail(400, "请先登录");
                String key = given(s("article_id")) ? "a" + s("article_id") : given(s("teacher_id")) ? "t" + s("teacher_id") : given(s("course_id")) ? "c" + s("course_id") : "x";
                if (find(key.startsWith("a") ? "articles" : key.startsWith("t") ? "teachers" : "courses", key.substring(1)) == null) return fail(400, "收藏对象不存在");
                List<String> mine = collects.computeIfAbsent(u.get("id"), k -> new ArrayList<>());
                if (route.startsWith("info/")) return mine.remove(key) ? ok("取消收藏成功") : fail(400, "尚未收藏");
                if (mine.contains(key)) return fail(400, "已经收藏过了");
                mine.add(0, key);
                return ok("收藏成功");
            }
            case "teacher/teacher_list":
                return grouped("teachers", s("type").equals("1") ? "distance_id" : s("type").equals("2") ? "job_id" : s("type").equals("3") ? "cate_id" : "");
            case "institutions/institutions_list":
                return grouped("institutions", s("type").equals("1") ? "cate_id" : s("type").equals("2") ? "distance_id" : "");
            case "teacher/teacher_details": {
                Map<String, Object> t = find("teachers", s("teacher_id"));
                if (t == null) return fail(400, "教师不存在", "distance", 0);
                Map<String, Object> r = put(ok("成功"), "institutions_name", str(find("institutions", t.get("institutions_id")), "name"), "job_id", t.get("job_id"),
                        "institutions_id", t.get("institutions_id"), "collect", flag(collected(u, "t" + t.get("id"))));
                r.putAll(teacherRow(t));
                return r;
            }
            case "teacher/teachers": {
                Map<String, Object> t = find("teachers", s("teacher_id"));
                if (t == null) return fail(400, "教师不存在", "web", "");
                String n = "teacher" + t.get("id");
                if (s("type").equals("2")) return ok("成功", "web", base + "page/teacher?id=" + t.get("id"));
                return ok("成功", "data", put(new LinkedHashMap<>(), "mienpic", Arrays.asList(media(n + "_1"), media(n + "_2"), media(n + "_3")),
                        "mienvideo", Collections.singletonList(put(new LinkedHashMap<>(), "avtar", media(n + "_v"), "video", media(n + ".mp4")))));
            }
            case "teacher/teacher_title":
                return ok("成功", "data", all("titles"));
            case "institutions/institutions_cate":
                return ok("成功", "data", all("categories"));
            case "institutions/institutions_distance":
                return ok("成功", "data", all("distances"));
            case "institutions/institutions_details": {
                Map<String, Object> in = find("institutions", s("institutions_id"));
                if (in == null) return fail(400, "机构不存在");
                String n = "inst" + in.get("id");
                return ok("成功", "data", put(pick(in, "id name rate address phone"), "brief", base + "page/institution?id=" + in.get("id"),
                        "picurl", Arrays.asList(media(n + "_1"), media(n + "_2")),
                        "videos", Collections.singletonList(put(new LinkedHashMap<>(), "cover", media(n + "_v"), "video", media(n + ".mp4")))));
            }
            case "institutions/insitutions_child": {
                List<Object> l = new ArrayList<>();
                String type = s("type"), kind = type.equals("1") ? "courses" : type.equals("2") ? "teachers" : "students";
                for (Map<String, Object> m : all(kind)) {
                    if (!s("institutions_id").equals(str(m, "institutions_id"))) continue;
                    if (type.equals("1")) l.add(put(pick(m, "id institutions_id name pay"), "avatar", avatar(m), "number", number(m), "subscribe", flag(booked("c", m))));
                    else if (type.equals("2")) l.add(put(pick(m, "id name age education rate institutions_id"), "avatar", avatar(m), "job", job(m)));
                    else l.add(put(pick(m, "id name age education course_id institutions_id"), "avatar", avatar(m), "course_name", str(find("courses", m.get("course_id")), "name")));
                }
                return type.matches("[123]") ? ok("成功", "data", put(new LinkedHashMap<>(), "data", l)) : fail(400, "类型错误");
            }
            case "institutions/student_details": {
                Map<String, Object> st = find("students", s("student_id"));
                if (st == null) return fail(400, "学员不存在");
                String n = "student" + st.get("id");
                Map<String, Object> r = put(ok("成功"), "avatar", avatar(st), "teacher", str(find("teachers", st.get("teacher_id")), "name"),
                        "course", str(find("courses", st.get("course_id")), "name"), "institutions", str(find("institutions", st.get("institutions_id")), "name"),
                        "picurl", Arrays.asList(media(n + "_1"), media(n + "_2"), media(n + "_3")));
                r.putAll(pick(st, "id teacher_id institutions_id course_id name age education"));
                return r;
            }
            case "info/contact":
                return ok("成功", "phone", data.get("contact"));
            case "info/version": {
                boolean newer = compare(str(data, "version"), s("version")) > 0;
                return ok(newer ? "发现新版本" : "已是最新版本", "exchange", flag(newer));
            }
            case "info/feedback": {
                String content = s("content").isEmpty() ? s("advice") : s("content");
                if (content.isEmpty()) return fail(400, "请输入反馈内容");
                feedback.add(new String[]{s("user_id"), content});
                return ok("提交成功");
            }
            case "info/my_collect":
                return myCollect(u);
            case "info/subscribe":
                return subscribe(u);
            case "info/my_subscribe": {
                List<Object> l = new ArrayList<>();
                if (u == null) return fail(400, "请先登录", "data", l);
                for (int i = bookings.size() - 1; i >= 0; i--) {
                    Map<String, String> b = bookings.get(i);
                    boolean c = b.get("kind").equals("c");
                    Map<String, Object> m = find(c ? "courses" : "teachers", b.get("target"));
                    if (b.get("user_id").equals(u.get("id")))
                        l.add(put(pick(m, "name rate age education"), "id", b.get("id"), "type", c ? 1 : 2, "course_id", c ? b.get("target") : "",
                                "teacher_id", c ? "" : b.get("target"), "avatar", avatar(m), "job", c ? "" : job(m), "distance", distance(m)));
                }
                return ok("成功", "data", l);
            }
        }
        return route.startsWith("info/") ? user(route, u) : null;
    }

    /** The info/ endpoints about the user's own account. */
    private Map<String, Object> user(String route, Map<String, String> u) {
        if (u == null) return route.matches("info/(my|real|real_name|upload_avatar|edit_name|edit_pwd|edit_address|role_teacher|subscribe_ins)") ? fail(400, "用户不存在") : null;
        switch (route) {
            case "info/my": {
                // the simulated admin review: an application reported once as pending is approved afterwards
                if (u.get("status").equals("3") && u.remove("status_seen") != null) u.put("status", "4");
                if (u.get("teacher_status").equals("2") && u.remove("teacher_seen") != null) u.put("teacher_status", "3");
                Map<String, Object> r = ok("成功", "avatar", u.get("avatar").isEmpty() ? "" : base + u.get("avatar"));
                r.putAll(pick(u, "id login type name status teacher_status address"));
                if (u.get("status").equals("3")) u.put("status_seen", "1");
                if (u.get("teacher_status").equals("2")) u.put("teacher_seen", "1");
                return r;
            }
            case "info/real":
                return ok("成功", "data", pick(u, "role_name id_number phone status teacher_status"));
            case "info/upload_avatar":
                if (!files.containsKey("avatar")) return fail(400, "请选择头像");
                u.put("avatar", store(u, "avatar"));
                return ok("上传成功", "avatar", base + u.get("avatar"));
            case "info/edit_name":
                if (s("name").length() < 2) return fail(400, "姓名至少两个字");
                u.put("name", s("name"));
                return ok("修改成功", "name", s("name"));
            case "info/edit_pwd":
                if (!u.get("password").equals(s("old_password"))) return fail(400, "原密码错误");
                if (s("password").isEmpty()) return fail(400, "新密码不能为空");
                u.put("password", s("password"));
                return ok("修改成功");
            case "info/edit_address":
                if (s("address").isEmpty()) return fail(400, "地址不能为空");
                for (String k : "address longitude latitude".split(" ")) u.put(k, s(k));
                return ok("保存成功");
            case "info/subscribe_ins":
                return ok("成功", "name", u.get("name"), "phone", u.containsKey("phone") ? u.get("phone") : u.get("login"));
            case "info/real_name":
                if (s("status").equals("2")) {
                    if (!u.get("status").equals("4")) return fail(400, "尚未通过实名认证");
                    if (!s("phone").matches("1\\d{10}")) return fail(400, "手机号码不正确");
                    u.put("phone", s("phone"));
                    return ok("手机号修改成功");
                }
                if (!s("status").equals("1")) return fail(400, "状态错误");
                if (!u.get("status").equals("2")) return fail(400, "实名认证已提交");
                if (s("role_name").isEmpty() || s("id_number").isEmpty() || s("phone").isEmpty()) return fail(400, "请填写完整信息");
                if (!files.containsKey("img1") || !files.containsKey("img2")) return fail(400, "请上传身份证正反面照片");
                if (!useCode("3", s("phone"))) return fail(400, "验证码错误");
                for (String k : "role_name id_number phone".split(" ")) u.put(k, s(k));
                for (String k : "img1 img2".split(" ")) u.put("id_" + k, store(u, k));
                u.put("status", "3");
                return ok("提交成功，请等待审核");
            case "info/role_teacher":
                if (!u.get("type").equals("2")) return fail(400, "只有教师用户可以认证");
                if (!u.get("teacher_status").equals("1")) return fail(400, "认证已经提交");
                if (!files.containsKey("avatar")) return fail(400, "请上传资格证书");
                for (String k : "avatar img1 img2 img3".split(" ")) if (files.containsKey(k)) u.put("cert_" + k, store(u, k));
                u.put("teacher_status", "2");
                return ok("教师认证上传成功");
        }
        return null;
    }

    private Map<String, Object> subscribe(Map<String, String> u) {
        if (u == null) return fail(400, "请先登录");
        String kind = given(s("course_id")) ? "c" : given(s("teacher_id")) ? "t" : "";
        Map<String, Object> target = kind.isEmpty() ? null : find(kind.equals("c") ? "courses" : "teachers", s(kind.equals("c") ? "course_id" : "teacher_id"));
        if (target == null) return fail(400, "请选择预约的课程或老师");
        if (s("name").isEmpty() || s("phone").isEmpty()) return fail(400, "请填写姓名和手机号");
        if (s("note").length() > 200) return fail(400, "备注不能超过200字");
        if (booked(kind, target)) return fail(400, "您已经预约过了");
        Map<String, String> b = new HashMap<>();
        for (String k : "user_id name phone address note".split(" ")) b.put(k, s(k));
        b.put("id", "" + (bookings.size() + 1));
        b.put("kind", kind);
        b.put("target", str(target, "id"));
        bookings.add(b);
        return ok("预约成功");
    }

    private Map<String, Object> myCollect(Map<String, String> u) {
        List<Object> l = new ArrayList<>();
        String kind = s("type").equals("1") ? "t" : s("type").equals("2") ? "c" : s("type").equals("3") ? "a" : null;
        if (u == null || kind == null) return fail(400, u == null ? "请先登录" : "类型错误", "data", l);
        for (String key : collects.getOrDefault(u.get("id"), new ArrayList<String>())) {
            if (!key.startsWith(kind)) continue;
            Map<String, Object> m = find(kind.equals("a") ? "articles" : kind.equals("c") ? "courses" : "teachers", key.substring(1));
            if (kind.equals("a")) l.add(articleRow(m));
            else if (kind.equals("c")) l.add(put(pick(m, "id name pay"), "avatar", avatar(m), "number", number(m), "subscribe", flag(booked("c", m))));
            else l.add(put(teacherRow(m), "institutions", str(find("institutions", m.get("institutions_id")), "name")));
        }
        return ok("成功", "data", l);
    }

    /** institutions_list / teacher_list: filtered by the one id the type names, paged, grouped by category. */
    private Map<String, Object> grouped(String kind, String filter) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : all(kind))
            if (filter.equals("distance_id") ? within(m, s(filter)) : filter.isEmpty() || !given(s(filter)) || s(filter).equals(str(m, filter))) l.add(m);
        l.sort(Comparator.<Map<String, Object>>comparingInt(m -> num(str(m, "cate_id"))).thenComparingInt(m -> num(str(m, "id"))));
        Map<String, List<Object>> g = new LinkedHashMap<>();
        for (Map<String, Object> m : page(l, PAGE))
            g.computeIfAbsent(str(m, "cate_id"), k -> new ArrayList<>()).add(kind.equals("teachers") ? teacherRow(m)
                    : put(pick(m, "id name rate address"), "distance", distance(m), "avatar", avatar(m)));
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : g.entrySet())
            groups.add(put(new LinkedHashMap<>(), "cate_id", e.getKey(), "cate", str(find("categories", e.getKey()), "name"), "list", e.getValue()));
        return ok("成功", "total", total(l.size()), "data", groups);
    }

    private Map<String, Object> teacherRow(Map<String, Object> t) {
        return put(pick(t, "id name age rate education"), "avatar", avatar(t), "longitude", pos(t)[0], "latitude", pos(t)[1],
                "distance", distance(t), "job", job(t), "subscribe", flag(booked("t", t)));
    }

    private Map<String, Object> search() {
        String q = s("name").isEmpty() ? s("keyword") : s("name"), scope = given(s("id")) ? s("id") : "0";
        String[] kinds = {"institutions", "courses", "teachers", "articles"};
        List<Object> l = new ArrayList<>();
        for (int k = 1; k <= 4; k++) {
            if (scope.equals("0") || scope.equals("" + k))
                for (Map<String, Object> m : all(kinds[k - 1]))
                    if (str(m, k == 4 ? "title" : "name").contains(q))
                        l.add(put(k == 4 ? articleRow(m) : put(pick(m, k == 1 ? "id name rate address" : k == 2 ? "id name rate" : "id name rate age education"),
                                "avatar", avatar(m), "job", k == 3 ? job(m) : ""), "type", k));
        }
        return ok("成功", "total", total(l.size()), "data", page(l, PAGE));
    }

    private List<Object> recommended() {
        List<Object> l = new ArrayList<>();
        for (String kind : new String[]{"institutions", "courses"})
            for (Map<String, Object> m : all(kind))
                if (str(m, "rec").equals("1"))
                    l.add(put(pick(m, "id name"), "type", kind.equals("courses") ? 2 : 1, "avatar", avatar(m), "subscribe", flag(kind.equals("courses") && booked("c", m))));
        return l;
    }

    private List<Object> itunes() {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> v : all("videos")) l.add(video(v));
        return l;
    }

    private Map<String, Object> video(Map<String, Object> v) {
        String n = "video" + v.get("id");
        return put(pick(v, "id name content"), "avatar", media(n + "_u"), "video", media(n + ".mp4"), "video_pic", media(n));
    }

    private Map<String, Object> articleRow(Map<String, Object> a) {
        return put(pick(a, "id title create_time"), "avatar", avatar(a));
    }

    // ---- HTML pages the app opens in a WebView

    private String page(String route) {
        Map<String, Object> m;
        switch (route) {
            case "info/about":
                return html("关于我们", str(data, "about"));
            case "info/disclaimer":
                return html("免责声明", str(data, "disclaimer"));
            case "home/troll":
                m = find("banners", s("troll_id"));
                return m == null ? html("页面不存在", "") : html(str(m, "title"), str(m, "content"));
            case "page/course":
                m = find("courses", s("id"));
                return m == null ? html("课程不存在", "") : html(str(m, "name"), "课时费：" + m.get("pay") + "元\n开课时间：" + m.get("begion_time")
                        + "\n周期：" + m.get("cycle") + "天\n" + m.get("brief"));
            case "page/institution":
                m = find("institutions", s("id"));
                return m == null ? html("机构不存在", "") : html(str(m, "name"), "地址：" + m.get("address") + "\n电话：" + m.get("phone") + "\n" + m.get("brief"));
            case "page/teacher":
                m = find("teachers", s("id"));
                return m == null ? html("教师不存在", "") : html(str(m, "name"), "职称：" + job(m) + "\n学历：" + m.get("education") + "\n教龄："
                        + m.get("age") + "年\n所属机构：" + str(find("institutions", m.get("institutions_id")), "name") + "\n" + m.get("profile"));
            case "page/article":
                m = find("articles", s("id"));
                return m == null ? html("文章不存在", "") : html(str(m, "title"), "来源：" + m.get("name") + "  " + m.get("create_time") + "\n" + m.get("content"));
        }
        return null;
    }

    private static String html(String title, String text) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(title)).append("</title></head><body><h3>").append(esc(title)).append("</h3>");
        for (String line : text.split("\n")) if (!line.isEmpty()) b.append("<p>").append(esc(line)).append("</p>");
        return b.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- helpers

    private String s(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static boolean given(String v) {
        return !v.isEmpty() && !v.equals("null") && !v.equals("0");
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v.toString();
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> all(String kind) {
        return (List<Map<String, Object>>) data.get(kind);
    }

    private Map<String, Object> find(String kind, Object id) {
        for (Map<String, Object> m : all(kind)) if (str(m, "id").equals(String.valueOf(id))) return m;
        return null;
    }

    private Map<String, String> byLogin(String login) {
        for (Map<String, String> u : users.values()) if (u.get("login").equals(login)) return u;
        return null;
    }

    private boolean useCode(String type, String login) {
        String code = codes.get(type + ":" + login);
        return code != null && code.equals(s("sms_code")) && codes.remove(type + ":" + login) != null;
    }

    private boolean booked(String kind, Map<String, Object> target) {
        for (Map<String, String> b : bookings)
            if (b.get("user_id").equals(s("user_id")) && b.get("kind").equals(kind) && b.get("target").equals(str(target, "id"))) return true;
        return false;
    }

    private boolean collected(Map<String, String> u, String key) {
        return u != null && collects.containsKey(u.get("id")) && collects.get(u.get("id")).contains(key);
    }

    private int number(Map<String, Object> course) {
        int n = num(str(course, "number"));
        for (Map<String, String> b : bookings) if (b.get("kind").equals("c") && b.get("target").equals(str(course, "id"))) n++;
        return n;
    }

    private String job(Map<String, Object> teacher) {
        return str(find("titles", teacher.get("job_id")), "name");
    }

    private String media(String name) {
        return base + "media/" + name + (name.contains(".") ? "" : ".png");
    }

    /** inst1.png, course1.png, teacher1.png, student1.png, article1.png: the kind is told by the item's keys. */
    private String avatar(Map<String, Object> m) {
        String kind = m.containsKey("address") ? "inst" : m.containsKey("pay") ? "course" : m.containsKey("job_id") ? "teacher" : m.containsKey("title") ? "article" : "student";
        return media(kind + m.get("id"));
    }

    /** Longitude, latitude of an item; a course sits at its institution. */
    private double[] pos(Map<String, Object> m) {
        return m.containsKey("lng") ? new double[]{dbl(str(m, "lng")), dbl(str(m, "lat"))} : pos(find("institutions", m.get("institutions_id")));
    }

    /** Whole metres from the posted longitude/latitude; 0 when the position is unknown. */
    private int distance(Map<String, Object> m) {
        double lo = dbl(s("longitude")), la = dbl(s("latitude")), r = Math.PI / 180, q[] = pos(m);
        if (lo == 0 && la == 0) return 0;
        double a = Math.sin((q[1] - la) * r / 2), b = Math.sin((q[0] - lo) * r / 2), h = a * a + Math.cos(la * r) * Math.cos(q[1] * r) * b * b;
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** distance_id names a radius in km; "全部" (id 0) means no limit. */
    private boolean within(Map<String, Object> m, String distanceId) {
        double km = dbl(str(find("distances", distanceId), "name"));
        return km <= 0 || distance(m) <= km * 1000;
    }

    private <T> List<T> page(List<T> l, int size) {
        int from = (Math.max(1, num(s("page"))) - 1) * size;
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private static int total(int n) {
        return (n + PAGE - 1) / PAGE;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0, d; i < Math.max(x.length, y.length); i++)
            if ((d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0")) != 0) return d;
        return 0;
    }

    /** Keeps the uploaded file of a field and returns its path below the base ("upload/…"). */
    private String store(Map<String, String> u, String field) {
        Object[] f = files.get(field);
        Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher((String) f[0]);
        String ext = m.find() ? m.group(1).toLowerCase() : "jpg", name = "u" + u.get("id") + "_" + field + "_" + (uploads.size() + 1) + "." + ext;
        uploads.put(name, new Object[]{f[2] != null ? f[2] : ext.equals("png") ? "image/png" : "image/jpeg", f[1]});
        return "upload/" + name;
    }

    private static Map<String, Object> pick(Map<String, ?> m, String keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys.split(" ")) r.put(k, m.containsKey(k) ? m.get(k) : "");
        return r;
    }

    private static Map<String, Object> put(Map<String, Object> m, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String message, Object... kv) {
        return fail(200, message, kv);
    }

    private static Map<String, Object> fail(int code, String message, Object... kv) {
        return put(put(new LinkedHashMap<>(), "code", code, "message", message), kv);
    }

    // ---- HTTP plumbing

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private void form(String s) throws IOException {
        if (s != null && !s.isEmpty())
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
    }

    /** Minimal multipart/form-data: text parts go to p, file parts to files. */
    private void multipart(byte[] b, String ct) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(ISO_8859_1);
        for (int at = indexOf(b, Arrays.copyOfRange(delim, 2, delim.length), 0), start, end, head; at >= 0; at = end + 2) {
            start = at + delim.length;
            end = indexOf(b, delim, start);
            head = indexOf(b, crlf2, start);
            if (b[start - 2] == '-' || end < 0 || head < 0 || head > end) break;
            String h = new String(b, start, head - start, UTF_8);
            byte[] content = Arrays.copyOfRange(b, head + 4, end);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(h), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(h);
            if (!name.find()) continue;
            if (file.find()) files.put(name.group(1), new Object[]{file.group(1), content, type.find() ? type.group(1) : null});
            else p.put(name.group(1), new String(content, UTF_8));
        }
    }

    private static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = from; i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 160×160 two-tone striped PNG whose colours come from the file name. */
    private static byte[] png(String name) throws IOException {
        int w = 160, c = 0x404040 | (name.hashCode() & 0xBFBFBF);
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < w; y++) {
                z.write(0);
                for (int x = 0, k; x < w; x++) {
                    k = (x + y) / 20 % 2 == 0 ? c : c ^ 0x303030;
                    z.write(new byte[]{(byte) (k >> 16), (byte) (k >> 8), (byte) k});
                }
            }
        }
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(o, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(o, "IDAT", raw.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] d) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(d);
        o.writeInt(d.length);
        o.writeBytes(type);
        o.write(d);
        o.writeInt((int) crc.getValue());
    }

    // ---- tiny JSON

    static String json(Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) return String.valueOf(v);
        StringBuilder b = new StringBuilder();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (v instanceof List) {
            for (Object o : (List<?>) v) b.append(b.length() == 0 ? "[" : ",").append(json(o));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        for (char ch : v.toString().toCharArray())
            b.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 0x20 ? String.format("\\u%04x", (int) ch) : "" + ch);
        return "\"" + b + "\"";
    }

    /** Parser for the data file: objects, arrays, strings (\n, \t, \\uXXXX escapes), numbers, true/false/null. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                if (!next('}'))
                    do {
                        ws();
                        String k = (String) value();
                        ws();
                        i++; // ':'
                        m.put(k, value());
                        ws();
                    } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                if (!next(']'))
                    do {
                        l.add(value());
                        ws();
                    } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; b.append(c)) {
                    if (c != '\\') continue;
                    c = s.charAt(i++);
                    if (c == 'n') c = '\n';
                    else if (c == 't') c = '\t';
                    else if (c == 'u') c = (char) Integer.parseInt(s.substring(i, i += 4), 16);
                }
                return b.toString();
            }
            int j = i;
            while (i < s.length() && "+-.0123456789eEtrufalsn".indexOf(s.charAt(i)) >= 0) i++;
            String t = s.substring(j, i);
            if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
            return t.equals("null") ? null : t.matches("-?\\d+") ? (Object) Long.valueOf(t) : (Object) Double.valueOf(t);
        }

        private boolean next(char close) {
            i++;
            ws();
            return s.charAt(i) == close && ++i > 0;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
