/*
 * Collects the endpoint strings that the app's network requests refer to. Most of them are server
 * paths with a leading slash and no host. Each path starts with a controller segment: Index serves
 * home-page content, Catalog covers search, clinics and project listings, UCenter covers the
 * signed-in user's own records, and Mediation, together with Account/Login, serves the marketing
 * staff's side. WECHAT_GET_OPENID is the exception, a full HTTPS address of WeChat's OAuth
 * access-token service. Not every path lives here, since AgencyDetailUtil keeps its own
 * METHOD_NAME for the MediationDetails call.
 */
package com.android.appoint.network;

/**
 * Holds only public static final Strings, so callers read the values directly and any edit changes
 * every request that uses that constant. The paths carry no host. AgencyDetailUtil, for example,
 * passes a path of the same form unchanged to NetWorkHelper.doPostRequest, so the base address
 * must come from that helper's side.
 */
public class URL {
    //微信相关的接口
    public static final String WECHAT_GET_OPENID = "https://api.weixin.qq.com/sns/oauth2/access_token";
    //微信 登录注册相关的接口
    public static final String WECHAT_LOGIN = "";

    // 发送短信验证码
    public static final String SMS_CODE = "/WxOpen/SendMobileVerifyCode";

    // 医机构检测和搜索
    public static final String CLINICLIST = "/Catalog/ClinicList";

    // 首页主图
    public static final String INDEXBANNERLIST = "/Index/IndexBannerList";

    // 首页公告
    public static final String INDEXADVERTLIST = "/Index/IndexAdvertList";

    // 服务管理列表
    public static final String SERVICECATEGORYLIST = "/Index/ServiceCategoryList";

    //   -->预约服务项目列表
    public static final String SERVICE_PROJECT_LIST = "/Catalog/ServiceProjectList";

    //   -->信息查询 - 搜索
    public static final String KEY_WORD_LIST = "/Catalog/KeyWordList";
    //   -->信息查询 - 根据搜索提示词搜索
    public static final String SEARCH_CONDITIONS_LIST = "/Catalog/SearchConditionsList";
    //   -->信息查询 - 检验详情
    public static final String EXAMINATION_LIST = "/Catalog/MedicalShowDetails";
    //   -->信息查询 - 疫苗详情
    public static final String VACCINE_LIST = "/Catalog/VaccineShowDetails";
	//   -->信息查询 - 删除关键词
    public static final String DEL_KEY_WORD = "/Catalog/DelKeyWord";
    //   -->信息查询 - 根据关键词搜索
    public static final String SEARCH_LIST = "/Catalog/SearchList";
    //   -->信息查询 - 检测详情
    public static final String EXAMINATION_DETAIL = "/Catalog/MedicalDetails";

    // 首页文章列表
    public static final String INDEXARTICLELIST = "/Index/IndexArticleList";

    // 服务条款
    public static final String SERVICE_ORDINANCE = "/Index/ServicesOrdinance";
    /**
     * This path is the popup variant of the terms of service and differs from SERVICE_ORDINANCE
     * above in its path, while the two constant names differ only by an underscore. Choose between
     * them by the path they point to, not by the name.
     */
    public static final String SERVICESORDINANCE = "/Index/ServicesOrdinancePopup";
    // 1.输入真实姓名,身份证等信息
    public static final String UPDATEUSER = "/UCenter/UpdateUser";

