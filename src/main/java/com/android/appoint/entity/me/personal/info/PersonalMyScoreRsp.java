/*
 * Wraps credit data with its own Code and Message fields rather than extending BaseRsp. Data holds
 * the credit balance, a total and a list of credit records. Balance and record amounts are float
 * here, whereas UserCreditsListResponse and UserCreditsListInfo declare them as int.
 */
package com.android.appoint.entity.me.personal.info;

import java.util.ArrayList;

/*
 * @描述:我的积分返回实体
 */
public class PersonalMyScoreRsp {
    public PersonalMyScoreInfoRsp Data;
    public int Code;
    public String Message;

    public static class PersonalMyScoreInfoRsp {
        public float UserCredits;
        public int Total;
        public ArrayList<PersonalMyScoreList> UserCreditsList;
    }


    /*
     * @描述:我的积分列表实体
     */
    public static class PersonalMyScoreList {
        public int Type;//类型 1订单积分(支出或收入) 2订单项目等级变动(收入) 3兑换产品(支出) 4参与活动(收入) 5后台赠送(收入，支出) 6套餐(收入)
        public String Description;//描述
        public float Credits;//积分数
        public String AddTime;//时间
        public String AddTimeStr;//时间
        public int RecordId;
    }
}
