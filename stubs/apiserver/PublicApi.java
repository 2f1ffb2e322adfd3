/*
 * The API stand-in's /Index and /Catalog paths (see ApiServer): home page, articles, clinics,
 * agencies, vaccines, examinations, specialists, search, calendar and reviews. Most need no login;
 * a Token, when sent, adds the user's view (likes, prices for agencies, search history).
 */
package apiserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.m;
import static apiserver.ApiServer.need;
import static apiserver.ApiServer.time;

class PublicApi {
    static final String SERVICE_MOBILE = "85223456789";
    static final String[] TYPE_IMAGES = {"", "vaccine", "exam", "spec"};

    // ---- shared views ----

    static String img(ApiServer.Call c, Store.Project p) {
        return c.url(TYPE_IMAGES[p.mType] + p.mId + ".png");
    }

    static String avatar(ApiServer.Call c, Store.User u) {
        return u == null ? "" : c.url(u.mAvatar);
    }

    static List<Object> banners(ApiServer.Call c, List<Store.Banner> list) {
        List<Object> out = new ArrayList<>();
        for (Store.Banner b : list) out.add(banner(c, b));
        return out;
    }

    static Map<String, Object> banner(ApiServer.Call c, Store.Banner b) {
        return m("Id", b.mId, "JumpType", b.mJumpType, "RecordId", b.mId, "DisplayOrder", b.mDisplayOrder,
                "ShowImg", c.url(b.mImg));
    }

    static boolean isAgencyView(ApiServer.Call c) {
        return c.mUser != null && c.mUser.mIdentity != 0;
    }

    static String clinicName(Store s, int clinicId) {
        Store.Clinic cl = s.clinic(clinicId);
        return cl == null ? "" : cl.mName;
    }

    /** A project as a search or service-list row; specialists open by their category id. */
    static Map<String, Object> searchInfo(ApiServer.Call c, Store.Project p, int clinicId) {
        Store s = c.mStore;
        Store.Named cat = Store.named(s.mSpecCats, p.mCatId);
        LocalDate today = LocalDate.now();
        return m("Id", p.mType == 3 ? p.mCatId : p.mId, "ShowImg", img(c, p), "Name", p.mName,
                "Clinic", clinicName(s, clinicId), "SpecSubCategory", p.mType == 3 && cat != null ? cat.mName : "",
                "JumpType", p.mType, "CId", clinicId, "Number", p.mStock, "IsNumber", p.mType == 1,
                "IsRemainNum", p.mType != 1, "RemainNum", s.freePlaces(clinicId, today, 0) + s.freePlaces(clinicId, today, 1),
                "AddTime", time(p.mAdded), "IsPrice", !p.mPrices.isEmpty(), "Price", s.price(p.mType, p.mId, clinicId));
    }

