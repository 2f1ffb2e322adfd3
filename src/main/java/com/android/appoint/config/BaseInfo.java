/*
 * Process-wide holder of login state, reached through getInstance, that caches values in memory
 * and reloads from SharePreferenceHelper when a field is empty. setLoginInfo writes the token,
 * user type and agreement flag to storage and memory together, and the getters reload each one
 * lazily after a restart. openId and contactsPhone are static, so every instance shares them.
 * contactsPhone is kept only in memory.
 */
package com.android.appoint.config;

import com.android.appoint.entity.login.LoginInfo;
import com.android.appoint.network.SharePreferenceHelper;
import com.android.common.utils.StringUtils;

public class BaseInfo {

    /**
     * Marks mUseType as not loaded yet; it is never written to storage.
     */
    public final int NONE_USER = -1;
    public static final int NORMAL_USER = 0;
    private final int AGENCY_USER = 1;
    private final int MANAGER_USER = 2;

    private static BaseInfo mInstance;

    private String token;
    private boolean IsRead;
    private int mUseType = NONE_USER;
    private LoginInfo mLoginInfo;
    private String loginMobile;
    private static String openId;
    private static String contactsPhone;

    public BaseInfo() {

    }

    /**
     * Synchronised lazy creation; the constructor is public as well, but extra instances share
     * only the static fields.
     */
    public synchronized static BaseInfo getInstance() {
        if (mInstance == null) {
            mInstance = new BaseInfo();
        }
        return mInstance;
    }

    public String getToken() {
        if (StringUtils.isEmpty(token)) {
            token = SharePreferenceHelper.getInstance().getValue(Constants.LOGIN_TOKEN);
        }
        return token;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.token = loginInfo.Token;
        this.IsRead = loginInfo.IsRead;
        SharePreferenceHelper.getInstance().saveData(Constants.LOGIN_TOKEN, this.token);
        SharePreferenceHelper.getInstance().saveObjectData(Constants.LOGIN_USER_TYPE, loginInfo.IDentity);
        SharePreferenceHelper.getInstance().saveObjectData(Constants.APP_FIRST_AGREEMENT, IsRead);
        mUseType = loginInfo.IDentity;
        mLoginInfo = loginInfo;
    }

    /**
     * True for type 1 or 2; when nothing is stored, the type reads as 0, a normal user.
     */
    public boolean isAgency() {
        int useType = getUserType();
        return (useType == AGENCY_USER || useType == MANAGER_USER);
    }

    /**
     * Writes only to storage; a type already cached in mUseType is not changed by this call.
     */
    public void saveAgencyState(boolean isAgency) {
        if (isAgency) {
            SharePreferenceHelper.getInstance().saveObjectData(Constants.LOGIN_USER_TYPE, AGENCY_USER);
        } else {
            SharePreferenceHelper.getInstance().saveObjectData(Constants.LOGIN_USER_TYPE, NORMAL_USER);
        }
    }

    private synchronized int getUserType() {
        if (mUseType == NONE_USER) {
            mUseType = (int) SharePreferenceHelper.getInstance().getObjectData(Constants.LOGIN_USER_TYPE, 0);
        }
        return mUseType;
    }

    public boolean getIsRead() {
        // Only a false value triggers a reload, so once true it is never read from storage again
        // in this process.
        if (!IsRead) {
            IsRead = (boolean) SharePreferenceHelper.getInstance().getObjectData(Constants.APP_FIRST_AGREEMENT, false);
        }
        return IsRead;
    }

    public String getOpenId() {
        if (StringUtils.isEmpty(openId)) {
            openId = SharePreferenceHelper.getInstance().getValue(Constants.WECHAT_OPEN_ID);
        }
        return openId;
    }

    public void setOpenId(String openId) {
        SharePreferenceHelper.getInstance().saveData(Constants.WECHAT_OPEN_ID, openId);
        BaseInfo.openId = openId;
    }

    public String getLoginMobile() {
        if (StringUtils.isEmpty(loginMobile)) {
            loginMobile = SharePreferenceHelper.getInstance().getValue(Constants.LOGIN_MOBILE);
        }
        return loginMobile;
    }

    /**
     * The parameter, though named openId, is the mobile number saved under LOGIN_MOBILE.
     */
    public void setLoginMobile(String openId) {
        SharePreferenceHelper.getInstance().saveData(Constants.LOGIN_MOBILE, openId);
        this.loginMobile = openId;
    }

    public String getContactsPhone() {
        // Not persisted: this is null after a restart until setContactsPhone is called.
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
       BaseInfo.contactsPhone = contactsPhone;
    }
}
