package com.android.appoint.entity.me.personal.info;

/*
 * @描述:我的个人信息实体
 */
public class MePersonalInfo {
}