    // 我的
    public static final String USERCENTER_DATA = "/UCenter/UCenterData";
    // 我的 - 已预约
    public static final String PERSONAL_MY_APPOINTMENT = "/UCenter/UserReservationList";
	//-->我的积分列表
    public static final String MY_SCORE = "/UCenter/UserCreditsList";
	//-->可用积分兑换的商品列表
    public static final String CAN_ECHANGE = "/UCenter/CreditsProductList";
	//-->我已兑换的商品列表
    public static final String HAN_ECHANGE = "/UCenter/UserExchangeList";
	//-->兑换
    public static final String DUIHUAN_GOOD = "/UCenter/ExchangeCreditsProduct";
    // 报告录入
    public static final String REPORT = "/UCenter/UserReportList";
    // 客户评价列表
    public static final String USERREVIEWS = "/UCenter/UserReviews";
    //   -->已看诊完成列表
    public static final String USER_SEE_DOCTOR_LIST = "/UCenter/UserSeeDoctorList";
    //   -->看诊资料
    public static final String SEEDOCTORMESSAGE = "/UCenter/SeeDoctorMessage";
    //   -->取消预约
    public static final String CANCELRESERVATION = "/UCenter/CancelReservation";
    //   -->确认看诊资料
    public static final String CONFIRMSEEDOCTORMESSAGE = "/UCenter/ConfirmSeeDoctorMessage";
    // 体检注意事项
    public static final String USE_HELP = "/UCenter/UseHelp";
    //文章点赞
    public static final String ARTICLE_LIKE = "/UCenter/ThumbUpArticle";
    // 关于我们
    public static final String ABOUT_US = "/Index/AboutUs";
    //首页体检中心 - 特惠项目
    public static final String SPECIAL_SUBJECT = "/Catalog/SpecializedSubjectList";
	//首页体检中心 - 订阅执照项目 banner
    public static final String SPECIAL_BANNER = "/Catalog/SpecializedSubjectBannerList";
	//首页体检中心 - 订阅执照 - 分类
    public static final String SPECIAL_CATEGORY = "/Catalog/SpecSubCategoryList";
	//首页体检中心 - 订阅执照 - 分类 - 项目列表
    public static final String SPECIAL_CATEGORY_PRO = "/Catalog/SpecSubCategoryProList";
	//首页体检中心 - 订阅执照 - 选择分类
    public static final String SPECIAL_CHOOSE = "/Catalog/SpecSubChooseList";
    //首页体检中心 - 疾病详情
    public static final String ILLNESS_DES = "/UCenter/IllnessDescription";

    /**
     * Article categories come from the Index controller, next to the article list above and the
     * article details path below.
     */
    public static final String INDEXARTICLECATEGORYLIST = "/Index/IndexArticleCategoryList";
    // 点击热门文章，显示文章详情
    public static final String ARTICLEDETAILS = "/Index/ArticleDetails";
    //点击 体检中心 - 订阅套餐详情关键词，显示关键词内容
    public static final String ASSOCIATE_WORD_LIST = "/Catalog/AssociateWordList";
    /**
     * Marking the terms of service as read goes through UCenter, unlike the two terms-of-service
     * display paths, which sit under Index. This is because it records something about the
     * signed-in user.
     */
    public static final String AGREE_SERVICE = "/UCenter/ReadServicesOrdinance";



    //  我的内容合集
    //   营销人员登录
    public static final String LOGIN = "/Account/Login";
    //   营销人员账号信息
    public static final String MANAGERINFO = "/Mediation/ManagerInfo";
    //   客户预约列表
    public static final String CUSTOMERRESERVATIONLIST = "/Mediation/CustomerReservationList";
    //   预约详情
    public static final String LOOKATCUSTOMERRESERVATION = "/Mediation/LookAtCustomerReservation";
    //   取消客户预约
    public static final String MEDIATION_CANCELRESERVATION = "/Mediation/CancelReservation";
    //   提交客户预约
    public static final String SUBMITCUSTOMERRESERVATION = "/Mediation/SubmitCustomerReservation";
    //   预约标记清单
    public static final String RESERVATIONLABELLIST = "/Mediation/ReservationLabelList";
    //   1.预约标记
    public static final String UPDATERESERVATIONLABEL = "/Mediation/UpdateReservationLabel";
    //   代理机构列表
    public static final String MANAGER_LIST = "/Mediation/ManagerList";
    //   分销列表
    public static final String DISTRIBUTE_USER = "/Mediation/DistributionUser";
    //   每月代理人和它的下级业绩列表
    public static final String PERFORMANCELIST = "/Mediation/SalesList";
    //   营销人员佣金明细
    public static final String COMMISSIONLIST = "/Mediation/CommissionList";
    //   营销人员名下的合作团队数量列表
    public static final String TEAMLIST = "/Mediation/TeamList";
    //   客户列表
    public static final String CUSTOMERLIST = "/Mediation/CustomerList";
    //   浏览客户状态筛选清单
    public static final String TIMESCREENLIST = "/Mediation/TimeScreenList";
    //   关注
    public static final String FOLLOWCUSTOMER = "/Mediation/FollowCustomer";
    //   新扫码人数统计
    public static final String NEW_SCAN_COUNT = "/Index/NewScanCustomerCount";
    //   扫码客户列表
    public static final String SCANCUSTOMERLIST    = "/Mediation/ScanCustomerList";
    //   待分销列表
    public static final String WAIT_FOR_DISTRIBU_LIST    = "/Mediation/WaitForDistributionList";

}
