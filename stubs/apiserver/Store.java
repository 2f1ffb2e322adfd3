/*
 * In-memory state of the API stand-in (see ApiServer): the records the real server would keep in
 * its database, seeded with a small sample set, and the sums (sales, commissions, free places)
 * that the replies derive from them.
 */
package apiserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class Store {
    static final String[] STATE_NAMES = {"预约中", "待就诊", "已就诊", "已取消", "已过期"};
    static final String[] TYPE_NAMES = {"全部", "疫苗", "体检", "专科"};
    static final int STATE_BOOKED = 0, STATE_CONFIRMED = 1, STATE_DONE = 2, STATE_CANCELLED = 3, STATE_EXPIRED = 4;
    /** Places per clinic in each half day (morning, afternoon). */
    static final int HALF_DAY_PLACES = 10;
    static final float COMMISSION_RATE = 0.10f;
    static final float BROKERAGE_RATE = 0.03f;
    static final int VISIT_CREDITS = 100;

    static class Named {
        int mId;
        String mName;

        Named(int id, String name) {
            mId = id;
            mName = name;
        }
    }

    static class User {
        int mId, mGender, mAge, mRole, mIdentity, mManagerId, mAgentId, mWaitManagerId, mMediationId, mLabelId = 1, mCredits;
        String mMobile, mName, mAvatar, mIdCard = "", mPassCard = "", mWeChatId = "", mOpenId;
        boolean mIsRead;
        LocalDateTime mCreated;
    }

    static class Clinic {
        int mId;
        String mName, mAddress, mRemark, mSynopsis;
        double mLatitude, mLongitude;
        List<Integer> mTypes = new ArrayList<>();
    }

    static class Agency {
        int mId, mTypeId;
        String mName, mAddress, mSynopsis;
    }

    /** A vaccine (type 1), an examination package (type 2) or a specialist service (type 3). */
    static class Project {
        int mType, mId, mCatId, mClinicId, mStock, mRegionId, mTypeId;
        String mName, mSketch, mDescription, mAchievement, mQualification;
        float mAttitude, mCurativeEffect;
        LinkedHashMap<Integer, Float> mPrices = new LinkedHashMap<>();
        LocalDateTime mAdded;
    }

    static class Reservation {
        int mId, mUserId, mAgentId, mType, mProjectId, mClinicId, mTimeType, mState, mGender;
        LocalDate mDate;
        String mName, mMobile, mIdCard, mPassCard, mIllness, mReport;
        LocalDateTime mAdded, mSeeTime;
        boolean mClinicChosen;

        /** The stored state, or expired when a booking's day has passed unvisited. */
        int state() {
            if ((mState == STATE_BOOKED || mState == STATE_CONFIRMED) && mDate.isBefore(LocalDate.now())) {
                return STATE_EXPIRED;
            }
            return mState;
        }
    }

    static class Comment {
        int mUserId, mType, mProjectId;
        String mMessage;
        LocalDateTime mTime;
    }

    static class Article {
        int mId, mCatId;
        String mTitle, mSketch, mContent;
        LocalDateTime mAdded;
        List<Integer> mLikes = new ArrayList<>();
    }

    static class Product {
        int mId, mCredits;
        String mName;
    }

    static class Exchange {
        int mId, mUserId, mProductId, mCredits;
        LocalDateTime mTime;
    }

    static class CreditRecord {
        int mId, mUserId, mType, mCredits, mRecordId;
        String mDescription;
        LocalDateTime mTime;
    }

    static class Scan {
        int mUserId, mAgentId;
        boolean mSeen, mHandled;
        LocalDateTime mTime;
    }

    /** A home, examination, vaccine or specialist banner; Id is the record it opens. */
    static class Banner {
        int mId, mJumpType, mDisplayOrder;
        String mImg;

        Banner(int jumpType, int id, int order, String img) {
            mJumpType = jumpType;
            mId = id;
            mDisplayOrder = order;
            mImg = img;
        }
    }

    final List<User> mUsers = new ArrayList<>();
    final List<Clinic> mClinics = new ArrayList<>();
    final List<Agency> mAgencies = new ArrayList<>();
    final List<Project> mProjects = new ArrayList<>();
    final List<Reservation> mReservations = new ArrayList<>();
    final List<Comment> mComments = new ArrayList<>();
    final List<Article> mArticles = new ArrayList<>();
    final List<Product> mProducts = new ArrayList<>();
    final List<Exchange> mExchanges = new ArrayList<>();
    final List<CreditRecord> mCredits = new ArrayList<>();
    final List<Scan> mScans = new ArrayList<>();
    final List<Named> mVaccineCats = new ArrayList<>();
    final List<Named> mSpecCats = new ArrayList<>();
    final List<Named> mSpecTypes = new ArrayList<>();
    final List<Named> mRegions = new ArrayList<>();
    final List<Named> mArticleCats = new ArrayList<>();
    final List<Named> mAgencyTypes = new ArrayList<>();
    final List<Named> mLabels = new ArrayList<>();
    final List<Banner> mIndexBanners = new ArrayList<>();
    final List<Banner> mAdverts = new ArrayList<>();
    final List<Banner> mExamBanners = new ArrayList<>();
    final List<Banner> mVaccineBanners = new ArrayList<>();
    final List<Banner> mSpecBanners = new ArrayList<>();
    /** Home service entries: RecordId 1 opens the vaccine list, 2 the examinations, 3 specialists. */
    final List<Named> mServiceCategories = new ArrayList<>();
    final Map<String, String> mSmsCodes = new HashMap<>();
    final Map<String, Integer> mTokens = new HashMap<>();
    final Map<Integer, LinkedList<String>> mKeyWords = new HashMap<>();
    /** Files served under /files/ besides the generated PNGs: report PDFs and uploaded images. */
    final Map<String, byte[]> mFiles = new HashMap<>();
    int mNextId = 1000;

    int nextId() {
        return ++mNextId;
    }

    Store() {
        seed();
    }

    User user(int id) {
        for (User u : mUsers) {
            if (u.mId == id) return u;
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : mUsers) {
            if (u.mMobile != null && u.mMobile.equals(mobile)) return u;
        }
        return null;
    }

    Clinic clinic(int id) {
        for (Clinic c : mClinics) {
            if (c.mId == id) return c;
        }
        return null;
    }

    Agency agency(int id) {
        for (Agency a : mAgencies) {
            if (a.mId == id) return a;
        }
        return null;
    }

    Project project(int type, int id) {
        for (Project p : mProjects) {
            if (p.mType == type && p.mId == id) return p;
        }
        return null;
    }

    List<Project> projects(int type) {
        List<Project> list = new ArrayList<>();
        for (Project p : mProjects) {
            if (type == 0 || p.mType == type) list.add(p);
        }
        return list;
    }

    Reservation reservation(int id) {
        for (Reservation r : mReservations) {
            if (r.mId == id) return r;
        }
        return null;
    }

    Article article(int id) {
        for (Article a : mArticles) {
            if (a.mId == id) return a;
        }
        return null;
    }

    Product product(int id) {
        for (Product p : mProducts) {
            if (p.mId == id) return p;
        }
        return null;
    }

    static Named named(List<Named> list, int id) {
        for (Named n : list) {
            if (n.mId == id) return n;
        }
        return null;
    }

    /** The clinic a booking of the project goes to: its own, else the first one that prices it. */
    int clinicOf(Project p) {
        if (p.mClinicId != 0) return p.mClinicId;
        return p.mPrices.isEmpty() ? 0 : p.mPrices.keySet().iterator().next();
    }

    float price(int type, int projectId, int clinicId) {
        Project p = project(type, projectId);
        if (p == null) return 0;
        Float price = p.mPrices.get(clinicId);
        if (price == null && !p.mPrices.isEmpty()) price = p.mPrices.values().iterator().next();
        return price == null ? 0 : price;
    }

    boolean offers(Clinic c, Project p) {
        return p.mClinicId == c.mId || p.mPrices.containsKey(c.mId);
    }

    /** Places still free at a clinic on a day in one half day (0 morning, 1 afternoon). */
    int freePlaces(int clinicId, LocalDate day, int timeType) {
        if (day.isBefore(LocalDate.now())) return 0;
        int taken = 0;
        for (Reservation r : mReservations) {
            if (r.mClinicId == clinicId && r.mDate.equals(day) && r.mTimeType == timeType
                    && r.mState != STATE_CANCELLED) {
                taken++;
            }
        }
        return Math.max(0, HALF_DAY_PLACES - taken);
    }

    /** Visits that count as sales of the agent (all agents when 0) within the period. */
    List<Reservation> sales(int agentId, int year, int typeId, int valueId) {
        List<Reservation> list = new ArrayList<>();
        for (Reservation r : mReservations) {
            if (r.mState == STATE_DONE && r.mAgentId != 0 && (agentId == 0 || r.mAgentId == agentId)
                    && inPeriod(r.mSeeTime, year, typeId, valueId)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> b.mSeeTime.compareTo(a.mSeeTime));
        return list;
    }

    float saleAmount(Reservation r) {
        return price(r.mType, r.mProjectId, r.mClinicId);
    }

    float sum(List<Reservation> sales) {
        float total = 0;
        for (Reservation r : sales) total += saleAmount(r);
        return total;
    }

    List<User> team(int managerId) {
        List<User> list = new ArrayList<>();
        for (User u : mUsers) {
            if (u.mManagerId == managerId && u.mRole == 1) list.add(u);
        }
        return list;
    }

    /**
     * TypeId 1 picks a month (ValueId 1-12), 2 a quarter (ValueId 1-4), 3 this month (the app
     * sends it for its "本月" figures), anything else the whole year; year 0 means this year.
     */
    static boolean inPeriod(LocalDateTime t, int year, int typeId, int valueId) {
        if (t == null) return false;
        if (year == 0) year = LocalDate.now().getYear();
        if (t.getYear() != year) return false;
        if (typeId == 1 && valueId > 0) return t.getMonthValue() == valueId;
        if (typeId == 2 && valueId > 0) return (t.getMonthValue() - 1) / 3 + 1 == valueId;
        if (typeId == 3) return t.getMonthValue() == LocalDate.now().getMonthValue();
        return true;
    }

    void addCredits(User u, int type, int credits, String description, int recordId) {
        CreditRecord c = new CreditRecord();
        c.mId = nextId();
        c.mUserId = u.mId;
        c.mType = type;
        c.mCredits = credits;
        c.mDescription = description;
        c.mRecordId = recordId;
        c.mTime = LocalDateTime.now();
        mCredits.add(0, c);
        u.mCredits += type == 0 ? credits : -credits;
    }

    // ---- seed data ----

    private User addUser(int id, String mobile, String name, int gender, int age, int role) {
        User u = new User();
        u.mId = id;
        u.mMobile = mobile;
        u.mName = name;
        u.mGender = gender;
        u.mAge = age;
        u.mRole = role;
        u.mIdentity = role;
        u.mAvatar = "avatar" + id + ".png";
        u.mWeChatId = "wx_user" + id;
        u.mIsRead = true;
        u.mCreated = LocalDateTime.now().minusDays(60 - id);
        mUsers.add(u);
        return u;
    }

    private Clinic addClinic(int id, String name, String address, String remark, double lat, double lng, Integer... types) {
        Clinic c = new Clinic();
        c.mId = id;
        c.mName = name;
        c.mAddress = address;
        c.mRemark = remark;
        c.mSynopsis = "<p>" + name + "：" + remark + "，持牌医生驻诊，设备齐全。</p>";
        c.mLatitude = lat;
        c.mLongitude = lng;
        for (Integer t : types) c.mTypes.add(t);
        mClinics.add(c);
        return c;
    }

    private Agency addAgency(int id, int typeId, String name, String address) {
        Agency a = new Agency();
        a.mId = id;
        a.mTypeId = typeId;
        a.mName = name;
        a.mAddress = address;
        a.mSynopsis = "<p>" + name + "为客户提供体检、疫苗及专科预约服务。</p>";
        mAgencies.add(a);
        return a;
    }

    private Project addProject(int type, int id, int catId, String name, String sketch, int daysAgo) {
        Project p = new Project();
        p.mType = type;
        p.mId = id;
        p.mCatId = catId;
        p.mName = name;
        p.mSketch = sketch;
        p.mDescription = "<p>" + name + "：" + sketch + "</p>";
        p.mAdded = LocalDateTime.now().minusDays(daysAgo).withNano(0);
        mProjects.add(p);
        return p;
    }

    private Reservation addReservation(int id, int userId, int type, int projectId, int clinicId, int dayOffset, int timeType, int state) {
        User u = user(userId);
        Reservation r = new Reservation();
        r.mId = id;
        r.mUserId = userId;
        r.mAgentId = u.mAgentId;
        r.mType = type;
        r.mProjectId = projectId;
        r.mClinicId = clinicId;
        r.mDate = LocalDate.now().plusDays(dayOffset);
        r.mTimeType = timeType;
        r.mState = state;
        r.mName = u.mName;
        r.mMobile = u.mMobile;
        r.mIdCard = u.mIdCard;
        r.mPassCard = u.mPassCard;
        r.mGender = u.mGender;
        r.mAdded = LocalDateTime.now().minusDays(3).withNano(0);
        r.mClinicChosen = state == STATE_CONFIRMED || state == STATE_DONE;
        if (state == STATE_DONE) {
            // Visited today, so month, quarter and year figures all include it.
            r.mDate = LocalDate.now();
            LocalDateTime earlier = LocalDateTime.now().withNano(0).minusMinutes(id);
            r.mSeeTime = earlier.isBefore(LocalDate.now().atStartOfDay()) ? LocalDate.now().atStartOfDay() : earlier;
        }
        mReservations.add(r);
        return r;
    }

    private void addComment(int userId, int type, int projectId, String message, int daysAgo) {
        Comment c = new Comment();
        c.mUserId = userId;
        c.mType = type;
        c.mProjectId = projectId;
        c.mMessage = message;
        c.mTime = LocalDateTime.now().minusDays(daysAgo).withNano(0);
        mComments.add(c);
    }

    private void addArticle(int id, int catId, String title, String sketch, int daysAgo, int likes) {
        Article a = new Article();
        a.mId = id;
        a.mCatId = catId;
        a.mTitle = title;
        a.mSketch = sketch;
        a.mContent = "<h3>" + title + "</h3><p>" + sketch + "</p><br/><p>更多内容请咨询您的健康顾问。</p>";
        a.mAdded = LocalDateTime.now().minusDays(daysAgo).withNano(0);
        // Likes from sample users 5.. so that the two login users start without one.
        for (int i = 0; i < likes; i++) a.mLikes.add(5 + i);
        mArticles.add(a);
    }

    private void seed() {
        // Users: 1 is a customer, 2 a shop manager whose team is 3 and 4, the rest customers.
        User normal = addUser(1, "13800000001", "张小明", 1, 30, 0);
        normal.mIdCard = "A123456(7)";
        User manager = addUser(2, "13800000002", "李经理", 2, 38, 2);
        manager.mMediationId = 1;
        User staff1 = addUser(3, "13800000003", "王顾问", 1, 28, 1);
        staff1.mManagerId = 2;
        staff1.mMediationId = 1;
        User staff2 = addUser(4, "13800000004", "陈顾问", 2, 26, 1);
        staff2.mManagerId = 2;
        staff2.mMediationId = 1;
        normal.mAgentId = 3;
        addUser(5, "13800000005", "刘女士", 2, 45, 0).mAgentId = 2;
        addUser(6, "13800000006", "赵先生", 1, 52, 0).mAgentId = 3;
        addUser(7, "13800000007", "孙小姐", 2, 24, 0).mWaitManagerId = 2;
        addUser(8, "13800000008", "周先生", 1, 33, 0).mWaitManagerId = 2;
        addUser(9, "13800000009", "吴先生", 1, 41, 0);
        addUser(10, "13800000010", "郑女士", 2, 36, 0);
        addUser(11, "13800000011", "黄先生", 1, 60, 0).mAgentId = 4;
        user(5).mLabelId = 3;
        user(6).mLabelId = 2;
        for (int id = 9; id <= 10; id++) {
            Scan s = new Scan();
            s.mUserId = id;
            s.mAgentId = 2;
            s.mTime = LocalDateTime.now().minusHours(id);
            mScans.add(s);
        }
        normal.mCredits = 400;

        addClinic(1, "港安体检中心", "香港跑马地山村道2号", "体检专科", 22.2696, 114.1839, 2);
        addClinic(2, "仁爱疫苗接种中心", "香港湾仔轩尼诗道100号", "疫苗接种", 22.2783, 114.1747, 1);
        addClinic(3, "明德综合诊所", "九龙尖沙咀弥敦道50号", "综合门诊", 22.2988, 114.1722, 1, 2, 3);
        addClinic(4, "康华专科医院", "新界沙田大涌桥路30号", "专科医院", 22.3817, 114.1897, 3);

        mAgencyTypes.add(new Named(1, "健康管理"));
        mAgencyTypes.add(new Named(2, "保险代理"));
        mAgencyTypes.add(new Named(3, "旅行社"));
        addAgency(1, 1, "康宁健康管理", "香港中环皇后大道中88号");
        addAgency(2, 1, "悦康健康顾问", "九龙旺角亚皆老街20号");
        addAgency(3, 2, "安心保险代理", "香港铜锣湾轩尼诗道500号");
        addAgency(4, 3, "乐游旅行社", "九龙尖沙咀广东道30号");

        mVaccineCats.add(new Named(1, "HPV疫苗"));
        mVaccineCats.add(new Named(2, "儿童疫苗"));
        mVaccineCats.add(new Named(3, "成人疫苗"));
        Project v1 = addProject(1, 1, 1, "九价HPV疫苗", "预防9种HPV病毒，适合9-45岁女性", 30);
        v1.mStock = 20;
        v1.mPrices.put(2, 4200f);
        v1.mPrices.put(3, 4380f);
        Project v2 = addProject(1, 2, 1, "四价HPV疫苗", "预防4种HPV病毒", 25);
        v2.mStock = 15;
        v2.mPrices.put(2, 2600f);
        Project v3 = addProject(1, 3, 2, "儿童流感疫苗", "适合6个月以上儿童", 20);
        v3.mStock = 50;
        v3.mPrices.put(2, 280f);
        v3.mPrices.put(3, 300f);
        Project v4 = addProject(1, 4, 2, "水痘疫苗", "预防水痘", 15);
        v4.mStock = 0;
        v4.mPrices.put(3, 450f);
        Project v5 = addProject(1, 5, 3, "乙肝疫苗", "三针完成接种", 10);
        v5.mStock = 30;
        v5.mPrices.put(2, 380f);

        Project e1 = addProject(2, 1, 0, "全面体检套餐", "涵盖50项检查，适合成年人", 40);
        e1.mPrices.put(1, 1280f);
        e1.mPrices.put(3, 1380f);
        Project e2 = addProject(2, 2, 0, "女性体检套餐", "妇科及乳腺检查", 35);
        e2.mPrices.put(1, 1680f);
        Project e3 = addProject(2, 3, 0, "入职体检", "基础体检项目", 12);
        e3.mPrices.put(3, 480f);
        Project e4 = addProject(2, 4, 0, "心脏检查", "心电图及心脏超声", 5);
        e4.mPrices.put(1, 2200f);

        mSpecCats.add(new Named(1, "心血管科"));
        mSpecCats.add(new Named(2, "骨科"));
        mSpecCats.add(new Named(3, "皮肤科"));
        mSpecCats.add(new Named(4, "眼科"));
        mSpecTypes.add(new Named(1, "专家门诊"));
        mSpecTypes.add(new Named(2, "特需门诊"));
        mRegions.add(new Named(1, "港岛"));
        mRegions.add(new Named(2, "九龙"));
        mRegions.add(new Named(3, "新界"));
        Object[][] specs = {
                {1, 1, 1, 2, 4, "何医生 心脏专科", "冠心病介入治疗", "香港医学专科学院院士", 4.9f, 4.8f},
                {2, 2, 2, 1, 3, "梁医生 骨科", "关节置换手术逾千例", "骨科专科医生", 4.7f, 4.6f},
                {3, 3, 1, 2, 3, "林医生 皮肤科", "湿疹及暗疮治疗", "皮肤科专科医生", 4.8f, 4.7f},
                {4, 4, 1, 3, 4, "黄医生 眼科", "白内障微创手术", "眼科专科医生", 4.6f, 4.9f},
                {5, 1, 2, 3, 4, "罗医生 心脏专科", "心律失常诊治", "心脏科专科医生", 4.5f, 4.5f}};
        for (Object[] s : specs) {
            Project p = addProject(3, (Integer) s[0], (Integer) s[1], (String) s[5], (String) s[6], 8 - (Integer) s[0]);
            p.mTypeId = (Integer) s[2];
            p.mRegionId = (Integer) s[3];
            p.mClinicId = (Integer) s[4];
            p.mAchievement = (String) s[6];
            p.mQualification = (String) s[7];
            p.mAttitude = (Float) s[8];
            p.mCurativeEffect = (Float) s[9];
        }
        // More specialists, so that the unfiltered list runs past one page of ten.
        for (int i = 6; i <= 12; i++) {
            Project p = addProject(3, i, 1 + i % 4, "专科医生（" + (i - 5) + "）", "专科门诊", 8 + i);
            p.mTypeId = 1 + i % 2;
            p.mRegionId = 1 + i % 3;
            p.mClinicId = 4;
            p.mAchievement = "专科门诊";
            p.mQualification = "专科医生";
            p.mAttitude = 4.5f;
            p.mCurativeEffect = 4.5f;
        }

        mArticleCats.add(new Named(1, "健康资讯"));
        mArticleCats.add(new Named(2, "疫苗知识"));
        mArticleCats.add(new Named(3, "体检指南"));
        addArticle(1, 1, "春季养生五要点", "作息规律、饮食清淡是春季养生的关键", 1, 12);
        addArticle(2, 1, "如何预防高血压", "控制盐分摄入，坚持运动", 3, 8);
        addArticle(3, 1, "睡眠与健康", "成年人每天应保证7小时睡眠", 6, 5);
        addArticle(4, 2, "HPV疫苗常见问题", "九价与四价有何不同", 2, 20);
        addArticle(5, 2, "儿童接种时间表", "按时接种保护孩子健康", 5, 3);
        addArticle(6, 3, "体检前注意事项", "体检前一晚需空腹8小时", 4, 9);
        addArticle(7, 3, "看懂体检报告", "常见指标解读", 7, 4);
        // Older health tips, so that the first category runs past one page of ten.
        for (int i = 1; i <= 10; i++) {
            addArticle(7 + i, 1, "健康小贴士（" + i + "）", "每日一则健康生活建议", 7 + i, i % 4);
        }

        mProducts.add(product(1, "保温杯", 200));
        mProducts.add(product(2, "体检代金券", 300));
        mProducts.add(product(3, "按摩仪", 5000));

        mLabels.add(new Named(1, "待跟进"));
        mLabels.add(new Named(2, "意向客户"));
        mLabels.add(new Named(3, "已成交"));
        mLabels.add(new Named(4, "无意向"));

        mServiceCategories.add(new Named(1, "疫苗"));
        mServiceCategories.add(new Named(2, "体检"));
        mServiceCategories.add(new Named(3, "专科"));
        mIndexBanners.add(new Banner(1, 1, 1, "banner_hpv.png"));
        mIndexBanners.add(new Banner(2, 1, 2, "banner_exam.png"));
        mIndexBanners.add(new Banner(3, 1, 3, "banner_spec.png"));
        mAdverts.add(new Banner(2, 2, 1, "advert_women.png"));
        mAdverts.add(new Banner(1, 3, 2, "advert_flu.png"));
        mExamBanners.add(new Banner(2, 1, 1, "exam_banner1.png"));
        mExamBanners.add(new Banner(2, 4, 2, "exam_banner2.png"));
        mVaccineBanners.add(new Banner(1, 1, 1, "vaccine_banner1.png"));
        mVaccineBanners.add(new Banner(1, 3, 2, "vaccine_banner2.png"));
        mSpecBanners.add(new Banner(3, 1, 1, "spec_banner1.png"));
        mSpecBanners.add(new Banner(2, 4, 2, "spec_banner2.png"));

        // Reservations of user 1 in every state, and visits of other customers as sales.
        addReservation(1, 1, 1, 1, 2, 5, 0, STATE_BOOKED);
        addReservation(2, 1, 2, 1, 1, 2, 1, STATE_CONFIRMED);
        Reservation done = addReservation(3, 1, 2, 2, 1, 0, 0, STATE_DONE);
        done.mReport = "report1.pdf";
        addReservation(4, 1, 1, 3, 2, 7, 1, STATE_CANCELLED);
        addReservation(5, 5, 2, 1, 1, 0, 0, STATE_DONE).mReport = "report2.pdf";
        addReservation(6, 6, 1, 2, 2, 0, 1, STATE_DONE);
        addReservation(7, 11, 2, 3, 3, 0, 0, STATE_DONE);
        addReservation(8, 6, 2, 4, 1, 3, 0, STATE_BOOKED);
        Reservation ill = addReservation(9, 5, 3, 1, 4, 4, 1, STATE_BOOKED);
        ill.mIllness = "近期胸闷气短";
        // A customer with a yearly check-up since long ago, so that her reports run past one page of ten.
        addUser(12, "13800000012", "何女士", 2, 55, 0);
        for (int i = 1; i <= 12; i++) {
            Reservation yearly = addReservation(20 + i, 12, 2, 1, 1, 0, 0, STATE_DONE);
            yearly.mDate = LocalDate.now().minusYears(i);
            yearly.mSeeTime = yearly.mDate.atTime(10, 0);
            yearly.mReport = i == 1 ? null : "report2.pdf";
        }
        mFiles.put("report1.pdf", ApiServer.pdf("Report 3: Womens health check - all results normal"));
        mFiles.put("report2.pdf", ApiServer.pdf("Report 5: Full body check - all results normal"));
        // A customer of the shop manager vaccinated on New Year's Day, so that the manager's sales
        // run past one page of ten and differ between this month and this year (but in January).
        User newYear = addUser(13, "13800000013", "冯先生", 1, 48, 0);
        newYear.mAgentId = 2;
        for (int i = 1; i <= 11; i++) {
            Reservation shot = addReservation(40 + i, 13, 1, 5, 2, 0, i % 2, STATE_DONE);
            shot.mDate = LocalDate.now().withDayOfYear(1);
            shot.mSeeTime = shot.mDate.atTime(9, i);
        }

        CreditRecord[] credits = {credit(1, 0, 300, "注册奖励", 0, 20), credit(1, 0, 300, "完成体检", 3, 1),
                credit(1, 1, 200, "兑换保温杯", 1, 0)};
        for (CreditRecord c : credits) mCredits.add(0, c);
        Exchange ex = new Exchange();
        ex.mId = 1;
        ex.mUserId = 1;
        ex.mProductId = 1;
        ex.mCredits = 200;
        ex.mTime = credits[2].mTime;
        mExchanges.add(ex);

        addComment(1, 2, 2, "环境很好，医生讲解细致", 1);
        addComment(5, 2, 1, "流程顺畅，报告出得快", 2);
        addComment(6, 2, 1, "护士很专业", 5);
        addComment(6, 1, 2, "接种过程很快，没有排队", 3);
    }

    private Product product(int id, String name, int credits) {
        Product p = new Product();
        p.mId = id;
        p.mName = name;
        p.mCredits = credits;
        return p;
    }

    private CreditRecord credit(int userId, int type, int credits, String description, int recordId, int daysAgo) {
        CreditRecord c = new CreditRecord();
        c.mId = nextId();
        c.mUserId = userId;
        c.mType = type;
        c.mCredits = credits;
        c.mDescription = description;
        c.mRecordId = recordId;
        c.mTime = LocalDateTime.now().minusDays(daysAgo).withNano(0);
        return c;
    }
}
