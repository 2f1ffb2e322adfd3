package com.android.appoint.network.serviceproject;

import java.util.ArrayList;

/**
 * 检索服务项目响应
 */

public class ServiceProjectListRsp {

    public int Code;
    public String Message;

    /**
     * These JumpType values match the Type values 1 to 3 in ServiceProjectListUtil; 0 has no jump
     * target.
     */
    public static final int JUMP_TO_VACCIN_DETAIL = 1;// 跳到疫苗的详情页
    public static final int JUMP_TO_EXAMINATION_DETAIL = 2;// 跳到预防体检详情页
    public static final int JUMP_TO_PROFESSION_DETAIL = 3;// 跳到职业体检详情页
    // Data	RefSearchListType	是	返回	null
    public ServiceProjectListRspData Data;

    public static class ServiceProjectListRspData {
        //SearchList	List<SearchListType>	是	返回	null
        public ArrayList<SearchListInfo> SearchList;

        //Total	int	是	返回，总记录数	null
        public int Total;
    }

    public static class SearchListInfo {
        // Id	int	是	返回，项目id	null
        public int Id;

        // Number	int	是	返回，运营指定预约数	null
        public int Number;

        // RemainNum	int	是	返回，剩余预约数	null
        public int RemainNum;

        // AddTime	string	是	返回，操作时间	null
        public String AddTime;

        // ShowImg	string	是	项目图片
        public String ShowImg;

        // SpecSubCategory	String	是	返回，规格	null
        public String SpecSubCategory;

        // Name	string	是	返回，服务地点	null
        public String Name;

        // IsNumber	bool	是	返回，是否指定预约数 true指定	null
        public boolean IsNumber;

        // IsRemainNum	bool	是	返回，是否有剩余数 true没有	null
        public boolean IsRemainNum;

        // IsPrice	bool	是	返回，是否指定金额 true需要预约	null
        public boolean IsPrice;

        // Price	float	是	返回，金额	null
        public float Price;

        // CId	int	是	必填，预约type	null
        public int CId;

        // Clinic	string	是	返回，预约类型名称	null
        public String Clinic;

        /**
         * Tells callers which detail page a tapped item opens.
         */
        public int JumpType;// 用来标示点击此item的 跳转类型 1疫苗详情，2预防体检详情，3职业体检详情
    }
}
