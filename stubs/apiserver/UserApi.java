/*
 * The API stand-in's sign-in (/WxOpen, /Account) and user centre (/UCenter) paths (see
 * ApiServer): verification codes, login tokens, profile, bookings and their states, visits,
 * reports, reviews, credits and exchanges, likes. Every /UCenter path needs the Token header.
 */
package apiserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static apiserver.ApiServer.m;
import static apiserver.ApiServer.need;
import static apiserver.ApiServer.time;

/**
 * Request handlers that read parameters from an ApiServer.Call through c.s and c.i, work on the
 * shared in-memory Store in c.mStore, and answer with a map built by m, with a Reply, or by
 * throwing ApiError with a status and message. The handlers lean on a small set of shared helpers.
 * book checks the half-day quota through checkPlace, takes one unit of stock from type-1 projects,
 * and adds the new booking to mReservations; cancel returns that unit. A login succeeds only
 * against the code that sendMobileVerifyCode stored for the same mobile, which is then removed,
 * and each login maps a fresh token to the user's id in mTokens. Paged lists cut the filtered rows
 * with c.page, while Total reports the full count.
 */
class UserApi {
    private static final Random RANDOM = new Random();

    // ---- shared views ----

    static String timeStr(Store.Reservation r) {
        return ApiServer.day(r.mDate) + (r.mTimeType == 0 ? " 上午" : " 下午");
    }

    static String projectName(Store s, Store.Reservation r) {
        Store.Project p = s.project(r.mType, r.mProjectId);
        return p == null ? "" : p.mName;
    }

    static String agencyName(Store s, Store.User u) {
        if (u == null) return "";
        Store.Agency a = s.agency(u.mMediationId);
        return a == null ? "" : a.mName;
    }

    static String reportName(Store s, Store.Reservation r) {
        // The app adds ".pdf" to the name when it saves the file.
        return r.mReport == null ? "" : projectName(s, r) + "报告";
    }

    static String reportSize(Store s, Store.Reservation r) {
        byte[] file = r.mReport == null ? null : s.mFiles.get(r.mReport);
        return file == null ? "" : String.format("%.1fKB", file.length / 1024f);
    }

    static boolean open(Store.Reservation r) {
        return r.state() == Store.STATE_BOOKED || r.state() == Store.STATE_CONFIRMED;
    }

    static Store.Reservation own(ApiServer.Call c, Store.User u) {
        Store.Reservation r = c.mStore.reservation(c.i("RId"));
        return need(r != null && r.mUserId == u.mId ? r : null, "预约");
    }

    static void cancel(Store s, Store.Reservation r) {
        if (!open(r)) throw new ApiServer.ApiError(400, "该预约" + Store.STATE_NAMES[r.state()] + "，不能取消");
        r.mState = Store.STATE_CANCELLED;
        if (r.mType == 1) s.project(1, r.mProjectId).mStock++;
    }

    /** Checks that the half day still has a place, not counting the booking being moved. */
    static void checkPlace(Store s, int clinicId, LocalDate day, int timeType, Store.Reservation moving) {
        if (day.isBefore(LocalDate.now())) throw new ApiServer.ApiError(400, "预约日期已过");
        int free = s.freePlaces(clinicId, day, timeType);
        if (moving != null && moving.mClinicId == clinicId && moving.mDate.equals(day) && moving.mTimeType == timeType) free++;
        if (free <= 0) throw new ApiServer.ApiError(400, "该时段已约满，请选择其他时间");
    }

