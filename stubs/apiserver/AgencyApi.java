/*
 * The API stand-in's agency paths (/Mediation, see ApiServer): an agent's customers, their
 * bookings, labels and scans, and sales and commissions; a shop manager's team, distribution of
 * waiting customers and brokerage. Sales are the visited bookings of an agent's customers, at the
 * clinic's price; commission and brokerage are fixed rates of them (Store).
 */
package apiserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.m;
import static apiserver.ApiServer.money;
import static apiserver.ApiServer.need;
import static apiserver.ApiServer.time;

class AgencyApi {

    // ---- shared ----

    /** The agent whose figures are asked for: UId when the caller manages them, else the caller. */
    private static Store.User target(ApiServer.Call c, Store.User u) {
        int uid = c.i("UId");
        if (uid == 0 || uid == u.mId) return u;
        Store.User o = c.mStore.user(uid);
        return need(o != null && u.mRole == 2 && o.mManagerId == u.mId ? o : null, "团队成员");
    }

    private static float commission(Store s, Store.User u, int year, int typeId, int valueId) {
        float own = s.sum(s.sales(u.mId, year, typeId, valueId)) * Store.COMMISSION_RATE;
        return own + (u.mRole == 2 ? teamSales(s, u, year, typeId, valueId) * Store.BROKERAGE_RATE : 0);
    }

    private static float teamSales(Store s, Store.User manager, int year, int typeId, int valueId) {
        return s.sum(teamSaleList(s, manager, year, typeId, valueId));
    }

    private static List<Store.Reservation> teamSaleList(Store s, Store.User manager, int year, int typeId, int valueId) {
        List<Store.Reservation> all = new ArrayList<>();
        for (Store.Reservation r : s.sales(0, year, typeId, valueId)) {
            Store.User agent = s.user(r.mAgentId);
            if (agent != null && agent.mManagerId == manager.mId) all.add(r);
        }
        return all;
    }

    private static Map<String, Object> figures(Store s, Store.User u) {
        int month = LocalDate.now().getMonthValue();
        return m("YearCommission", money(commission(s, u, 0, 0, 0)), "SalesTotal", money(s.sum(s.sales(u.mId, 0, 0, 0))),
                "MonthCommission", money(commission(s, u, 0, 1, month)));
    }

    private static Store.Reservation mine(ApiServer.Call c, Store.User u) {
        Store.Reservation r = c.mStore.reservation(c.i("RId"));
        return need(r != null && r.mAgentId == u.mId ? r : null, "预约");
    }

    private static Store.User customer(ApiServer.Call c, Store.User u) {
        Store.User o = c.mStore.user(c.i("UId"));
        return need(o != null && o.mAgentId == u.mId ? o : null, "客户");
    }

    /** Hands a customer, with the bookings still open, to another agent. */
    private static void assign(Store s, Store.User customer, Store.User agent) {
        customer.mAgentId = agent.mId;
        customer.mWaitManagerId = 0;
        customer.mLabelId = 1;
        for (Store.Reservation r : s.mReservations) {
            if (r.mUserId == customer.mId && UserApi.open(r)) r.mAgentId = agent.mId;
        }
    }

    private static int reservationCount(Store s, Store.User customer) {
        int count = 0;
        for (Store.Reservation r : s.mReservations) {
            if (r.mUserId == customer.mId) count++;
        }
        return count;
    }

    // ---- agent ----

    static Object managerInfo(ApiServer.Call c) {
        return m("ManagerInfo", figures(c.mStore, c.agency()));
    }