    /** The four shortcut slots under a vaccine or examination detail (DisplayOrder 1-4). */
    static List<Object> detailShortcuts(ApiServer.Call c) {
        int[][] slots = {{1, 1}, {3, 1}, {1, 2}, {0, 3}};
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) {
            out.add(m("Id", slots[i][0], "ShowImg", c.url("shortcut" + (i + 1) + ".png"), "JumpType", slots[i][1],
                    "RecordId", slots[i][0], "DisplayOrder", i + 1));
        }
        return out;
    }

    static List<Object> named(List<Store.Named> list, String idKey, boolean withAll) {
        List<Object> out = new ArrayList<>();
        if (withAll) out.add(m(idKey, 0, "Name", "全部"));
        for (Store.Named n : list) out.add(m(idKey, n.mId, "Name", n.mName));
        return out;
    }

    // ---- /Index ----

    static Object indexBannerList(ApiServer.Call c) {
        Store s = c.mStore;
        return m("ServiceCategoryList", serviceCategories(c), "IndexBannerList", banners(c, s.mIndexBanners),
                "IndexAdvertInfo", s.mAdverts.isEmpty() ? null : banner(c, s.mAdverts.get(0)));
    }

    static Object indexAdvertList(ApiServer.Call c) {
        return m("IndexAdvertList", banners(c, c.mStore.mAdverts));
    }

    static Object serviceCategoryList(ApiServer.Call c) {
        return m("ServiceCategoryList", serviceCategories(c));
    }

    private static List<Object> serviceCategories(ApiServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (Store.Named n : c.mStore.mServiceCategories) {
            out.add(m("RecordId", n.mId, "DisplayOrder", n.mId, "ShowImg", c.url("service" + n.mId + ".png"), "Url", ""));
        }
        return out;
    }

    static Object indexArticleCategoryList(ApiServer.Call c) {
        int acId = c.i("AcId");
        List<Object> out = new ArrayList<>();
        List<Store.Named> cats = c.mStore.mArticleCats;
        for (int i = 0; i < cats.size(); i++) {
            Store.Named n = cats.get(i);
            out.add(m("AcId", n.mId, "Name", n.mName, "DisplayOrder", i + 1,
                    "IsSelected", acId == 0 ? i == 0 : acId == n.mId));
        }
        return m("IndexArticleCategoryList", out);
    }

    static Object indexArticleList(ApiServer.Call c) {
        Store s = c.mStore;
        int acId = c.i("AcId");
        if (acId != 0) need(Store.named(s.mArticleCats, acId), "文章分类");
        List<Store.Article> all = new ArrayList<>();
        for (Store.Article a : s.mArticles) {
            if (acId == 0 || a.mCatId == acId) all.add(a);
        }
        all.sort((a, b) -> b.mAdded.compareTo(a.mAdded));
        List<Object> out = new ArrayList<>();
        for (Store.Article a : c.page(all)) out.add(m("ArtId", a.mId, "ShowImg", c.url("article" + a.mId + ".png")));
        return m("Total", all.size(), "IndexArticleList", out);
    }

    static Object articleDetails(ApiServer.Call c) {
        Store.Article a = need(c.mStore.article(c.i("ArtId")), "文章");
        List<Object> recommend = new ArrayList<>();
        for (Store.Article o : c.mStore.mArticles) {
            if (o.mCatId == a.mCatId && o != a) {
                recommend.add(m("ArtId", o.mId, "Icon", c.url("article" + o.mId + ".png"), "Title", o.mTitle,
                        "Sketch", o.mSketch, "AddTime", time(o.mAdded), "AddTimeStr", ApiServer.day(o.mAdded)));
            }
        }
        return m("ArticleDetails", m("AcId", a.mCatId, "Title", a.mTitle, "Sketch", a.mSketch, "Content", a.mContent,
                "AddTime", time(a.mAdded), "ArtId", a.mId), "RecommendArticleList", recommend,
                "IsThumbUp", c.mUser != null && a.mLikes.contains(c.mUser.mId));
    }

    static Object servicesOrdinance(ApiServer.Call c) {
        return m("Content", ordinance());
    }

    static Object servicesOrdinancePopup(ApiServer.Call c) {
        return m("Content", ordinance(), "Mobile", SERVICE_MOBILE);
    }

    private static String ordinance() {
        return "<h3>服务条款</h3><p>1. 本应用为用户提供体检、疫苗及专科的预约服务。</p>"
                + "<p>2. 用户须提供真实的姓名及证件资料。</p><p>3. 预约成功后如需取消，请于就诊日前取消。</p>";
    }

    static Object aboutUs(ApiServer.Call c) {
        int type = c.i("Type");
        if (type == 0) return m("Content", "<p>我们是一家专注于医疗预约服务的公司，合作诊所遍布港九新界。</p>");
        if (type == 1) return m("Content", "<p>我们的团队由医生、护士及资深健康顾问组成。</p>");
        throw new ApiServer.ApiError(404, "类型不存在");
    }

    static Object library(ApiServer.Call c) {
        c.user();
        return m("Content", "<h3>小导资料库</h3><p>疫苗、体检及专科项目介绍，供健康顾问向客户讲解时参考。</p>");
    }

    static Object isMediation(ApiServer.Call c) {
        return c.user().mRole != 0;
    }

    static Object newScanCustomerCount(ApiServer.Call c) {
        Store.User u = c.user();
        int count = 0;
        for (Store.Scan scan : c.mStore.mScans) {
            if (scan.mAgentId == u.mId && !scan.mHandled && !scan.mSeen) count++;
        }
        return count;
    }

    // ---- /Catalog: clinics and agencies ----

    static Object clinicList(ApiServer.Call c) {
        int type = c.i("Type");
        List<Store.Clinic> all = new ArrayList<>();
        for (Store.Clinic cl : c.mStore.mClinics) {
            if (type == 0 || cl.mTypes.contains(type)) all.add(cl);
        }
        List<Object> out = new ArrayList<>();
        for (Store.Clinic cl : c.page(all)) {
            out.add(m("CId", cl.mId, "Name", cl.mName, "Remark", cl.mRemark, "Icon", c.url("clinic" + cl.mId + ".png"),
                    "Address", cl.mAddress));
        }
        return m("Total", all.size(), "ClinicList", out);
    }

    static Object clinicDetails(ApiServer.Call c) {
        Store.Clinic cl = need(c.mStore.clinic(c.i("CId")), "诊所");
        return m("ClinicDetails", m("CId", cl.mId, "Name", cl.mName,
                "ShowImg", Arrays.asList(c.url("clinic" + cl.mId + "_1.png"), c.url("clinic" + cl.mId + "_2.png")),
                "Latitude", cl.mLatitude, "Longitude", cl.mLongitude, "Address", cl.mAddress, "Synopsis", cl.mSynopsis),
                "IDentity", c.mUser == null ? 0 : c.mUser.mIdentity);
    }

    /** The four tabs in the order that the screen labels them: 全部 (type 0), 疫苗, 体检, 专科. */
    static Object serviceProjectCateList(ApiServer.Call c) {
        need(c.mStore.clinic(c.i("CId")), "诊所");
        List<Object> out = new ArrayList<>();
        for (int type = 0; type <= 3; type++) {
            out.add(m("Type", type, "Name", Store.TYPE_NAMES[type]));
        }
        return m("ServiceProjectCateList", out);
    }

    static Object serviceProjectList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.Clinic cl = need(s.clinic(c.i("CId")), "诊所");
        List<Store.Project> all = new ArrayList<>();
        for (Store.Project p : s.projects(c.i("Type"))) {
            if (s.offers(cl, p)) all.add(p);
        }
        List<Object> out = new ArrayList<>();
        for (Store.Project p : c.page(all)) out.add(searchInfo(c, p, cl.mId));
        return m("SearchList", out, "Total", all.size());
    }

    static Object mediationTypeList(ApiServer.Call c) {
        List<Object> out = new ArrayList<>();
        out.add(m("TypeId", 0, "Type", "全部", "IsSelected", true));
        for (Store.Named n : c.mStore.mAgencyTypes) out.add(m("TypeId", n.mId, "Type", n.mName, "IsSelected", false));
        return m("MediationTypeList", out);
    }

    static Object mediationList(ApiServer.Call c) {
        Store s = c.mStore;
        int typeId = c.i("TypeId");
        List<Store.Agency> all = new ArrayList<>();
        for (Store.Agency a : s.mAgencies) {
            if (typeId == 0 || a.mTypeId == typeId) all.add(a);
        }
        List<Object> out = new ArrayList<>();
        for (Store.Agency a : c.page(all)) {
            out.add(m("MId", a.mId, "Name", a.mName, "Type", Store.named(s.mAgencyTypes, a.mTypeId).mName,
                    "Icon", c.url("agency" + a.mId + ".png"), "Address", a.mAddress));
        }
        return m("MediationList", out, "Total", all.size());
    }

    static Object mediationDetails(ApiServer.Call c) {
        Store.Agency a = need(c.mStore.agency(c.i("MId")), "机构");
        return m("MediationDetails", m("MId", a.mId, "Name", a.mName, "Address", a.mAddress, "Synopsis", a.mSynopsis,
                "ShowImg", Arrays.asList(c.url("agency" + a.mId + "_1.png"), c.url("agency" + a.mId + "_2.png"))));
    }

    // ---- /Catalog: search ----

    private static LinkedList<String> history(ApiServer.Call c) {
        int uid = c.mUser == null ? 0 : c.mUser.mId;
        return c.mStore.mKeyWords.computeIfAbsent(uid, k -> new LinkedList<>());
    }

    static Object keyWordList(ApiServer.Call c) {
        return new ArrayList<>(history(c));
    }

    static Object delKeyWord(ApiServer.Call c) {
        history(c).clear();
        return new ApiServer.Reply(null, "已清除搜索记录");
    }

    static Object associateWordList(ApiServer.Call c) {
        String keyWord = c.s("KeyWord");
        List<String> out = new ArrayList<>();
        if (keyWord.isEmpty()) return out;
        List<String> names = new ArrayList<>();
        for (Store.Project p : c.mStore.mProjects) names.add(p.mName);
        for (Store.Clinic cl : c.mStore.mClinics) names.add(cl.mName);
        for (Store.Named n : c.mStore.mSpecCats) names.add(n.mName);
        for (String name : names) {
            if (name.contains(keyWord) && !out.contains(name) && out.size() < 10) out.add(name);
        }
        return out;
    }

    static Object searchList(ApiServer.Call c) {
        Store s = c.mStore;
        String keyWord = c.s("KeyWord");
        int type = c.i("Type"), id = c.i("id");
        if (!keyWord.isEmpty()) {
            LinkedList<String> history = history(c);
            history.remove(keyWord);
            history.addFirst(keyWord);
            while (history.size() > 10) history.removeLast();
        }
        List<Store.Project> all = new ArrayList<>();
        for (Store.Project p : s.projects(type)) {
            int clinicId = s.clinicOf(p);
            Store.Named cat = Store.named(p.mType == 1 ? s.mVaccineCats : s.mSpecCats, p.mCatId);
            boolean match = keyWord.isEmpty() || p.mName.contains(keyWord) || clinicName(s, clinicId).contains(keyWord)
                    || (p.mType != 2 && cat != null && cat.mName.contains(keyWord));
            // The filter id is a clinic for "all" and examinations, a category for vaccines and specialists.
            boolean filtered = id == 0 || ((type == 1 || type == 3) ? p.mCatId == id : s.offers(need(s.clinic(id), "诊所"), p));
            if (match && filtered) all.add(p);
        }
        if (c.i("Sort") == 1) all.sort((a, b) -> b.mAdded.compareTo(a.mAdded));
        List<Object> out = new ArrayList<>();
        for (Store.Project p : c.page(all)) out.add(searchInfo(c, p, s.clinicOf(p)));
        return m("SearchList", out, "Total", all.size());
    }

    static Object searchConditionsList(ApiServer.Call c) {
        Store s = c.mStore;
        int type = c.i("Type"), id = c.i("Id");
        List<Store.Named> options = new ArrayList<>();
        String title;
        if (type == 1) {
            title = "疫苗分类";
            options.addAll(s.mVaccineCats);
        } else if (type == 3) {
            title = "专科分类";
            options.addAll(s.mSpecCats);
        } else if (type == 0 || type == 2) {
            title = "诊所";
            for (Store.Clinic cl : s.mClinics) {
                if (type == 0 || cl.mTypes.contains(2)) options.add(new Store.Named(cl.mId, cl.mName));
            }
        } else {
            throw new ApiServer.ApiError(404, "类型不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Store.Named n : options) out.add(m("Id", n.mId, "IsSelected", n.mId == id, "Name", n.mName));
        return m("SearchConditionsInfo", m("Title", title, "SearchConditionsList", out));
    }

    // ---- /Catalog: examinations and vaccines ----

    static Object medicalShowDetails(ApiServer.Call c) {
        List<Object> out = new ArrayList<>();
        List<Store.Project> exams = c.mStore.projects(2);
        for (int i = 0; i < exams.size(); i++) {
            Store.Project p = exams.get(i);
            out.add(m("MeId", p.mId, "Name", p.mName, "ShowImg", img(c, p), "DisplayOrder", i + 1));
        }
        return m("MedicalList", out, "MedicalBannerList", banners(c, c.mStore.mExamBanners));
    }

    static Object medicalDetails(ApiServer.Call c) {
        Store s = c.mStore;
        Store.Project p = need(s.project(2, c.i("MeId")), "体检项目");
        List<Object> others = new ArrayList<>();
        for (Store.Project o : s.projects(2)) {
            if (o != p) {
                others.add(m("MeId", o.mId, "CId", s.clinicOf(o), "ProjectType", 2, "ShowImg", img(c, o),
                        "Name", o.mName, "Clinic", clinicName(s, s.clinicOf(o))));
            }
        }
        List<Object> prices = new ArrayList<>();
        for (Map.Entry<Integer, Float> e : p.mPrices.entrySet()) {
            prices.add(m("CId", e.getKey(), "Name", clinicName(s, e.getKey()), "Price", e.getValue()));
        }
        return m("MedicalDetails", m("MeId", p.mId, "Name", p.mName, "ShowImg", img(c, p), "Sketch", p.mSketch,
                "Description", p.mDescription, "BookingInformation", booking(),
                "BannerList", Arrays.asList(c.url("exam" + p.mId + "_1.png"), c.url("exam" + p.mId + "_2.png"))),
                "IsShow", isAgencyView(c), "ProjectType", 2,
                "ChoicenessMedicalList", Collections.singletonList(m("ChoicenessMedicalList", others)),
                "ServiceCategoryList", detailShortcuts(c), "MedicalClinicPriceList", prices,
                "QrCode", c.url("qrcode_exam" + p.mId + ".png"));
    }

    private static String booking() {
        return "<p>请于预约时段准时到达，并携带预约时填写的身份证明文件。</p>";
    }

    static Object vaccineShowDetails(ApiServer.Call c) {
        Store s = c.mStore;
        List<Object> cats = new ArrayList<>();
        for (int i = 0; i < s.mVaccineCats.size(); i++) {
            Store.Named cat = s.mVaccineCats.get(i);
            List<Object> vaccines = new ArrayList<>();
            for (Store.Project p : s.projects(1)) {
                if (p.mCatId == cat.mId) vaccines.add(m("itemType", 0, "VId", p.mId, "Name", p.mName, "ShowImg", img(c, p)));
            }
            cats.add(m("VcId", cat.mId, "DisplayOrder", i + 1, "Name", cat.mName, "VaccineList", vaccines));
        }
        return m("VaccineBannerList", banners(c, s.mVaccineBanners), "VaccineCategoryList", cats);
    }

    static Object vaccineDetails(ApiServer.Call c) {
        Store s = c.mStore;
        Store.Project p = need(s.project(1, c.i("VId")), "疫苗");
        List<Object> others = new ArrayList<>();
        for (Store.Project o : s.projects(1)) {
            if (o != p) {
                others.add(m("VId", o.mId, "CId", s.clinicOf(o), "ProjectType", 1, "Name", o.mName, "ShowImg", img(c, o),
                        "Clinic", clinicName(s, s.clinicOf(o))));
            }
        }
        List<Object> prices = new ArrayList<>();
        for (Map.Entry<Integer, Float> e : p.mPrices.entrySet()) {
            prices.add(m("CId", e.getKey(), "Name", clinicName(s, e.getKey()), "Number", p.mStock, "Price", e.getValue()));
        }
        return m("VaccineDetails", m("VId", p.mId, "VcId", p.mCatId, "Name", p.mName, "ShowImg", img(c, p),
                "Number", p.mStock, "Description", p.mDescription, "BookingInformation", booking(),
                "BannerList", Arrays.asList(c.url("vaccine" + p.mId + "_1.png"), c.url("vaccine" + p.mId + "_2.png"))),
                "IsShow", isAgencyView(c), "ProjectType", 1, "QrCode", c.url("qrcode_vaccine" + p.mId + ".png"),
                "VaccinePriceList", prices,
                "ChoicenessVaccineList", Collections.singletonList(m("ChoicenessVaccineList", others)),
                "ServiceCategoryList", detailShortcuts(c));
    }

    // ---- /Catalog: specialists ----

    static Object specializedSubjectList(ApiServer.Call c) {
        Store s = c.mStore;
        int regionId = c.i("RegionId"), catId = c.i("SsCId"), typeId = c.i("TypeId");
        List<Store.Project> all = new ArrayList<>();
        for (Store.Project p : s.projects(3)) {
            if ((regionId == 0 || p.mRegionId == regionId) && (catId == 0 || p.mCatId == catId)
                    && (typeId == 0 || p.mTypeId == typeId)) {
                all.add(p);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Project p : c.page(all)) {
            out.add(m("SsId", p.mId, "ShowImg", img(c, p), "Name", p.mName,
                    "SsCate", Store.named(s.mSpecCats, p.mCatId).mName, "Achievement", p.mAchievement,
                    "Type", Store.named(s.mSpecTypes, p.mTypeId).mName, "CName", clinicName(s, p.mClinicId),
                    "Qualification", p.mQualification, "Attitude", p.mAttitude, "CurativeEffect", p.mCurativeEffect));
        }
        return m("SpecializedSubjectList", out, "Total", all.size());
    }

    static Object specializedSubjectBannerList(ApiServer.Call c) {
        return m("SpecializedSubjectBannerList", banners(c, c.mStore.mSpecBanners));
    }

    static Object specSubCategoryList(ApiServer.Call c) {
        List<Object> out = new ArrayList<>();
        List<Store.Named> cats = c.mStore.mSpecCats;
        for (int i = 0; i < cats.size(); i++) {
            Store.Named n = cats.get(i);
            out.add(m("SsCId", n.mId, "Name", n.mName, "ShowImg", c.url("spec_cat" + n.mId + ".png"), "DisplayOrder", i + 1));
        }
        return m("IsRead", c.mUser != null && c.mUser.mIsRead, "SpecSubCategoryList", out);
    }

    static Object specSubChooseList(ApiServer.Call c) {
        Store s = c.mStore;
        return m("SpecSubCategoryList", named(s.mSpecCats, "SsCId", true),
                "SpecSubTypeList", named(s.mSpecTypes, "TypeId", true),
                "RegionsList", named(s.mRegions, "RegionId", true));
    }

    // ---- /Catalog: calendar and reviews ----

    static Object calendar(ApiServer.Call c) {
        int year = c.i("Year"), month = c.i("Month"), clinicId = c.i("Cid");
        if (month < 1 || month > 12 || year < 2000) throw new ApiServer.ApiError(400, "年月不正确");
        LocalDate first = LocalDate.of(year, month, 1);
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= first.lengthOfMonth(); d++) {
            LocalDate day = first.withDayOfMonth(d);
            days.add(m("Day", d, "MorningNum", c.mStore.freePlaces(clinicId, day, 0),
                    "AfternoonNum", c.mStore.freePlaces(clinicId, day, 1), "TotalNum", Store.HALF_DAY_PLACES * 2));
        }
        return m("IsShow", true, "Year", year, "Month", month, "CalendarList", days);
    }

    static Object reviewsList(ApiServer.Call c) {
        Store s = c.mStore;
        int id = c.i("Id"), type = c.i("ProjectType");
        need(s.project(type, id), "项目");
        List<Store.Comment> all = new ArrayList<>();
        for (Store.Comment cm : s.mComments) {
            if (cm.mProjectId == id && cm.mType == type) all.add(cm);
        }
        all.sort((a, b) -> b.mTime.compareTo(a.mTime));
        List<Object> out = new ArrayList<>();
        for (Store.Comment cm : c.page(all)) {
            Store.User u = s.user(cm.mUserId);
            out.add(m("Avatar", avatar(c, u), "UserName", u == null ? "" : u.mName, "ReviewTimeStr", ApiServer.day(cm.mTime),
                    "Message", cm.mMessage, "ReviewTime", time(cm.mTime)));
        }
        return m("Total", all.size(), "ReviewsList", out);
    }
}
