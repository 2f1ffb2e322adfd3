/*
 * App-wide constants: page sizes, tab indexes, record and project types, intent extra keys, the
 * storage keys BaseInfo uses, permission and activity request codes, and a few mutable static
 * flags and paths. Several int groups reuse the same numbers (0 to 3, and 0xfe01 to 0xfe03). A
 * value therefore means something only together with the key or view type it is used with.
 */
package com.android.appoint.config;

import android.os.Environment;

public class Constants {

    public static final int PAGE_SIZE = 10;
    public static final int P_TAB_ONE = 0;
    public static final int P_TAB_TWO = 1;
    public static final int P_TAB_THREE = 2;
    public static final int P_TAB_FOUR = 3;
    /**
     * Score filters: -1 for all, 0 for earned, 1 for used.
     */
    public static final int SCROE_ALL = -1;
    public static final int SCROE_GET = 0;
    public static final int SCROE_USE = 1;
    /**
     * Record type ids start at 1, not 0.
     */
    public static final int VACCINE_RECORDID = 1;
    public static final int EXAMINATION_RECORDID = 2;
    public static final int SPECIAL_RECORDID = 3;
    public static final int OTHER_RECORDID = 4;

    //项目相关id
    public static final String CID = "CID";
    public static final String RID = "RID";
    //登录返回的用户id
    public static final String UID = "UID";
    public static final String USERNAME = "USERNAME";

    //提现类型 1月 2季 3年
    public static final int YEAR = 3;
    public static final int QUARTERLY = 2;
    public static final int MONTH = 1;
    public static final int FIRST_PAGE_INDEX = 1;
    public static final int DEFAULT_PAGE_INDEX = 0;
    public static final int DEFAULT_PAGE_SIZE = 10;
    //有无医学权限 医学权限：1， 无医学权限：0
    public static final int MEVALUE = 1;

    public final static String QRCODE = "QRCODE";
    public static final String VID = "vid";
    //fragment 按需更新标识
    public static boolean MePersonalFragmentIsNeedRefresh = true;
    public static boolean MeFragmentIsNeedRefresh = true;

    public static final String ACTIVITY_FROM = "activity_from";

    public static final int CAN_EXCHANGE = 0;
    public static final int HAD_EXCHANGE = 1;
    public static String wechat;
    public static final int HAD_APPOINT = 1;
    public static final int HAD_CONSULTATION = 2;
    public static final int HAD_CANCEL = 3;

    public static final int REQUEST_CODE = 1;
    public static final int RESULT_AGREE = 3;

    public static final String CONTACTS_PHONE = "contacts_phone";

    public static final String IDENTITY = "identity";
    public static final String SEX = "sex";
    public static final String AGE = "age";

    //多类型布局
    public static final int TYPE_TOP_BANNER = 0xfe01;
    //自定义layout
    public static final int TYPE_TILE = 0xfe02;
    //默认数据
    public static final int TYPE_CONTENT = 0;
    //default 默认任何地点进健康学院
    public static final int DEFAULT = 0xfe03;
    public static final int GENERAL = 0xfe01;
    public static final int SERVICE = 0xfe02;

    /**
     * File provider authority; it must match the provider declared in the manifest.
     */
    public static String FILE_PROVIDE = "com.pelmeto.yuyuedao.fileprovider";
    public static final String PASS = "pass";

    /**
     * Keys under which BaseInfo stores the login token, open id and mobile number.
     */
    public static final String LOGIN_TOKEN = "login_token";
    public static final String APP_FIRST_START = "app_first_start";
    public static final String WECHAT_OPEN_ID = "wechat_open_id";
    public static final String LOGIN_MOBILE = "login_mobile";
    public static final String FRAGMENT_TAB_POSITION = "POSITION";

    public static final int RESULT_CANCEL = 2;
    public static final String CLINICNAME = "clinicname";
    public static final String CLINICADDRESS = "clinicaddress";
    public static final String PDFURL = "pdfurl";
    public static final String IMAGEURL = "iamgeUrl";
    public static final String HEADIAMGE = "HEADIAMGE";

    public static final String MOBILE = "MOBILE";
    public static final String REQUEST_BACK = "request_back";
    public static final int FILE_CHOOSER_RESULT_CODE = 4;
    public static final int FILE_CAMERA_RESULT_CODE = 5;
    public static final String FILENAME = "filename";

    /**
     * Permission request codes, kept distinct so a permission result callback can tell them apart.
     */
    public static final int REQ_PERM_CAMERA = 1;
    public static final int REQ_PERM_WRITE_EXTERNAL_STORAGE = 3;
    public static final int REQ_PERM_PHOTO = 6;
    /**
     * Computed once when the class loads, from the external storage root plus a fixed folder name.
     */
    public static String APP_SAVE_SD_PATH = Environment.getExternalStorageDirectory() + "/yuyuedao";
    public static final String ARTICLE_IMAGE = "article_image";
    public static final String UPLOAD_AVATAR_URL = "upload_avatar_url";

    public static final int REQUEST_DAY = 4;
    public static final String ACID = "acid";
    public static final String SSCID = "sscid";
    public static final String USERNAMES = "username";
    public static final String WECHATID = "wechatid";
    public static final String MEDIATION = "Mediation";

    public static final String YEARCOMMISSION = "YearCommission";
    public static final String MONTHCOMMISSION = "MonthCommission";
    public static final String SALESTOTAL = "SalesTotal";
    public static final String ARTID = "artid";
    public static final String MEID = "meid";
    public static final String MEPERSONAL = "mePersonal";

    /**
     * Key for the agreement-read flag that setLoginInfo saves and getIsRead reads back.
     */
    public static final String APP_FIRST_AGREEMENT = "app_first_agreement";
    public static final String APP_FIRST_AGREE = "app_first_AGREE";


    public static final int TAB_ONE = 0;
    public static final int TAB_TWO = 1;
    public static final int TAB_THREE = 2;
    public static final int TAB_FOUR = 3;
    public static final int LOCATION_PERMISSION_REQUESTCODE = 0;
    /**
     * Toast texts for when paging returns no more items and when there is no data at all.
     */
    public static final String TOAST_LOADMORE = "暂无更多数据";
    public static final String TOAST_MSG = "暂无数据";
    /**
     * Key for the user type that setLoginInfo saves and saveAgencyState overwrites.
     */
    public static final String LOGIN_USER_TYPE = "login_user_type";
    public static final String S_NAME = "s_name";

    //服务
    public static final int ALL = 0;
    /**
     * ALL and FOLLOW are both 0, so a 0 alone does not show which was meant.
     */
    public static final int FOLLOW = 0;
    public static final int NOT_FOLLOW = 1;

    public static final String PARAMETER = "index";

    /**
     * Project type ids 1 to 3, equal in value to the vaccine, examination and special record ids.
     */
    public static class ProjectType {

        public static final int VACCIN_TYPE = 1;
        public static final int EXAMINATION_TYPE = 2;
        public static final int PROFESSION_TYPE = 3;

    }

    public static final int SLEEP_TIME = 1000;

}
