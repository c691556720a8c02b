// Stand-in for the app's loan backend (app and pay services), which can't be had here: an in-memory server on the JDK's HTTP server, answering from what the app sent.
package com.dalrario.sugeng.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The app's backend on 127.0.0.1: both services on one base address, each request a POST of the
 * app's JSON envelope to the task's path, each answer {"errorCode":"0","errorMsg":"","result":{..}}
 * or {"errorCode":CODE,"errorMsg":text}. The SMS gateway and the phone operator are stood in for
 * too: codes are printed and the last one per mobile kept. State lives in memory for the run.
 */
public class LoanServer {

    private static final String SESSION_EXPIRED = "10004";
    private static final String LOGIN_REQUIRED = "e_biz_user_login_required";
    private static final String CODE_WRONG = "11100";
    private static final String PARAM_INVALID = "e_biz_param_invalid";
    private static final int BASE_LIMIT = 1000;
    private static final int UPGRADE_OFFER = 500;
    private static final String UPDATE_LOG = "1. 优化借款流程\n2. 修复已知问题";
    private static final String DOWNLOAD_URL = "http://static.loan-app.example/app/sugeng.apk";
    private static final String OID_PARTNER = "201800000000001";
    private static final List<String> POSITIONS = Arrays.asList("normal", "middle", "senior");
    private static final List<String> RELATIONS = Arrays.asList("father", "mother", "spouse", "child", "sibbing",
            "other_relative", "friend", "coworker", "others");
    private static final DateTimeFormatter DAY_STAMP = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter ORDER_STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** What one endpoint does with a request: its result object, or a refusal. */
    private interface Endpoint {
        JSONObject answer(Call call) throws Refusal;
    }

    /** An error answer: errorCode and errorMsg. */
    private static class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Session {
        final String mobile;
        boolean loggedIn;

        Session(String mobile) {
            this.mobile = mobile;
        }
    }

    private static class User {
        final String mobile;
        final String userId;
        JSONObject personal;
        JSONObject career;
        JSONObject social;
        JSONObject bank;
        boolean mobileChecked;
        int upgrade;
        final List<Loan> loans = new ArrayList<>();
        /** Signed bank cards: card number to agreement number. */
        final Map<String, String> agreements = new HashMap<>();

        User(String mobile, String userId) {
            this.mobile = mobile;
            this.userId = userId;
        }

        Loan latestLoan() {
            return loans.isEmpty() ? null : loans.get(loans.size() - 1);
        }
    }

    /** An SMS code and what it was sent for: "login", "operator" or "reset". */
    private static class Code {
        final String code;
        final String purpose;

        Code(String code, String purpose) {
            this.code = code;
            this.purpose = purpose;
        }
    }

    /** One request: its envelope, its parameter object and its session, if known. */
    private static class Call {
        final JSONObject envelope;
        final JSONObject parameter;
        final Session session;

        Call(JSONObject envelope, Session session) {
            this.envelope = envelope;
            JSONObject parameter = envelope.getJSONObject("parameter");
            this.parameter = parameter != null ? parameter : new JSONObject();
            this.session = session;
        }

        String text(String key) {
            String value = parameter.getString(key);
            return value == null ? "" : value.trim();
        }

        String required(String key, String label) throws Refusal {
            String value = text(key);
            if (value.isEmpty()) {
                throw new Refusal(PARAM_INVALID, "请填写" + label);
            }
            return value;
        }
    }

    private final HttpServer http;
    private final Regions regions = Regions.load();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    /** The phone operator's service passwords, by mobile. */
    private final Map<String, String> operatorPasswords = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int latestVersion = 1;
    private int userSeq = 100000;
    private int loanSeq;
    private int orderSeq;