    static Store.Reservation book(ApiServer.Call c, Store.User u, Store.Project p, LocalDate day, int timeType,
                                  String name, String mobile, int gender) {
        Store s = c.mStore;
        if (name.isEmpty()) throw new ApiServer.ApiError(400, "请填写姓名");
        int clinicId = s.clinicOf(p);
        checkPlace(s, clinicId, day, timeType, null);
        if (p.mType == 1) {
            if (p.mStock <= 0) throw new ApiServer.ApiError(400, p.mName + "库存不足");
            p.mStock--;
        }
        Store.Reservation r = new Store.Reservation();
        r.mId = s.nextId();
        r.mUserId = u.mId;
        r.mAgentId = u.mAgentId;
        r.mType = p.mType;
        r.mProjectId = p.mId;
        r.mClinicId = clinicId;
        r.mDate = day;
        r.mTimeType = timeType;
        r.mState = Store.STATE_BOOKED;
        r.mName = name;
        r.mMobile = mobile.isEmpty() ? u.mMobile : mobile;
        r.mGender = gender;
        r.mIdCard = u.mIdCard;
        r.mPassCard = u.mPassCard;
        r.mAdded = LocalDateTime.now().withNano(0);
        s.mReservations.add(r);
        return r;
    }

    // ---- sign-in ----

