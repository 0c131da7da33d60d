/*
 * Stand-in for the app's server, which cannot be had: a small working replacement on the JDK's own
 * HTTP server, for tests and for running the app by hand (it is no part of the app). It keeps all
 * state in memory and does the real work on it: members come from members.tsv next to this file
 * and from signup (uids from 10300101); it answers every command of cn.bravirio.api at /friend/api
 * in the envelope BaseResp reads ({"result":200,"head":"{...}","data":"{...}"}, head and data as
 * JSON text), takes the multipart uploads at /friend/uploadphoto and /friend/uploadavatar, serves
 * stored images at /friend/img/NAME and a plain page at /book/. Rules it keeps: matches and search
 * give members of the opposite sex, a profile value a member has not filled in excluding nobody;
 * a message to a receiver who is not a member is locked unless it is the first that sender ever
 * sent that receiver (its text is then withheld); uploads wait for review(uid, approve), and
 * others see approved ones only; the monologue may change once in 12 hours; pay records an unpaid
 * order and only markPaid(orderNo) (a test's own call) pays it and makes the user a member;
 * upgrade offers the release given by setRelease(vercode, url), none by default; push offers an APK
 * banner (type 4) once to each member after setBanner(image, apkUrl), none by default. Start it with
 * StubServer.start(port) or main.
 */