    private LoanServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);

        endpoints.put("system/session", this::session);
        endpoints.put("system/checkcode", this::checkCode);
        endpoints.put("system/login", this::login);
        endpoints.put("system/checkversion", this::checkVersion);
        endpoints.put("usercontext/getuserinfo", this::userInfo);
        endpoints.put("usercontext/getuserinfostatuslist", this::statusList);
        endpoints.put("usercontext/submitpersonal", this::submitPersonal);
        endpoints.put("usercontext/getpersonal", this::personal);
        endpoints.put("usercontext/submitcareer", this::submitCareer);
        endpoints.put("usercontext/getcareer", call -> copy(user(call).career));
        endpoints.put("usercontext/submitsocialrelation", this::submitSocial);
        endpoints.put("usercontext/getsocialrelation", call -> copy(user(call).social));
        endpoints.put("usercontext/submitbankinfo", this::submitBank);
        endpoints.put("usercontext/getbankinfo", this::bank);
        endpoints.put("usercontext/submitmobileinfo", this::submitMobileInfo);
        endpoints.put("usercontext/submitmobilecheckcode", this::submitMobileCheckCode);
        endpoints.put("usercontext/forgetpassword", this::forgetPassword);
        endpoints.put("usercontext/resetpassword", this::resetPassword);
        endpoints.put("user/getloanlimit", call -> obj("amount", String.valueOf(limit(user(call)))));
        endpoints.put("user/upgradelimit", this::upgradeLimit);
        endpoints.put("user/checkauth", this::checkAuth);
        endpoints.put("user/microcredit", this::microcredit);
        endpoints.put("contract/getcontractdetail", this::contractDetail);
        endpoints.put("home/accountlist", this::accountList);
        endpoints.put("home/accountdetails", this::accountDetails);
        endpoints.put("home/rateprogress", this::rateProgress);
        endpoints.put("home/repayment", this::repayment);
        endpoints.put("lianlianpay/getSignApplyRequestData", this::signApplyRequest);
        endpoints.put("lianlianpay/signApplyCallBack", this::signApplyCallBack);
        endpoints.put("lianlianpay/getInstallmentRequest", this::installmentRequest);
    }

    /** Binds 127.0.0.1 (port 0: a free one) and starts serving. */
    public static LoanServer start(int port) {
        try {
            LoanServer server = new LoanServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public static void main(String[] args) {
        LoanServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Loan backend stand-in at " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String lastCode(String mobile) {
        Code code = codes.get(mobile);
        return code == null ? null : code.code;
    }

    public synchronized void setLatestVersion(int versionCode) {
        latestVersion = versionCode;
    }

    /** The back office: moves the mobile's latest loan to paying, refunding, overdue, refunded or refused. */
    public synchronized void moveLoan(String mobile, String status) {
        User user = users.get(mobile);
        Loan loan = user == null ? null : user.latestLoan();
        if (loan == null) {
            throw new IllegalStateException("no loan for " + mobile);
        }
        loan.move(status, System.currentTimeMillis());
    }

    /** Every session becomes unknown. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /* ------------------------------ HTTP ------------------------------ */

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("picture/")) {
                byte[] picture = pictures.get(path.substring("picture/".length()));
                if (picture == null) {
                    send(exchange, 404, "text/plain", "no picture".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, picture.length > 0 && picture[0] == (byte) 0x89 ? "image/png" : "image/jpeg", picture);
                }
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 404, obj("errorCode", "404", "errorMsg", "接口不存在"));
                return;
            }
            JSONObject envelope;
            try (InputStream body = exchange.getRequestBody()) {
                envelope = JSON.parseObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                envelope = null;
            }
            if (envelope == null) {
                answer(exchange, 400, obj("errorCode", "400", "errorMsg", "请求格式错误"));
                return;
            }
            Call call = new Call(envelope, sessions.get(envelope.getString("sessionId")));
            JSONObject answer;
            try {
                answer = obj("errorCode", "0", "errorMsg", "", "result", endpoint.answer(call));
            } catch (Refusal refusal) {
                answer = obj("errorCode", refusal.code, "errorMsg", refusal.getMessage());
            }
            answer(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(exchange, 500, obj("errorCode", "500", "errorMsg", "服务器内部错误"));
        }
    }

    private static void answer(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** An ordered JSON object of key, value pairs; null values are left out. */
    static JSONObject obj(Object... pairs) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return object;
    }

    private static JSONObject copy(JSONObject data) {
        JSONObject copy = new JSONObject(true);
        if (data != null) {
            copy.putAll(data);
        }
        return copy;
    }

    /** The logged-in user of the request's session; 10004 for an unknown, expired or unfinished one. */
    private User user(Call call) throws Refusal {
        if (!knownSession(call).loggedIn) {
            throw new Refusal(SESSION_EXPIRED, "用户会话信息过期，请重新登录");
        }
        return users.get(call.session.mobile);
    }

    /** The request's session, logged in or not: a plain refusal without a session id, 10004 for an unknown one. */
    private Session knownSession(Call call) throws Refusal {
        if (call.envelope.getString("sessionId") == null) {
            throw new Refusal(LOGIN_REQUIRED, "请先登录");
        }
        if (call.session == null) {
            throw new Refusal(SESSION_EXPIRED, "用户会话信息过期，请重新登录");
        }
        return call.session;
    }

    /** The SMS gateway's stand-in: prints the code and keeps it as the mobile's last one. */
    private void sendCode(String mobile, String purpose) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, new Code(code, purpose));
        System.out.println("[SMS " + mobile + "] 验证码 " + code + " (" + purpose + ")");
    }

    private boolean codeMatches(String mobile, String purpose, String code) {
        Code sent = codes.get(mobile);
        return sent != null && sent.purpose.equals(purpose) && sent.code.equals(code);
    }

    private static void checkMobile(String mobile) throws Refusal {
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal(PARAM_INVALID, "手机号码格式错误");
        }
    }

    /* ------------------------------ system ------------------------------ */

    private JSONObject session(Call call) throws Refusal {
        String mobile = call.envelope.getString("mobile");
        checkMobile(mobile == null ? "" : mobile.trim());
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, new Session(mobile.trim()));
        return obj("sessionId", id);
    }

    private JSONObject checkCode(Call call) throws Refusal {
        sendCode(knownSession(call).mobile, "login");
        return obj();
    }

    private JSONObject login(Call call) throws Refusal {
        Session session = knownSession(call);
        if (!codeMatches(session.mobile, "login", call.text("checkCode"))) {
            throw new Refusal(CODE_WRONG, "验证码错误");
        }
        String status = "login";
        if (!users.containsKey(session.mobile)) {
            users.put(session.mobile, new User(session.mobile, String.valueOf(++userSeq)));
            status = "register";
        }
        session.loggedIn = true;
        return obj("loginStatus", status);
    }

    private JSONObject checkVersion(Call call) throws Refusal {
        int version;
        try {
            version = Integer.parseInt(call.text("version"));
        } catch (NumberFormatException e) {
            throw new Refusal(PARAM_INVALID, "版本号无效");
        }
        return obj("update", version < latestVersion ? "yes" : "no", "updateLog", UPDATE_LOG, "downloadUrl", DOWNLOAD_URL);
    }

    /* ------------------------------ usercontext ------------------------------ */

    private JSONObject userInfo(Call call) throws Refusal {
        User user = user(call);
        return obj("name", user.personal == null ? null : user.personal.getString("name"), "mobile", user.mobile);
    }

    private JSONObject statusList(Call call) throws Refusal {
        User user = user(call);
        return obj("personalStatus", flag(user.personal != null), "careerStatus", flag(user.career != null),
                "socialStatus", flag(user.social != null), "bankStatus", flag(user.bank != null),
                "mobileStatus", flag(user.mobileChecked));
    }

    private static String flag(boolean done) {
        return done ? "1" : "0";
    }

    private JSONObject submitPersonal(Call call) throws Refusal {
        User user = user(call);
        if (user.personal != null) {
            throw new Refusal(PARAM_INVALID, "个人信息已提交，不能修改");
        }
        String name = call.required("name", "姓名");
        String idCardNum = call.required("idCardNum", "身份证号码");
        String nationId = call.required("nationId", "所在地区");
        String address = call.required("address", "详细地址");
        if (!idCardNum.matches("\\d{17}[\\dXx]")) {
            throw new Refusal(PARAM_INVALID, "身份证号码格式错误");
        }
        if (regions.chain(nationId).size() != 3) {
            throw new Refusal(PARAM_INVALID, "请选择所在地区");
        }
        JSONObject personal = obj("name", name, "idCardNum", idCardNum.toUpperCase(), "nationId", nationId, "address", address);
        for (int i = 1; i <= 3; i++) {
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(call.text("idPicture" + i));
            } catch (IllegalArgumentException e) {
                picture = new byte[0];
            }
            if (picture.length == 0) {
                throw new Refusal(PARAM_INVALID, "请上传身份证照片");
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            pictures.put(id, picture);
            personal.put("idPicture" + i, id);
        }
        user.personal = personal;
        return obj();
    }

    private JSONObject personal(Call call) throws Refusal {
        User user = user(call);
        if (user.personal == null) {
            return obj("writeAble", "1");
        }
        List<JSONObject> chain = regions.chain(user.personal.getString("nationId"));
        JSONObject answer = obj("writeAble", "0", "name", user.personal.getString("name"),
                "idCardNum", user.personal.getString("idCardNum"), "address", user.personal.getString("address"));
        if (chain.size() == 3) {
            answer.put("city", chain.get(0).getString("name") + chain.get(1).getString("name") + chain.get(2).getString("name"));
            answer.put("provinceId", chain.get(0).getString("value"));
            answer.put("cityId", chain.get(1).getString("value"));
            answer.put("districtId", chain.get(2).getString("value"));
        }
        for (int i = 1; i <= 3; i++) {
            answer.put("idPicture" + i + "URL", baseUrl() + "picture/" + user.personal.getString("idPicture" + i));
        }
        return answer;
    }

    private JSONObject submitCareer(Call call) throws Refusal {
        User user = user(call);
        JSONObject career = obj("companyName", call.required("companyName", "单位名称"),
                "companyAddress", call.required("companyAddress", "单位地址"),
                "companyPhone", call.required("companyPhone", "单位电话"),
                "position", call.required("position", "职位"),
                "salary", call.required("salary", "月收入"),
                "workAge", call.required("workAge", "工作年限"));
        if (!POSITIONS.contains(career.getString("position"))) {
            throw new Refusal(PARAM_INVALID, "请选择职位");
        }
        user.career = career;
        return obj();
    }

    private JSONObject submitSocial(Call call) throws Refusal {
        User user = user(call);
        JSONObject social = obj("relativesName", call.required("relativesName", "亲属联系人"),
                "relativesPhone", call.required("relativesPhone", "亲属联系人电话"),
                "relativesRelation", call.required("relativesRelation", "亲属关系"),
                "urgencyName", call.required("urgencyName", "紧急联系人"),
                "urgencyPhone", call.required("urgencyPhone", "紧急联系人电话"),
                "urgencyRelation", call.required("urgencyRelation", "紧急联系人关系"));
        if (!RELATIONS.contains(social.getString("relativesRelation")) || !RELATIONS.contains(social.getString("urgencyRelation"))) {
            throw new Refusal(PARAM_INVALID, "请选择联系人关系");
        }
        user.social = social;
        return obj();
    }

    private JSONObject submitBank(Call call) throws Refusal {
        User user = user(call);
        String bankName = call.required("bankName", "开户银行");
        String bankCityId = call.required("bankCityId", "开户城市");
        String bankNum = call.required("bankNum", "银行卡号");
        if (!bankNum.matches("\\d{12,19}")) {
            throw new Refusal(PARAM_INVALID, "银行卡号格式错误");
        }
        if (regions.chain(bankCityId).isEmpty()) {
            throw new Refusal(PARAM_INVALID, "请选择开户城市");
        }
        user.bank = obj("bankName", bankName, "bankCityId", bankCityId, "bankNum", bankNum);
        return obj();
    }

    /** The bank card with its region as province, city and district values. */
    private JSONObject bank(Call call) throws Refusal {
        User user = user(call);
        if (user.bank == null) {
            return obj();
        }
        List<JSONObject> chain = regions.chain(user.bank.getString("bankCityId"));
        String[] keys = {"bankProvince", "bankCity", "bankDistrict"};
        JSONObject answer = obj("bankName", user.bank.getString("bankName"), "bankNum", user.bank.getString("bankNum"));
        for (int i = 0; i < chain.size(); i++) {
            answer.put(keys[i], chain.get(i).getString("value"));
        }
        return answer;
    }

    /** The phone operator's check: the service password, then a code sent to the phone. */
    private JSONObject submitMobileInfo(Call call) throws Refusal {
        user(call);
        String mobile = call.text("mobile");
        checkMobile(mobile);
        String password = call.text("mobilePassword");
        String known = password.isEmpty() ? null : operatorPasswords.putIfAbsent(mobile, password);
        if (password.isEmpty() || known != null && !known.equals(password)) {
            throw new Refusal("password_error", "服务密码错误");
        }
        sendCode(mobile, "operator");
        throw new Refusal("captcha_required", "请输入短信验证码");
    }

    private JSONObject submitMobileCheckCode(Call call) throws Refusal {
        User user = user(call);
        if (!codeMatches(call.text("mobile"), "operator", call.text("checkCode"))) {
            throw new Refusal("captcha_error", "验证码错误");
        }
        user.mobileChecked = true;
        return obj();
    }

    private JSONObject forgetPassword(Call call) throws Refusal {
        user(call);
        String mobile = call.text("mobile");
        checkMobile(mobile);
        sendCode(mobile, "reset");
        throw new Refusal("captcha_password_required", "请输入短信验证码和新的服务密码");
    }

    private JSONObject resetPassword(Call call) throws Refusal {
        user(call);
        String mobile = call.text("mobile");
        String password = call.required("password", "新密码");
        if (!codeMatches(mobile, "reset", call.text("checkCode"))) {
            throw new Refusal("captcha_error", "验证码错误");
        }
        operatorPasswords.put(mobile, password);
        return obj();
    }

    /* ------------------------------ user ------------------------------ */

    private static int limit(User user) {
        return BASE_LIMIT + user.upgrade;
    }

    /** Without amount: grants the upgrade and answers the raise; with amount: the app's report of that grant. */
    private JSONObject upgradeLimit(Call call) throws Refusal {
        User user = user(call);
        if (call.parameter.containsKey("amount")) {
            if (user.upgrade == 0 || !call.text("amount").equals(String.valueOf(user.upgrade))) {
                throw new Refusal(PARAM_INVALID, "提额金额无效");
            }
            return obj();
        }
        if (user.upgrade > 0) {
            throw new Refusal("e_biz_user_beenUpgraded", "您已经提过额度了");
        }
        for (Loan loan : user.loans) {
            if (loan.status.equals("overdue")) {
                throw new Refusal("e_biz_user_upgradeUnSupport", "您有逾期借款，暂不支持提额");
            }
        }
        user.upgrade = UPGRADE_OFFER;
        return obj("amount", String.valueOf(UPGRADE_OFFER));
    }

    private static boolean certified(User user) {
        return user.personal != null && user.career != null && user.social != null && user.bank != null;
    }

    /** The checks a loan application goes through, as user/checkauth reports them. */
    private static void checkLoanable(User user) throws Refusal {
        Loan latest = user.latestLoan();
        if (latest != null && (latest.status.equals("verifying") || latest.status.equals("paying"))) {
            throw new Refusal("e_biz_loan_status_pending", "您有一笔借款正在处理中，请耐心等待");
        }
        if (latest != null && latest.isRefunding()) {
            throw new Refusal("e_biz_loan_status_refund", "您有一笔借款尚未还清，请先还款");
        }
        if (latest != null && latest.status.equals("refused")) {
            throw new Refusal("e_biz_loan_status_failed", "很抱歉，您的借款申请未通过审核");
        }
        if (!certified(user)) {
            throw new Refusal("e_biz_loan_userinfo_required", "请先完善个人资料");
        }
        if (!user.mobileChecked) {
            throw new Refusal("e_biz_loan_auth_required", "请先完成手机认证");
        }
    }

    private JSONObject checkAuth(Call call) throws Refusal {
        checkLoanable(user(call));
        throw new Refusal("e_biz_loan_userinfotip_required", "资料已完善，请确认借款申请");
    }

    private static int termDays(Call call) throws Refusal {
        switch (call.text("loanType")) {
            case "1":
                return 7;
            case "2":
                return 14;
            default:
                throw new Refusal(PARAM_INVALID, "借款期限无效");
        }
    }

    private static BigDecimal amount(Call call, User user) throws Refusal {
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.text("loanAmount"));
        } catch (NumberFormatException e) {
            throw new Refusal(PARAM_INVALID, "借款金额无效");
        }
        if (amount.signum() <= 0 || amount.compareTo(BigDecimal.valueOf(limit(user))) > 0) {
            throw new Refusal("e_biz_loan_amount_invalid", "借款金额超出可借额度");
        }
        return amount;
    }

    private JSONObject microcredit(Call call) throws Refusal {
        User user = user(call);
        checkLoanable(user);
        int days = termDays(call);
        BigDecimal amount = amount(call, user);
        long now = System.currentTimeMillis();
        String stamp = LocalDateTime.now().format(DAY_STAMP) + String.format("%04d", ++loanSeq);
        Loan loan = new Loan("JK" + stamp, "HT" + stamp, amount, days, now);
        user.loans.add(loan);
        return obj("loanNum", loan.loanNum, "contractNum", loan.contractNum);
    }

    /* ------------------------------ contract, home ------------------------------ */

    private JSONObject contractDetail(Call call) throws Refusal {
        User user = user(call);
        if (user.personal == null || user.bank == null) {
            throw new Refusal("e_biz_loan_userinfo_required", "请先完善个人资料");
        }
        int days = termDays(call);
        BigDecimal amount = amount(call, user);
        BigDecimal fee = Loan.fee(amount, days);
        BigDecimal audit = Loan.auditFee(fee);
        long now = System.currentTimeMillis();
        return obj("userName", user.personal.getString("name"), "idCardNum", user.personal.getString("idCardNum"),
                "bankName", user.bank.getString("bankName"), "bankCardNum", user.bank.getString("bankNum"),
                "loanTime", String.valueOf(now), "refundDate", String.valueOf(now + days * Loan.DAY),
                "loanAmount", Loan.money(amount), "loanType", String.valueOf(days),
                "loanRaleAmount", Loan.money(fee), "loanRaleAuditAmount", Loan.money(audit),
                "loanRaleAccountAmount", Loan.money(fee.subtract(audit)));
    }

    private JSONObject accountList(Call call) throws Refusal {
        List<Loan> loans = user(call).loans;
        JSONArray list = new JSONArray();
        for (int i = loans.size() - 1; i >= 0; i--) {
            list.add(loans.get(i).record());
        }
        return obj("accountlist", list);
    }

    private JSONObject accountDetails(Call call) throws Refusal {
        for (Loan loan : user(call).loans) {
            if (loan.loanNum.equals(call.text("loanNum"))) {
                return loan.details(System.currentTimeMillis());
            }
        }
        throw new Refusal("e_biz_loan_not_exist", "借款记录不存在");
    }

    private JSONObject rateProgress(Call call) throws Refusal {
        Loan loan = user(call).latestLoan();
        return loan == null ? obj("loanStatus", "none") : loan.progress(System.currentTimeMillis());
    }

    private JSONObject repayment(Call call) throws Refusal {
        Loan loan = user(call).latestLoan();
        return loan == null ? obj("loanStatus", "1") : loan.repayment(System.currentTimeMillis());
    }

    /* ------------------------------ pay service ------------------------------ */

    /** The payer's fields every pay request carries: user, identity, card and risk data. */
    private JSONObject payer(User user, String cardNo) throws Refusal {
        if (user.personal == null) {
            throw new Refusal("e_biz_loan_userinfo_required", "请先完善个人资料");
        }
        JSONObject risk = obj("frms_ware_category", "2010", "user_info_mercht_userno", user.userId,
                "user_info_bind_phone", user.mobile, "user_info_full_name", user.personal.getString("name"),
                "user_info_id_no", user.personal.getString("idCardNum"));
        return obj("user_id", user.userId, "id_no", user.personal.getString("idCardNum"),
                "acct_name", user.personal.getString("name"), "card_no", cardNo,
                "risk_item", risk.toJSONString(), "oid_partner", OID_PARTNER);
    }

    private JSONObject signApplyRequest(Call call) throws Refusal {
        User user = user(call);
        String cardNo = call.required("card_no", "银行卡号");
        if (!cardNo.matches("\\d{12,19}")) {
            throw new Refusal(PARAM_INVALID, "银行卡号格式错误");
        }
        if (user.agreements.containsKey(cardNo)) {
            throw new Refusal("e_lianlian_bankCard_exist", "该银行卡已签约");
        }
        return signed(payer(user, cardNo));
    }

    private JSONObject signApplyCallBack(Call call) throws Refusal {
        User user = user(call);
        String cardNo = call.required("card_no", "银行卡号");
        String agreement = call.required("no_agree", "签约协议号");
        if (!user.userId.equals(call.text("user_id"))) {
            throw new Refusal(PARAM_INVALID, "签约用户不符");
        }
        user.agreements.put(cardNo, agreement);
        return obj();
    }

    /** The payment order for the refund of the open loan, on the bound card. */
    private JSONObject installmentRequest(Call call) throws Refusal {
        User user = user(call);
        Loan loan = user.latestLoan();
        if (loan == null || !loan.isRefunding()) {
            throw new Refusal("e_biz_loan_not_exist", "没有待还款的借款");
        }
        if (user.bank == null) {
            throw new Refusal("e_biz_loan_userinfo_required", "请先绑定银行卡");
        }
        JSONObject order = payer(user, user.bank.getString("bankNum"));
        order.put("money_order", Loan.money(loan.totalRefundAmount(System.currentTimeMillis())));
        order.put("no_order", loan.loanNum + String.format("%04d", ++orderSeq));
        order.put("dt_order", LocalDateTime.now().format(ORDER_STAMP));
        order.put("name_goods", "借款还款");
        order.put("busi_partner", "101001");
        order.put("notify_url", baseUrl() + "lianlianpay/notify");
        return signed(order);
    }

    /**
     * Adds "sign": lowercase hex MD5 (UTF-8) of "k1=v1&k2=v2..." over every top-level field but
     * sign and sign_type whose value is not empty, sorted by key.
     */
    private static JSONObject signed(JSONObject data) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> field : new TreeMap<>(data).entrySet()) {
            String value = field.getValue() == null ? "" : field.getValue().toString();
            if (!field.getKey().equals("sign") && !field.getKey().equals("sign_type") && !value.isEmpty()) {
                text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(value);
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            data.put("sign", hex.toString());
            return data;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
