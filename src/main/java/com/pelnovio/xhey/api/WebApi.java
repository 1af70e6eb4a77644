package com.pelnovio.xhey.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.xhey.api.ApiCallbacks.ResultCallback;
import com.pelnovio.xhey.entity.AddressInfo;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.LatLngInfo;
import com.pelnovio.xhey.entity.RegionInfo;
import com.pelnovio.xhey.entity.TokenInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's client of its server. Each request POSTs a JSON object of its parameters to
 * ServerConfig.baseUrl + "api/" + name, with the session token in the header X-Token. Each reply
 * is the envelope {"code": ..., "message": ..., "data": ...}: code "0" is success, any other an
 * error for onFailed(code, message). The data reaches asDataObject as text: JSON for an object or
 * a list, the plain text of a scalar, "" for none. Requests run off the main thread; see
 * ApiCallbacks for where each callback runs.
 */
public class WebApi {

    public static final String CODE_OK = "0";
    /** The code of a request that got no reply it could read. */
    public static final String CODE_NETWORK = "xh-00000";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final String KEY_SESSION = "session";

    private final SharedPreferences mPreferences;
    private final String mAppKey;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile TokenInfo mToken;

    private WebApi(Context context, String appKey) {
        mPreferences = context.getSharedPreferences("webapi", Context.MODE_PRIVATE);
        mAppKey = appKey;
        mToken = JsonUtils.fromJson(TokenInfo.class, mPreferences.getString(KEY_SESSION, null));
    }

    /**
     * A new client. It starts with the stored session; setToken changes its own.
     */
    public static WebApi getInstance(Context context, String appKey) {
        return new WebApi(context.getApplicationContext(), appKey);
    }

    // The session, kept in the preferences so that a login survives a restart.

    public TokenInfo getToken() {
        return mToken;
    }

    /**
     * Sets the session; null logs off.
     */
    public void setToken(TokenInfo token) {
        mToken = token;
        mPreferences.edit().putString(KEY_SESSION, JsonUtils.toJson(token)).commit();
    }

    public boolean isLoggedIn() {
        return mToken != null;
    }

    // The timing BGService gives its own client: setScanSpan(ms) is how long each request of this
    // client waits for its reply (30 s unless set); start() has nothing to start, as requests run
    // when they are made.

    private volatile int mReadTimeout = 30000;

    public void setScanSpan(int millis) {
        mReadTimeout = millis;
    }

    public void start() {
    }

    // Accounts.

    /**
     * The data is the TokenInfo.
     */
    public void login(String phone, String password, ResultCallback<?> callback) {
        request("login", callback, params("phone", phone, "password", password));
    }

    public void register(String phone, String password, String verifyCode, String inviteCode, int type,
                         ResultCallback<?> callback) {
        request("register", callback, params("phone", phone, "password", password, "verifyCode", verifyCode,
                "inviteCode", inviteCode, "type", type));
    }

    /**
     * Has the server send an SMS code; type 0 is for registering, 1 for a password reset.
     */
    public void requestVerifyCode(String phone, int type, ResultCallback<?> callback) {
        request("requestVerifyCode", callback, params("phone", phone, "type", type));
    }

    public void resetPassword(String phone, String password, String verifyCode, ResultCallback<?> callback) {
        request("resetPassword", callback, params("phone", phone, "password", password, "verifyCode", verifyCode));
    }

    /**
     * The data is the driver's CarOwnerInfo.
     */
    public void getUserInfo(String userId, ResultCallback<?> callback) {
        request("getUserInfo", callback, params("userId", userId));
    }

    /**
     * Saves the personal fields of info for the session's driver; the data is the driver's
     * CarOwnerInfo. Error xh-10008: the server refuses the change. imagePath is null at every
     * call site and not sent. A picture field that names a local file goes with that file's bytes
     * under "pictures"; the server keeps the file and stores its own path in the field.
     */
    public void saveUserInfo(CarOwnerInfo info, String imagePath, ResultCallback<?> callback) {
        request("saveUserInfo", callback, params("info", info, "pictures", params(
                "headPic", picture(info.getHeadPic()), "driverLicensePic", picture(info.getDriverLicensePic()))));
    }