package cn.bravirio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.*;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {
    /** Marks a value that is absent or not a number. */
    static final int NONE = Integer.MIN_VALUE;
    static final String SEED = "stubs/server/cn/bravirio/stub/members.tsv";
    static final long HOUR = 3600_000L;
    /** Profile keys setmyinfo takes and getuserinfo gives back, as the protocol names them. */
    static final List<String> PROFILE_KEYS = Arrays.asList("username", "password", "sex", "nickname",
            "birthday", "height", "education", "province", "city", "weight", "bloodtype", "income",
            "job", "house", "child", "marriage", "interest", "style", "charmparts", "mobile",
            "remotelove", "lovertype", "cohabit", "sexfirst", "withparent", "smoke", "drink", "lat", "lng");
    static final List<String> TERM_KEYS = Arrays.asList("location", "agefrom", "ageto", "heightfrom",
            "heightto", "education", "income");
    /** Products sold by phone card: id, price in yuan, months of membership. */
    static final int[][] PRODUCTS = {{1101, 50, 1}, {1102, 100, 3}, {1103, 200, 12}};
    static final List<String> COMMANDS = Arrays.asList("signup", "login", "getuserinfo", "setmyinfo",
            "getrequest", "setmyrequest", "getfeeling", "setfeeling", "getluckymatch", "searchlove",
            "getmsglist", "getmsginfo", "sendmsg", "deletemsg", "getsysmsg", "getunreadmsgcount",
            "getphoto", "deletephoto", "getpaydata", "pay", "feedback", "push", "upgrade");

    /** A member; info holds the profile under the protocol's keys (education etc. 1-based). */
    public static final class User {
        public final int uid;
        public final Map<String, Object> info = new LinkedHashMap<>();
        public final Map<String, Object> terms = new LinkedHashMap<>();
        public final List<Photo> photos = new ArrayList<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<String> feedback = new ArrayList<>();
        /** 1 not a member, 2 member (until deadline, in ms). */
        public int membership = 1;
        public long deadline;
        /** avatar is the approved one; newAvatar the upload waiting for review. */
        public String avatar, newAvatar, feeling;
        public long feelingTime;
        int matchOffset;

        User(int uid) { this.uid = uid; }

        public int num(String key) { return StubServer.num(info.get(key)); }

        public String str(String key) { return StubServer.str(info.get(key)); }
    }

    /** status: 1 waiting for review, 2 approved, 3 rejected. */
    public static final class Photo {
        public final int id;
        public final String url;
        public int status;

        Photo(int id, String url, int status) {
            this.id = id; this.url = url; this.status = status;
        }
    }

    /** status: 1 unpaid (processing), 2 paid. */
    public static final class Order {
        public final String orderNo, applyTime;
        public final int uid, productId, amount, months;
        public int status = 1;

        Order(String orderNo, String applyTime, int uid, int[] product) {
            this.orderNo = orderNo; this.applyTime = applyTime; this.uid = uid;
            productId = product[0]; amount = product[1]; months = product[2];
        }
    }

    /** A private message, or a system notice when title is set (from is then 0). */
    public static final class Msg {
        public final int id, from, to, type;
        public final String title, content, date;
        public boolean read, pushed, deletedBySender, deletedByReceiver;

        Msg(int id, int from, int to, int type, String title, String content, String date) {
            this.id = id; this.from = from; this.to = to; this.type = type;
            this.title = title; this.content = content; this.date = date;
        }
    }

    /** The answer to one command: its result code and data object. */
    private static final class Reply {
        int result = 200;
        final Map<String, Object> data = new LinkedHashMap<>();
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String imageBase;
    private final Map<Integer, User> users = new TreeMap<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextUid = 10300101, nextId = 1;
    private long clockOffset;
    private int releaseCode = NONE;
    private String releaseUrl;
    private String bannerImage, bannerApk;
    private final Set<Integer> bannerSeen = new HashSet<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), port), 0);
        int bound = http.getAddress().getPort();
        imageBase = "http://api.service.example" + (bound == 80 ? "" : ":" + bound) + "/friend/img/";
        seed();
        http.createContext("/friend/api", this::api);
        http.createContext("/friend/uploadphoto", ex -> upload(ex, "photo"));
        http.createContext("/friend/uploadavatar", ex -> upload(ex, "avatar"));
        http.createContext("/friend/img/", this::image);
        http.createContext("/book/", this::book);
        http.createContext("/", ex -> send(ex, 404, "text/plain", new byte[0]));
        http.setExecutor(pool);
    }

    /** Starts a server on port (0 picks a free one) with the seed members loaded. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("stub server listening on port " + s.port());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    // ---- calls for tests ----

    public synchronized User user(int uid) { return users.get(uid); }

    public synchronized List<User> users() { return new ArrayList<>(users.values()); }

    public synchronized List<Msg> messages() { return new ArrayList<>(msgs); }

    /** Marks an unpaid order paid and extends the buyer's membership; false if there is none. */
    public synchronized boolean markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.status != 1) return false;
        o.status = 2;
        User u = users.get(o.uid);
        LocalDateTime base = local(level(u) == 2 ? Math.max(u.deadline, now()) : now());
        u.deadline = base.plusMonths(o.months).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        u.membership = 2;
        notice(u.uid, "购买成功", "订单" + orderNo + "已支付，会员有效期至" + date(u.deadline) + "。");
        return true;
    }

    /** The release upgrade offers to clients whose vercode is lower; a vercode below 0 clears it. */
    public synchronized void setRelease(int vercode, String url) {
        releaseCode = vercode < 0 ? NONE : vercode;
        releaseUrl = url;
    }

    /** The APK banner push offers each member once (a new banner is offered again); null url clears it. */
    public synchronized void setBanner(String image, String apkUrl) {
        bannerImage = image;
        bannerApk = apkUrl;
        bannerSeen.clear();
    }

    /** Has member fromUid send toUid a message; returns its id, or -1 if either is unknown. */
    public synchronized int sendAs(int fromUid, int toUid, String text) {
        if (!users.containsKey(fromUid) || !users.containsKey(toUid) || fromUid == toUid) return -1;
        return deliver(fromUid, toUid, 1, text).id;
    }

    /** Reviews uid's waiting uploads: approved ones are shown to others, rejected ones never. */
    public synchronized void review(int uid, boolean approve) {
        User u = users.get(uid);
        if (u == null) return;
        boolean any = u.newAvatar != null;
        if (approve && u.newAvatar != null) u.avatar = u.newAvatar;
        u.newAvatar = null;
        for (Photo p : u.photos) {
            if (p.status == 1) {
                p.status = approve ? 2 : 3;
                any = true;
            }
        }
        if (any) notice(uid, "审核结果", approve ? "你上传的照片已通过审核。" : "你上传的照片未通过审核，请换一张。");
    }

    /** Moves the stub's clock forward (e.g. past the monologue's 12 hours). */
    public synchronized void advanceClock(long millis) { clockOffset += millis; }

    // ---- commands ----

    private void api(HttpExchange ex) throws IOException {
        Reply r = new Reply();
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<?, ?> req = (Map<?, ?>) Json.parse(body);
            Map<?, ?> head = map(req.get("head")), data = map(req.get("data"));
            synchronized (this) {
                command(String.valueOf(req.get("cmd")), head, data, r);
            }
        } catch (RuntimeException e) {
            r.result = 400;
            r.data.clear();
        }
        send(ex, 200, "application/json; charset=utf-8", envelope(r));
    }

    /** {"result":R,"head":"{...}","data":"{...}"}, head and data as JSON text. */
    private static byte[] envelope(Reply r) {
        String json = Json.write(obj("result", r.result, "head", Json.write(obj("server", "stub")),
                "data", Json.write(r.data)));
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private void command(String cmd, Map<?, ?> head, Map<?, ?> data, Reply r) {
        User me = users.get(num(head.get("uid")));
        Map<String, Object> d = r.data;
        if (!COMMANDS.contains(cmd)) { r.result = 501; return; }
        boolean open = cmd.equals("signup") || cmd.equals("login") || cmd.equals("upgrade");
        if (me == null && !open) { r.result = 201; return; }
        switch (cmd) {
            case "signup": {
                int sex = num(data.get("sex"));
                if (sex != 0 && sex != 1) { r.result = 201; return; }
                User u = new User(nextUid++);
                u.info.put("sex", sex);
                if (data.get("birthday") != null) u.info.put("birthday", data.get("birthday").toString());
                u.info.put("province", 110000);
                u.info.put("regtime", date(now()));
                u.info.put("lastlogin", date(now()));
                users.put(u.uid, u);
                notice(u.uid, "欢迎加入", "完善个人资料、上传照片，更容易找到有缘人。");
                d.put("uid", u.uid);
                d.put("province", u.info.get("province"));
                return;
            }
            case "login": {
                String name = str(data.get("username"));
                User u = byKey("username", name);
                if (u == null || blank(u.str("password")) || !u.str("password").equals(str(data.get("password")))) {
                    r.result = 201;
                    return;
                }
                u.info.put("lastlogin", date(now()));
                d.put("uid", u.uid);
                return;
            }
            case "getuserinfo": {
                User u = target(data, me);
                if (u == null) { r.result = 201; return; }
                boolean self = u == me;
                d.put("uid", u.uid);
                for (Map.Entry<String, Object> e : u.info.entrySet()) {
                    String k = e.getKey();
                    boolean hidden = k.equals("username") || k.equals("password")
                            || k.equals("mobile") && level(me) != 2;
                    if (self || !hidden) d.put(k, e.getValue());
                }
                if (u.avatar != null) d.put("avatar", u.avatar);
                if (self && u.newAvatar != null) d.put("newavatar", u.newAvatar);
                if (u.feeling != null) d.put("feeling", u.feeling);
                d.put("membership", level(u));
                if (level(u) == 2) d.put("deadline", date(u.deadline));
                return;
            }
            case "setmyinfo": {
                String name = str(data.get("username")), nick = str(data.get("nickname"));
                User a = blank(name) ? null : byKey("username", name);
                User b = blank(nick) ? null : byKey("nickname", nick);
                if (a != null && a != me) r.result = 201;
                else if (b != null && b != me) r.result = 202;
                else for (String k : PROFILE_KEYS) if (data.containsKey(k)) me.info.put(k, data.get(k));
                return;
            }
            case "getrequest": {
                User u = target(data, me);
                if (u == null) r.result = 201;
                else d.putAll(u.terms);
                return;
            }
            case "setmyrequest":
                for (String k : TERM_KEYS) if (num(data.get(k)) != NONE) me.terms.put(k, num(data.get(k)));
                return;
            case "getfeeling":
                d.put("feeling", me.feeling == null ? "" : me.feeling);
                d.put("status", feelingLocked(me) ? 2 : 1);
                return;
            case "setfeeling":
                if (str(data.get("feeling")) == null) r.result = 400;
                else if (feelingLocked(me)) r.result = 201;
                else {
                    me.feeling = str(data.get("feeling"));
                    me.feelingTime = now();
                }
                return;
            case "getluckymatch": {
                List<User> found = find(me, me.terms, num(me.terms.get("location")));
                int count = num(data.get("count")) > 0 ? num(data.get("count")) : 24;
                if (num(data.get("flush")) == 1) me.matchOffset += count;
                List<Object> items = new ArrayList<>();
                for (int k = 0; k < Math.min(count, found.size()); k++) {
                    items.add(brief(found.get((me.matchOffset + k) % found.size()),
                            "nickname", "age", "height", "avatar", "sex", "province", "city"));
                }
                d.put("items", items);
                return;
            }
            case "searchlove": {
                List<User> found = find(me, data, num(data.get("province")));
                int from = Math.max(0, num(data.get("fromno")));
                int count = num(data.get("count")) > 0 ? num(data.get("count")) : 30;
                List<Object> items = new ArrayList<>();
                for (int k = from; k < found.size() && k < from + count; k++) {
                    Map<String, Object> item = brief(found.get(k), "avatar", "nickname", "age", "height", "province",
                            "city", "education");
                    item.put("no", k + 1);
                    items.add(item);
                }
                d.put("items", items);
                return;
            }
            case "getmsglist": {
                Map<Integer, Msg> last = new LinkedHashMap<>();
                Map<Integer, Integer> unread = new HashMap<>();
                for (Msg m : msgs) {
                    if (m.title != null || !visible(m, me)) continue;
                    int other = m.from == me.uid ? m.to : m.from;
                    last.remove(other);
                    last.put(other, m);
                    if (m.to == me.uid && !m.read) unread.merge(other, 1, Integer::sum);
                }
                List<Object> items = new ArrayList<>();
                for (Map.Entry<Integer, Msg> e : last.entrySet()) {
                    Map<String, Object> item = brief(users.get(e.getKey()), "nickname", "age", "province", "avatar",
                            "height", "membership");
                    item.put("date", e.getValue().date);
                    item.put("unread", unread.getOrDefault(e.getKey(), 0));
                    items.add(0, item);
                }
                d.put("items", items);
                return;
            }
            case "getmsginfo": {
                int other = num(data.get("uid"));
                if (!users.containsKey(other)) { r.result = 201; return; }
                List<Object> items = new ArrayList<>();
                for (Msg m : msgs) {
                    if (m.title != null || !visible(m, me) || (m.from != other && m.to != other)) continue;
                    boolean lock = m.to == me.uid && locked(m);
                    items.add(obj("id", m.id, "content", lock ? "" : m.content, "date", m.date, "sender", m.to == me.uid ? 1 : 0,
                            "lock", lock ? 1 : 0));
                    if (m.to == me.uid) m.read = true;
                }
                d.put("items", items);
                return;
            }
            case "sendmsg": {
                User to = users.get(num(data.get("uid")));
                String content = str(data.get("content"));
                if (to == null || to == me || blank(content)) r.result = 201;
                else d.put("id", deliver(me.uid, to.uid, num(data.get("type")), content).id);
                return;
            }
            case "deletemsg": {
                int id = num(data.get("id")), other = num(data.get("uid"));
                boolean done = false;
                for (Msg m : msgs) {
                    boolean hit = id != NONE ? m.id == id
                            : m.title == null && (m.from == other || m.to == other) && other != me.uid;
                    if (!hit || !visible(m, me)) continue;
                    if (m.from == me.uid) m.deletedBySender = true;
                    if (m.to == me.uid) m.deletedByReceiver = true;
                    done = true;
                }
                if (!done) r.result = 201;
                return;
            }
            case "getsysmsg": {
                List<Object> items = new ArrayList<>();
                for (Msg m : msgs) {
                    if (m.title == null || !visible(m, me)) continue;
                    items.add(0, obj("id", m.id, "title", m.title, "content", m.content, "date", m.date));
                    m.read = true;
                }
                d.put("items", items);
                return;
            }
            case "getunreadmsgcount": {
                int privateCount = 0, sysCount = 0;
                for (Msg m : msgs) {
                    if (m.to != me.uid || !visible(m, me) || m.read) continue;
                    if (m.title == null) privateCount++;
                    else sysCount++;
                }
                d.put("msgcount", privateCount);
                d.put("sysmsgcount", sysCount);
                return;
            }
            case "push": {
                // One item (type 3, opened on the mail tab) for the private messages and notices that
                // arrived since the last push, then the banner. The app numbers a notification by its
                // type, so both are told in the one item rather than one replacing the other.
                List<Object> items = new ArrayList<>();
                List<Msg> fresh = new ArrayList<>(), notices = new ArrayList<>();
                for (Msg m : msgs) {
                    boolean due = m.to == me.uid && visible(m, me) && !m.read && !m.pushed;
                    if (due) (m.title == null ? fresh : notices).add(m);
                }
                List<String> descs = new ArrayList<>();
                String icon = null;
                if (!fresh.isEmpty()) {
                    User from = users.get(fresh.get(fresh.size() - 1).from);
                    String name = from.str("nickname") == null ? "ID " + from.uid : from.str("nickname");
                    descs.add(name + "给你发来" + fresh.size() + "封私信");
                    icon = from.avatar;
                }
                if (!notices.isEmpty()) {
                    String title = notices.get(notices.size() - 1).title;
                    descs.add(notices.size() == 1 ? title : "你有" + notices.size() + "条新通知：" + title);
                }
                if (!descs.isEmpty()) {
                    items.add(obj("type", 3, "desc", String.join("；", descs), "icon", icon, "link", ""));
                }
                if (bannerApk != null && bannerSeen.add(me.uid)) {
                    items.add(obj("type", 4, "desc", "推荐应用", "icon", bannerImage, "link", bannerApk));
                }
                fresh.forEach(m -> m.pushed = true);
                notices.forEach(m -> m.pushed = true);
                d.put("items", items);
                return;
            }
            case "getphoto": {
                User u = target(data, me);
                if (u == null) { r.result = 201; return; }
                List<Object> items = new ArrayList<>();
                for (Photo p : u.photos) {
                    if (u != me && p.status != 2) continue;
                    items.add(obj("id", p.id, "thumbnail", p.url, "photo", p.url, "status", p.status));
                }
                d.put("items", items);
                return;
            }
            case "deletephoto": {
                int id = num(data.get("id"));
                if (!me.photos.removeIf(p -> p.id == id)) r.result = 201;
                return;
            }
            case "getpaydata": {
                List<Object> items = new ArrayList<>();
                for (Order o : me.orders) {
                    items.add(0, obj("orderno", o.orderNo, "amt", o.amount, "applytime", o.applyTime,
                            "productname", "会员" + o.months + "个月",
                            "productinfo", o.amount + "元手机充值卡购买会员" + o.months + "个月",
                            "comment", o.status == 2 ? "已开通" : "充值卡处理中", "status", o.status));
                }
                d.put("items", items);
                return;
            }
            case "pay": {
                Map<?, ?> card = map(data.get("phonecard"));
                int[] product = null;
                for (int[] p : PRODUCTS) if (p[0] == num(data.get("productid"))) product = p;
                if (product == null || num(card.get("amt")) != product[1] || blank(card.get("cardno"))
                        || blank(card.get("cardpwd"))) {
                    r.result = 201;
                    return;
                }
                Order o = new Order(String.format("SO%d%04d", me.uid, nextId++), date(now()), me.uid, product);
                me.orders.add(o);
                orders.put(o.orderNo, o);
                notice(me.uid, "订单已提交", "订单" + o.orderNo + "已提交，充值卡处理完成后会员自动开通。");
                d.put("orderno", o.orderNo);
                return;
            }
            case "feedback":
                if (str(data.get("feedback")) == null) r.result = 400;
                else me.feedback.add(str(data.get("feedback")));
                return;
            case "upgrade": {
                int vercode = num(head.get("vercode"));
                if (releaseCode != NONE && vercode != NONE && vercode < releaseCode) {
                    d.put("vername", String.valueOf(releaseCode));
                    d.put("url", releaseUrl);
                    d.put("updateinfo", "新版本" + releaseCode + "已发布");
                }
                return;
            }
            default:
                r.result = 501;
        }
    }

    /**
     * Others of the opposite sex passing the filter f (ages, heights, education/income at least); a
     * term's education or income k is the app's option position (0 any), i.e. profile value k + 1.
     */
    private List<User> find(User me, Map<?, ?> f, int province) {
        List<User> out = new ArrayList<>();
        int sex = me.num("sex");
        for (User u : users.values()) {
            if (u == me || (sex == 0 || sex == 1) && u.num("sex") != 1 - sex) continue;
            if (province > 0 && !fits(u.num("province"), province, province)) continue;
            if (!fits(age(u), num(f.get("agefrom")), num(f.get("ageto")))) continue;
            if (!fits(u.num("height"), num(f.get("heightfrom")), num(f.get("heightto")))) continue;
            if (num(f.get("education")) > 0 && !fits(u.num("education"), num(f.get("education")) + 1, NONE)) continue;
            if (num(f.get("income")) > 0 && !fits(u.num("income"), num(f.get("income")) + 1, NONE)) continue;
            int marriage = num(f.get("marriage"));
            if (marriage > 0 && !fits(u.num("marriage"), marriage, marriage)) continue;
            out.add(u);
        }
        return out;
    }

    /** An unknown value, or an unset bound, passes. */
    private static boolean fits(int v, int min, int max) {
        return v == NONE || (min == NONE || v >= min) && (max == NONE || v <= max);
    }

    private Map<String, Object> brief(User u, String... keys) {
        Map<String, Object> item = obj("uid", u.uid);
        for (String k : keys) {
            Object v = k.equals("age") ? (Object) age(u) : k.equals("avatar") ? u.avatar
                    : k.equals("membership") ? (Object) level(u) : u.info.get(k);
            if (v != null && !v.equals(NONE)) item.put(k, v);
        }
        return item;
    }

    /** A map of the given keys and values, in order, leaving out null values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) if (kv[k + 1] != null) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private Msg deliver(int from, int to, int type, String content) {
        Msg m = new Msg(nextId++, from, to, type, null, content, date(now()));
        msgs.add(m);
        return m;
    }

    /** Sends member to a system notice. */
    public synchronized void notice(int to, String title, String content) {
        msgs.add(new Msg(nextId++, 0, to, 0, title, content, date(now())));
    }

    private static boolean visible(Msg m, User me) {
        return m.from == me.uid && !m.deletedBySender || m.to == me.uid && !m.deletedByReceiver;
    }

    /** Lock rule: to a non-member, every message but the first from each sender is locked. */
    private boolean locked(Msg m) {
        if (m.title != null || level(users.get(m.to)) == 2) return false;
        for (Msg first : msgs) {
            if (first.title == null && first.from == m.from && first.to == m.to) return first != m;
        }
        return false;
    }

    private boolean feelingLocked(User u) { return u.feelingTime != 0 && now() - u.feelingTime < 12 * HOUR; }

    /** 2 while the membership runs, else 1. */
    private int level(User u) {
        if (u.membership == 2 && u.deadline != 0 && u.deadline < now()) u.membership = 1;
        return u.membership;
    }

    private int age(User u) {
        try {
            return Period.between(LocalDate.parse(u.str("birthday")), local(now()).toLocalDate()).getYears();
        } catch (RuntimeException e) {
            return NONE;
        }
    }

    private User byKey(String key, String value) {
        for (User u : users.values()) if (value != null && value.equals(u.str(key))) return u;
        return null;
    }

    private long now() { return System.currentTimeMillis() + clockOffset; }

    private static LocalDateTime local(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    private static String date(long millis) {
        return local(millis).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static int num(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? NONE : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return NONE;
        }
    }

    private static String str(Object v) { return v == null ? null : v.toString(); }

    private static boolean blank(Object v) { return v == null || v.toString().isEmpty(); }

    /** The member named by data's uid, or me when it names none. */
    private User target(Map<?, ?> data, User me) {
        return data.containsKey("uid") ? users.get(num(data.get("uid"))) : me;
    }

    private static Map<?, ?> map(Object v) {
        return v instanceof Map ? (Map<?, ?>) v : Collections.emptyMap();
    }

    // ---- uploads, images, page ----

    /** Multipart upload (httpmime): the "uid" part and the image part named field. */
    private void upload(HttpExchange ex, String field) throws IOException {
        Map<String, byte[]> parts = multipart(ex.getRequestBody().readAllBytes(),
                ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] img = parts.get(field);
        int uid = parts.containsKey("uid") ? num(new String(parts.get("uid"), StandardCharsets.UTF_8)) : NONE;
        Reply r = new Reply();
        synchronized (this) {
            User u = users.get(uid);
            if (u == null || img == null || img.length == 0) {
                r.result = 400;
            } else {
                boolean png = img.length > 4 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
                int id = nextId++;
                String url = store(field.charAt(0) + "" + uid + "_" + id + (png ? ".png" : ".jpg"), img);
                if (field.equals("avatar")) u.newAvatar = url;
                else u.photos.add(new Photo(id, url, 1));
                r.data.put("url", url);
            }
        }
        send(ex, r.result == 200 ? 200 : 400, "application/json; charset=utf-8", envelope(r));
    }

    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part.substring(0, h));
            if (!n.find()) continue;
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(n.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private synchronized String store(String name, byte[] bytes) {
        images.put(name, bytes);
        return imageBase + name;
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/friend/img/".length());
        byte[] img;
        synchronized (this) { img = images.get(name); }
        if (img == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", img);
    }

    private void book(HttpExchange ex) throws IOException {
        String link;
        synchronized (this) {
            link = releaseUrl == null ? "" : "<p><a href=\"" + releaseUrl + "\">下载新版本</a></p>";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>约会小贴士</title></head><body>"
                + "<h1>约会小贴士</h1><p>真诚介绍自己，主动打个招呼，约会选在安全的公共场所。</p>"
                + "<p>共有" + users().size() + "位会员在等你。</p>" + link + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- seed members ----

    private void seed() throws IOException {
        for (String line : seedLines()) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            User u = new User(Integer.parseInt(f[0]));
            String[] keys = {"sex", "username", "password", "nickname", "birthday", "height", "education",
                    "income", "province", "city", "marriage"};
            for (int k = 0; k < keys.length; k++) {
                boolean text = k >= 1 && k <= 4;
                u.info.put(keys[k], text ? f[k + 1] : (Object) Integer.valueOf(f[k + 1]));
            }
            u.info.put("regtime", date(now()));
            u.membership = Integer.parseInt(f[12]);
            if (u.membership == 2) u.deadline = now() + 365 * 24 * HOUR;
            if (f[13].equals("y")) u.avatar = store("a" + u.uid + ".png", png(u.uid * 2654435761L));
            for (int k = 0; k < Integer.parseInt(f[14]); k++) {
                int id = nextId++;
                u.photos.add(new Photo(id, store("p" + u.uid + "_" + id + ".png", png(id * 40503L + u.uid)), 2));
            }
            if (!f[15].equals("-")) u.feeling = f[15];
            users.put(u.uid, u);
        }
    }

    private static List<String> seedLines() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("members.tsv")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve(SEED);
            if (Files.exists(p)) return Files.readAllLines(p, StandardCharsets.UTF_8);
        }
        throw new FileNotFoundException(SEED);
    }

    /** A tiny 8x8 PNG of one colour taken from seed: rows of a filter byte and 8 RGB pixels. */
    static byte[] png(long seed) {
        byte[] raw = new byte[8 * 25], z = new byte[512];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = i % 25 == 0 ? 0 : (byte) (seed >> (16 - 8 * ((i % 25 - 1) % 3)));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        int n = deflater.deflate(z);
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", Arrays.copyOf(z, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
