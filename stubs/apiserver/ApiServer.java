/*
 * Stand-in for the app's API server, the JSON service that the app reaches through NetWorkHelper
 * at GlobalConfig.BASE_URL + a method path such as "/Account/Login" (the real server can't be
 * had). Built on the JDK's com.sun.net.httpserver, it binds 127.0.0.1 on a free port and answers
 * every method path the app posts with HTTP 200 and {"Code":100,"Message":"...","Data":...}, or a
 * non-100 Code with a message, from the in-memory state in Store. The Token header picks the
 * logged-in user. Under /files/ it serves solid-colour PNGs for image URLs, report PDFs and
 * uploaded avatars.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {
    interface Handler {
        Object handle(Call c);
    }

    /** Answered as {"Code":code,"Message":message}. */
    static class ApiError extends RuntimeException {
        final int mCode;

        ApiError(int code, String message) {
            super(message);
            mCode = code;
        }
    }

    /** A success whose message is not the default one. */
    static class Reply {
        final Object mData;
        final String mMessage;

        Reply(Object data, String message) {
            mData = data;
            mMessage = message;
        }
    }

    /** One request: its JSON body (empty when there is none), its raw bytes and its user. */
    static class Call {
        final ApiServer mServer;
        final Store mStore;
        final JsonObject mBody;
        final byte[] mRaw;
        final String mContentType;
        final Store.User mUser;

        Call(ApiServer server, HttpExchange ex, byte[] raw) {
            mServer = server;
            mStore = server.mStore;
            mRaw = raw;
            mContentType = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = new JsonObject();
            if (mContentType == null || !mContentType.startsWith("multipart/")) {
                try {
                    JsonElement e = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                    if (e != null && e.isJsonObject()) body = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400, "请求内容不是JSON");
                }
            }
            mBody = body;
            Integer uid = mStore.mTokens.get(ex.getRequestHeaders().getFirst("Token"));
            mUser = uid == null ? null : mStore.user(uid);
        }

        int i(String key) {
            return intOf(mBody, key);
        }

        String s(String key) {
            JsonElement e = mBody.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        Store.User user() {
            if (mUser == null) throw new ApiError(401, "登录已失效，请重新登录");
            return mUser;
        }

        Store.User agency() {
            Store.User u = user();
            if (u.mRole == 0) throw new ApiError(403, "仅限中介使用");
            return u;
        }

        Store.User manager() {
            Store.User u = user();
            if (u.mRole != 2) throw new ApiError(403, "仅限店长使用");
            return u;
        }

        /** The page that Page (or a flat PageIndex/PageSize) asks for; all rows without one. */
        <T> List<T> page(List<T> all) {
            JsonObject p = mBody.has("Page") && mBody.get("Page").isJsonObject() ? mBody.getAsJsonObject("Page") : mBody;
            int index = Math.max(1, intOf(p, "PageIndex"));
            int size = intOf(p, "PageSize");
            if (size <= 0) return all;
            long from = Math.min(all.size(), (long) (index - 1) * size);
            return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
        }

        String url(String file) {
            return file.startsWith("http") ? file : mServer.baseUrl() + "/files/" + file;
        }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    final Store mStore = new Store();
    private final Map<String, Handler> mHandlers = new HashMap<>();

    private ApiServer() throws IOException {
        on("/WxOpen/SendMobileVerifyCode", UserApi::sendMobileVerifyCode);
        on("/Account/Login", UserApi::login);
        on("/Index/IndexBannerList", PublicApi::indexBannerList);
        on("/Index/IndexAdvertList", PublicApi::indexAdvertList);
        on("/Index/ServiceCategoryList", PublicApi::serviceCategoryList);
        on("/Index/IndexArticleCategoryList", PublicApi::indexArticleCategoryList);
        on("/Index/IndexArticleList", PublicApi::indexArticleList);
        on("/Index/ArticleDetails", PublicApi::articleDetails);
        on("/Index/ServicesOrdinance", PublicApi::servicesOrdinance);
        on("/Index/ServicesOrdinancePopup", PublicApi::servicesOrdinancePopup);
        on("/Index/AboutUs", PublicApi::aboutUs);
        on("/Index/Library", PublicApi::library);
        on("/Index/IsMediation", PublicApi::isMediation);
        on("/Index/NewScanCustomerCount", PublicApi::newScanCustomerCount);
        on("/Catalog/ClinicList", PublicApi::clinicList);
        on("/Catalog/ClinicDetails", PublicApi::clinicDetails);
        on("/Catalog/ServiceProjectCateList", PublicApi::serviceProjectCateList);
        on("/Catalog/ServiceProjectList", PublicApi::serviceProjectList);
        on("/Catalog/MediationTypeList", PublicApi::mediationTypeList);
        on("/Catalog/MediationList", PublicApi::mediationList);
        on("/Catalog/MediationDetails", PublicApi::mediationDetails);
        on("/Catalog/KeyWordList", PublicApi::keyWordList);
        on("/Catalog/DelKeyWord", PublicApi::delKeyWord);
        on("/Catalog/AssociateWordList", PublicApi::associateWordList);
        on("/Catalog/SearchList", PublicApi::searchList);
        on("/Catalog/SearchConditionsList", PublicApi::searchConditionsList);
        on("/Catalog/MedicalShowDetails", PublicApi::medicalShowDetails);
        on("/Catalog/MedicalDetails", PublicApi::medicalDetails);
        on("/Catalog/VaccineShowDetails", PublicApi::vaccineShowDetails);
        on("/Catalog/VaccineDetails", PublicApi::vaccineDetails);
        on("/Catalog/SpecializedSubjectList", PublicApi::specializedSubjectList);
        on("/Catalog/SpecializedSubjectBannerList", PublicApi::specializedSubjectBannerList);
        on("/Catalog/SpecSubCategoryList", PublicApi::specSubCategoryList);
        on("/Catalog/SpecSubCategoryProList", PublicApi::specSubCategoryList);
        on("/Catalog/SpecSubChooseList", PublicApi::specSubChooseList);
        on("/Catalog/Calendar", PublicApi::calendar);
        on("/Catalog/ReviewsList", PublicApi::reviewsList);
        on("/UCenter/UCenterData", UserApi::ucenterData);
        on("/UCenter/UpdateUser", UserApi::updateUser);
        on("/UCenter/UploadUserAvatar", UserApi::uploadUserAvatar);
        on("/UCenter/UserNameAndAvatar", UserApi::userNameAndAvatar);
        on("/UCenter/ToSwitchIdentities", UserApi::toSwitchIdentities);
        on("/UCenter/UserReservationList", UserApi::userReservationList);
        on("/UCenter/CancelReservation", UserApi::cancelReservation);
        on("/UCenter/ConfirmReservation", UserApi::confirmReservation);
        on("/UCenter/SubmitReservation", UserApi::submitReservation);
        on("/UCenter/IllnessDescription", UserApi::illnessDescription);
        on("/UCenter/UserSeeDoctorList", UserApi::userSeeDoctorList);
        on("/UCenter/SeeDoctorMessage", UserApi::seeDoctorMessage);
        on("/UCenter/ConfirmSeeDoctorMessage", UserApi::confirmSeeDoctorMessage);
        on("/UCenter/UserReportList", UserApi::userReportList);
        on("/UCenter/UserReviews", UserApi::userReviews);
        on("/UCenter/UserCreditsList", UserApi::userCreditsList);
        on("/UCenter/CreditsProductList", UserApi::creditsProductList);
        on("/UCenter/UserExchangeList", UserApi::userExchangeList);
        on("/UCenter/ExchangeCreditsProduct", UserApi::exchangeCreditsProduct);
        on("/UCenter/ThumbUpArticle", UserApi::thumbUpArticle);
        on("/UCenter/ReadServicesOrdinance", UserApi::readServicesOrdinance);
        on("/UCenter/UseHelp", UserApi::useHelp);
        on("/Mediation/ManagerInfo", AgencyApi::managerInfo);
        on("/Mediation/CustomerReservationList", AgencyApi::customerReservationList);
        on("/Mediation/LookAtCustomerReservation", AgencyApi::lookAtCustomerReservation);
        on("/Mediation/CancelReservation", AgencyApi::cancelReservation);
        on("/Mediation/SubmitCustomerReservation", AgencyApi::submitCustomerReservation);
        on("/Mediation/ReservationLabelList", AgencyApi::reservationLabelList);
        on("/Mediation/UpdateReservationLabel", AgencyApi::updateReservationLabel);
        on("/Mediation/CustomerList", AgencyApi::customerList);
        on("/Mediation/TimeScreenList", AgencyApi::timeScreenList);
        on("/Mediation/FollowCustomer", AgencyApi::followCustomer);
        on("/Mediation/ScanCustomerList", AgencyApi::scanCustomerList);
        on("/Mediation/WaitForDistributionList", AgencyApi::waitForDistributionList);
        on("/Mediation/ManagerList", AgencyApi::managerList);
        on("/Mediation/DistributionUser", AgencyApi::distributionUser);
        on("/Mediation/SalesList", AgencyApi::salesList);
        on("/Mediation/CommissionList", AgencyApi::commissionList);
        on("/Mediation/TeamList", AgencyApi::teamList);
        on("/Mediation/TeamManagerInfo", AgencyApi::teamManagerInfo);
        on("/Mediation/TeamSalesList", AgencyApi::teamSalesList);
        on("/Mediation/TeamCommissionList", AgencyApi::teamCommissionList);
        on("/Mediation/BrokerageList", AgencyApi::brokerageList);
        on("/Mediation/ManagerUserList", AgencyApi::managerUserList);
        on("/Mediation/ManagerUserInfo", AgencyApi::managerUserInfo);

        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mServer.createContext("/", this::serve);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The last verification code sent to the mobile and not yet used, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (mStore) {
            return mStore.mSmsCodes.get(mobile);
        }
    }

    private void on(String path, Handler handler) {
        mHandlers.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Map<String, Object> rsp = new LinkedHashMap<>();
            synchronized (mStore) {
                try {
                    Handler handler = mHandlers.get(path);
                    if (handler == null) throw new ApiError(404, "接口不存在：" + path);
                    Object data = handler.handle(new Call(this, ex, raw));
                    String message = "操作成功";
                    if (data instanceof Reply) {
                        message = ((Reply) data).mMessage;
                        data = ((Reply) data).mData;
                    }
                    rsp.put("Code", 100);
                    rsp.put("Message", message);
                    rsp.put("Data", data);
                } catch (ApiError e) {
                    rsp.put("Code", e.mCode);
                    rsp.put("Message", e.getMessage());
                } catch (RuntimeException e) {
                    rsp.put("Code", 400);
                    rsp.put("Message", "请求参数有误：" + e.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", mGson.toJson(rsp).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (mStore) {
            bytes = mStore.mFiles.get(name);
        }
        if (bytes == null && name.endsWith(".png")) {
            // Every other image name gets its own solid colour, from the name's hash.
            int h = name.hashCode();
            bytes = png(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".pdf") ? "application/pdf" : "image/png", bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- helpers for the handlers ----

    static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A JSON object with the keys and values given in turn. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static <T> T need(T found, String what) {
        if (found == null) throw new ApiError(404, what + "不存在");
        return found;
    }

    static String time(LocalDateTime t) {
        return t == null ? "" : t.format(TIME);
    }

    static String day(LocalDateTime t) {
        return t == null ? "" : t.format(DAY);
    }

    static String day(LocalDate d) {
        return d.format(DAY);
    }

    static String money(float amount) {
        return String.format("%.2f", amount);
    }

    /** Reads a day written as "2024-3-5" or "2024年3月5日". */
    static LocalDate parseDay(String text) {
        Matcher m = Pattern.compile("\\d+").matcher(text);
        int[] n = new int[3];
        for (int i = 0; i < 3; i++) {
            if (!m.find()) throw new ApiError(400, "日期格式不正确：" + text);
            n[i] = Integer.parseInt(m.group());
        }
        try {
            return LocalDate.of(n[0], n[1], n[2]);
        } catch (RuntimeException e) {
            throw new ApiError(400, "日期不正确：" + text);
        }
    }

    /** The bytes of a multipart form's file field, or null. */
    static byte[] formFile(byte[] raw, String contentType, String field) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = "--" + contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"" + field + "\"")) continue;
            String body = part.substring(headEnd + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            return body.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** A 32x32 PNG of one colour. */
    static byte[] png(int r, int g, int b) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < 32; y++) {
                    z.write(0);
                    for (int x = 0; x < 32; x++) {
                        z.write(r);
                        z.write(g);
                        z.write(b);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int32(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** A one-page PDF showing a line of ASCII text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 14 Tf 30 120 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 240] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) sb.append(String.format("%010d 00000 n \n", offset));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
