// Stand-in for the app's lending server and for the outside face-compare service (see the class comment).
package lender;

import com.altevia.global.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's lending server, and for the outside face-compare service
 * (ApiUrls.facepairUrl), which cannot be had. JDK HttpServer on 127.0.0.1, state in memory.
 * <p>
 * Every API answer is one JSON object, the envelope {"code": "0000", "msg": "...", "data": ...}
 * that utils.network.JsonResponseListener reads. "0000" (RequestManager.successCode) is success
 * and data is the payload: an object, or a bare true/false where the callers compare the text. Any
 * other code is a failure whose msg the user can read; "1001" means the mfAppToken is missing or
 * wrong. Requests are JSON
 * POSTs, or one form POST (kvopUrl + registPath). The face-compare service answers without the
 * envelope, as SampleLivenessActivity reads it.
 * <p>
 * The lender's rule: an applicant is approved when the ID number given at identification makes
 * them 18 to 60 years old, and they declared a monthly income (card salary + cash salary) of at
 * least 2,000 yuan on the job form or verified a credit card. The quota is 5 x that monthly income
 * plus 10,000 yuan for a verified credit card, rounded down to 100 yuan, at most 50,000 yuan. The
 * Alipay pre-authorisation applies the age test alone and offers 2,000 yuan. A refusal may be
 * retried after 30 days. Loans: each period repays an equal share of the principal plus a fee of
 * 1% of the principal; settling early repays the rest of the principal plus one period's fee.
 * A face matches an ID photo when their similarity is at least 60 (of 100).
 * <p>
 * Stand-ins for what happens outside: the "OCR" of an ID photo derives a person (name, valid ID
 * number, address) from the photo's bytes; the Alipay QR code counts as scanned once it has been
 * issued; a text message is kept and can be read with {@link #lastSmsCode(String)}.
 */
public class LenderServer {

    /** Envelope field names and codes. */
    public static final String CODE = "code", MSG = "msg", DATA = "data";
    /**
     * Envelope codes: OK marks success; Refusal carries REFUSED for any rule the user broke and
     * BAD_TOKEN when the token maps to no user. Uncaught runtime errors are also reported as
     * REFUSED, with a generic message.
     */
    public static final String OK = "0000", REFUSED = "1000", BAD_TOKEN = "1001";

    /**
     * FACE_PASS is on the 0 to 100 similarity scale. The age bounds are inclusive: ageOk accepts
     * 18 and 60. REFUSAL_DAYS is turned into milliseconds with DAY for refuseResetTime.
     */
    static final int FACE_PASS = 60, MIN_AGE = 18, MAX_AGE = 60, REFUSAL_DAYS = 30;
    /**
     * These are in yuan, but users, orders and quotas hold cents, so each use multiplies by 100 or
     * divides the stored value by 100. For example, PRE_AUTH becomes 200000 cents at checkQrcode.
     */
    static final long MIN_INCOME = 2000, CARD_BONUS = 10000, MAX_QUOTA = 50000, PRE_AUTH = 2000;
    static final long DAY = 24L * 3600 * 1000;

    /**
     * serializeNulls makes a refusal's null data appear as "data": null instead of dropping the
     * key. disableHtmlEscaping keeps characters such as = and < literal in base64 images and
     * messages.
     */
    private static final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Shared and unseeded, so SMS codes differ from run to run. It is used only under the class
     * lock.
     */
    private static final Random random = new Random();
    private static HttpServer server;
    private static String url;

    /**
     * Accounts keyed by mobile number. This map and those below are read and changed only inside
     * the class lock, which exchange takes around api and which start and lastSmsCode take as
     * static synchronized methods.
     */
    private static final Map<String, User> users = new HashMap<>();
    /**
     * Token to user. newToken removes the user's old entry first, so each user holds at most one
     * live token.
     */
    private static final Map<String, User> tokens = new HashMap<>();
    /**
     * Pending codes keyed "mobile/action", e.g. "13800000000/ACCOUNT_REGIST". Sending again for
     * the same key replaces the earlier code.
     */
    private static final Map<String, String> smsCodes = new HashMap<>();
    /**
     * The newest code per mobile, whatever its action. A code used by codeMatches stays here.
     */
    private static final Map<String, String> lastSms = new HashMap<>();
    /**
     * Order ids start above this: lend pre-increments, so the first order is "1001".
     */
    private static int orderSeq = 1000;

    /**
     * Starts the server once on a free port of 127.0.0.1 and points ApiUrls (and the setting
     * mfmoney.server) at it. Returns its address, e.g. "http://127.0.0.1:PORT".
     */
    public static synchronized String start() {
        // Only the first call builds the server. Later calls reuse the stored url but still
        // re-point the property and ApiUrls, which makes repeated calls harmless.
        if (server == null) {
            try {
                // Port 0 lets the OS pick a free port; the chosen port is read back after start.
                // Backlog 0 means the system default.
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                // A failed bind ends start with an unchecked exception, and server stays null, so
                // a later call tries again.
                throw new IllegalStateException(e);
            }
            // One catch-all context: exchange does its own routing by path, so every URL under the
            // root reaches it.
            server.createContext("/", LenderServer::exchange);
            // Each request runs on a daemon thread from a growing pool, so a slow request does not
            // block others. Shared state is still serialised by the class lock.
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "lender");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from this starter, so the server never
            // keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                // Waiting here makes sure server.start has run before the port is read and
                // published. HttpServer.start returns once its dispatcher is running, so the join
                // is short.
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        // The property and ApiUrls get the same address, so every caller that reads either one
        // reaches this server.
        System.setProperty("mfmoney.server", url);
        ApiUrls.pointAt(url);
        return url;
    }

    /** The last code texted to this mobile (the user's phone inbox), or null. */
    public static synchronized String lastSmsCode(String mobile) {
        // Only the latest code for the mobile, whatever action it was sent for. It stays available
        // after the code has been used.
        return lastSms.get(mobile);
    }

    /**
     * Unchecked so that rule checks anywhere under api can stop the request. exchange turns code
     * and message into the envelope.
     */
    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Amounts are in cents. pay and due hold one entry per period, and paid counts instalments
     * already debited.
     */
    private static class Order {
        String id;
        long amount, created;
        int periods, paid;
        long[] due, pay;
        /**
         * settling is set by an early-settlement commit; settled is set only by the later result
         * call, and only for a settling order.
         */
        boolean settling, settled;

        boolean open() {
            // An order closes either through settlement or once every period is paid. While it is
            // open, paid < periods, so due[paid] and pay[paid] are in range.
            return !settled && paid < periods;
        }

        /** The principal not yet repaid. */
        long capital() {
            // Paid periods each count the truncated equal share. For example, 100000 cents over 3
            // periods with one paid gives 100000 - 33333 = 66667; the rounding rest stays until
            // the last period.
            return amount - amount / periods * paid;
        }
    }

    private static class User {
        final String mobile;
        String pwd;
        /**
         * needSyn marks an old-form account still lacking its ID number. synPending is set at
         * login so that syn may follow.
         */
        boolean needSyn, synPending;
        String front, back, face, name, idNo, address, sign;
        boolean identified, phoneChecked, qrIssued, alipay;
        /**
         * preAuthQuota and income are in cents. decidedAt is 0 until decide runs.
         */
        long preAuthQuota, decidedAt, income;
        /**
         * null means undecided, which route and custStatus read as still at the income form.
         * resetProcess sets it back to null.
         */
        Boolean approved;
        /**
         * debit is the card bound in the credit process, refund the card loans repay from, and
         * credit the verified credit card.
         */
        String debit, refund, credit;
        /**
         * Credit card numbers that passed queryCreditCard. Only these may be verified at
         * validBankCredit.
         */
        final Set<String> queriedCards = new HashSet<>();
        final List<Order> orders = new ArrayList<>();

        User(String mobile, String pwd) {
            this.mobile = mobile;
            this.pwd = pwd;
        }
    }

    // ---- HTTP ----

    private static void exchange(HttpExchange ex) throws IOException {
        Object answer;
        // Repeated slashes are collapsed, then one leading prefix is removed if a slash follows
        // it. The longer "app-server/rest" is tried first, so
        // "/app-server/rest/wallet/account/login" becomes "/wallet/account/login", not
        // "/rest/...".
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/")
                .replaceFirst("^/(app-server/rest|app-server|kvop)(?=/)", "");
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            // A body starting with "{" is read as JSON. Anything else, including an empty body, is
            // read as a URL-encoded form.
            JsonObject params = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject()
                    : form(body);
            // The token always comes from the query string, never the body. A missing token gives
            // "", which maps to no user.
            String token = s(form(ex.getRequestURI().getRawQuery()), "mfAppToken");
            if (path.equals("/yitu/compare/facepair/Json")) {
                answer = facePair(params);
            } else {
                synchronized (LenderServer.class) {
                    // The class lock makes each API call atomic against the others, e.g. two
                    // logins cannot both replace a token halfway.
                    answer = envelope(OK, "成功", api(path, token, params));
                }
            }
        } catch (Refusal r) {
            // This catch must come before the general one, because Refusal is itself a
            // RuntimeException.
            answer = envelope(r.code, r.getMessage(), null);
        } catch (RuntimeException e) {
            // Any other failure, such as a malformed JSON body, a missing field read as an array,
            // or an odd-length map, becomes a generic refusal instead of an HTTP error.
            answer = envelope(REFUSED, "请求有误，请稍后再试", null);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The status is always 200; success or failure travels only in the envelope's code.
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until the stream reports end (-1). With an 8192-byte buffer, a read never returns
        // 0 here.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject form(String text) {
        JsonObject o = new JsonObject();
        if (text != null && !text.isEmpty()) {
            // Pairs split on the first "=" only, so values may contain "=". A key without "=" gets
            // "". A repeated key keeps its last value, since addProperty replaces.
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    o.addProperty(URLDecoder.decode(kv[0], "UTF-8"),
                            kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (IOException e) {
                    // URLDecoder with a charset name declares UnsupportedEncodingException, which
                    // cannot occur for UTF-8.
                    throw new IllegalStateException(e);
                }
            }
        }
        return o;
    }

    private static Map<String, Object> envelope(String code, String msg, Object data) {
        // Key order is kept, so the JSON always reads code, msg, data.
        return map(CODE, code, MSG, msg, DATA, data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key, value. An odd count fails on kv[i + 1], which exchange reports
        // as the generic refusal.
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> result(boolean ok, String info) {
        // The common result bean. A false operationResult still travels inside an OK envelope,
        // unlike a Refusal.
        return map("operationResult", ok, "displayInfo", info);
    }

    private static String s(JsonObject p, String key) {
        JsonElement e = p.get(key);
        // A missing key or JSON null gives "" and never null. Primitives are trimmed strings;
        // objects and arrays come back as their JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static long n(JsonObject p, String key) {
        try {
            // BigDecimal accepts "12", "12.9" or "1e3", and longValue drops the fraction, so
            // "12.9" gives 12. A blank or non-numeric value refuses the request.
            return new BigDecimal(s(p, key)).longValue();
        } catch (NumberFormatException e) {
            throw new Refusal(REFUSED, "请输入完整信息");
        }
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Refusal(REFUSED, msg);
        }
    }

    // ---- API ----

    private static Object api(String path, String token, JsonObject p) {
        // This first group needs no token. Any path not matched here falls through to the token
        // check below.
        switch (path) {
            case "/wallet/account/check":
                return users.containsKey(s(p, "mobileNo"));
            case "/wallet/cmu/sendSMS":
                return sendSms(token, p);
            case "/wallet/account/regist":
                // One path serves two forms: with operationKind it is the carrier password check,
                // which may run with or without a logged-in user; without it, registration.
                if (p.has("operationKind")) {
                    return carrierCheck(tokens.get(token), p);
                }
                return register(p, false);
            case "/account/regist":
                return register(p, true);
            case "/wallet/account/resetPwd":
                return resetPwd(p);
            case "/wallet/account/login":
                return login(p);
            case "/wallet/account/syn":
                return syn(p);
            case "/wallet/cmu/comment":
                check(!s(p, "comment").isEmpty(), "请输入您的意见");
                return result(true, "感谢您的反馈");
            case "/wallet/cmu/getCityInfo":
                return cities();
        }
        // Throws BAD_TOKEN for an unknown token. Every path below therefore needs a logged-in
        // user, and an unknown path with a bad token gets 1001 instead of "unknown request".
        User u = user(token);
        switch (path) {
            // Home
            case "/wallet/loan/onTimeCloan":
                return autoDebit(u);
            case "/wallet/credit/quota":
            case "/user/creditQuato":
                return quota(u);
            case "/wallet/bill/list":
                return bill(u);
            case "/wallet/card/query":
                return card(u.refund);
            case "/wallet/credit/resetProcess":
                // Only the lender's answer, the income and the credit card are cleared.
                // Identification, phone check, Alipay and the bound debit card stay, so route
                // returns 21 next.
                u.approved = null;
                u.income = 0;
                u.credit = null;
                return true;
            case "/wallet/credit/processRoute":
                return map("code", route(u));
            case "/wallet/credit/resultStatus":
                // 5 undecided, 4 approved, 2 refused.
                return map("status", u.approved == null ? 5 : u.approved ? 4 : 2, "remark", "");
            // Identification
            case "/wallet/ident/preIdAutInfo":
                // idFront is the relative URL that identify later requires back in its idFront
                // field.
                return map("idAuthEnd", u.identified, "idFront", u.front == null ? "" : imageUrl(u, 1),
                        "ocrName", u.name, "ocrIdNo", u.idNo, "ocrAddress", u.address, "frontOcrimg", u.front);
            case "/wallet/ident/saveIdImg":
                return saveIdImage(u, p);
            case "/wallet/ident/facepair":
                check(!s(p, "yiTuImageStr").isEmpty(), "未获得人脸照片");
                // The face image is only kept. The match itself is judged later from the
                // similarity the client reports.
                u.face = s(p, "yiTuImageStr");
                return result(true, "");
            case "/wallet/ident/liveCompare":
                return map("operationResult", faceMatched(u, p));
            case "/wallet/ident/subCustInfo":
                return identify(u, p);
            // Phone check
            case "/wallet/mobile/sendSms":
                // The code is sent only to the account's own mobile, and only after some service
                // password is given; its content is not checked.
                check(s(p, "mobile").equals(u.mobile), "请使用注册手机号认证");
                check(!s(p, "password").isEmpty(), "请输入服务密码");
                text(u.mobile, "MOBILE_CHECK");
                return map("StatusCode", 0, "StatusDescription", "验证码已发送",
                        "Token", UUID.randomUUID().toString(), "Website", s(p, "website"), "nextProCode", "SMS");
            case "/wallet/mobile/checkSms":
                // codeMatches runs first and uses up a matching code even when the mobile then
                // differs from the user's.
                if (!codeMatches(s(p, "mobile"), "MOBILE_CHECK", s(p, "smscode")) || !s(p, "mobile").equals(u.mobile)) {
                    return map("StatusCode", 1, "StatusDescription", "验证码错误", "nextProCode", "");
                }
                u.phoneChecked = true;
                return map("StatusCode", 0, "StatusDescription", "认证成功", "nextProCode", "Query");
            // Alipay
            case "/wallet/flower/init":
                u.qrIssued = true;
                // nanoTime in the content changes the seed, so each call draws a different
                // picture.
                return map("status", 0, "verCodeBase64", qrCode(u.mobile + System.nanoTime()));
            case "/wallet/flower/checkQrcode":
                // Any issued code counts as scanned, since no outside scan exists.
                if (!u.qrIssued) {
                    return map("status", 7, "remark", "二维码已失效，请刷新");
                }
                u.alipay = true;
                // Alipay pre-authorisation tests age alone, from the ID number given at
                // identification, and gives 2000 yuan in cents, or 0, which sends route to 22.
                u.preAuthQuota = ageOk(u) ? PRE_AUTH * 100 : 0;
                return map("status", 1, "remark", "授权成功");
            case "/wallet/flower/quota":
                return u.alipay ? map("status", 3, "remark", String.valueOf(u.preAuthQuota))
                        : map("status", 2, "remark", "");
            // Job form, cards and activation
            case "/wallet/assure/init":
                // true while no credit card has been verified.
                return u.credit == null;
            case "/wallet/assure/bindCardInit":
                check(u.identified, "请先完成实名认证");
                return cardInit(u);
            case "/wallet/assure/bindCard":
                // The code must have been sent for this card's mobile with action
                // CREDIT_CHECKCARD. sendSms requires a valid token for that action, and a matching
                // code is used up.
                check(codeMatches(s(p, "mobileNo"), "CREDIT_CHECKCARD", s(p, "securityCode")), "验证码错误");
                u.debit = debitCard(s(p, "cardAccountNo"), s(p, "mobileNo"));
                return result(true, "绑卡成功");
            case "/wallet/assure/sign":
                check(!s(p, "imgBase64").isEmpty(), "请先签名");
                u.sign = s(p, "imgBase64");
                return true;
            case "/wallet/assure/submit":
                check(u.debit != null, "请先绑定银行卡");
                check(u.sign != null, "请先签署个人信息授权书");
                // The three choices must be positive numbers; a blank one refuses through n.
                check(n(p, "occupationType") > 0 && n(p, "industry") > 0 && n(p, "isSocialSecurity") > 0,
                        "请输入完整信息");
                // Sum of the two salaries in cents as sent. decide then compares it with
                // MIN_INCOME after dividing by 100.
                u.income = n(p, "cardSalary") + n(p, "cashSalary");
                decide(u);
                return true;
            case "/wallet/assure/queryCreditCard": {
                String no = s(p, "bankCardNo");
                // A credit card must have 16 to 19 digits and start with 4 or 5. bank then
                // resolves it to an entry, since "4" and "5" are in BANKS.
                check(no.matches("\\d{16,19}") && isCredit(no), "请输入正确的信用卡卡号");
                u.queriedCards.add(no);
                String[] bank = bank(no);
                return map("CardNumber", bank[0], "CardID", no, "CardIssuingBankName", bank[1],
                        "IsSuccess", true, "IsCreditCard", "1", "success", true, "ErrorInfo", "");
            }
            case "/wallet/assure/validBankCredit":
                check(u.queriedCards.contains(s(p, "bankCardNo")), "请先验卡");
                u.credit = s(p, "bankCardNo");
                // Deciding again means a verified card approves an applicant of the right age even
                // with low or no declared income, and adds CARD_BONUS to the quota.
                decide(u);
                return result(true, "验证成功");
            // Loans
            case "/loan/initCard":
                return cardInit(u);
            case "/loan/bindCard": {
                String refusal = debitRefusal(s(p, "bankCardNo"), s(p, "mobile"));
                if (refusal != null) {
                    // A bad card is reported as operationResult false inside an OK envelope, not
                    // as a refusal.
                    return result(false, refusal);
                }
                u.refund = s(p, "bankCardNo");
                return result(true, "还款卡绑定成功");
            }
            case "/loan/lookRepayment": {
                long amount = n(p, "loanMoney");
                // periods refuses counts other than 3, 6 or 12, and forces 3 below 1000 yuan.
                int periods = periods(amount, (int) n(p, "periods"));
                long[] pay = plan(amount, periods);
                Map<String, Object> info = card(u.refund);
                // monthlyPayment is the first period's amount, which excludes the rounding rest
                // the last period carries. installmentFee is one period's fee times the period
                // count.
                info.putAll(map("monthlyPayment", yuan(pay[0]), "periods", String.valueOf(periods),
                        "installmentFee", yuan(fee(amount) * periods)));
                return info;
            }
            case "/loan/repayment":
                return planList(n(p, "loanMoney"), (int) n(p, "periods"));
            case "/order/repayment":
                return planList(n(p, "loanAmount"), (int) n(p, "periods"));
            case "/loan/isSubmit": {
                String refusal = loanRefusal(u, n(p, "loanMoney"));
                return loanStatus(refusal, "可以借款");
            }
            case "/loan/createOrder": {
                long amount = n(p, "loanMoney");
                // A missing signature and the literal text "null" are both treated as unsigned.
                String refusal = s(p, "signImage").isEmpty() || s(p, "signImage").equals("null")
                        ? "请先签署借款合同" : loanRefusal(u, amount);
                if (refusal == null) {
                    lend(u, amount, periods(amount, (int) n(p, "periods")));
                }
                return loanStatus(refusal, "借款申请已提交");
            }
            case "/order/signature": {
                long amount = n(p, "loanAmount");
                String refusal = loanRefusal(u, amount);
                // Unlike createOrder, a refusal here is thrown, so it arrives as a REFUSED
                // envelope with the reason as msg.
                check(refusal == null, refusal);
                return progress(lend(u, amount, periods(amount, (int) n(p, "periods"))));
            }
            case "/online/qryCartOrderProcess":
                // The newest order's progress, or "0" status and id when the user has none.
                return u.orders.isEmpty() ? map("operationStatus", "0", "orderId", "0")
                        : progress(u.orders.get(u.orders.size() - 1));
            case "/wallet/order/list":
                return orderList(u);
            // Early settlement
            case "/wallet/advCloan/query": {
                Order o = openLoan(u);
                check(o != null, "暂无待结清的借款");
                // Early settlement costs the principal still owed plus one period's fee. For
                // example, 66667 + 1000 cents gives "676.67".
                long capital = o.capital();
                long fee = fee(o.amount);
                return map("repaymentAmount", yuan(capital + fee), "capitalAmount", yuan(capital),
                        "commissionFee", yuan(fee), "businessId", o.id, "bankCard", card(u.refund));
            }
            case "/wallet/advCloan/commit": {
                Order o = openLoan(u);
                if (o == null) {
                    return result(false, "暂无待结清的借款");
                }
                // Only marks the request; the order stays open, and still counts against the
                // quota, until the result call.
                o.settling = true;
                return result(true, "结清申请已提交");
            }
            case "/wallet/advCloan/result": {
                String info = "清贷失败";
                // The key is read as spelled. A request without this array fails here and gets the
                // generic refusal.
                for (JsonElement id : p.getAsJsonArray("buinessIds")) {
                    for (Order o : u.orders) {
                        // An order that was already settled also reports success, so repeating the
                        // result call is harmless.
                        if (o.id.equals(id.getAsString()) && (o.settling || o.settled)) {
                            o.settled = true;
                            info = "清贷成功";
                        }
                    }
                }
                return map("operationInfo", info);
            }
        }
        // Reached only by a path no case returned from.
        throw new Refusal(REFUSED, "未知的请求：" + path);
    }

    // ---- Accounts ----

    /** The user logged in with this token. */
    private static User user(String token) {
        User u = tokens.get(token);
        if (u == null) {
            throw new Refusal(BAD_TOKEN, "登录已失效，请重新登录");
        }
        return u;
    }

    private static Object sendSms(String token, JsonObject p) {
        // The registration and reset forms send mobileNo, other forms mobile.
        String mobile = p.has("mobile") ? s(p, "mobile") : s(p, "mobileNo");
        // An explicit actionCode wins. Otherwise busKind "2" means registration, and any other
        // value becomes "BUS_" plus it, e.g. "BUS_3", which needs a logged-in user.
        String action = p.has("actionCode") ? s(p, "actionCode")
                : "2".equals(s(p, "busKind")) ? "ACCOUNT_REGIST" : "BUS_" + s(p, "busKind");
        check(mobile.matches("1\\d{10}"), "请输入正确的手机号");
        if (action.equals("ACCOUNT_REGIST")) {
            check(!users.containsKey(mobile), "该账号已注册");
        } else if (action.equals("ACCOUNT_RESETPWD")) {
            check(users.containsKey(mobile), "该账号未注册");
        } else {
            // Called for its check only: an unknown token stops the send with BAD_TOKEN.
            user(token);
        }
        text(mobile, action);
        return map("operationResult", true, "displayInfo", "验证码已发送");
    }

    /** Makes a code for this mobile and action, keeps it, and "texts" it to the mobile. */
    private static String text(String mobile, String action) {
        // Six digits, zero-padded, e.g. 42 becomes "000042".
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + action, code);
        lastSms.put(mobile, code);
        return code;
    }

    /** A code is good once. */
    private static boolean codeMatches(String mobile, String action, String code) {
        // Map.remove(key, value) removes only when the stored code equals the one given. A wrong
        // guess leaves the code usable; a right one works once.
        return smsCodes.remove(mobile + "/" + action, code);
    }

    /** Accounts made by the old form registration (kvop) give their ID number at first login. */
    private static Object register(JsonObject p, boolean oldSystem) {
        String mobile = s(p, "mobileNo");
        check(mobile.matches("1\\d{10}"), "请输入正确的手机号");
        check(!users.containsKey(mobile), "该账号已注册");
        check(!s(p, "pwd").isEmpty(), "请输入密码");
        check(codeMatches(mobile, "ACCOUNT_REGIST", s(p, "smsVCode")), "验证码错误");
        User u = new User(mobile, s(p, "pwd"));
        // The old form path makes accounts that must give an ID number through syn before they get
        // a token.
        u.needSyn = oldSystem;
        users.put(mobile, u);
        return result(true, "注册成功");
    }

    private static Object resetPwd(JsonObject p) {
        User u = users.get(s(p, "mobileNo"));
        check(u != null, "该账号未注册");
        check(!s(p, "pwd").isEmpty(), "请输入密码");
        check(codeMatches(u.mobile, "ACCOUNT_RESETPWD", s(p, "smsVCode")), "验证码错误");
        u.pwd = s(p, "pwd");
        return result(true, "密码重置成功");
    }

    private static Object login(JsonObject p) {
        User u = users.get(s(p, "mobileNo"));
        check(u != null, "该账号未注册");
        check(u.pwd.equals(s(p, "pwd")), "密码错误");
        // For old accounts, login grants no token ("") but opens the syn step. Login must
        // therefore come before syn.
        u.synPending = u.needSyn;
        return loginBean(u, u.needSyn ? "" : newToken(u));
    }

    private static Object syn(JsonObject p) {
        User u = users.get(s(p, "mobile"));
        // syn is keyed by mobile, not token, so synPending is what proves a password login came
        // first.
        check(u != null && u.synPending, "请先登录");
        check(validId(s(p, "idNo")), "身份证号码有误");
        u.idNo = s(p, "idNo");
        u.needSyn = false;
        u.synPending = false;
        return loginBean(u, newToken(u));
    }

    private static String newToken(User u) {
        // Removes one mapping for this user. Since each call does this before adding, there is
        // never more than one, and the previous session's token stops working.
        tokens.values().remove(u);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    private static Map<String, Object> loginBean(User u, String token) {
        return map("operationResult", true, "displayInfo", "登录成功", "mfAppToken", token, "needSyn", u.needSyn,
                "userInfo", map("mobileNo", u.mobile, "loginName", u.mobile, "headImageUrl", "",
                        "realName", u.identified ? u.name : "", "idcard", u.idNo == null ? "" : u.idNo,
                        "creditStatus", String.valueOf(custStatus(u))));
    }

    /** The carrier's service-password check (the restBaseUrl "/wallet/account/regist" form). */
    private static Object carrierCheck(User u, JsonObject p) {
        // With a valid token the logged-in user is checked. Otherwise the account is found by the
        // mobile in the form, and it must still match.
        User owner = u != null ? u : users.get(s(p, "mobileNo"));
        check(owner != null && owner.mobile.equals(s(p, "mobileNo")), "请使用注册手机号认证");
        // Any six digits pass as the carrier password; a wrong format is a false result, not a
        // refusal.
        if (!s(p, "password").matches("\\d{6}")) {
            return result(false, "服务密码错误");
        }
        owner.phoneChecked = true;
        return result(true, "认证成功");
    }

    // ---- Credit steps ----

    /**
     * The next step: 1 identification, 2 phone check, 20 Alipay, 22 pre-authorisation (refused),
     * 21 job and income form, 8 the lender's answer.
     */
    private static int route(User u) {
        // The checks run in process order, so the first unfinished step wins. For example,
        // identified, phone checked and Alipay done with a refused age test gives 22, even if the
        // income form was later sent.
        if (!u.identified) {
            return 1;
        } else if (!u.phoneChecked) {
            return 2;
        } else if (!u.alipay) {
            return 20;
        } else if (u.preAuthQuota == 0) {
            return 22;
        }
        return u.approved == null ? 21 : 8;
    }

    private static int custStatus(User u) {
        if (u.approved == null) {
            return u.identified ? 2 : 1;
        }
        // 3 refused, 5 approved without a credit card, 6 approved with one.
        return !u.approved ? 3 : u.credit == null ? 5 : 6;
    }

    private static boolean ageOk(User u) {
        // A missing or invalid ID number counts as a failed age test.
        Date born = birth(u.idNo);
        if (born == null) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(born);
        Calendar now = Calendar.getInstance();
        // The year difference overcounts by one until this year's birthday. Adding it back to the
        // birth date and finding that after now lowers the age by one.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        birth.add(Calendar.YEAR, age);
        if (birth.after(now)) {
            age--;
        }
        return age >= MIN_AGE && age <= MAX_AGE;
    }

    /** The lender's rule, see the class comment. */
    private static void decide(User u) {
        // Income is in cents, so 250000 becomes 2500 yuan and passes the 2000 test. A verified
        // credit card passes the income test without any income.
        u.approved = ageOk(u) && (u.income / 100 >= MIN_INCOME || u.credit != null);
        u.decidedAt = System.currentTimeMillis();
    }

    /** The approved quota in cents, 0 before approval. */
    private static long totalQuota(User u) {
        if (!Boolean.TRUE.equals(u.approved)) {
            return 0;
        }
        // Yuan before the clamp: for example, 3000 yuan times 5 is 15000, plus 10000 for a card
        // gives 25000. Rounding down to 100 and capping at 50000 come next, then the result turns
        // into cents: 2500000.
        return Math.min(MAX_QUOTA, (u.income / 100 * 5 + (u.credit != null ? CARD_BONUS : 0)) / 100 * 100) * 100;
    }

    private static Object quota(User u) {
        return map("custStatus", custStatus(u), "orderStatus", openLoan(u) != null ? "2" : "1",
                "totalQuota", String.valueOf(totalQuota(u)), "availableQuota", String.valueOf(available(u)),
                "refuseResetTime", String.valueOf(u.decidedAt + REFUSAL_DAYS * DAY));
    }

    private static long available(User u) {
        long owed = 0;
        for (Order o : u.orders) {
            if (o.open()) {
                owed += o.capital();
            }
        }
        // Only principal still owed on open orders counts, never fees. Settled or fully paid
        // orders give their quota back.
        return Math.max(0, totalQuota(u) - owed);
    }

    private static String imageUrl(User u, int side) {
        return "/img/" + u.mobile + (side == 1 ? "/front.jpg" : "/back.jpg");
    }

    private static Object saveIdImage(User u, JsonObject p) {
        String image = s(p, "imageData");
        check(!image.isEmpty() && !image.equals("null"), "图片上传失败，请重新拍摄");
        // Position 2 is the back, and a back needs a front first. Any other position is taken as
        // the front.
        if (n(p, "position") == 2) {
            check(u.front != null, "请先拍摄身份证正面");
            u.back = image;
            Calendar validTo = Calendar.getInstance();
            validTo.add(Calendar.YEAR, 20);
            // The back's expiry is reported as 20 years from now, in epoch milliseconds.
            return map("backImgRelUrl", imageUrl(u, 2), "idBackOverDate", validTo.getTimeInMillis());
        }
        // "OCR": a person derived from the photo's bytes.
        u.front = image;
        // The mask keeps the hash non-negative, so every modulus below lands in range and the same
        // photo always gives the same person.
        int h = image.hashCode() & 0x7fffffff;
        String[] names = {"张伟", "王芳", "李娜", "刘洋", "陈静", "杨磊", "赵敏", "黄强"};
        String first17 = String.format(Locale.US, "110105%04d%02d%02d%03d",
                1970 + h % 30, 1 + h / 30 % 12, 1 + h / 360 % 28, h / 10080 % 1000);
        u.name = names[h % names.length];
        u.idNo = first17 + checkDigit(first17);
        u.address = "北京市朝阳区建国路" + (1 + h % 200) + "号";
        return map("Name", u.name, "CardNo", u.idNo, "Address", u.address, "fontImgRelUrl", imageUrl(u, 1));
    }

    private static Object identify(User u, JsonObject p) {
        // The idFront sent back must be the URL given out for this user's front image.
        check(u.front != null && s(p, "idFront").equals(imageUrl(u, 1)), "请先拍摄身份证正面");
        check(u.back != null, "请先拍摄身份证反面");
        // Needs both the face kept by facepair and a reported similarity of at least FACE_PASS.
        check(faceMatched(u, p), "人脸识别未通过");
        check(validId(s(p, "ocrIdNo")), "身份证号码有误");
        check(!s(p, "ocrName").isEmpty() && n(p, "city") > 0 && n(p, "education") > 0 && n(p, "marriage") > 0
                && !s(p, "contactName").isEmpty(), "请完整填写信息");
        // Spaces and dashes are dropped, and an optional 86 or +86 prefix is allowed before the
        // 11-digit mobile.
        check(s(p, "contactMobile").replaceAll("[ -]", "").matches("(\\+?86)?1\\d{10}"), "请输入正确的联系人手机号");
        // The form's values replace the OCR ones, so the ID number used for age checks is the one
        // the user submitted.
        u.name = s(p, "ocrName");
        u.idNo = s(p, "ocrIdNo");
        u.address = s(p, "ocrAddress");
        u.identified = true;
        return result(true, "");
    }

    /** The kept face matched the ID photo as closely as the compare service reports. */
    private static boolean faceMatched(User u, JsonObject p) {
        // The similarity comes from the client, which got it from the face-compare service; a
        // blank value refuses through n.
        return u.face != null && n(p, "liveCompareValue") >= FACE_PASS;
    }

    private static char checkDigit(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        // Weighted sum of the first 17 digits modulo 11, mapped through the table. A remainder of
        // 2 gives 'X'.
        return "10X98765432".charAt(sum % 11);
    }

    private static boolean validId(String id) {
        return birth(id) != null;
    }

    /** The birth date of a valid ID number (its check digit right, the date a real past one), else null. */
    private static Date birth(String id) {
        // Needs 17 digits then a digit or X, with the check digit matching the first 17.
        if (id == null || !id.matches("\\d{17}[\\dX]") || checkDigit(id) != id.charAt(17)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // A strict parse rejects dates such as month 13 or February 30 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            Date born = format.parse(id.substring(6, 14));
            // A future birth date counts as invalid.
            return born.getTime() < System.currentTimeMillis() ? born : null;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    // ---- Cards ----

    /** Prefix, bank code, bank name. Cards starting with 4 or 5 are credit cards. */
    private static final String[][] BANKS = {{"6222", "ICBC", "工商银行"}, {"6217", "CCB", "建设银行"},
            {"6228", "ABC", "农业银行"}, {"6216", "BOC", "中国银行"}, {"4", "CMB", "招商银行"},
            {"5", "CITIC", "中信银行"}, {"", "UPOP", "银联"}};

    private static String[] bank(String no) {
        for (String[] bank : BANKS) {
            // First match wins, so the specific prefixes must stay ahead of the empty one, which
            // matches any number.
            if (no.startsWith(bank[0])) {
                return new String[]{bank[1], bank[2]};
            }
        }
        throw new IllegalStateException();
    }

    private static boolean isCredit(String no) {
        return no.startsWith("4") || no.startsWith("5");
    }

    /** Why this card and mobile can't be bound as a debit card, or null. */
    private static String debitRefusal(String no, String mobile) {
        // Credit card prefixes are refused here, so a card can never be both the debit card and
        // the verified credit card.
        if (!no.matches("\\d{16,19}") || isCredit(no)) {
            return "请输入正确的借记卡卡号";
        } else if (!mobile.matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        return null;
    }

    private static String debitCard(String no, String mobile) {
        String refusal = debitRefusal(no, mobile);
        // The same rules as debitRefusal, but as a thrown refusal for the credit-process binding.
        check(refusal == null, refusal);
        return no;
    }

    /** What a card-binding form starts from. */
    private static Map<String, Object> cardInit(User u) {
        // Blank strings, not nulls, for what the user has not given yet.
        return map("custName", u.name == null ? "" : u.name, "identityNo", u.idNo == null ? "" : u.idNo,
                "mobile", u.mobile, "cardNo", u.debit == null ? "" : u.debit);
    }

    private static Map<String, Object> card(String no) {
        // Blank fields when no refund card is bound.
        return map("bankName", no == null ? "" : bank(no)[1], "bankCardNo", no == null ? "" : no);
    }

    // ---- Loans ----

    private static int periods(long amount, int periods) {
        check(periods == 3 || periods == 6 || periods == 12, "请选择3、6或12期");
        // Amounts under 100000 cents (1000 yuan) always get 3 periods, whatever was chosen.
        return amount < 100000 ? 3 : periods;
    }

    /** The fee of one period: 1% of the principal. */
    private static long fee(long amount) {
        // In cents, with the fraction dropped: 100000 gives 1000.
        return amount / 100;
    }

    /** Equal principal each period plus the fee; the last period takes the rounding rest. */
    private static long[] plan(long amount, int periods) {
        long[] pay = new long[periods];
        // For example, 100000 cents over 3 periods: 33333 + 1000 = 34333 each. The last gets the
        // 1-cent rest, 34334, so the total is the principal plus 3 fees.
        Arrays.fill(pay, amount / periods + fee(amount));
        pay[periods - 1] += amount - amount / periods * periods;
        return pay;
    }

    private static long[] dueDates(long from, int periods) {
        long[] due = new long[periods];
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < periods; i++) {
            // Each date is counted from the start, not from the previous date, so a month-end
            // start is clamped separately for each month instead of drifting earlier.
            c.setTimeInMillis(from);
            c.add(Calendar.MONTH, i + 1);
            due[i] = c.getTimeInMillis();
        }
        return due;
    }

    private static Object planList(long amount, int periods) {
        // The amount is checked before periods, so a zero amount is refused even with a valid
        // period count.
        check(amount > 0, "请输入借款金额");
        periods = periods(amount, periods);
        long[] pay = plan(amount, periods);
        long[] due = dueDates(System.currentTimeMillis(), periods);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < periods; i++) {
            list.add(map("payDate", day(due[i]), "payment", yuan(pay[i])));
        }
        return map("planList", list);
    }

    private static String loanRefusal(User u, long amount) {
        if (!Boolean.TRUE.equals(u.approved)) {
            return "暂无可用额度";
        } else if (openLoan(u) != null) {
            return "您有借款尚未结清";
        } else if (u.refund == null) {
            return "请先绑定还款卡";
        } else if (amount < 50000 || amount % 10000 != 0) {
            return "借款金额需为500元以上的整百金额";
        } else if (amount > available(u)) {
            return "借款金额不能高于可用额度";
        }
        return null;
    }

    private static Map<String, Object> loanStatus(String refusal, String info) {
        // "1" for accepted with the given info, "0" with the refusal as the displayed text.
        return map("operationStatus", refusal == null ? "1" : "0", "displayInfo", refusal == null ? info : refusal);
    }

    private static Order lend(User u, long amount, int periods) {
        Order o = new Order();
        o.id = String.valueOf(++orderSeq);
        o.amount = amount;
        o.periods = periods;
        o.created = System.currentTimeMillis();
        // The plan and due dates are fixed at creation; autoDebit and bill read them through paid.
        o.pay = plan(amount, periods);
        o.due = dueDates(o.created, periods);
        u.orders.add(o);
        return o;
    }

    private static Order openLoan(User u) {
        for (Order o : u.orders) {
            if (o.open()) {
                // The first open order in creation order. loanRefusal allows only one open loan at
                // a time.
                return o;
            }
        }
        return null;
    }

    /** Debits every instalment that has fallen due from the card. */
    private static Object autoDebit(User u) {
        for (Order o : u.orders) {
            // Advances past every due date already reached. For example, a 3-period loan with two
            // dates passed ends at paid 2. open() stops the loop before paid reaches periods.
            while (o.open() && o.due[o.paid] <= System.currentTimeMillis()) {
                o.paid++;
            }
        }
        return result(true, "");
    }

    private static Object bill(User u) {
        Order o = openLoan(u);
        if (o == null) {
            return map("paymentTime", null, "paymentAmount", 0, "isOverTime", false);
        }
        // The next unpaid instalment, in yuan as a number. isOverTime is true when its date has
        // passed and no autoDebit call has run since.
        return map("paymentTime", day(o.due[o.paid]), "paymentAmount", o.pay[o.paid] / 100.0,
                "isOverTime", o.due[o.paid] < System.currentTimeMillis());
    }

    private static Object orderList(User u) {
        List<Object> list = new ArrayList<>();
        // Newest first. statusCode 6 means still repaying, 8 settled.
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            Order o = u.orders.get(i);
            boolean open = o.open();
            list.add(map("orderId", o.id, "creatTime", minute(o.created), "loanAmount", String.valueOf(o.amount),
                    "periods", String.valueOf(o.periods), "statusCode", open ? "6" : "8",
                    "statusInfo", open ? "还款中" : "已结清"));
        }
        return map("list", list);
    }

    private static Object progress(Order o) {
        String time = minute(o.created);
        List<Object> steps = new ArrayList<>();
        // All three steps report as done at the order's creation time, since lending completes at
        // once.
        for (String info : new String[]{"审核通过", "银行放款", "放款完成"}) {
            steps.add(map("progressStauts", "1", "finishTime", time, "progressInfo", info));
        }
        return map("operationStatus", "1", "orderId", o.id, "progressList", steps, "shops", new ArrayList<>());
    }

    private static String yuan(long cents) {
        // Cents to a two-decimal yuan string: 34334 gives "343.34".
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static String minute(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    // ---- Reference data and images ----

    private static Object cities() {
        // Each row gives the province name, then triples of city id, name and pinyin.
        String[][] provinces = {{"北京", "110100", "北京", "beijing"}, {"上海", "310100", "上海", "shanghai"},
                {"广东", "440100", "广州", "guangzhou", "440300", "深圳", "shenzhen"},
                {"浙江", "330100", "杭州", "hangzhou", "330200", "宁波", "ningbo"},
                {"四川", "510100", "成都", "chengdu"}, {"湖北", "420100", "武汉", "wuhan"}};
        List<Object> infos = new ArrayList<>();
        for (String[] province : provinces) {
            List<Object> cities = new ArrayList<>();
            // Steps over the triples after the province name.
            for (int i = 1; i < province.length; i += 3) {
                cities.add(map("id", province[i], "name", province[i + 1], "pinyin", province[i + 2]));
            }
            infos.add(map("provinceName", province[0], "cities", cities));
        }
        return map("cityInfos", infos);
    }

    /** A QR-code-like PNG (finder squares and modules from the content), base64. */
    private static String qrCode(String content) {
        int modules = 25, scale = 6;
        // Seeding with the content's hash makes the same content draw the same picture.
        Random bits = new Random(content.hashCode());
        // 25 modules plus a one-module light border on each side, 6 pixels each: 162 by 162
        // pixels.
        BufferedImage image = new BufferedImage((modules + 2) * scale, (modules + 2) * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = -1; y <= modules; y++) {
            for (int x = -1; x <= modules; x++) {
                // fx and fy are offsets into the finder square at the near edge: x below 7 uses
                // the left square, otherwise the right one, starting at module 18.
                int fx = x < 7 ? x : x - (modules - 7), fy = y < 7 ? y : y - (modules - 7);
                // Finders sit at top-left, top-right and bottom-left; requiring x or y below 7
                // leaves the bottom-right corner as data.
                boolean finder = fx >= 0 && fx < 7 && fy >= 0 && fy < 7 && (x < 7 || y < 7);
                boolean dark = x >= 0 && y >= 0 && x < modules && y < modules
                        && (finder ? Math.max(Math.abs(fx - 3), Math.abs(fy - 3)) != 2 : bits.nextBoolean());
                for (int i = 0; i < scale * scale; i++) {
                    // Fills the module's scale-by-scale block, reading i as column i % scale and
                    // row i / scale.
                    image.setRGB((x + 1) * scale + i % scale, (y + 1) * scale + i / scale, dark ? 0 : 0xffffff);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The outside face-compare service: similarity of the two images' grey-level histograms. */
    private static Object facePair(JsonObject p) {
        try {
            double[] a = histogram(s(p, "idbase64")), b = histogram(s(p, "facebase64"));
            double similarity = 0;
            for (int i = 0; i < a.length; i++) {
                // Histogram intersection: each histogram sums to 1, so the total runs from 0
                // (nothing shared) to 1 (identical).
                similarity += Math.min(a[i], b[i]);
            }
            // To a percentage with one decimal: 0.8234 becomes 82.3.
            similarity = Math.round(similarity * 1000) / 10.0;
            // The inner result is itself a JSON string inside FacePairResult. Verify result 0
            // means a pass at FACE_PASS or above, 1 a fail.
            String pair = gson.toJson(map("rtn", 0, "message", "OK", "pair_verify_result",
                    similarity >= FACE_PASS ? 0 : 1, "pair_verify_similarity", similarity));
            return map("FacePairState", 0, "FacePairResult", pair, "OcrResult", "", "StartTime", day(System.currentTimeMillis()));
        } catch (RuntimeException e) {
            // Bad base64 or an empty image, which raises a Refusal from histogram, gives state 1
            // with no result, not an error envelope.
            return map("FacePairState", 1, "FacePairResult", null, "OcrResult", "", "StartTime", "");
        }
    }

    /** 16 grey levels of a decodable image, else of its raw bytes; the parts sum to 1. */
    private static double[] histogram(String base64) {
        // The MIME decoder allows line breaks inside the base64 text.
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        check(bytes.length > 0, "未获得照片");
        double[] h = new double[16];
        BufferedImage image = null;
        try {
            // ImageIO.read gives null for a format it cannot read, so both that and an IOException
            // fall to the raw-byte branch.
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException ignored) {
            // Not an image: the bytes are compared instead.
        }
        int total = 0;
        if (image != null) {
            // The step keeps about 64 samples along the longer side, e.g. 640 pixels wide gives
            // every 10th pixel.
            int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 64);
            for (int y = 0; y < image.getHeight(); y += step) {
                for (int x = 0; x < image.getWidth(); x += step, total++) {
                    int rgb = image.getRGB(x, y);
                    // Grey is the mean of red, green and blue (0 to 255); shifting by 4 picks one
                    // of 16 bins.
                    h[(((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3 >> 4]++;
                }
            }
        } else {
            for (byte b : bytes) {
                // Without an image, each byte's high four bits choose the bin.
                h[(b & 0xff) >> 4]++;
                total++;
            }
        }
        for (int i = 0; i < h.length; i++) {
            // Dividing by the sample count makes the bins fractions that sum to 1. This is what
            // lets facePair's sum of minima serve as a 0-to-1 similarity.
            h[i] /= total;
        }
        return h;
    }
}
