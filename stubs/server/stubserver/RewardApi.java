package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.net.Servers;

/**
 * Stand-in for the reward server (the fifteen calls of the reward API client, paths /reward/&lt;call&gt;). It makes
 * its own RSA key pair and hands the public key to the app (system property {@link Servers#RSA_KEY}); each request's
 * sign is checked and its params opened the way ParamsBuilder made them, and each answer's data goes back encrypted
 * (data, key, check) for ParamsBuilder.deconstruct. State in memory: users (a guest until a login), their tasks,
 * coins, cash records and scratch cards, the exchange rates, and the actions (draws, tickets) that pay coins.
 */
public class RewardApi {

    /** The AES key the app signs with (ParamsBuilder.getAesKey), shared with the server. */
    static final String APP_KEY = "YOUR_AES_KEY";
    static final String GUEST = "youke666888";

    /** Prizes of the lottery and the lucky panel by sort (1..8); sort 7 is the empty slot. */
    static final int[] PRIZES = {10, 20, 50, 100, 5, 200, 0, 30};

    static class Task {
        int taskId, taskNum, taskFinishNum, rewardNum, rewardType, eventId, buttonHueId;
        String taskTitle, taskSubtitle, taskImg = "", buttonName;

        Task(int taskId, String title, String subtitle, int taskNum, int rewardNum, int rewardType, int eventId) {
            this.taskId = taskId;
            this.taskTitle = title;
            this.taskSubtitle = subtitle;
            this.taskNum = taskNum;
            this.rewardNum = rewardNum;
            this.rewardType = rewardType;
            this.eventId = eventId;
            this.buttonHueId = rewardType > 1 ? 2 : 1;
            this.buttonName = "去完成";
        }
    }

    static class Group {
        String taskName;
        List<Task> taskList = new ArrayList<>();
    }

    static class User {
        String openId, userName, userImg = "", loginTime, appDate;
        int loginState, usableGoldNum, sumGoldNum, todayNum;
        transient List<Group> tasks = defaultTasks();
        transient List<Map<String, Object>> cashRecords = new ArrayList<>();
        transient List<Map<String, Object>> scratchCards;
    }

    /** Coins a draw or a ticket pays; claimed once, doubled (reportAction) once. */
    static class Action {
        int rewardNum;
        boolean claimed, doubled;
        Map<String, Object> ticket;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final KeyPair keys;
    private final String base;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Action> actions = new HashMap<>();
    private final List<Map<String, Object>> rates = new ArrayList<>();
    private User current;

    RewardApi(String base) throws GeneralSecurityException {
        this.base = base;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        // All requests share this one in-memory user, the guest until a login, and each login
        // replaces it. Every call therefore reads and changes whichever user logged in last rather
        // than telling users apart per request, and all state is lost when the server stops.
        current = new User();
        current.openId = GUEST;
        current.userName = "游客";
        rates.add(map("productId", "p1", "goldNum", 10000, "cashNum", 1));
        rates.add(map("productId", "p2", "goldNum", 50000, "cashNum", 5));
        rates.add(map("productId", "p3", "goldNum", 100000, "cashNum", 10));
    }