    /** State is the tab: 1 open bookings, 2 visited, 3 cancelled. */
    static Object customerReservationList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.agency();
        int tab = c.i("State");
        List<Store.Reservation> all = new ArrayList<>();
        for (Store.Reservation r : s.mReservations) {
            boolean inTab = tab == 1 ? r.mState == Store.STATE_BOOKED || r.mState == Store.STATE_CONFIRMED
                    : tab == 2 ? r.mState == Store.STATE_DONE : r.mState == Store.STATE_CANCELLED;
            if (r.mAgentId == u.mId && inTab) all.add(0, r);
        }
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : c.page(all)) {
            Store.User cu = s.user(r.mUserId);
            out.add(m("RId", r.mId, "State", r.state(), "ProjectType", r.mType, "WeChatID", cu.mWeChatId, "Name", r.mName,
                    "Mobile", r.mMobile, "ReTimeStr", UserApi.timeStr(r), "StateStr", Store.STATE_NAMES[r.state()],
                    "ProjectTypeStr", Store.TYPE_NAMES[r.mType], "ProjectName", UserApi.projectName(s, r),
                    "ReTime", ApiServer.day(r.mDate), "Avatar", PublicApi.avatar(c, cu), "ReTimeToDate", ApiServer.day(r.mDate),
                    "AddTime", time(r.mAdded), "ReTimeType", String.valueOf(r.mTimeType),
                    "Clinic", PublicApi.clinicName(s, r.mClinicId)));
        }
        return m("Total", all.size(), "CustomerReservationList", out);
    }

    static Object lookAtCustomerReservation(ApiServer.Call c) {
        Store s = c.mStore;
        Store.Reservation r = mine(c, c.agency());
        return m("LookAtCustomerReservationInfo", m("RId", r.mId, "CId", r.mClinicId, "ProjectId", r.mProjectId,
                "ProjectType", r.mType, "ReTimeType", r.mTimeType, "ProjectName", UserApi.projectName(s, r),
                "Clinic", PublicApi.clinicName(s, r.mClinicId), "ProjectTypeStr", Store.TYPE_NAMES[r.mType],
                "UserName", r.mName, "ReTime", ApiServer.day(r.mDate), "NickName", s.user(r.mUserId).mWeChatId,
                "IsTips", r.mClinicChosen));
    }

    static Object cancelReservation(ApiServer.Call c) {
        UserApi.cancel(c.mStore, mine(c, c.agency()));
        return new ApiServer.Reply(null, "已取消客户预约");
    }

    /** The agent fixes clinic, day and half day of a customer's booking, which confirms it. */
    static Object submitCustomerReservation(ApiServer.Call c) {
        Store s = c.mStore;
        Store.Reservation r = mine(c, c.agency());
        if (r.mState != Store.STATE_BOOKED && r.mState != Store.STATE_CONFIRMED) {
            throw new ApiServer.ApiError(400, "该预约" + Store.STATE_NAMES[r.state()] + "，不能修改");
        }
        Store.Clinic cl = need(s.clinic(c.i("CId")), "诊所");
        int type = c.i("ProjectType") == 0 ? r.mType : c.i("ProjectType");
        Store.Project p = need(s.project(type, c.i("ProjectId") == 0 ? r.mProjectId : c.i("ProjectId")), "项目");
        if (!s.offers(cl, p) && type != 3) throw new ApiServer.ApiError(400, cl.mName + "不提供" + p.mName);
        LocalDate day = ApiServer.parseDay(c.s("ReTime"));
        UserApi.checkPlace(s, cl.mId, day, c.i("ReTimeType"), r);
        r.mClinicId = cl.mId;
        r.mType = type;
        r.mProjectId = p.mId;
        r.mDate = day;
        r.mTimeType = c.i("ReTimeType");
        r.mState = Store.STATE_CONFIRMED;
        r.mClinicChosen = true;
        return new ApiServer.Reply(null, "提交成功");
    }

    /** The labels as tabs, led by "all" (RlId 0). */
    static Object reservationLabelList(ApiServer.Call c) {
        c.agency();
        List<Object> out = new ArrayList<>();
        out.add(m("RlId", 0, "DisplayOrder", 0, "Name", "全部"));
        List<Store.Named> labels = c.mStore.mLabels;
        for (int i = 0; i < labels.size(); i++) {
            out.add(m("RlId", labels.get(i).mId, "DisplayOrder", i + 1, "Name", labels.get(i).mName));
        }
        return m("ReservationLabelList", out);
    }

    static Object updateReservationLabel(ApiServer.Call c) {
        Store.User cu = customer(c, c.agency());
        Store.Named label = need(Store.named(c.mStore.mLabels, c.i("RlId")), "标记");
        cu.mLabelId = label.mId;
        return new ApiServer.Reply(null, "已标记为" + label.mName);
    }

    static Object customerList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.agency();
        int labelId = c.i("RlId");
        List<Store.User> all = new ArrayList<>();
        for (Store.User cu : s.mUsers) {
            if (cu.mAgentId == u.mId && (labelId == 0 || cu.mLabelId == labelId)) all.add(cu);
        }
        List<Object> out = new ArrayList<>();
        for (Store.User cu : c.page(all)) {
            Store.Reservation last = null;
            for (Store.Reservation r : s.mReservations) {
                if (r.mUserId == cu.mId) last = r;
            }
            List<Object> labels = new ArrayList<>();
            for (int i = 0; i < s.mLabels.size(); i++) {
                Store.Named l = s.mLabels.get(i);
                labels.add(m("RlId", l.mId, "DisplayOrder", i + 1, "Name", l.mName, "IsSelected", l.mId == cu.mLabelId));
            }
            out.add(m("UId", cu.mId, "ProjectType", last == null ? 0 : last.mType, "ReTimeType", last == null ? 0 : last.mTimeType,
                    "RlId", cu.mLabelId, "WeChatID", cu.mWeChatId, "Avatar", PublicApi.avatar(c, cu), "Name", cu.mName,
                    "ReTimeStr", last == null ? "" : UserApi.timeStr(last), "Label", Store.named(s.mLabels, cu.mLabelId).mName,
                    "ProjectTypeStr", last == null ? "" : Store.TYPE_NAMES[last.mType],
                    "ReTime", last == null ? "" : ApiServer.day(last.mDate), "CustomerReservationLabelList", labels));
        }
        return m("Total", all.size(), "CustomerList", out);
    }

    /** TypeId 1 months, 2 quarters, 0 the whole year, as Store.inPeriod reads them. */
    static Object timeScreenList(ApiServer.Call c) {
        c.agency();
        List<Object> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) months.add(m("ValueId", i, "Value", i + "月"));
        List<Object> quarters = new ArrayList<>();
        String[] names = {"第一季度", "第二季度", "第三季度", "第四季度"};
        for (int i = 1; i <= 4; i++) quarters.add(m("ValueId", i, "Value", names[i - 1]));
        return m("TimeScreenList", Arrays.asList(m("TypeId", 1, "Type", "月份", "TimeScreenValueList", months),
                m("TypeId", 2, "Type", "季度", "TimeScreenValueList", quarters),
                m("TypeId", 0, "Type", "全年", "TimeScreenValueList", Arrays.asList(m("ValueId", 0, "Value", "全年")))));
    }

    /** Settles a scan: IsFollow 1 (加关注) takes the customer on, 0 (删除关注) dismisses the scan. */
    static Object followCustomer(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.agency();
        Store.Scan scan = null;
        for (Store.Scan o : s.mScans) {
            if (o.mUserId == c.i("UId") && o.mAgentId == u.mId && !o.mHandled) scan = o;
        }
        need(scan, "扫码客户");
        scan.mHandled = true;
        if (c.i("IsFollow") == 0) return new ApiServer.Reply(null, "已忽略该客户");
        assign(s, s.user(scan.mUserId), u);
        return new ApiServer.Reply(null, "已关注该客户");
    }

    static Object scanCustomerList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.agency();
        List<Store.Scan> all = new ArrayList<>();
        for (Store.Scan scan : s.mScans) {
            if (scan.mAgentId == u.mId && !scan.mHandled) all.add(0, scan);
        }
        List<Object> out = new ArrayList<>();
        for (Store.Scan scan : c.page(all)) {
            scan.mSeen = true;
            Store.User cu = s.user(scan.mUserId);
            out.add(m("UId", cu.mId, "Avatar", PublicApi.avatar(c, cu), "Name", cu.mName));
        }
        return m("Total", all.size(), "ScanCustomerList", out);
    }

    // ---- manager ----

    static Object waitForDistributionList(ApiServer.Call c) {
        Store.User u = c.manager();
        List<Store.User> all = new ArrayList<>();
        for (Store.User cu : c.mStore.mUsers) {
            if (cu.mWaitManagerId == u.mId) all.add(cu);
        }
        List<Object> out = new ArrayList<>();
        for (Store.User cu : c.page(all)) {
            out.add(m("UId", cu.mId, "UserName", cu.mName, "Avatar", PublicApi.avatar(c, cu), "isSelected", false));
        }
        return m("Total", all.size(), "WaitForDistributionList", out);
    }

    static Object managerList(ApiServer.Call c) {
        Store s = c.mStore;
        List<Object> out = new ArrayList<>();
        for (Store.User staff : s.team(c.manager().mId)) {
            int count = 0;
            for (Store.User cu : s.mUsers) {
                if (cu.mAgentId == staff.mId) count++;
            }
            out.add(m("ManagerId", staff.mId, "UserName", staff.mName, "UserCount", count));
        }
        return m("ManagerList", out);
    }

    static Object distributionUser(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.manager();
        Store.User staff = s.user(c.i("ManagerId"));
        need(staff != null && staff.mManagerId == u.mId ? staff : null, "顾问");
        if (!c.mBody.has("UIdList") || c.mBody.getAsJsonArray("UIdList").size() == 0) {
            throw new ApiServer.ApiError(400, "请选择要分配的客户");
        }
        List<Store.User> customers = new ArrayList<>();
        c.mBody.getAsJsonArray("UIdList").forEach(e -> {
            Store.User cu = s.user(e.getAsInt());
            customers.add(need(cu != null && cu.mWaitManagerId == u.mId ? cu : null, "待分配客户" + e.getAsInt()));
        });
        for (Store.User cu : customers) assign(s, cu, staff);
        return new ApiServer.Reply(null, "已分配" + customers.size() + "位客户给" + staff.mName);
    }

    static Object salesList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User t = target(c, c.agency());
        List<Store.Reservation> all = s.sales(t.mId, c.i("Year"), c.i("TypeId"), c.i("ValueId"));
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : c.page(all)) {
            out.add(m("RecordId", r.mId, "Sales", money(s.saleAmount(r)), "Name", r.mName,
                    "ProjectName", UserApi.projectName(s, r), "AddTimeStr", ApiServer.day(r.mSeeTime),
                    "AddTime", time(r.mSeeTime), "Remark", PublicApi.clinicName(s, r.mClinicId)));
        }
        return m("Total", all.size(), "TotalAmount", money(s.sum(all)), "SalesList", out);
    }

    static Object commissionList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User t = target(c, c.agency());
        List<Store.Reservation> all = s.sales(t.mId, c.i("Year"), c.i("TypeId"), c.i("ValueId"));
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : c.page(all)) {
            out.add(m("RecordId", r.mId, "Commission", money(s.saleAmount(r) * Store.COMMISSION_RATE), "Name", r.mName,
                    "ProjectName", UserApi.projectName(s, r), "AddTime", time(r.mSeeTime),
                    "Remark", PublicApi.clinicName(s, r.mClinicId), "AddTimeStr", ApiServer.day(r.mSeeTime)));
        }
        return m("Total", all.size(), "CommissionTotal", money(s.sum(all) * Store.COMMISSION_RATE), "CommissionList", out);
    }

    static Object teamList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.manager();
        int year = c.i("Year"), typeId = c.i("TypeId"), valueId = c.i("ValueId");
        List<Store.User> team = s.team(u.mId);
        List<Object> out = new ArrayList<>();
        for (Store.User staff : c.page(team)) {
            out.add(m("UId", staff.mId, "UserName", staff.mName, "Avatar", PublicApi.avatar(c, staff), "Mobile", staff.mMobile,
                    "SalesTotal", money(s.sum(s.sales(staff.mId, year, typeId, valueId)))));
        }
        float sales = teamSales(s, u, year, typeId, valueId);
        return m("Total", team.size(), "TeamInfo", m("CommissionTotal", money(sales * Store.COMMISSION_RATE),
                "SalesTotal", money(sales), "YearCommissionTotal", money(teamSales(s, u, year, 0, 0) * Store.COMMISSION_RATE),
                "CommissionTotalAndManager", money(sales * Store.COMMISSION_RATE + commission(s, u, year, typeId, valueId))),
                "TeamList", out);
    }

    static Object teamManagerInfo(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User staff = target(c, c.manager());
        return m("ManagerInfo", figures(s, staff), "TeamManagerInfo", m("Avatar", PublicApi.avatar(c, staff),
                "Mediation", UserApi.agencyName(s, staff), "Mobile", staff.mMobile, "UserName", staff.mName, "UId", staff.mId));
    }

    static Object teamSalesList(ApiServer.Call c) {
        Store s = c.mStore;
        List<Store.Reservation> all = teamSaleList(s, c.manager(), c.i("Year"), c.i("TypeId"), c.i("ValueId"));
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : c.page(all)) {
            Store.User staff = s.user(r.mAgentId);
            out.add(m("UserName", staff.mName, "Name", r.mName, "Avatar", PublicApi.avatar(c, staff), "RecordId", r.mId,
                    "Sales", money(s.saleAmount(r)), "Remark", PublicApi.clinicName(s, r.mClinicId),
                    "ProjectName", UserApi.projectName(s, r), "AddTime", time(r.mSeeTime), "AddTimeStr", ApiServer.day(r.mSeeTime)));
        }
        return m("Total", all.size(), "TeamSalesList", out);
    }

    static Object teamCommissionList(ApiServer.Call c) {
        Store s = c.mStore;
        List<Store.Reservation> all = teamSaleList(s, c.manager(), c.i("Year"), c.i("TypeId"), c.i("ValueId"));
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : c.page(all)) {
            Store.User staff = s.user(r.mAgentId);
            out.add(m("UserName", staff.mName, "Name", r.mName, "Avatar", PublicApi.avatar(c, staff), "RecordId", r.mId,
                    "Commission", money(s.saleAmount(r) * Store.COMMISSION_RATE),
                    "Remark", PublicApi.clinicName(s, r.mClinicId), "ProjectName", UserApi.projectName(s, r),
                    "AddTime", time(r.mSeeTime), "AddTimeStr", ApiServer.day(r.mSeeTime)));
        }
        return m("Total", all.size(), "TeamCommissionList", out);
    }

    static Object brokerageList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.manager();
        List<Store.Reservation> all = teamSaleList(s, u, c.i("Year"), c.i("TypeId"), c.i("ValueId"));
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : c.page(all)) {
            out.add(m("RecordId", r.mId, "Name", r.mName, "AddTime", time(r.mSeeTime),
                    "AddTimeStr", ApiServer.day(r.mSeeTime), "Remark", UserApi.projectName(s, r),
                    "SalesTotal", money(s.saleAmount(r)), "Brokerage", money(s.saleAmount(r) * Store.BROKERAGE_RATE),
                    "IsYearCommission", false));
        }
        float sales = s.sum(all);
        return m("Total", all.size(), "BrokerageInfo", m("BrokerageTotal", money(sales * Store.BROKERAGE_RATE),
                "CommissionTotal", money(sales * Store.COMMISSION_RATE),
                "YearCommissionTotal", money(teamSales(s, u, c.i("Year"), 0, 0) * Store.COMMISSION_RATE)),
                "BrokerageList", out);
    }

    /** The customers of one team member (UId). */
    static Object managerUserList(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User staff = target(c, c.manager());
        List<Store.User> all = new ArrayList<>();
        for (Store.User cu : s.mUsers) {
            if (cu.mAgentId == staff.mId) all.add(cu);
        }
        List<Object> out = new ArrayList<>();
        for (Store.User cu : c.page(all)) {
            out.add(m("Avatar", PublicApi.avatar(c, cu), "UserName", cu.mName, "CreateTimeStr", ApiServer.day(cu.mCreated),
                    "ReservationCount", reservationCount(s, cu), "UId", cu.mId));
        }
        return m("Total", all.size(), "ManagerId", staff.mId, "ManagerUserList", out);
    }

    /** One customer (UId) of a team member (ManagerId) and the customer's bookings. */
    static Object managerUserInfo(ApiServer.Call c) {
        Store s = c.mStore;
        Store.User u = c.manager();
        Store.User staff = s.user(c.i("ManagerId"));
        need(staff != null && (staff == u || staff.mManagerId == u.mId) ? staff : null, "顾问");
        Store.User cu = customer(c, staff);
        List<Store.Reservation> all = new ArrayList<>();
        for (Store.Reservation r : s.mReservations) {
            if (r.mUserId == cu.mId) all.add(0, r);
        }
        List<Object> out = new ArrayList<>();
        for (Store.Reservation r : c.page(all)) {
            out.add(m("RId", r.mId, "Clinic", PublicApi.clinicName(s, r.mClinicId), "Name", r.mName,
                    "Mediation", UserApi.agencyName(s, s.user(r.mAgentId)), "ReTime", ApiServer.day(r.mDate),
                    "ReTimeStr", UserApi.timeStr(r), "ReTimeType", r.mTimeType, "State", r.state(),
                    "StateStr", Store.STATE_NAMES[r.state()]));
        }
        return m("Total", all.size(), "ManagerUserInfo", m("Avatar", PublicApi.avatar(c, cu),
                "Mediation", UserApi.agencyName(s, staff), "UserName", cu.mName, "ReservationCount", all.size(),
                "WeChatID", cu.mWeChatId), "ManagerUserReservationList", out);
    }
}
