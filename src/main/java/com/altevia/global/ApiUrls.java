/*
 * Keeps every server address in public static strings: base addresses, web page addresses, and
 * relative paths that go onto the bases. At class load a static block checks the system property
 * and hands it to pointAt. pointAt walks the fields by reflection and swaps the scheme and host of
 * each absolute address. Relative paths start with "/" and are left alone. Values stay mutable, so
 * any later writer can still replace them.
 */
package com.altevia.global;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Server addresses. The fields are not final: ChoiceEnvironmentActivity writes the set it picks.
 * The system property "mfmoney.server" (e.g. "http://127.0.0.1:8080") points every address at
 * that server instead of the hosts written here.
 */
public class ApiUrls {

    /** Base of RequestManager.buildBackupUrlWithToken; its paths begin with "/". */
    public static String baseUrl = "https://prod.lender.example";
    /** Base of RequestManager.buildUrlWithToken; its paths have no leading "/". */
    public static String restBaseUrl = "https://prod.lender.example/app-server/rest/";
    /** Base of RequestManager.buildOtherUrlWithToken. */
    public static String restUrl = "https://prod.lender.example/app-server";
    /**
     * Base of registPath.
     */
    public static String kvopUrl = "https://prod.lender.example/kvop";

    // Pages
    public static String walletLoginUrl = "https://prod.lender.example/app/index.html#/serviceContract";
    public static String walletLoginPrefixUrl = "https://prod.lender.example/app/index.html#/personalContract";
    public static String aboutUrl = "https://prod.lender.example/app/about/about.html";
    public static String aboutQaUrl = "https://prod.lender.example/app/about/qa.html";
    public static String applyOrderUrl = "https://prod.lender.example/app/index.html#/order/apply/";
    public static String cardContractUrl = "https://prod.lender.example/app/index.html#/cardContract/";
    public static String walletTravelUrl = "https://prod.lender.example/app/index.html#/loanContract/";
    public static String defeatGuideUrl = "https://prod.lender.example/app/index.html#/platforms";
    /** The outside face-compare service. */
    public static String facepairUrl = "https://wechat.lender.example/yitu/compare/facepair/Json";

    // Paths on baseUrl
    public static String onTimeCloanPath = "/wallet/loan/onTimeCloan";
    public static String creditQuotaPath = "/wallet/credit/quota";
    public static String billListPath = "/wallet/bill/list";
    public static String queryCardPath = "/wallet/card/query";
    public static String resetProcessPath = "/wallet/credit/resetProcess";
    public static String creditProcessRoutePath = "/wallet/credit/processRoute";
    public static String creditResultStatusPath = "/wallet/credit/resultStatus";
    public static String flowerInitPath = "/wallet/flower/init";
    public static String checkQrcodePath = "/wallet/flower/checkQrcode";
    public static String flowerQuotaPath = "/wallet/flower/quota";
    public static String assureInitPath = "/wallet/assure/init";
    public static String assureSubmitPath = "/wallet/assure/submit";
    public static String assureSignPath = "/wallet/assure/sign";
    public static String assureBindCardInitPath = "/wallet/assure/bindCardInit";
    public static String assureBindCardPath = "/wallet/assure/bindCard";
    public static String queryCreditCardPath = "/wallet/assure/queryCreditCard";
    public static String validBankCreditPath = "/wallet/assure/validBankCredit";
    public static String preIdAutInfoPath = "/wallet/ident/preIdAutInfo";
    public static String subCustInfoPath = "/wallet/ident/subCustInfo";
    public static String liveComparePath = "/wallet/ident/liveCompare";
    public static String saveIdImgPath = "/wallet/ident/saveIdImg";
    public static String facepairPath = "/wallet/ident/facepair";
    public static String orderListPath = "/wallet/order/list";
    public static String qryAdvCloanPath = "/wallet/advCloan/query";
    public static String commitAdvCloanPath = "/wallet/advCloan/commit";
    public static String qryAdvCloanResultPath = "/wallet/advCloan/result";
    public static String checkAccountPath = "/wallet/account/check";
    public static String loginPath = "/wallet/account/login";
    public static String synAccountPath = "/wallet/account/syn";
    public static String moChecksmsPath = "/wallet/mobile/checkSms";
    public static String moSendsmsPath = "/wallet/mobile/sendSms";

    // Paths on restUrl
    public static String initCardPath = "/loan/initCard";
    /**
     * These start with "/" and restUrl has no trailing slash, so appending one as is gives a
     * single slash, e.g. .../app-server/loan/bindCard.
     */
    public static String bindCardPath = "/loan/bindCard";
    public static String isSubmitPath = "/loan/isSubmit";
    public static String lookRepaymentPath = "/loan/lookRepayment";
    public static String repaymentPath = "/loan/repayment";
    public static String createOrderPath = "/loan/createOrder";

    // Path on kvopUrl
    public static String registPath = "/account/regist";

    static {
        // Runs once, when the class is first loaded, so the property must be set before any code
        // touches ApiUrls; setting it later changes nothing unless pointAt is called.
        String server = System.getProperty("mfmoney.server");
        if (server != null) {
            pointAt(server);
        }
    }

    /**
     * Points every address at the given server, e.g. "http://127.0.0.1:8080", keeping its path.
     */
    public static void pointAt(String server) {
        try {
            // getFields lists only public fields, so a non-public address would be skipped.
            for (Field field : ApiUrls.class.getFields()) {
                // get(null) is read before the static test, so every public field here has to stay
                // static for this call to succeed.
                Object value = field.get(null);
                // Only strings starting with "http" are absolute addresses; the "/…" paths fail
                // this test and keep their value.
                if (Modifier.isStatic(field.getModifiers()) && value instanceof String
                        && ((String) value).startsWith("http")) {
                    field.set(null, ((String) value).replaceFirst("^https?://[^/#]+", server));
                }
            }
        } catch (IllegalAccessException e) {
            // field.set throws IllegalAccessException on a final field, so a public static final
            // address starting with "http" would fail here and, inside the static block, stop the
            // class from loading.
            throw new IllegalStateException(e);
        }
    }
}
