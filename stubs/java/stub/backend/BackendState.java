/*
 * Stand-in for the app's backend server, which can't be had here: the in-memory state and the
 * answers of every FP endpoint the app calls (users and SMS codes, villages, shop types, shops,
 * sections, products and specifications, orders, follows, reviews, notices, services,
 * invitations, withdrawals, feedback, the latest app version). BackendServer carries the HTTP;
 * this class only turns form parameters into the JSON shapes of the app's data/ classes.
 *
 * Conventions, as the app's callers read them:
 * - every answer carries "msg" and "errorCode"; "1001" is success, "1002" failure (wrong password,
 *   wrong or expired SMS code, unknown order, empty page, ...). getFollows answers "1003" when the
 *   user already follows the shop.
 * - list pages count from 0 (startIndex / startIndexs / page), 20 shops or 10 reviews a page.
 * - ids are numbers, except village ids (the place search uid, a string) and StoreService.id.
 * - times are "yyyy-MM-dd HH:mm:ss" text.
 * - users.storeStatus: 1 no shop, 3 shop under review, 4 shop open, 2 rejected. A new shop starts
 *   under review unless autoApproveStores is on; approveStore(id) opens it.
 * - an order's status: 1 new, 2 cancelled, 3 accepted. A review's discussStatus: 2 waiting for the
 *   shop's audit, 3 approved (shown), 1 rejected.
 * All public methods are synchronized on this object; one lock is enough for a test server.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BackendState {

    /** Class-path resource of the seed data; SEED_FILE is tried when it is not on the class path. */
    public static final String SEED_RESOURCE = "/stub/backend/seed.json";
    public static final String SEED_FILE = "stubs/resources/stub/backend/seed.json";

    static final String OK = "1001";
    static final String FAIL = "1002";
    static final String FOLLOWED = "1003";
    static final int STORE_PAGE = 20;
    static final int DISCUSS_PAGE = 10;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    // ---------------------------------------------------------------- JSON shapes (field = key)

    static class User {
        long id;
        String name;
        String cellphone;
        transient String password;
        int sex;
        int phoneType;
        int storeStatus = 1;
        String datetime;
        String picture;
        String inviteCode;
        transient String address;
    }

    static class FirstDirectorys {
        int id;
        String firstDirectoryName;
    }

    static class SecondDirectorys {
        int id;
        FirstDirectorys firstDirectorys;
        String secondDirectoryName;
    }

    static class Village {
        String id;
        String name;
        String address;
        String city;
        double lng;
        double lat;
    }

    static class Store {
        long id;
        User users;
        String storeName;
        String storeAddress;
        String storePhone;
        String storeTel;
        String storeDesc;
        String storeOpenTime;
        String storeFacePicture;
        String storeImages;
        String storeScore;
        float storeLongitude;
        float storeLatitude;
        String villageId;
        String villageName;
        String villageAddress;
        String storeCity;
        String licenseId;
        String identityCard;
        String identityCardPicture;
        String logoPicture;
        SecondDirectorys secondDirectorys;
        int collectsCount;
        int storeStatus;
        String createdAt;
        transient String newStoreTime;
        transient String newDiscussTime;
    }

    static class Section {
        long id;
        String sectionName;
        transient long sid;
        transient int sort;
    }

    static class Product {
        long id;
        Store store;
        long sid;
        String productName;
        float productPrice;
        String productDesc;
        String createTime;
        int status = 1;
        String productPicture;
        String endUpdateTime;
        String thumbnails;
        float discount = 1f;
        int monthSale;
        long section_id;
        String productUnit;
        String asf_status = "0";
    }

    static class Sfd {
        long sfd_id;
        String sfd_content;
    }

    static class Sfi {
        long sfi_id;
        String sfi_content;
        List<Sfd> sfds = new ArrayList<>();
        transient long sid;
    }

    static class Sku {
        String sfd_content;
        long sfd_id;
        String sfi_content;
        long sfi_id;
    }

    static class Asf {
        String asf_dateTime;
        double asf_productPrice;
        long asf_id;
        long asf_productInventory;
        List<Sku> SKU = new ArrayList<>();
        transient long pid;
    }

    static class SpecificationProduct {
        long id;
        float productPrice;
        String productUnit;
        String productName;
        String productPicture;
        float discount;
    }

    static class SpecificationByPidData {
        SpecificationProduct Product;
        List<Asf> ASFS = new ArrayList<>();
        List<Sfi> SFIS = new ArrayList<>();
    }

    static class Order {
        long id;
        Store store;
        User users;
        String datetime;
        int status = 1;
        float paycount;
        String remark;
        String address;
        String updateTime;
        transient List<OrderLine> lines = new ArrayList<>();
    }

    /** One order line; serialised as the app's OrderItem (proid is the whole product). */
    static class OrderLine {
        long id;
        Product proid;
        int amount;
        transient Asf asf;
    }

    static class Collect {
        long id;
        Store store;
        User users;
        String datetime;
    }

    static class Discuss {
        long id;
        Store store;
        User users;
        String content;
        String dateTime;
        int discussStatus = 2;
        String picture;
    }

    static class StoreNotice {
        long id;
        int noticeId;
        String noticeContent;
        String noticeCreateTiem;
        Store store;
    }

    static class StoreService {
        String id;
        Store store;
        String storeServiceTitle;
        String storeServiceDesc;
        String datetime;
    }

    static class Invitation {
        long id;
        Store store;
        User users;
        String datetime;
        int status = 1;
    }

    static class WithdrawalsRecord {
        long id;
        User users;
        String withdrawalsTotal;
        int withdrawalsStatus = 1;
        String datetime;
    }

    static class Apply {
        long id;
        User user;
        int wid;
        String datetime;
        String qrcodePicture;
        int receivablesStatus = 1;
    }

    static class FeedBack {
        long id;
        String content;
        String datetime;
        String phone;
        int status;
    }

    static class AppVersion {
        float version;
        String url;
    }

    /** The app's Valid; the code itself is never sent back. */
    static class Valid {
        long id;
        int status;
        String cellphone;
        String datetime;
    }

    static class SmsCode {
        String code;
        long issuedAt;
    }

    // ---------------------------------------------------------------- state

    final List<User> users = new ArrayList<>();
    final List<FirstDirectorys> firstDirectorys = new ArrayList<>();
    final List<SecondDirectorys> secondDirectorys = new ArrayList<>();
    final Map<String, Village> villages = new LinkedHashMap<>();
    final List<Store> stores = new ArrayList<>();
    final List<Section> sections = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final List<Sfi> sfis = new ArrayList<>();
    final List<Asf> asfs = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final List<Discuss> discusses = new ArrayList<>();
    final List<StoreNotice> notices = new ArrayList<>();
    final List<StoreService> services = new ArrayList<>();
    final List<Invitation> invitations = new ArrayList<>();
    final List<WithdrawalsRecord> withdrawals = new ArrayList<>();
    final List<Apply> applies = new ArrayList<>();
    final List<FeedBack> feedbacks = new ArrayList<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Set<String> uploadTokens = new LinkedHashSet<>();
    AppVersion appVersion = new AppVersion();

    private long codeTtlMillis = 5 * 60 * 1000L;
    private boolean autoApproveStores = false;
    /** Called with (phone, code) each time a code is issued; BackendServer records the last one. */
    SmsListener smsListener;

    interface SmsListener {
        void sent(String phone, String code);
    }

    // ---------------------------------------------------------------- set-up and test hooks

    /** Loads seed.json from the class path, else from SEED_FILE; an absent seed leaves it empty. */
    public synchronized void loadDefaultSeed() {
        InputStream in = BackendState.class.getResourceAsStream(SEED_RESOURCE);
        try {
            if (in == null) {
                File f = new File(SEED_FILE);
                if (!f.isFile()) {
                    System.out.println("[backend] no seed data found (" + SEED_RESOURCE + ", " + SEED_FILE + ")");
                    return;
                }
                in = new FileInputStream(f);
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                loadSeed(gson.fromJson(r, JsonObject.class));
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed data unreadable", e);
        }
    }

    public synchronized void setCodeTtlMillis(long ttl) {
        codeTtlMillis = ttl;
    }

    public synchronized void setAutoApproveStores(boolean on) {
        autoApproveStores = on;
    }

    /** The latest app version the version check answers, and where its file is. */
    public synchronized void setAppVersion(float version, String url) {
        appVersion.version = version;
        appVersion.url = url;
    }

    /** Whether this feedback was received. */
    public synchronized boolean hasFeedback(String phone, String content) {
        for (FeedBack f : feedbacks) if (phone.equals(f.phone) && content.equals(f.content)) return true;
        return false;
    }

    /** Opens a shop under review (owner's storeStatus 4); false for an unknown id. */
    public synchronized boolean approveStore(long storeId) {
        Store s = storeById(storeId);
        if (s == null) return false;
        setOwnerStatus(s, 4);
        return true;
    }

    /** The code last issued to this phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    public synchronized boolean isUploadToken(String token) {
        return token != null && uploadTokens.contains(token);
    }

    // ---------------------------------------------------------------- dispatch

    /**
     * Answers one FP action (the last path segment, e.g. "usersAction!Logins") with the object to
     * serialise, or null when the action is not one the app calls.
     */
    public synchronized Object call(String action, Map<String, String> p, String baseUrl) {
        switch (action) {
            // users and SMS codes
            case "verificacodeAction!VerificacodeSaves": return sendValid(p.get("cellphone"), false);
            case "verificacodeAction!SendValid": return sendValid(p.get("cellphones"), true);
            case "usersAction!CheckValid": return signUp(p);
            case "usersAction!checkValid": return checkValid(p.get("valid"), p.get("cellphone"));
            case "usersAction!Logins": return signIn(p.get("cellphone"), p.get("password"));
            case "usersAction!newRegister": return signUp2(p);
            case "usersAction!UpdatePassword": return requestPwd(p.get("cellphone"), p.get("password"), p.get("valid"));
            case "usersAction!findInfomationByCellphone": return userByCellphone(p.get("cellphone"));
            case "usersAction!updateUsersInfomation": return modifyUser(p);
            case "usersAction!updateCellphone": return updateCellphone(p.get("id"), p.get("cellphone"), p.get("valids"));
            case "usersAction!getUpToken":
            case "usersAction!getUpToken3": return upToken();
            // villages, shop types, shops
            case "storeAction!MapOfVillage": return mapOfVillage(p.get("storeLongitude"), p.get("storeLatitude"));
            case "firstDirectorysAction!findAllFirstDirectorys": return list(firstDirectorys);
            case "secondDirectorysAction!findAllSecondDirectorys": return list(secondDirectorys);
            case "storeAction!findByVillageIds": return findByVillageIds(p.get("villageIds"), p.get("sdId"));
            case "storeAction!findStoreInfoByVillageNameAndStoreCity":
                return findStoreInfoByVillageNameAndStoreCity(p.get("storeCity"), p.get("villageName"), p.get("sdId"), p.get("startIndex"));
            case "storeAction!findFirstInfomation":
                return searchStores(p.get("storeLatitudes"), p.get("storeLongitudes"), null, p.get("storeCitys"), null, p.get("startIndexs"));
            case "storeAction!findAllByStoreName":
                return searchStores(p.get("storeLatitudes"), p.get("storeLongitudes"), p.get("storeNames"), p.get("storeCitys"), p.get("sdids"), p.get("startIndexs"));
            case "storeAction!findById": return storeSingle(storeById(num(p.get("id"))));
            case "storeAction!findUsersIsHasStore": return storesOfUser(p.get("uid"));
            case "storeAction!findStoreByCellphone": return findStoreByCellphone(p.get("cellphone"));
            case "storeAction!StoreSaves": return addStore(p);
            case "storeAction!UpdateStoreInfomations": return updateStore(p);
            case "storeAction!findByVillageId": return findByVillageId(p.get("villageId"));
            case "storeAction!findAllStore": return allStores();
            case "messageAction!pushAllMessage": return pushAllMessage(p.get("text"), p.get("sid"));
            // sections and products
            case "sectionAction!findAllSectionBySid": return sectionsOf(num(p.get("sid")));
            case "sectionAction!SaveSection": return saveSection(p.get("sid"), p.get("sectionName"));
            case "sectionAction!DeleteSection": return deleteSection(p.get("id"));
            case "sectionAction!UpdateSection": return updateSection(p.get("id"), p.get("sectionName"));
            case "sectionAction!UpdateSortSection": return sortSections(p.get("jsonstr"));
            case "productAction!findById": return productById(p.get("id"));
            case "productAction!findAllBySid": return productsOf(num(p.get("sid")));
            case "productAction!ProductSaves": return saveProduct(p);
            case "productAction!ProductUpdate": return editProduct(p);
            case "productAction!OnlyUpdateStatus": return productStatus(p.get("id"), p.get("status"));
            case "productAction!ProductDelete": return deleteProduct(p.get("id"));
            // specifications
            case "specificationDetailAction!findSpecificationDetailBySid": return sfisOf(num(p.get("sid")));
            case "specificationDetailAction!saveSpecificationDetail": return saveSfi(p.get("sid"), p.get("sfi_content"), p.get("sfd_content"));
            case "specificationDetailAction!updateSpecificationDetail":
                return updateSfi(p.get("sid"), p.get("sfd_id"), p.get("sfd_content"), p.get("sfi_id"), p.get("sfi_content"));
            case "allSpecificationsAction!findAllSpecificationsByPid": return specsOf(p.get("pid"), null);
            case "allSpecificationsAction!findAllSpecificationDetailBySfd_id": return specsOf(p.get("pid"), p.get("sfd_id"));
            case "allSpecificationsAction!updateAllSpecifications": return updateAllSpecs(p.get("jsonStr"));
            case "allSpecificationsAction!deleteAllSpecifications": return deleteAsf(p.get("asf_id"));
            // services and notices
            case "storeServiceAction!findStoreServiceBySid": return servicesOf(num(p.get("sid")));
            case "storeServiceAction!storeServiceSave": return saveService(p.get("sid"), p.get("storeServiceTitle"), p.get("storeServiceDesc"));
            case "storeServiceAction!storeServiceUpdate": return updateService(p.get("id"), p.get("storeServiceTitle"), p.get("storeServiceDesc"));
            case "storeServiceAction!StoreServiceDelete": return deleteService(p.get("id"));
            case "noticeAction!saveNotice": return saveNotice(p.get("sid"), p.get("noticeContent"));
            case "noticeAction!updateNotice": return updateNotice(p.get("noticeId"), p.get("noticeContent"));
            case "noticeAction!deleteNotice": return deleteNotice(p.get("noticeId"));
            case "noticeAction!findAllNoticeBySid": return noticesOf(p.get("sid"));
            case "noticeAction!findAllNotice": return noticesOf(p.get("sid"));
            // orders
            case "ordersAction!OrdersSave": return saveOrder(p.get("jsonstr"));
            case "ordersAction!findAllOrdersBySid": return storeOrders(num(p.get("uid")));
            case "ordersAction!findOrdersByUid": return userOrders(num(p.get("uid")));
            case "ordersAction!findOrdersByOid": return orderDetail(p.get("oid"));
            case "ordersAction!DeleteOrders": return deleteOrder(p.get("orid"));
            case "ordersAction!UpdateOrdersOk": return changeOrder(p.get("id"), 3);
            case "ordersAction!UpdateOrdersCannel": return changeOrder(p.get("id"), 2);
            case "ordersdetailAction!findAllOrdersdetail": return orderItems(p.get("orid"));
            // follows
            case "collectsAction!CollectsSave": return saveFollow(p.get("sid"), p.get("uid"));
            case "collectsAction!DeleteCollects": return deleteFollow(p.get("id"));
            case "collectsAction!findBySids": return followState(p.get("sid"), p.get("uid"));
            case "collectsAction!findBySid": return findFollow(p.get("sid"), p.get("uid"));
            case "collectsAction!findAllCollects": return followsOfUser(num(p.get("uid")));
            case "collectsAction!findCollectByuid": return fansOfOwner(num(p.get("uid")));
            case "collectsAction!findUsersBySId": return fansOfStore(num(p.get("sid")));
            // reviews
            case "discussAction!SaveDiscuss": return saveDiscuss(p);
            case "discussAction!findDiscussBySid": return discussesOf(p.get("sid"), p.get("discussStatus"), p.get("startIndex"));
            case "discussAction!AuditSuccess": return audit(p.get("id"), 3);
            case "discussAction!AuditFail": return audit(p.get("id"), 1);
            // money, feedback, version
            case "invitationAction!findInvitationByUid": return invitationsOf(num(p.get("uid")));
            case "receivablesAction!SaveReceivables": return saveReceivables(p.get("qrcodePicture"), p.get("uid"));
            case "withdrawalsAction!findWithdrawalsByUid": return withdrawalsOf(num(p.get("uid")));
            case "withdrawalsAction!findWithdrawalsById": return withdrawalById(p.get("id"));
            case "suggestionAction!SuggestionSave": return saveFeedback(p.get("phone"), p.get("content"));
            case "suggestionAction!CheckAndriodVersion": return version(baseUrl);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- answers

    static Map<String, Object> answer(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", msg);
        m.put("errorCode", code);
        return m;
    }

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = answer(OK, msg);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return answer(FAIL, msg);
    }

    /** A list answer: 1001 with the list, or 1002 "暂无数据" with an empty list. */
    static Map<String, Object> list(List<?> data) {
        Map<String, Object> m = data.isEmpty() ? answer(FAIL, "暂无数据") : answer(OK, "查询成功");
        m.put("data", data);
        return m;
    }

    // ---------------------------------------------------------------- users

    private Object sendValid(String phone, boolean forNewUser) {
        if (!isPhone(phone)) return fail("手机号格式不正确");
        if (forNewUser && userByPhone(phone) != null) return fail("该手机号已注册");
        SmsCode c = new SmsCode();
        c.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        c.issuedAt = System.currentTimeMillis();
        smsCodes.put(phone, c);
        System.out.println("[backend] SMS to " + phone + ": 验证码 " + c.code);
        if (smsListener != null) smsListener.sent(phone, c.code);
        Valid v = new Valid();
        v.id = newId();
        v.status = 1;
        v.cellphone = phone;
        v.datetime = now();
        return ok("验证码已发送", v);
    }

    /** null when the code is right and fresh; otherwise the failure message. */
    private String checkCode(String phone, String code) {
        SmsCode c = smsCodes.get(phone);
        if (c == null) return "请先获取验证码";
        if (code == null || !c.code.equals(code.trim())) return "验证码错误";
        if (System.currentTimeMillis() - c.issuedAt > codeTtlMillis) return "验证码已过期";
        return null;
    }

    private Object checkValid(String code, String phone) {
        if (userByPhone(phone) != null) return fail("该手机号已注册");
        String bad = checkCode(phone, code);
        if (bad != null) return fail(bad);
        User u = new User();
        u.cellphone = phone;
        return ok("验证成功", u);
    }

    private User register(String name, String phone, String password, String picture, String phoneType) {
        User u = new User();
        u.id = newId();
        u.name = blank(name) ? phone : name;
        u.cellphone = phone;
        u.password = password;
        u.picture = blank(picture) ? null : picture;
        u.phoneType = (int) num(phoneType, 0);
        u.storeStatus = 1;
        u.datetime = now();
        u.inviteCode = newInviteCode();
        users.add(u);
        smsCodes.remove(phone);
        return u;
    }

    private Object signUp2(Map<String, String> p) {
        String phone = p.get("cellphones");
        if (!isPhone(phone)) return fail("手机号格式不正确");
        if (userByPhone(phone) != null) return fail("该手机号已注册");
        if (blank(p.get("passwords"))) return fail("请输入密码");
        String bad = checkCode(phone, p.get("valids"));
        if (bad != null) return fail(bad);
        User u = register(p.get("names"), phone, p.get("passwords"), p.get("pictures"), p.get("phoneTypes"));
        return ok("注册成功", u);
    }

    /** The older sign-up, answered as UserData. */
    private Object signUp(Map<String, String> p) {
        String phone = p.get("cellphone");
        if (!isPhone(phone)) return fail("手机号格式不正确");
        if (userByPhone(phone) != null) return fail("该手机号已注册");
        if (blank(p.get("password"))) return fail("请输入密码");
        String bad = checkCode(phone, p.get("valid"));
        if (bad != null) return fail(bad);
        User u = register(p.get("name"), phone, p.get("password"), null, p.get("phoneType"));
        Map<String, Object> m = ok("注册成功", u);
        m.put("loginTime", now());
        return m;
    }

    private Object signIn(String phone, String password) {
        User u = userByPhone(phone);
        if (u == null) return fail("用户不存在");
        if (password == null || !password.equals(u.password)) return fail("密码错误");
        return ok("登录成功", u);
    }

    private Object requestPwd(String phone, String password, String code) {
        User u = userByPhone(phone);
        if (u == null) return fail("用户不存在");
        if (blank(password)) return fail("请输入新密码");
        String bad = checkCode(phone, code);
        if (bad != null) return fail(bad);
        u.password = password;
        smsCodes.remove(phone);
        return ok("密码修改成功", u);
    }

    private Object userByCellphone(String phone) {
        User u = userByPhone(phone);
        return u == null ? fail("用户不存在") : ok("查询成功", u);
    }

    private Object modifyUser(Map<String, String> p) {
        User u = userById(num(p.get("id")));
        if (u == null) return fail("用户不存在");
        if (given(p.get("name"))) u.name = p.get("name");
        if (given(p.get("sex"))) u.sex = (int) num(p.get("sex"), u.sex);
        if (given(p.get("address"))) u.address = p.get("address");
        if (given(p.get("pictures"))) u.picture = p.get("pictures");
        return ok("修改成功", u);
    }

    private Object updateCellphone(String id, String phone, String code) {
        User u = userById(num(id));
        if (u == null) return fail("用户不存在");
        if (!isPhone(phone)) return fail("手机号格式不正确");
        User other = userByPhone(phone);
        if (other != null && other != u) return fail("该手机号已被绑定");
        String bad = checkCode(phone, code);
        if (bad != null) return fail(bad);
        u.cellphone = phone;
        smsCodes.remove(phone);
        return ok("绑定成功", u);
    }

    private Object upToken() {
        String token = "stub-uptoken-" + Long.toHexString(random.nextLong());
        uploadTokens.add(token);
        return ok("获取成功", token);
    }

    // ---------------------------------------------------------------- villages and shops

    /** Rows of [shop count, village id, longitude, latitude, name, address], nearest first. */
    private Object mapOfVillage(String lng, String lat) {
        final double x = dbl(lng, 0), y = dbl(lat, 0);
        List<Village> vs = new ArrayList<>(villages.values());
        vs.sort(Comparator.comparingDouble(v -> distance(y, x, v.lat, v.lng)));
        List<List<Object>> rows = new ArrayList<>();
        for (Village v : vs) {
            int count = 0;
            for (Store s : stores) if (v.id.equals(s.villageId)) count++;
            List<Object> row = new ArrayList<>();
            row.add(count);
            row.add(v.id);
            row.add(v.lng);
            row.add(v.lat);
            row.add(v.name);
            row.add(v.address);
            rows.add(row);
        }
        return list(rows);
    }

    private Object findByVillageIds(String ids, String sdId) {
        Set<String> wanted = new LinkedHashSet<>(splitList(ids));
        List<Store> r = new ArrayList<>();
        for (Store s : stores) if (wanted.contains(s.villageId) && typeMatches(s, sdId)) r.add(view(s));
        return list(r);
    }

    private Object findStoreInfoByVillageNameAndStoreCity(String city, String keyword, String sdId, String page) {
        List<Store> r = new ArrayList<>();
        for (Store s : stores) {
            if (!cityMatches(s.storeCity, city) || !typeMatches(s, sdId)) continue;
            if (given(keyword) && !contains(s.villageName, keyword) && !contains(s.villageAddress, keyword)
                    && !contains(s.storeName, keyword)) continue;
            r.add(s);
        }
        return page(r, page, STORE_PAGE);
    }

    private Object searchStores(String lat, String lng, String name, String city, String sdids, String page) {
        final double y = dbl(lat, Double.NaN), x = dbl(lng, Double.NaN);
        List<Store> r = new ArrayList<>();
        for (Store s : stores) {
            if (!cityMatches(s.storeCity, city) || !typeMatches(s, sdids)) continue;
            if (given(name) && !contains(s.storeName, name)) continue;
            r.add(s);
        }
        if (!Double.isNaN(x) && !Double.isNaN(y)) {
            r.sort(Comparator.comparingDouble(s -> distance(y, x, s.storeLatitude, s.storeLongitude)));
        }
        return page(r, page, STORE_PAGE);
    }

    private Object page(List<Store> all, String page, int size) {
        int from = (int) Math.max(0, num(page, 0)) * size;
        List<Store> r = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) r.add(view(all.get(i)));
        return r.isEmpty() ? list(r) : ok("查询成功", r);
    }

    private Object storeSingle(Store s) {
        return s == null ? fail("店铺不存在") : ok("查询成功", view(s));
    }

    private Object storesOfUser(String uid) {
        User u = userById(num(uid));
        if (u == null) return fail("用户不存在");
        List<Store> r = new ArrayList<>();
        for (Store s : stores) if (s.users == u) r.add(view(s));
        return r.isEmpty() ? answer(FAIL, "您还没有店铺") : ok("查询成功", r);
    }

    private Object findStoreByCellphone(String phone) {
        User u = userByPhone(phone);
        if (u != null) for (Store s : stores) if (s.users == u) return ok("查询成功", view(s));
        return fail("店铺不存在");
    }

    private Object allStores() {
        List<Store> r = new ArrayList<>();
        for (Store s : stores) r.add(view(s));
        return list(r);
    }

    /** The text of each push that a shop sent to its fans, in order. */
    public final List<String> pushes = new ArrayList<>();

    /** The push service is not rebuilt: the message is kept and the reply is the server's text. */
    private Object pushAllMessage(String text, String sid) {
        if (storeById(num(sid)) == null) return "店铺不存在";
        pushes.add(text);
        return "推送成功";
    }

    private Object findByVillageId(String villageId) {
        List<Store> r = new ArrayList<>();
        for (Store s : stores) if (s.villageId != null && s.villageId.equals(villageId)) r.add(view(s));
        return list(r);
    }

    private Object addStore(Map<String, String> p) {
        User u = userById(num(p.get("uid")));
        if (u == null) return fail("用户不存在");
        if (blank(p.get("storeName"))) return fail("请填写店铺名称");
        if (blank(p.get("villageId"))) return fail("请选择所在小区");
        Store s = null;
        for (Store each : stores) if (each.users == u) s = each;
        if (s != null && u.storeStatus != 2) return fail("您已提交过店铺资料");
        boolean isNew = s == null;
        if (isNew) {
            s = new Store();
            s.id = newId();
            s.users = u;
            s.createdAt = now();
            s.storeScore = "5.0";
        }
        s.storeName = p.get("storeName");
        s.storeAddress = p.get("storeAddress");
        s.storeTel = p.get("storeTel");
        s.storePhone = p.get("storePhone");
        s.storeDesc = p.get("storeDesc");
        s.storeOpenTime = p.get("storeOpenTime");
        s.storeLongitude = (float) dbl(p.get("storeLongitude"), 0);
        s.storeLatitude = (float) dbl(p.get("storeLatitude"), 0);
        s.storeFacePicture = p.get("storeFacePictures");
        s.licenseId = p.get("licenseId");
        s.identityCard = p.get("identityCard");
        s.identityCardPicture = p.get("identityCardPicture");
        s.logoPicture = p.get("logoPicture");
        s.villageId = p.get("villageId");
        s.villageAddress = p.get("villageAddress");
        s.villageName = p.get("villageName");
        s.storeCity = p.get("storeCity");
        s.secondDirectorys = secondDirectory((int) num(p.get("sdid"), 0));
        s.newStoreTime = now();
        rememberVillage(s);
        if (isNew) stores.add(s);
        setOwnerStatus(s, autoApproveStores ? 4 : 3);
        String code = p.get("inviteCode");
        if (isNew && given(code)) {
            for (User inviter : users) {
                if (code.trim().equalsIgnoreCase(inviter.inviteCode) && inviter != u) {
                    Invitation inv = new Invitation();
                    inv.id = newId();
                    inv.store = s;
                    inv.users = inviter;
                    inv.datetime = now();
                    invitations.add(inv);
                }
            }
        }
        return ok(autoApproveStores ? "开店成功" : "提交成功，请等待审核", view(s));
    }

    private Object updateStore(Map<String, String> p) {
        Store s = storeById(num(p.get("sid")));
        if (s == null) return fail("店铺不存在");
        if (given(p.get("storeFacePictures"))) s.storeFacePicture = p.get("storeFacePictures");
        if (given(p.get("storeName"))) s.storeName = p.get("storeName");
        if (given(p.get("storeAddress"))) s.storeAddress = p.get("storeAddress");
        if (given(p.get("storePhone"))) s.storePhone = p.get("storePhone");
        if (given(p.get("storeDesc"))) s.storeDesc = p.get("storeDesc");
        if (given(p.get("storeOpenTime"))) s.storeOpenTime = p.get("storeOpenTime");
        if (given(p.get("storeLatitude"))) s.storeLatitude = (float) dbl(p.get("storeLatitude"), s.storeLatitude);
        if (given(p.get("storeLongitude"))) s.storeLongitude = (float) dbl(p.get("storeLongitude"), s.storeLongitude);
        if (given(p.get("villageId"))) s.villageId = p.get("villageId");
        if (given(p.get("villageName"))) s.villageName = p.get("villageName");
        if (given(p.get("villageAddress"))) s.villageAddress = p.get("villageAddress");
        if (given(p.get("storeImages"))) s.storeImages = p.get("storeImages");
        if (given(p.get("sdid"))) {
            SecondDirectorys sd = secondDirectory((int) num(p.get("sdid"), 0));
            if (sd != null) s.secondDirectorys = sd;
        }
        s.newStoreTime = now();
        rememberVillage(s);
        return ok("修改成功", view(s));
    }

    // ---------------------------------------------------------------- sections and products

    private Object sectionsOf(long sid) {
        List<Section> r = new ArrayList<>();
        for (Section s : sections) if (s.sid == sid) r.add(s);
        r.sort(Comparator.comparingInt((Section s) -> s.sort).thenComparingLong(s -> s.id));
        return list(r);
    }

    private Object saveSection(String sid, String name) {
        Store st = storeById(num(sid));
        if (st == null) return fail("店铺不存在");
        if (blank(name)) return fail("请填写分类名称");
        for (Section s : sections) if (s.sid == st.id && name.equals(s.sectionName)) return fail("分类已存在");
        Section s = new Section();
        s.id = newId();
        s.sid = st.id;
        s.sectionName = name;
        s.sort = sections.size();
        sections.add(s);
        return ok("添加成功", s);
    }

    private Object deleteSection(String id) {
        Section s = sectionById(num(id));
        if (s == null) return fail("分类不存在");
        for (Product p : products) if (p.section_id == s.id) return fail("该分类下还有商品，不能删除");
        sections.remove(s);
        return answer(OK, "删除成功");
    }

    private Object updateSection(String id, String name) {
        Section s = sectionById(num(id));
        if (s == null) return fail("分类不存在");
        if (blank(name)) return fail("请填写分类名称");
        s.sectionName = name;
        return ok("修改成功", s);
    }

    /** jsonstr: [{"id":"<section id>","sortId":"<position>"}, ...], as the app's Sort. */
    private Object sortSections(String json) {
        JsonElement e = parse(json);
        if (e == null || !e.isJsonArray()) return fail("参数错误");
        Section last = null;
        for (JsonElement item : e.getAsJsonArray()) {
            JsonObject o = item.getAsJsonObject();
            Section s = sectionById(num(str(o, "id")));
            if (s == null) return fail("分类不存在");
            s.sort = (int) num(str(o, "sortId"), s.sort);
            last = s;
        }
        return ok("排序成功", last);
    }

    private Object productById(String id) {
        Product p = productById(num(id));
        return p == null ? fail("商品不存在") : ok("查询成功", productView(p));
    }

    /** ProductData: the list plus the shop's newDiscussTime and newStoreTime. */
    private Object productsOf(long sid) {
        Store st = storeById(sid);
        List<Product> r = new ArrayList<>();
        for (Product p : products) if (p.sid == sid) r.add(productView(p));
        Map<String, Object> m = list(r);
        if (st != null) {
            m.put("newDiscussTime", st.newDiscussTime == null ? "" : st.newDiscussTime);
            m.put("newStoreTime", st.newStoreTime == null ? "" : st.newStoreTime);
        }
        return m;
    }

    private Object saveProduct(Map<String, String> p) {
        Store st = storeById(num(p.get("sid")));
        if (st == null) return fail("店铺不存在");
        Section sec = sectionById(num(p.get("section_id")));
        if (sec == null || sec.sid != st.id) return fail("商品分类不存在");
        if (blank(p.get("productName"))) return fail("请填写商品名称");
        float price = (float) dbl(p.get("productPrice"), -1);
        if (price < 0) return fail("商品价格不正确");
        Product pr = new Product();
        pr.id = newId();
        pr.store = st;
        pr.sid = st.id;
        pr.productName = p.get("productName");
        pr.productPrice = price;
        pr.productDesc = p.get("productDesc");
        pr.productPicture = p.get("productPictures");
        pr.thumbnails = p.get("thumbnails");
        pr.section_id = sec.id;
        pr.productUnit = p.get("productUnit");
        pr.createTime = now();
        pr.endUpdateTime = pr.createTime;
        products.add(pr);
        st.newStoreTime = now();
        return ok("添加成功", productView(pr));
    }

    private Object editProduct(Map<String, String> p) {
        Product pr = productById(num(p.get("id")));
        if (pr == null) return fail("商品不存在");
        if (given(p.get("productName"))) pr.productName = p.get("productName");
        if (given(p.get("productPrice"))) {
            float price = (float) dbl(p.get("productPrice"), -1);
            if (price < 0) return fail("商品价格不正确");
            pr.productPrice = price;
        }
        if (given(p.get("productDesc"))) pr.productDesc = p.get("productDesc");
        if (given(p.get("productPictures"))) pr.productPicture = p.get("productPictures");
        if (given(p.get("thumbnails"))) pr.thumbnails = p.get("thumbnails");
        if (given(p.get("discount"))) {
            float d = (float) dbl(p.get("discount"), -1);
            if (d <= 0 || d > 1) return fail("折扣不正确");
            pr.discount = d;
        }
        if (given(p.get("section_id"))) {
            Section sec = sectionById(num(p.get("section_id")));
            if (sec == null || sec.sid != pr.sid) return fail("商品分类不存在");
            pr.section_id = sec.id;
        }
        if (given(p.get("productUnit"))) pr.productUnit = p.get("productUnit");
        pr.endUpdateTime = now();
        pr.store.newStoreTime = pr.endUpdateTime;
        return ok("修改成功", productView(pr));
    }

    private Object productStatus(String id, String status) {
        Product pr = productById(num(id));
        if (pr == null) return fail("商品不存在");
        pr.status = (int) num(status, pr.status);
        pr.endUpdateTime = now();
        pr.store.newStoreTime = pr.endUpdateTime;
        return ok(pr.status == 1 ? "商品已上架" : "商品已下架", productView(pr));
    }

    private Object deleteProduct(String id) {
        Product pr = productById(num(id));
        if (pr == null) return fail("商品不存在");
        products.remove(pr);
        asfs.removeIf(a -> a.pid == pr.id);
        pr.store.newStoreTime = now();
        return ok("删除成功", productView(pr));
    }

    // ---------------------------------------------------------------- specifications

    private Object sfisOf(long sid) {
        List<Sfi> r = new ArrayList<>();
        for (Sfi s : sfis) if (s.sid == sid) r.add(s);
        return ok("查询成功", r);
    }

    /** sfd_content holds the values joined with ':' ("S:M:L"). */
    private Object saveSfi(String sid, String name, String values) {
        Store st = storeById(num(sid));
        if (st == null) return fail("店铺不存在");
        if (blank(name)) return fail("请填写规格名称");
        List<String> vs = splitValues(values);
        if (vs.isEmpty()) return fail("请添加规格成员");
        Sfi s = new Sfi();
        s.sfi_id = newId();
        s.sid = st.id;
        s.sfi_content = name;
        for (String v : vs) {
            Sfd d = new Sfd();
            d.sfd_id = newId();
            d.sfd_content = v;
            s.sfds.add(d);
        }
        sfis.add(s);
        return ok("保存成功", s);
    }

    /**
     * sfd_id and sfd_content are parallel ':' lists; an id of 0 adds a value, and values left out
     * are removed. Combinations using a changed value follow it.
     */
    private Object updateSfi(String sid, String sfdIds, String values, String sfiId, String name) {
        Sfi s = sfiById(num(sfiId));
        if (s == null || s.sid != num(sid)) return fail("规格不存在");
        if (blank(name)) return fail("请填写规格名称");
        List<String> ids = splitValues(sfdIds);
        List<String> vs = splitValues(values);
        if (vs.isEmpty() || ids.size() != vs.size()) return fail("参数错误");
        List<Sfd> next = new ArrayList<>();
        for (int i = 0; i < vs.size(); i++) {
            long id = num(ids.get(i), 0);
            Sfd d = null;
            for (Sfd old : s.sfds) if (old.sfd_id == id) d = old;
            if (d == null) {
                d = new Sfd();
                d.sfd_id = newId();
            }
            d.sfd_content = vs.get(i);
            next.add(d);
        }
        s.sfi_content = name;
        s.sfds = next;
        for (Asf a : asfs) {
            for (Sku k : a.SKU) {
                if (k.sfi_id != s.sfi_id) continue;
                k.sfi_content = name;
                for (Sfd d : next) if (d.sfd_id == k.sfd_id) k.sfd_content = d.sfd_content;
            }
        }
        return ok("修改成功", s);
    }

    /**
     * The product, its combinations (an unspecified product gets one combination with no SKU,
     * asf_id 0, so the app's empty selection matches it) and the shop's specifications. With
     * sfdId, only combinations using that value.
     */
    private Object specsOf(String pid, String sfdId) {
        Product p = productById(num(pid));
        if (p == null) return fail("商品不存在");
        SpecificationByPidData d = new SpecificationByPidData();
        d.Product = new SpecificationProduct();
        d.Product.id = p.id;
        d.Product.productPrice = p.productPrice;
        d.Product.productUnit = p.productUnit;
        d.Product.productName = p.productName;
        d.Product.productPicture = p.productPicture;
        d.Product.discount = p.discount;
        long only = given(sfdId) ? num(sfdId) : -1;
        for (Asf a : asfs) {
            if (a.pid != p.id) continue;
            boolean has = only < 0;
            for (Sku k : a.SKU) if (k.sfd_id == only) has = true;
            if (has) d.ASFS.add(a);
        }
        if (d.ASFS.isEmpty() && only < 0) {
            Asf plain = new Asf();
            plain.asf_id = 0;
            plain.asf_productPrice = p.productPrice;
            plain.asf_productInventory = 999;
            plain.asf_dateTime = p.createTime;
            d.ASFS.add(plain);
        }
        for (Sfi s : sfis) if (s.sid == p.sid) d.SFIS.add(s);
        return ok("查询成功", d);
    }

    /**
     * jsonStr as the app's JsonStrData: {"pid":"1","sku":[{"asf_id":"0","sfd_id":"11:14",
     * "productPrice":"3.5","productInventory":"20"}]}. sfd_id lists one value of each
     * specification (':' or ',' between); asf_id 0 adds a combination, another id updates it.
     */
    private Object updateAllSpecs(String json) {
        JsonElement e = parse(json);
        if (e == null || !e.isJsonObject()) return fail("参数错误");
        JsonObject o = e.getAsJsonObject();
        Product p = productById(num(str(o, "pid")));
        if (p == null) return fail("商品不存在");
        JsonArray sku = o.has("sku") && o.get("sku").isJsonArray() ? o.getAsJsonArray("sku") : new JsonArray();
        for (JsonElement item : sku) {
            JsonObject k = item.getAsJsonObject();
            List<Sku> combo = new ArrayList<>();
            for (String sfdId : splitList(str(k, "sfd_id").replace(':', ','))) {
                Sku one = skuFor(p.sid, num(sfdId));
                if (one == null) return fail("规格不存在");
                combo.add(one);
            }
            if (combo.isEmpty()) return fail("请选择规格");
            long asfId = num(str(k, "asf_id"), 0);
            Asf a = null;
            for (Asf each : asfs) if (each.asf_id == asfId && each.pid == p.id) a = each;
            if (a == null) {
                a = new Asf();
                a.asf_id = newId();
                a.pid = p.id;
                asfs.add(a);
            }
            a.SKU = combo;
            a.asf_productPrice = dbl(str(k, "productPrice"), p.productPrice);
            a.asf_productInventory = num(str(k, "productInventory"), 0);
            a.asf_dateTime = now();
        }
        refreshAsfStatus(p);
        return specsOf(p.id + "", null);
    }

    private Object deleteAsf(String asfId) {
        long id = num(asfId);
        for (Asf a : asfs) {
            if (a.asf_id == id) {
                asfs.remove(a);
                Product p = productById(a.pid);
                if (p != null) refreshAsfStatus(p);
                return answer(OK, "删除成功");
            }
        }
        return fail("规格组合不存在");
    }

    // ---------------------------------------------------------------- services and notices

    private Object servicesOf(long sid) {
        List<StoreService> r = new ArrayList<>();
        for (StoreService s : services) if (s.store.id == sid) r.add(s);
        return list(r);
    }

    /** StoreServiceSingleData carries the service under "storeService", not "data". */
    private Object saveService(String sid, String title, String desc) {
        Store st = storeById(num(sid));
        if (st == null) return fail("店铺不存在");
        if (blank(title)) return fail("请填写服务标题");
        StoreService s = new StoreService();
        s.id = String.valueOf(newId());
        s.store = st;
        s.storeServiceTitle = title;
        s.storeServiceDesc = desc;
        s.datetime = now();
        services.add(s);
        Map<String, Object> m = answer(OK, "添加成功");
        m.put("storeService", s);
        return m;
    }

    private Object updateService(String id, String title, String desc) {
        StoreService s = serviceById(id);
        if (s == null) return fail("服务不存在");
        if (given(title)) s.storeServiceTitle = title;
        if (given(desc)) s.storeServiceDesc = desc;
        s.datetime = now();
        Map<String, Object> m = answer(OK, "修改成功");
        m.put("storeService", s);
        return m;
    }

    private Object deleteService(String id) {
        StoreService s = serviceById(id);
        if (s == null) return fail("服务不存在");
        services.remove(s);
        List<StoreService> rest = new ArrayList<>();
        for (StoreService each : services) if (each.store == s.store) rest.add(each);
        return withData(OK, "删除成功", rest);
    }

    private Object saveNotice(String sid, String content) {
        Store st = storeById(num(sid));
        if (st == null) return fail("店铺不存在");
        if (blank(content)) return fail("请填写公告内容");
        StoreNotice n = new StoreNotice();
        n.id = newId();
        n.noticeId = (int) n.id;
        n.store = st;
        n.noticeContent = content;
        n.noticeCreateTiem = now();
        notices.add(n);
        st.newStoreTime = n.noticeCreateTiem;
        return ok("发布成功", n);
    }

    private Object updateNotice(String noticeId, String content) {
        StoreNotice n = noticeById(num(noticeId));
        if (n == null) return fail("公告不存在");
        if (blank(content)) return fail("请填写公告内容");
        n.noticeContent = content;
        n.noticeCreateTiem = now();
        n.store.newStoreTime = n.noticeCreateTiem;
        return ok("修改成功", n);
    }

    private Object deleteNotice(String noticeId) {
        StoreNotice n = noticeById(num(noticeId));
        if (n == null) return fail("公告不存在");
        notices.remove(n);
        return ok("删除成功", n);
    }

    /** A shop's notices, newest first; no sid (or "") gives every shop's. */
    private Object noticesOf(String sid) {
        List<StoreNotice> r = new ArrayList<>();
        for (StoreNotice n : notices) if (!given(sid) || n.store.id == num(sid)) r.add(n);
        Collections.reverse(r);
        return list(r);
    }

    // ---------------------------------------------------------------- orders

    /**
     * jsonstr as the checkout screen builds it: {"sid","uid","status","remark","address",
     * "goods":[{"proid","amount","price","asf_id"}]}. Prices come from the server's products
     * (price times discount, or the combination's price), not from the form.
     */
    private Object saveOrder(String json) {
        JsonElement e = parse(json);
        if (e == null || !e.isJsonObject()) return fail("订单数据格式错误");
        JsonObject o = e.getAsJsonObject();
        Store st = storeById(num(str(o, "sid")));
        if (st == null) return fail("店铺不存在");
        User u = userById(num(str(o, "uid")));
        if (u == null) return fail("用户不存在");
        if (st.users == u) return fail("不能购买自己店铺的商品");
        JsonArray goods = o.has("goods") && o.get("goods").isJsonArray() ? o.getAsJsonArray("goods") : new JsonArray();
        if (goods.size() == 0) return fail("购物车为空");
        Order order = new Order();
        float total = 0;
        for (JsonElement g : goods) {
            JsonObject item = g.getAsJsonObject();
            Product p = productById(num(str(item, "proid")));
            if (p == null || p.sid != st.id) return fail("商品不存在");
            if (p.status != 1) return fail("商品已下架：" + p.productName);
            int amount = (int) num(str(item, "amount"), 0);
            if (amount <= 0) return fail("商品数量不正确");
            OrderLine line = new OrderLine();
            line.id = newId();
            line.proid = p;
            line.amount = amount;
            long asfId = num(str(item, "asf_id"), 0);
            for (Asf a : asfs) if (asfId != 0 && a.asf_id == asfId && a.pid == p.id) line.asf = a;
            float unit = line.asf != null && line.asf.asf_productPrice > 0
                    ? (float) line.asf.asf_productPrice * p.discount : p.productPrice * p.discount;
            total += unit * amount;
            order.lines.add(line);
        }
        order.id = newId();
        order.store = st;
        order.users = u;
        order.datetime = now();
        order.updateTime = order.datetime;
        order.status = 1;
        order.paycount = Math.round(total * 100) / 100f;
        order.remark = str(o, "remark");
        order.address = str(o, "address");
        orders.add(order);
        for (OrderLine l : order.lines) l.proid.monthSale += l.amount;
        return ok("下单成功", detailOf(order));
    }

    private Object storeOrders(long ownerId) {
        List<Order> r = new ArrayList<>();
        for (Order o : orders) if (o.store.users.id == ownerId) r.add(o);
        Collections.reverse(r);
        return list(r);
    }

    private Object userOrders(long uid) {
        List<Order> r = new ArrayList<>();
        for (Order o : orders) if (o.users.id == uid) r.add(o);
        Collections.reverse(r);
        return list(r);
    }

    private Object orderDetail(String oid) {
        Order o = orderById(num(oid));
        return o == null ? fail("订单不存在") : ok("查询成功", detailOf(o));
    }

    /** OrderDetailData.DataBean: {"ordersDetail":[{"amount","product":{..., "SFI":[...]}}]}. */
    private Map<String, Object> detailOf(Order o) {
        List<Object> lines = new ArrayList<>();
        for (OrderLine l : o.lines) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("id", l.proid.id);
            product.put("productName", l.proid.productName);
            product.put("productPrice", l.asf != null && l.asf.asf_productPrice > 0 ? (float) l.asf.asf_productPrice : l.proid.productPrice);
            product.put("discount", l.proid.discount);
            product.put("productPicture", l.proid.productPicture);
            product.put("productUnit", l.proid.productUnit);
            List<Object> sfi = new ArrayList<>();
            if (l.asf != null) {
                for (Sku k : l.asf.SKU) {
                    Map<String, Object> one = new LinkedHashMap<>();
                    one.put("sfi_id", k.sfi_id);
                    one.put("sfi_content", k.sfi_content);
                    one.put("sfd_id", k.sfd_id);
                    one.put("sfd_content", k.sfd_content);
                    sfi.add(one);
                }
            }
            product.put("SFI", sfi);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", l.id);
            line.put("amount", l.amount);
            line.put("product", product);
            lines.add(line);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", o.id);
        bean.put("status", o.status);
        bean.put("paycount", o.paycount);
        bean.put("ordersDetail", lines);
        return bean;
    }

    private Object orderItems(String orid) {
        Order o = orderById(num(orid));
        if (o == null) return fail("订单不存在");
        return list(o.lines);
    }

    private Object deleteOrder(String orid) {
        Order o = orderById(num(orid));
        if (o == null) return fail("订单不存在");
        if (o.status == 1) return fail("订单未处理，不能删除");
        orders.remove(o);
        return ok("删除成功", o);
    }

    private Object changeOrder(String id, int status) {
        Order o = orderById(num(id));
        if (o == null) return fail("订单不存在");
        if (o.status != 1) return fail(o.status == 2 ? "订单已取消" : "订单已接单");
        o.status = status;
        o.updateTime = now();
        return ok(status == 3 ? "接单成功" : "订单已取消", o);
    }

    // ---------------------------------------------------------------- follows

    private Collect follow(long sid, long uid) {
        for (Collect c : collects) if (c.store.id == sid && c.users.id == uid) return c;
        return null;
    }

    private Object saveFollow(String sid, String uid) {
        Store st = storeById(num(sid));
        User u = userById(num(uid));
        if (st == null || u == null) return fail(st == null ? "店铺不存在" : "用户不存在");
        Collect c = follow(st.id, u.id);
        if (c != null) return withData(FAIL, "已关注", withView(c));
        c = new Collect();
        c.id = newId();
        c.store = st;
        c.users = u;
        c.datetime = now();
        collects.add(c);
        return ok("关注成功", withView(c));
    }

    private static Map<String, Object> withData(String code, String msg, Object data) {
        Map<String, Object> m = answer(code, msg);
        m.put("data", data);
        return m;
    }

    private Object deleteFollow(String id) {
        long cid = num(id);
        for (Collect c : collects) {
            if (c.id == cid) {
                collects.remove(c);
                return answer(OK, "取消关注成功");
            }
        }
        return fail("关注记录不存在");
    }

    /** StoreSingleData: the shop, with errorCode 1003 when uid already follows it. */
    private Object followState(String sid, String uid) {
        Store st = storeById(num(sid));
        if (st == null) return fail("店铺不存在");
        if (follow(st.id, num(uid, -1)) != null) return withData(FOLLOWED, "已关注", view(st));
        return ok("未关注", view(st));
    }

    private Object findFollow(String sid, String uid) {
        Collect c = follow(num(sid, -1), num(uid, -1));
        return c == null ? fail("未关注") : ok("已关注", c);
    }

    /** 1001 even when empty: the favourites screen refreshes its list only from a 1001 answer. */
    private Object followsOfUser(long uid) {
        List<Collect> r = new ArrayList<>();
        for (Collect c : collects) if (c.users.id == uid) r.add(withView(c));
        return ok("查询成功", r);
    }

    /** The follows of every shop the user owns: the people an owner can pick for a group. */
    private Object fansOfOwner(long uid) {
        List<Collect> r = new ArrayList<>();
        for (Collect c : collects) if (c.store.users.id == uid) r.add(withView(c));
        return list(r);
    }

    private Object fansOfStore(long sid) {
        List<Collect> r = new ArrayList<>();
        for (Collect c : collects) if (c.store.id == sid) r.add(withView(c));
        return list(r);
    }

    private Collect withView(Collect c) {
        view(c.store);
        return c;
    }

    // ---------------------------------------------------------------- reviews

    /** Answered as a bare Discuss (JSON null when it can't be saved). */
    private Object saveDiscuss(Map<String, String> p) {
        Store st = storeById(num(p.get("sid")));
        User u = userById(num(p.get("uid")));
        if (st == null || u == null || blank(p.get("content"))) return JsonNullAnswer.INSTANCE;
        Discuss d = new Discuss();
        d.id = newId();
        d.store = view(st);
        d.users = u;
        d.content = p.get("content");
        d.picture = given(p.get("picture")) ? p.get("picture") : null;
        d.dateTime = now();
        d.discussStatus = 2;
        discusses.add(d);
        return d;
    }

    private Object discussesOf(String sid, String status, String startIndex) {
        long id = num(sid);
        int st = (int) num(status, 3);
        List<Discuss> all = new ArrayList<>();
        for (Discuss d : discusses) if (d.store.id == id && d.discussStatus == st) all.add(d);
        Collections.reverse(all);
        int from = (int) Math.max(0, num(startIndex, 0)) * DISCUSS_PAGE;
        List<Discuss> r = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + DISCUSS_PAGE; i++) r.add(all.get(i));
        return r.isEmpty() ? withData(OK, "没有更多记录了", r) : ok("查询成功", r);
    }

    private Object audit(String id, int status) {
        long did = num(id);
        for (Discuss d : discusses) {
            if (d.id == did) {
                d.discussStatus = status;
                if (status == 3) d.store.newDiscussTime = now();
                return ok(status == 3 ? "审核通过" : "审核不通过", d);
            }
        }
        return fail("评论不存在");
    }

    // ---------------------------------------------------------------- money, feedback, version

    /** Invitations not yet drawn, 10 yuan each on the app's screen. */
    private Object invitationsOf(long uid) {
        List<Invitation> r = new ArrayList<>();
        for (Invitation i : invitations) if (i.users.id == uid && i.status == 1) r.add(withView(i));
        return list(r);
    }

    private Invitation withView(Invitation i) {
        view(i.store);
        return i;
    }

    /** Applies to draw every open invitation's reward; makes a withdrawal record. */
    private Object saveReceivables(String qrcode, String uid) {
        User u = userById(num(uid));
        if (u == null) return fail("用户不存在");
        if (blank(qrcode)) return fail("请上传收款二维码");
        int count = 0;
        for (Invitation i : invitations) {
            if (i.users == u && i.status == 1) {
                i.status = 2;
                count++;
            }
        }
        if (count == 0) return fail("邀请1家店铺以上，才可以申请提现！");
        WithdrawalsRecord w = new WithdrawalsRecord();
        w.id = newId();
        w.users = u;
        w.withdrawalsTotal = String.valueOf(count * 10);
        w.withdrawalsStatus = 1;
        w.datetime = now();
        withdrawals.add(w);
        Apply a = new Apply();
        a.id = newId();
        a.user = u;
        a.wid = (int) w.id;
        a.datetime = w.datetime;
        a.qrcodePicture = qrcode;
        applies.add(a);
        return ok("申请成功", a);
    }

    private Object withdrawalsOf(long uid) {
        List<WithdrawalsRecord> r = new ArrayList<>();
        for (WithdrawalsRecord w : withdrawals) if (w.users.id == uid) r.add(w);
        Collections.reverse(r);
        return list(r);
    }

    private Object withdrawalById(String id) {
        long wid = num(id);
        for (WithdrawalsRecord w : withdrawals) if (w.id == wid) return ok("查询成功", w);
        return fail("提现记录不存在");
    }

    private Object saveFeedback(String phone, String content) {
        if (blank(content)) return fail("请填写反馈内容");
        FeedBack f = new FeedBack();
        f.id = newId();
        f.phone = phone;
        f.content = content;
        f.datetime = now();
        f.status = 1;
        feedbacks.add(f);
        return ok("感谢您的反馈", f);
    }

    /** Answered as a bare AppVersion; a url starting with "/" is made absolute on this server. */
    private Object version(String baseUrl) {
        AppVersion v = new AppVersion();
        v.version = appVersion.version;
        v.url = appVersion.url;
        if (v.url != null && v.url.startsWith("/") && baseUrl != null) v.url = baseUrl + v.url.substring(1);
        return v;
    }

    /** Marker for an answer whose whole body is JSON null. */
    enum JsonNullAnswer { INSTANCE }

    // ---------------------------------------------------------------- seed

    void loadSeed(JsonObject seed) {
        if (seed == null) return;
        if (seed.has("appVersion")) {
            JsonObject v = seed.getAsJsonObject("appVersion");
            appVersion.version = (float) dbl(str(v, "version"), 1);
            appVersion.url = str(v, "url");
        }
        for (JsonElement e : arr(seed, "firstDirectorys")) {
            FirstDirectorys f = gson.fromJson(e, FirstDirectorys.class);
            firstDirectorys.add(f);
        }
        for (JsonElement e : arr(seed, "secondDirectorys")) {
            JsonObject o = e.getAsJsonObject();
            SecondDirectorys s = new SecondDirectorys();
            s.id = (int) num(str(o, "id"));
            s.secondDirectoryName = str(o, "secondDirectoryName");
            s.firstDirectorys = firstDirectory((int) num(str(o, "firstId"), 0));
            secondDirectorys.add(s);
        }
        for (JsonElement e : arr(seed, "villages")) {
            Village v = gson.fromJson(e, Village.class);
            villages.put(v.id, v);
        }
        for (JsonElement e : arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = register(str(o, "name"), str(o, "cellphone"), str(o, "password"), str(o, "picture"), "0");
            u.sex = (int) num(str(o, "sex"), 0);
            if (given(str(o, "inviteCode"))) u.inviteCode = str(o, "inviteCode");
        }
        for (JsonElement e : arr(seed, "stores")) seedStore(e.getAsJsonObject());
    }

    private void seedStore(JsonObject o) {
        Store s = new Store();
        s.id = newId();
        s.users = userByPhone(str(o, "ownerCellphone"));
        if (s.users == null) throw new IllegalStateException("seed store owner unknown: " + str(o, "ownerCellphone"));
        s.storeName = str(o, "storeName");
        s.storeAddress = str(o, "storeAddress");
        s.storePhone = str(o, "storePhone");
        s.storeTel = s.storePhone;
        s.storeDesc = str(o, "storeDesc");
        s.storeOpenTime = str(o, "storeOpenTime");
        s.storeFacePicture = str(o, "storeFacePicture");
        s.storeImages = o.has("storeImages") ? gson.toJson(o.get("storeImages")) : null;
        s.storeScore = str(o, "storeScore");
        s.storeCity = str(o, "storeCity");
        s.secondDirectorys = secondDirectory((int) num(str(o, "sdid"), 0));
        Village v = villages.get(str(o, "villageId"));
        if (v == null) throw new IllegalStateException("seed store village unknown: " + str(o, "villageId"));
        s.villageId = v.id;
        s.villageName = v.name;
        s.villageAddress = v.address;
        s.storeLongitude = (float) dbl(str(o, "storeLongitude"), v.lng);
        s.storeLatitude = (float) dbl(str(o, "storeLatitude"), v.lat);
        if (s.storeCity == null) s.storeCity = v.city;
        s.createdAt = now();
        s.newStoreTime = s.createdAt;
        stores.add(s);
        setOwnerStatus(s, (int) num(str(o, "storeStatus"), 4));
        Map<String, Sfd> valueByName = new HashMap<>();
        Map<Long, Sfi> sfiOfValue = new HashMap<>();
        for (JsonElement e : arr(o, "specifications")) {
            JsonObject so = e.getAsJsonObject();
            List<String> values = new ArrayList<>();
            for (JsonElement ve : arr(so, "values")) values.add(ve.getAsString());
            Sfi sfi = (Sfi) ((Map<?, ?>) saveSfi(s.id + "", str(so, "sfi_content"), String.join(":", values))).get("data");
            for (Sfd d : sfi.sfds) {
                valueByName.put(d.sfd_content, d);
                sfiOfValue.put(d.sfd_id, sfi);
            }
        }
        for (JsonElement e : arr(o, "sections")) {
            JsonObject so = e.getAsJsonObject();
            Section sec = (Section) ((Map<?, ?>) saveSection(s.id + "", str(so, "sectionName"))).get("data");
            for (JsonElement pe : arr(so, "products")) {
                JsonObject po = pe.getAsJsonObject();
                Product p = new Product();
                p.id = newId();
                p.store = s;
                p.sid = s.id;
                p.section_id = sec.id;
                p.productName = str(po, "productName");
                p.productPrice = (float) dbl(str(po, "productPrice"), 0);
                p.productDesc = str(po, "productDesc");
                p.productPicture = str(po, "productPicture");
                p.thumbnails = p.productPicture == null ? "[]" : gson.toJson(Collections.singletonList(p.productPicture));
                p.discount = (float) dbl(str(po, "discount"), 1);
                p.productUnit = str(po, "productUnit");
                p.status = (int) num(str(po, "status"), 1);
                p.monthSale = (int) num(str(po, "monthSale"), 0);
                p.createTime = now();
                p.endUpdateTime = p.createTime;
                products.add(p);
                for (JsonElement ae : arr(po, "combinations")) {
                    JsonObject ao = ae.getAsJsonObject();
                    Asf a = new Asf();
                    a.asf_id = newId();
                    a.pid = p.id;
                    a.asf_dateTime = now();
                    a.asf_productPrice = dbl(str(ao, "price"), p.productPrice);
                    a.asf_productInventory = num(str(ao, "inventory"), 0);
                    for (JsonElement ve : arr(ao, "values")) {
                        Sfd d = valueByName.get(ve.getAsString());
                        if (d == null) throw new IllegalStateException("seed value unknown: " + ve.getAsString());
                        a.SKU.add(sku(sfiOfValue.get(d.sfd_id), d));
                    }
                    asfs.add(a);
                }
                refreshAsfStatus(p);
            }
        }
        for (JsonElement e : arr(o, "notices")) saveNotice(s.id + "", e.getAsString());
        for (JsonElement e : arr(o, "services")) {
            JsonObject so = e.getAsJsonObject();
            saveService(s.id + "", str(so, "storeServiceTitle"), str(so, "storeServiceDesc"));
        }
    }

    // ---------------------------------------------------------------- helpers

    private long newId() {
        return nextId++;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String newInviteCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder("FP");
            for (int i = 0; i < 4; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
            boolean taken = false;
            for (User u : users) if (b.toString().equals(u.inviteCode)) taken = true;
            if (!taken) return b.toString();
        }
    }

    private void setOwnerStatus(Store s, int status) {
        s.users.storeStatus = status;
        s.storeStatus = status;
    }

    /** Refreshes the counted and mirrored fields before a shop goes out. */
    private Store view(Store s) {
        if (s == null) return null;
        int n = 0;
        for (Collect c : collects) if (c.store == s) n++;
        s.collectsCount = n;
        s.storeStatus = s.users.storeStatus;
        return s;
    }

    private Product productView(Product p) {
        view(p.store);
        refreshAsfStatus(p);
        return p;
    }

    private void refreshAsfStatus(Product p) {
        boolean specified = false;
        for (Asf a : asfs) if (a.pid == p.id && !a.SKU.isEmpty()) specified = true;
        p.asf_status = specified ? "1" : "0";
    }

    private void rememberVillage(Store s) {
        if (s.villageId == null || villages.containsKey(s.villageId)) return;
        Village v = new Village();
        v.id = s.villageId;
        v.name = s.villageName;
        v.address = s.villageAddress;
        v.city = s.storeCity;
        v.lng = s.storeLongitude;
        v.lat = s.storeLatitude;
        villages.put(v.id, v);
    }

    private Sku skuFor(long sid, long sfdId) {
        for (Sfi s : sfis) {
            if (s.sid != sid) continue;
            for (Sfd d : s.sfds) if (d.sfd_id == sfdId) return sku(s, d);
        }
        return null;
    }

    private static Sku sku(Sfi s, Sfd d) {
        Sku k = new Sku();
        k.sfi_id = s.sfi_id;
        k.sfi_content = s.sfi_content;
        k.sfd_id = d.sfd_id;
        k.sfd_content = d.sfd_content;
        return k;
    }

    User userByPhone(String phone) {
        if (phone == null) return null;
        for (User u : users) if (phone.trim().equals(u.cellphone)) return u;
        return null;
    }

    User userById(long id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    Store storeById(long id) {
        for (Store s : stores) if (s.id == id) return s;
        return null;
    }

    private Section sectionById(long id) {
        for (Section s : sections) if (s.id == id) return s;
        return null;
    }

    Product productById(long id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    private Sfi sfiById(long id) {
        for (Sfi s : sfis) if (s.sfi_id == id) return s;
        return null;
    }

    Order orderById(long id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    private StoreService serviceById(String id) {
        for (StoreService s : services) if (s.id.equals(id == null ? null : id.trim())) return s;
        return null;
    }

    private StoreNotice noticeById(long id) {
        for (StoreNotice n : notices) if (n.noticeId == id) return n;
        return null;
    }

    private FirstDirectorys firstDirectory(int id) {
        for (FirstDirectorys f : firstDirectorys) if (f.id == id) return f;
        return null;
    }

    private SecondDirectorys secondDirectory(int id) {
        for (SecondDirectorys s : secondDirectorys) if (s.id == id) return s;
        return null;
    }

    /** sdId "0", "" or absent means every type; otherwise one or more second-directory ids. */
    private static boolean typeMatches(Store s, String sdIds) {
        List<String> ids = splitList(sdIds);
        if (ids.isEmpty() || (ids.size() == 1 && "0".equals(ids.get(0)))) return true;
        return s.secondDirectorys != null && ids.contains(String.valueOf(s.secondDirectorys.id));
    }

    /** "全国" or nothing matches every city; "福州" matches "福州市". */
    private static boolean cityMatches(String storeCity, String city) {
        if (!given(city) || "全国".equals(city.trim())) return true;
        if (storeCity == null) return false;
        String a = storeCity.replace("市", ""), b = city.trim().replace("市", "");
        return a.equals(b);
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part.trim());
    }

    static List<String> splitList(String s) {
        List<String> r = new ArrayList<>();
        if (s == null) return r;
        for (String part : s.split(",")) if (!part.trim().isEmpty()) r.add(part.trim());
        return r;
    }

    private static List<String> splitValues(String s) {
        List<String> r = new ArrayList<>();
        if (s == null) return r;
        for (String part : s.split(":")) if (!part.trim().isEmpty()) r.add(part.trim());
        return r;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.trim().matches("1\\d{10}");
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Present and not the text "null" (String.format("%s", null) sends that). */
    static boolean given(String s) {
        return !blank(s) && !"null".equals(s.trim());
    }

    /** A required number; a missing or malformed one is IllegalArgumentException ("参数错误"). */
    static long num(String s) {
        if (!given(s)) throw new IllegalArgumentException("missing number");
        return (long) Double.parseDouble(s.trim());
    }

    static long num(String s, long otherwise) {
        try {
            return given(s) ? (long) Double.parseDouble(s.trim()) : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static double dbl(String s, double otherwise) {
        try {
            return given(s) ? Double.parseDouble(s.trim()) : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private JsonElement parse(String json) {
        if (blank(json)) return null;
        try {
            return gson.fromJson(json, JsonElement.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