    /**
     * Saves the car fields of info, like saveUserInfo.
     */
    public void saveCarInfo(CarOwnerInfo info, String imagePath, ResultCallback<?> callback) {
        request("saveCarInfo", callback, params("info", info, "pictures", params(
                "drivingLicensePic", picture(info.getDrivingLicensePic()))));
    }

    /**
     * The Base64 bytes of the local (absolute) file path names, or null for a server's path or an
     * unreadable file.
     */
    private static String picture(String path) {
        if (path == null || !path.startsWith("/")) return null;
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public void uploadLocations(String userId, List<LatLngInfo> locations, ResultCallback<?> callback) {
        request("uploadLocations", callback, params("userId", userId, "locations", locations));
    }

    // Orders.

    /**
     * Open orders, newest first: those of the driver's own suppliers, or those on the route from
     * and to (either may be null; a region code "00" means all). The data is a list of
     * GoodsOrderInfo.
     */
    public void getOrderList(String userId, boolean fromSuppliers, AddressInfo from, AddressInfo to, int page,
                             int pageSize, ResultCallback<?> callback) {
        request("getOrderList", callback, params("userId", userId, "fromSuppliers", fromSuppliers,
                "fromProvince", code(from == null ? null : from.getProvince()),
                "fromCity", code(from == null ? null : from.getCity()),
                "toProvince", code(to == null ? null : to.getProvince()),
                "toCity", code(to == null ? null : to.getCity()),
                "page", page, "pageSize", pageSize));
    }

    /**
     * The data is the taken order. Errors: xh-30010 the order is no longer open, xh-30001 the
     * driver already has an order for that loading date.
     */
    public void grabOrder(String userId, String orderId, ResultCallback<?> callback) {
        request("grabOrder", callback, params("userId", userId, "orderId", orderId));
    }

    /**
     * Publishes an order again at a new price.
     */
    public void reorder(String orderId, float price, ResultCallback<?> callback) {
        request("reorder", callback, params("orderId", orderId, "price", price));
    }

    /**
     * The driver's orders whose status is one of the comma-separated codes, newest first.
     */
    public void queryGoodsOrders(String userId, String status, int page, int pageSize, ResultCallback<?> callback) {
        request("queryOrders", callback, params("userId", userId, "status", status, "page", page,
                "pageSize", pageSize));
    }

    public void getOrderInfo(String orderId, ResultCallback<?> callback) {
        request("getOrderInfo", callback, params("orderId", orderId));
    }

    /**
     * Evaluates the other side of a finished order with a 0-100 score. The data is
     * {"goodRate": the evaluated user's new rate}.
     */
    public void evaluate(String fromUserId, String toUserId, String orderId, int type, int score, String content,
                         ResultCallback<?> callback) {
        request("evaluate", callback, params("fromUserId", fromUserId, "toUserId", toUserId, "orderId", orderId,
                "type", type, "score", score, "content", content));
    }

    /**
     * The evaluations a user received: {"items": [EvalulateInfo...], "total": count}.
     */
    public void requestEvaluateList(String userId, int page, int pageSize, ResultCallback<?> callback) {
        request("getEvaluateList", callback, params("userId", userId, "page", page, "pageSize", pageSize));
    }

    // Common addresses: the data of the list is a list of CommonAddressInfo, of an add the new
    // address id.

    public void getCommonAddressList(String userId, ResultCallback<?> callback) {
        request("getCommonAddressList", callback, params("userId", userId));
    }

    public void addCommonAddress(AddressInfo info, String userId, int type, ResultCallback<?> callback) {
        request("addCommonAddress", callback, address(info, "userId", userId, "type", type));
    }

    public void modifyCommonAddress(AddressInfo info, String userId, String addressId, int type,
                                    ResultCallback<?> callback) {
        request("modifyCommonAddress", callback, address(info, "userId", userId, "addressId", addressId,
                "type", type));
    }

    public void deleteCommonAddress(String userId, String addressId, ResultCallback<?> callback) {
        request("deleteCommonAddress", callback, params("userId", userId, "addressId", addressId));
    }

    // Content.

    /**
     * The data is a list of FocusImage for the banner position.
     */
    public void getBannerImages(String userId, String position, ResultCallback<?> callback) {
        request("getBannerImages", callback, params("userId", userId, "position", position));
    }

    /**
     * Help entries containing the keyword ("" for all); the data is a list of IssueInfo.
     */
    public void requestIssueList(String keyword, int page, int pageSize, ResultCallback<?> callback) {
        request("getIssueList", callback, params("keyword", keyword, "page", page, "pageSize", pageSize));
    }

    public void submitFeedback(String userId, String content, ResultCallback<?> callback) {
        request("submitFeedback", callback, params("userId", userId, "content", content));
    }

    /**
     * The newest app version; the data is a BaseApplication.VersionInfo.
     */
    public void checkVersion(ResultCallback<?> callback) {
        request("checkVersion", callback, params());
    }

    /**
     * Takes the pushes queued for the driver; the data is a list of PushMsgInfo.
     */
    public void fetchPushMessages(String userId, ResultCallback<?> callback) {
        request("fetchPushMessages", callback, params("userId", userId));
    }

    // The driver's suppliers and the order vouchers.

    /**
     * The cargo owners linked to the driver; the data is a list of SupplierInfo.
     */
    public void getMySuppliers(String userId, ResultCallback<?> callback) {
        request("getMySuppliers", callback, params("userId", userId));
    }

    /**
     * Uploads the photo (JPEG) of the pick-up voucher of the driver's order in status 10 or 12,
     * or of its receipt in status 14 or 16; the order moves on to 12 or 16. The data is the order
     * with its new status and the bill's path on the server. Error xh-30011: the order takes no
     * voucher now.
     */
    public void uploadVoucher(String userId, String orderId, byte[] image, ResultCallback<?> callback) {
        request("uploadVoucher", callback, params("userId", userId, "orderId", orderId,
                "image", Base64.encodeToString(image, Base64.NO_WRAP)));
    }

    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * The parameters plus the codes and names of the address's regions and its detail.
     */
    private static Map<String, Object> address(AddressInfo info, Object... keyValues) {
        Map<String, Object> params = params(keyValues);
        region(params, "province", info.getProvince());
        region(params, "city", info.getCity());
        region(params, "county", info.getCounty());
        params.put("address", info.getAddress());
        return params;
    }

    private static void region(Map<String, Object> params, String level, RegionInfo region) {
        if (region != null) {
            params.put(level + "Code", region.getCode());
            params.put(level + "Name", region.getName());
        }
    }

    private static String code(RegionInfo region) {
        return region == null ? null : region.getCode();
    }

    private <T> void request(final String name, final ResultCallback<T> callback, final Map<String, Object> params) {
        final TokenInfo token = mToken;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JsonObject reply;
                try {
                    reply = post(name, params, token);
                } catch (IOException e) {
                    fail(callback, CODE_NETWORK, "Network error: " + e.getMessage());
                    return;
                }
                String code = text(reply.get("code"));
                if (!CODE_OK.equals(code)) {
                    fail(callback, code, text(reply.get("message")));
                    return;
                }
                final T result = callback.asDataObject(text(reply.get("data")));
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccessResult(result);
                    }
                });
            }
        });
    }

    private void fail(final ResultCallback<?> callback, final String code, final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, message);
            }
        });
    }

    private JsonObject post(String name, Map<String, Object> params, TokenInfo token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.baseUrl + "api/" + name)
                .openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(mReadTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-App-Key", mAppKey);
            if (token != null) connection.setRequestProperty("X-Token", token.getToken());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(JsonUtils.toJson(params).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IOException("unreadable reply", e);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * A string as its text, anything else as its JSON, and nothing as "".
     */
    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) return "";
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