    static Object sendMobileVerifyCode(ApiServer.Call c) {
        String mobile = c.s("Mobile");
        if (!mobile.matches("\\d{8,11}")) throw new ApiServer.ApiError(400, "手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        c.mStore.mSmsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return new ApiServer.Reply(null, "验证码已发送");
    }

    /** Mobile + code (registering a new mobile), or a WeChat OpenId already bound to a user. */
    static Object login(ApiServer.Call c) {
        Store s = c.mStore;
        String mobile = c.s("Mobile");
        String openId = c.s("OpenId").isEmpty() ? c.s("openId") : c.s("OpenId");
        Store.User u = null;
        if (!mobile.isEmpty()) {
            String sent = s.mSmsCodes.get(mobile);
            if (sent == null || !sent.equals(c.s("Code"))) throw new ApiServer.ApiError(400, "验证码错误");
            s.mSmsCodes.remove(mobile);
            u = s.userByMobile(mobile);
            if (u == null) u = register(s, mobile, c.i("DistUId"));
            if (!openId.isEmpty()) u.mOpenId = openId;
        } else if (!openId.isEmpty()) {
            for (Store.User o : s.mUsers) {
                if (openId.equals(o.mOpenId)) u = o;
            }
            if (u == null) throw new ApiServer.ApiError(602, "请先绑定手机号");
        } else {
            throw new ApiServer.ApiError(400, "请输入手机号");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.mTokens.put(token, u.mId);
        return new ApiServer.Reply(m("UId", u.mId, "IDentity", u.mIdentity, "Token", token, "IsRead", u.mIsRead), "登录成功");
    }

    /** A new customer; one who came through an agent's share follows that agent (or waits for the manager). */
    private static Store.User register(Store s, String mobile, int distUid) {
        Store.User u = new Store.User();
        u.mId = s.nextId();
        u.mMobile = mobile;
        u.mName = "用户" + mobile.substring(mobile.length() - 4);
        u.mAvatar = "avatar" + u.mId + ".png";
        u.mCreated = LocalDateTime.now().withNano(0);
        Store.User dist = s.user(distUid);
        if (dist != null && dist.mRole == 2) u.mWaitManagerId = dist.mId;
        if (dist != null && dist.mRole == 1) u.mAgentId = dist.mId;
        s.mUsers.add(u);
        s.addCredits(u, 0, 300, "注册奖励", 0);
        return u;
    }

    // ---- profile ----

    static Object ucenterData(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.user();
        Store.Reservation next = null;
        int count = 0;
        for (Store.Reservation r : s.mReservations) {
            boolean mine = u.mIdentity == 0 ? r.mUserId == u.mId : r.mAgentId == u.mId;
            if (mine && open(r)) {
                count++;
                if (r.mUserId == u.mId && (next == null || r.mDate.isBefore(next.mDate))) next = r;
            }
        }
        Store.User agent = s.user(u.mAgentId);
        Map<String, Object> info = next == null
                ? m("RId", 0, "UserName", "", "Times", "", "Clinic", "", "Title", "", "FollowName", "", "FollowMobile", "")
                : m("RId", next.mId, "UserName", next.mName, "Times", timeStr(next),
                "Clinic", PublicApi.clinicName(s, next.mClinicId), "Title", projectName(s, next),
                "FollowName", agent == null ? "" : agent.mName, "FollowMobile", agent == null ? "" : agent.mMobile);
        return m("UId", u.mId, "UserName", u.mName, "Mobile", u.mMobile, "Age", u.mAge, "Number", String.format("%06d", u.mId),
                "Avatar", PublicApi.avatar(c, u), "Gender", u.mGender, "GenderStr", u.mGender == 1 ? "男" : u.mGender == 2 ? "女" : "未知",
                "ReservationNum", count, "IsManager", u.mRole != 0 ? 1 : 0, "IDentity", u.mIdentity, "ReservationsInfo", info,
                "IsShopManager", u.mRole == 2, "Mediation", agencyName(s, u.mRole != 0 ? u : agent),
                "IdCard", u.mIdCard, "WeChatID", u.mWeChatId, "PassCard", u.mPassCard,
                "QrCode", c.url("qrcode_user" + u.mId + ".png"), "IsRead", u.mIsRead);
    }

    static Object updateUser(ApiServer.Call c) {
        Store.User u = c.user();
        String mobile = c.s("Mobile");
        if (!mobile.isEmpty() && !mobile.equals(u.mMobile)) {
            if (c.mStore.userByMobile(mobile) != null) throw new ApiServer.ApiError(400, "该手机号已被使用");
            u.mMobile = mobile;
        }
        if (!c.s("UserName").isEmpty()) u.mName = c.s("UserName");
        if (!c.s("Avatar").isEmpty()) u.mAvatar = c.s("Avatar");
        if (c.mBody.has("IdCard")) u.mIdCard = c.s("IdCard");
        if (c.mBody.has("PassCard")) u.mPassCard = c.s("PassCard");
        if (c.mBody.has("WeChatID")) u.mWeChatId = c.s("WeChatID");
        if (c.i("Gender") > 0) u.mGender = c.i("Gender");
        if (c.i("Age") > 0) u.mAge = c.i("Age");
        return new ApiServer.Reply("修改成功", "修改成功");
    }

    static Object uploadUserAvatar(ApiServer.Call c) {
        Store.User u = c.user();
        byte[] img = ApiServer.formFile(c.mRaw, c.mContentType, "img");
        if (img == null || img.length == 0) throw new ApiServer.ApiError(400, "没有收到图片");
        String name = "upload/avatar_" + u.mId + "_" + c.mStore.nextId() + ".png";
        c.mStore.mFiles.put(name, img);
        return new ApiServer.Reply(c.url(name), "上传成功");
    }

    static Object userNameAndAvatar(ApiServer.Call c) {
        Store.User u = c.user();
        return m("UserName", u.mName, "Avatar", PublicApi.avatar(c, u));
    }

    static Object toSwitchIdentities(ApiServer.Call c) {
        Store.User u = c.user();
        if (u.mRole == 0) throw new ApiServer.ApiError(403, "您还不是中介，不能切换身份");
        u.mIdentity = u.mIdentity == 0 ? u.mRole : 0;
        String now = u.mIdentity == 0 ? "客户" : "中介";
        return new ApiServer.Reply(now, "已切换为" + now);
    }

    // ---- bookings ----

    static Map<String, Object> reservationView(ApiServer.Call c, Store.Reservation r) {
        Store s = c.mStore;
        Store.User agent = s.user(r.mAgentId);
        return m("RId", r.mId, "Mediation", agencyName(s, agent), "ReTime", ApiServer.day(r.mDate),
                "Clinic", PublicApi.clinicName(s, r.mClinicId), "ProjectName", projectName(s, r),
                "Report", r.mReport == null ? "" : c.url(r.mReport), "ReportName", reportName(s, r),
                "StateStr", Store.STATE_NAMES[r.state()], "FollowName", agent == null ? "" : agent.mName,
                "FollowMobile", agent == null ? "" : agent.mMobile, "UserName", r.mName,
                "IllnessDescription", r.mIllness == null ? "" : r.mIllness, "IsReport", r.mReport != null,
                "State", r.state(), "IsIllnessDescription", r.mIllness != null, "Time", timeStr(r),
                "AddTime", time(r.mAdded), "ReTimeType", r.mTimeType);
    }

    /** State is the tab: 0 booked, 1 confirmed, 2 visited, 3 cancelled (expired rows stay in their tab). */
    static Object userReservationList(ApiServer.Call c) {
        Store.User u = c.user();
        int state = c.i("State");
        List<Store.Reservation> all = new ArrayList<>();
        for (Store.Reservation r : c.mStore.mReservations) {
            if (r.mUserId == u.mId && r.mState == state) all.add(0, r);
        }
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : c.page(all)) out.add(reservationView(c, r));
        return m("Total", all.size(), "UserReservationList", out);
    }

    static Object cancelReservation(ApiServer.Call c) {
        cancel(c.mStore, own(c, c.user()));
        return new ApiServer.Reply(null, "已取消预约");
    }

    static Object confirmReservation(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.user();
        Store.Project p = need(s.project(c.i("ProjectType"), c.i("Id")), "项目");
        return m("IdCard", u.mIdCard, "IsRead", u.mIsRead, "PassCard", u.mPassCard,
                "ProjectInfo", m("Id", p.mId, "Name", p.mName, "ShowImg", PublicApi.img(c, p),
                        "Price", s.price(p.mType, p.mId, s.clinicOf(p)), "IsPrice", !p.mPrices.isEmpty(),
                        "IsNumber", p.mType == 1, "Number", p.mStock, "ProjectType", p.mType));
    }

    static Object submitReservation(ApiServer.Call c) {
        Store.User u = c.user();
        Store.Project p = need(c.mStore.project(c.i("ProjectType"), c.i("Id")), "项目");
        if (c.s("IdCard").isEmpty() && c.s("PassCard").isEmpty()) throw new ApiServer.ApiError(400, "请填写证件号码");
        if (!c.s("IdCard").isEmpty()) u.mIdCard = c.s("IdCard");
        if (!c.s("PassCard").isEmpty()) u.mPassCard = c.s("PassCard");
        Store.Reservation r = book(c, u, p, ApiServer.parseDay(c.s("ReTime")), c.i("ReTimeType"), c.s("Name"),
                c.s("Mobile"), c.i("Gender"));
        return new ApiServer.Reply(m("RId", r.mId), "预约成功");
    }

    /** A specialist booking described by the patient, at the category's first specialist. */
    static Object illnessDescription(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.user();
        Store.Named cat = need(Store.named(s.mSpecCats, c.i("SsCId")), "专科");
        Store.Project p = null;
        for (Store.Project o : s.projects(3)) {
            if (o.mCatId == cat.mId && p == null) p = o;
        }
        need(p, cat.mName + "医生");
        if (c.s("Description").isEmpty()) throw new ApiServer.ApiError(400, "请描述病情");
        Store.Reservation r = book(c, u, p, ApiServer.parseDay(c.s("VisitTime")), c.i("VisitTimeType"), c.s("Name"),
                "", c.i("Gender"));
        r.mIllness = c.s("Description");
        // The form shows Data itself as its message.
        return new ApiServer.Reply("提交成功", "提交成功");
    }

    static Object userSeeDoctorList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.user();
        List<Store.Reservation> all = visited(s, u);
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : c.page(all)) {
            out.add(m("ProjectName", projectName(s, r), "RId", r.mId, "UserName", r.mName, "ProjectType", r.mType,
                    "Time", timeStr(r), "SeeTime", time(r.mSeeTime), "ProjectTypeStr", Store.TYPE_NAMES[r.mType],
                    "Clinic", PublicApi.clinicName(s, r.mClinicId), "Report", r.mReport == null ? "" : c.url(r.mReport),
                    "ReportName", reportName(s, r), "Size", reportSize(s, r), "IsReport", r.mReport != null));
        }
        return m("Total", all.size(), "UserSeeDoctorList", out);
    }

    private static List<Store.Reservation> visited(Store s, Store.User u) {
        List<Store.Reservation> all = new ArrayList<>();
        for (Store.Reservation r : s.mReservations) {
            if (r.mUserId == u.mId && r.mState == Store.STATE_DONE) all.add(r);
        }
        all.sort((a, b) -> b.mSeeTime.compareTo(a.mSeeTime));
        return all;
    }

    /** The user's open bookings at the clinic whose code was scanned (CId). */
    static Object seeDoctorMessage(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.user();
        Store.Clinic cl = need(s.clinic(c.i("CId")), "诊所");
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : s.mReservations) {
            if (r.mUserId == u.mId && r.mClinicId == cl.mId && open(r)) {
                out.add(m("RId", r.mId, "Mediation", agencyName(s, s.user(r.mAgentId)), "Name", r.mName,
                        "Address", cl.mAddress, "Clinic", cl.mName, "ReTime", timeStr(r),
                        "State", Store.STATE_NAMES[r.state()], "ProjectName", projectName(s, r), "IsSelect", false));
            }
        }
        return m("IsMatch", !out.isEmpty(), "SeeDoctorMessageList", out, "Address", cl.mAddress, "Clinic", cl.mName);
    }

    static Object confirmSeeDoctorMessage(ApiServer.Call c) {
        Store.User u = c.user();
        Store.Reservation r = own(c, u);
        if (r.mClinicId != c.i("CId")) throw new ApiServer.ApiError(400, "该预约不在此诊所");
        if (!open(r)) throw new ApiServer.ApiError(400, "该预约" + Store.STATE_NAMES[r.state()] + "，不能确认就诊");
        r.mState = Store.STATE_DONE;
        r.mSeeTime = LocalDateTime.now().withNano(0);
        c.mStore.addCredits(u, 0, Store.VISIT_CREDITS, "完成就诊：" + projectName(c.mStore, r), r.mId);
        return new ApiServer.Reply(null, "已确认就诊");
    }

    static Object userReportList(ApiServer.Call c) {
        Store s = c.mStore;
        List<Store.Reservation> all = visited(s, c.user());
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : c.page(all)) {
            out.add(m("RId", r.mId, "UserName", r.mName, "Time", timeStr(r), "SeeTime", time(r.mSeeTime),
                    "Report", r.mReport == null ? "" : c.url(r.mReport), "ReportName", reportName(s, r),
                    "Size", reportSize(s, r), "IsReport", r.mReport != null));
        }
        return m("Total", all.size(), "UserReportList", out);
    }

    static Object userReviews(ApiServer.Call c) {
        Store.User u = c.user();
        Store.Reservation r = own(c, u);
        if (r.mState != Store.STATE_DONE) throw new ApiServer.ApiError(400, "就诊后才能评价");
        if (c.s("Message").isEmpty()) throw new ApiServer.ApiError(400, "请填写评价内容");
        Store.Comment cm = new Store.Comment();
        cm.mUserId = u.mId;
        cm.mType = r.mType;
        cm.mProjectId = r.mProjectId;
        cm.mMessage = c.s("Message");
        cm.mTime = LocalDateTime.now().withNano(0);
        c.mStore.mComments.add(cm);
        return new ApiServer.Reply("评价成功", "评价成功");
    }

    // ---- credits ----

    /** Type -1 lists all records, 0 the earned ones, 1 the spent ones. */
    static Object userCreditsList(ApiServer.Call c) {
        Store.User u = c.user();
        int type = c.i("Type");
        List<Store.CreditRecord> all = new ArrayList<>();
        for (Store.CreditRecord r : c.mStore.mCredits) {
            if (r.mUserId == u.mId && (type < 0 || r.mType == type)) all.add(r);
        }
        List<Object> out = new ArrayList<>();
        for (Store.CreditRecord r : c.page(all)) {
            out.add(m("Type", r.mType, "Description", r.mDescription, "Credits", r.mCredits, "AddTime", time(r.mTime),
                    "AddTimeStr", ApiServer.day(r.mTime), "RecordId", r.mRecordId));
        }
        return m("UserCredits", u.mCredits, "Total", all.size(), "UserCreditsList", out);
    }

    static Object creditsProductList(ApiServer.Call c) {
        c.user();
        List<Object> out = new ArrayList<>();
        for (Store.Product p : c.page(c.mStore.mProducts)) {
            out.add(m("CpId", p.mId, "Credits", p.mCredits, "Name", p.mName, "ShowImg", c.url("product" + p.mId + ".png")));
        }
        return m("Total", c.mStore.mProducts.size(), "CreditsProductList", out);
    }

    static Object userExchangeList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.user();
        List<Store.Exchange> all = new ArrayList<>();
        for (Store.Exchange e : s.mExchanges) {
            if (e.mUserId == u.mId) all.add(0, e);
        }
        List<Object> out = new ArrayList<>();
        for (Store.Exchange e : c.page(all)) {
            Store.Product p = s.product(e.mProductId);
            out.add(m("RecordId", e.mId, "Count", 1, "Credits", e.mCredits, "PName", p.mName,
                    "PShowImg", c.url("product" + p.mId + ".png"), "AddTime", time(e.mTime), "AddTimeStr", ApiServer.day(e.mTime)));
        }
        return m("Total", all.size(), "UserExchangeList", out);
    }

    static Object exchangeCreditsProduct(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.user();
        Store.Product p = need(s.product(c.i("CpId")), "商品");
        if (u.mCredits < p.mCredits) {
            throw new ApiServer.ApiError(400, "积分不足，兑换" + p.mName + "需要" + p.mCredits + "积分，您有" + u.mCredits + "积分");
        }
        Store.Exchange e = new Store.Exchange();
        e.mId = s.nextId();
        e.mUserId = u.mId;
        e.mProductId = p.mId;
        e.mCredits = p.mCredits;
        e.mTime = LocalDateTime.now().withNano(0);
        s.mExchanges.add(e);
        s.addCredits(u, 1, p.mCredits, "兑换" + p.mName, e.mId);
        return new ApiServer.Reply(m("UserCredits", u.mCredits), "兑换成功");
    }

    // ---- articles, terms, help ----

    /** Type 0 likes the article, 1 takes the like back. */
    static Object thumbUpArticle(ApiServer.Call c) {
        Store.User u = c.user();
        Store.Article a = need(c.mStore.article(c.i("ArtId")), "文章");
        boolean liked = a.mLikes.contains(u.mId);
        if (c.i("Type") == 0 && !liked) a.mLikes.add(u.mId);
        if (c.i("Type") == 1 && liked) a.mLikes.remove(Integer.valueOf(u.mId));
        liked = a.mLikes.contains(u.mId);
        // The app shows Data as the toast text.
        String message = liked ? "点赞成功" : "已取消点赞";
        return new ApiServer.Reply(message, message);
    }

    static Object readServicesOrdinance(ApiServer.Call c) {
        c.user().mIsRead = true;
        return null;
    }

    static Object useHelp(ApiServer.Call c) {
        c.user();
        return m("Content", "<h3>体检注意事项</h3><p>1. 体检前一晚需空腹8小时。</p><p>2. 请携带身份证明文件。</p>"
                + "<p>3. 到达诊所后扫描诊所二维码确认就诊。</p>");
    }
}