    public static void install(StubServer s) {
        RewardApi api;
        try {
            api = new RewardApi(s.baseUrl());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // The key pair is generated anew on each start and reaches the app only through this
        // system property. The app therefore has to read it after install has run.
        System.setProperty(Servers.RSA_KEY, Base64.getEncoder().encodeToString(api.keys.getPublic().getEncoded()));
        for (String call : new String[]{"queryTasks", "queryUserInfo", "getCashRecords", "getDownloadTasks",
                "queryRates", "exchange", "lottery", "luckDraw", "queryScratchTasks", "reportTaskAction",
                "receiveScratchReward", "receiveCoinReward", "login", "getTasks", "reportAction"}) {
            s.route("/reward/" + call, request -> api.serve(call, request));
        }
        DownloadFiles.install(s);
        s.route("/reward/icon.png", request -> Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
    }

    synchronized String serve(String call, StubServer.Request request) throws Exception {
        String sign = request.param("sign"), key = request.param("key"), params = request.param("params");
        if (sign == null || key == null || params == null || !md5(params).equals(aes(Cipher.DECRYPT_MODE, APP_KEY, sign))) {
            return error(1002, "sign invalid");
        }
        String aesKey = new String(rsa(Cipher.DECRYPT_MODE, keys.getPrivate(), Base64.getDecoder().decode(key)),
                StandardCharsets.UTF_8);
        JsonObject in = gson.fromJson(aes(Cipher.DECRYPT_MODE, aesKey, params), JsonObject.class);
        switch (call) {
            case "login": {
                // The login code is only prefixed with "openid_" and is not exchanged with WeChat
                // for an open id. So the same code always returns the same user, and a first login
                // also credits the coins the request carries in "coin".
                String openId = "openid_" + text(in, "code");
                User user = users.get(openId);
                if (user == null) {
                    user = new User();
                    user.openId = openId;
                    user.userName = "微信用户" + openId.substring(Math.max(7, openId.length() - 4));
                    users.put(openId, user);
                    credit(user, in.has("coin") ? in.get("coin").getAsInt() : 0);
                } else {
                    user.loginState = 1;
                }
                user.loginTime = now("yyyy-MM-dd HH:mm:ss");
                current = user;
                return ok(user);
            }
            case "queryUserInfo":
                return GUEST.equals(current.openId) ? error(999, "not login") : ok(current);
            case "queryTasks":
            case "getTasks":
                return ok(current.tasks);
            case "queryRates":
                return ok(rates);
            case "exchange": {
                Map<String, Object> rate = null;
                for (Map<String, Object> r : rates) {
                    if (r.get("productId").equals(text(in, "productId"))) {
                        rate = r;
                    }
                }
                if (rate == null) {
                    return error(1001, "productId invalid");
                }
                int gold = (Integer) rate.get("goldNum");
                if (current.usableGoldNum < gold) {
                    return error(1004, "coins insufficient");
                }
                current.usableGoldNum -= gold;
                Map<String, Object> record = map("productId", rate.get("productId"), "cashNum", rate.get("cashNum"),
                        "cashStatus", "审核中", "createTime", String.valueOf(System.currentTimeMillis()), "goldNum", gold);
                current.cashRecords.add(0, record);
                return ok(record);
            }
            case "getCashRecords": {
                int page = in.has("pageNo") ? in.get("pageNo").getAsInt() : 1, from = (page - 1) * 10;
                List<Map<String, Object>> records = current.cashRecords;
                return ok(records.subList(Math.min(from, records.size()), Math.min(from + 10, records.size())));
            }
            case "getDownloadTasks": {
                List<Map<String, Object>> apps = new ArrayList<>();
                if ("gn_app_2".equals(text(in, "clientNumber"))) {
                    for (String[] app : new String[][]{{"天气预报", "com.example.weather"}, {"记账本", "com.example.notes"}}) {
                        apps.add(map("appName", app[0], "packageName", app[1], "appIcon", base + "/reward/icon.png",
                                "appSize", String.valueOf(DownloadFiles.apk(app[1]).length), "appState", "下载安装得300金币",
                                "appDownLink", base + "/reward/apk/" + app[1] + ".apk"));
                    }
                }
                return ok(apps);
            }
            case "lottery":
            case "luckDraw": {
                Task task = task(in.has("taskId") ? in.get("taskId").getAsInt() : -1);
                if (task == null || (task.taskId != 4 && task.taskId != 5)) {
                    return error(999, "task invalid");
                }
                if (task.taskFinishNum >= task.taskNum) {
                    return error(1004, "no draws left");
                }
                task.taskFinishNum++;
                int sort = 1 + random.nextInt(PRIZES.length);
                String actionId = action(PRIZES[sort - 1], null);
                pay(actionId);
                return ok(map("actionId", actionId, "rewardNum", PRIZES[sort - 1], "sort", sort));
            }
            case "queryScratchTasks":
                if (current.scratchCards == null) {
                    current.scratchCards = scratchCards();
                }
                return ok(openCards());
            case "reportTaskAction": {
                // an empty action id: a task done on the device, counted and paid here too
                boolean done = text(in, "actionId") == null || text(in, "actionId").isEmpty();
                Action action = actions.get(text(in, "actionId"));
                Task task = task(in.has("taskId") ? in.get("taskId").getAsInt() : -1);
                if (!done && (action == null || action.claimed) || task == null) {
                    return error(1001, "action invalid");
                }
                if (done) {
                    credit(current, task.rewardNum);
                } else {
                    action.claimed = true;
                }
                task.taskFinishNum = Math.min(task.taskNum, task.taskFinishNum + 1);
                return ok(null);
            }
            case "receiveScratchReward":
            case "receiveCoinReward": {
                String actionId = text(in, "actionId");
                Action action = actions.get(actionId);
                if (action == null || action.claimed) {
                    return error(1001, "action invalid");
                }
                pay(actionId);
                Task task = task(6);
                task.taskFinishNum = Math.min(task.taskNum, task.taskFinishNum + 1);
                Map<String, Object> answer = map("actionId", actionId, "rewardNum", action.rewardNum);
                if (call.equals("receiveScratchReward")) {
                    answer.put("winState", action.ticket.get("winState"));
                    answer.put("iconList", action.ticket.get("iconList"));
                }
                return ok(answer);
            }
            case "reportAction": {
                Action action = actions.get(text(in, "actionId"));
                if (action == null || !action.claimed) {
                    return error(1001, "action invalid");
                }
                if (action.doubled) {
                    return error(1003, "already doubled");
                }
                action.doubled = true;
                credit(current, action.rewardNum);
                return ok(map("goldNum", action.rewardNum));
            }
            default:
                return null;
        }
    }

    /** Three cards of two big and two small tickets each; card n opens after n finished scratch tickets. */
    private List<Map<String, Object>> scratchCards() {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            List<Map<String, Object>> big = new ArrayList<>(), small = new ArrayList<>();
            int top = 0;
            for (int i = 0; i < 2; i++) {
                int reward = random.nextInt(3) * 50;
                List<String> icons = new ArrayList<>();
                for (int k = 0; k < 9; k++) {
                    icons.add(base + "/reward/icon.png?n=" + random.nextInt(5));
                }
                Map<String, Object> ticket = map("cardId", id, "rewardNum", reward, "winState", reward > 0 ? 1 : 0,
                        "winIcon", base + "/reward/icon.png?n=win", "iconList", icons);
                ticket.put("actionId", action(reward, ticket));
                big.add(ticket);
                Map<String, Object> coin = map("cardId", id, "rewardNum", 10 + random.nextInt(20));
                coin.put("actionId", action((Integer) coin.get("rewardNum"), coin));
                small.add(coin);
                top = Math.max(top, reward);
            }
            cards.add(map("id", id, "cardNum", id - 1, "rewardNum", top, "scratchCardImg", base + "/reward/icon.png",
                    "appBigScratchTicketList", big, "appSmallScratchTicketList", small));
        }
        return cards;
    }

    /** The cards with their unused ticket pairs; a card with none left is not listed. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> openCards() {
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> card : current.scratchCards) {
            List<Map<String, Object>> big = new ArrayList<>(), small = new ArrayList<>();
            List<Map<String, Object>> allBig = (List<Map<String, Object>>) card.get("appBigScratchTicketList");
            List<Map<String, Object>> allSmall = (List<Map<String, Object>>) card.get("appSmallScratchTicketList");
            for (int i = 0; i < allBig.size(); i++) {
                if (!actions.get(allBig.get(i).get("actionId")).claimed || !actions.get(allSmall.get(i).get("actionId")).claimed) {
                    big.add(allBig.get(i));
                    small.add(allSmall.get(i));
                }
            }
            if (!big.isEmpty()) {
                Map<String, Object> copy = new LinkedHashMap<>(card);
                copy.put("appBigScratchTicketList", big);
                copy.put("appSmallScratchTicketList", small);
                open.add(copy);
            }
        }
        return open;
    }

    static List<Group> defaultTasks() {
        Group newcomer = new Group(), daily = new Group();
        newcomer.taskName = "新手任务";
        newcomer.taskList.add(new Task(7, "微信登录", "登录后金币可提现", 1, 500, 1, 0));
        daily.taskName = "日常任务";
        daily.taskList.add(new Task(1, "每日签到", "连续签到金币更多", 1, 50, 1, 0));
        daily.taskList.add(new Task(2, "刷视频", "每看一段视频得金币", 10, 10, 1, 0));
        daily.taskList.add(new Task(3, "看激励视频", "看完视频得金币", 5, 100, 1, 0));
        daily.taskList.add(new Task(4, "幸运转盘", "每天十次抽奖机会", 10, 200, 2, 0));
        daily.taskList.add(new Task(5, "幸运九宫格", "每天十次抽奖机会", 10, 200, 2, 0));
        daily.taskList.add(new Task(6, "刮刮卡", "刮开即得金币", 6, 100, 2, 12));
        daily.taskList.add(new Task(8, "下载应用", "下载安装得金币", 2, 300, 1, 0));
        return new ArrayList<>(Arrays.asList(newcomer, daily));
    }

    private Task task(int taskId) {
        for (Group group : current.tasks) {
            for (Task task : group.taskList) {
                if (task.taskId == taskId) {
                    return task;
                }
            }
        }
        return null;
    }

    private String action(int rewardNum, Map<String, Object> ticket) {
        Action action = new Action();
        action.rewardNum = rewardNum;
        action.ticket = ticket;
        String id = UUID.randomUUID().toString().replace("-", "");
        actions.put(id, action);
        return id;
    }

    private void pay(String actionId) {
        Action action = actions.get(actionId);
        action.claimed = true;
        credit(current, action.rewardNum);
    }

    private void credit(User user, int coins) {
        String today = now("yyyy-MM-dd");
        if (!today.equals(user.appDate)) {
            user.appDate = today;
            user.todayNum = 0;
        }
        user.usableGoldNum += coins;
        user.sumGoldNum += coins;
        user.todayNum += coins;
    }

    /** A success answer: data as JSON encrypted with a fresh AES key, the key wrapped with the private key. */
    private String ok(Object data) throws Exception {
        JsonObject out = new JsonObject();
        out.addProperty("error_code", 0);
        out.addProperty("reason", "success");
        if (data != null) {
            String aesKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String encrypted = aes(Cipher.ENCRYPT_MODE, aesKey, gson.toJson(data));
            out.addProperty("data", encrypted);
            out.addProperty("key", Base64.getEncoder().encodeToString(
                    rsa(Cipher.ENCRYPT_MODE, keys.getPrivate(), aesKey.getBytes(StandardCharsets.UTF_8))));
            out.addProperty("check", aes(Cipher.ENCRYPT_MODE, APP_KEY, md5(encrypted)));
        }
        return out.toString();
    }

    private static String error(int code, String reason) {
        JsonObject out = new JsonObject();
        out.addProperty("error_code", code);
        out.addProperty("reason", reason);
        return out.toString();
    }

    private static String text(JsonObject in, String name) {
        return in.has(name) ? in.get(name).getAsString() : null;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String aes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static byte[] rsa(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
