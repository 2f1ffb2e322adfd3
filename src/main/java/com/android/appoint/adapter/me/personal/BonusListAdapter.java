/*
 * One RecyclerView adapter serves three screens, chosen once by the show type passed to the
 * constructor: a personal bonus list, a monthly team bonus list and a staff sales total list. Each
 * screen has its own data list and setter. getItemCount and onBindViewHolder read only the list
 * that matches the show type, so data given to another setter is kept but never shown. Every row
 * uses the item_bonus_list layout and a BonusViewHolder, whose three bind methods fill the same
 * four text views in different ways.
 */
package com.android.appoint.adapter.me.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appoint.network.mybonus.MyBonusRsp;
import com.android.appoint.network.myteam.teammanger.TeamBonusListRsp;
import com.android.appoint.network.myteam.teammanger.TeamSaleListRsp;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

/**
 * 我的奖金adapter，销售总金额adapter
 */

public class BonusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int BONUS_SHOW_IN_MY_BONUS_PAGE = 0;//我的奖金中显示
    public static final int BONUS_SHOW_IN_MONTH_BONUS = 1;//每月奖金fragment中显示
    public static final int BONUS_SHOW_IN_STAFF_SELL_TOTAL = 2;//员工销售总额中显示
    private Context mContext;

    //我的奖金fragment中的数据data
    private ArrayList<MyBonusRsp.MyBonusList> mBonusListData;
    //每月奖金 data
    private ArrayList<TeamBonusListRsp.TeamBonusListInfo> mTeamBonusListData;
    //员工销售总额 data
    private ArrayList<TeamSaleListRsp.TeamSalesListInfo> mTeamSaleListData;


    /**
     * The constructor always overwrites this default with the type it is given.
     */
    private int mBonusShowType = BONUS_SHOW_IN_MY_BONUS_PAGE;

    public BonusListAdapter(Context context, int bonusShowType) {
        mContext = context;
        mBonusShowType = bonusShowType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bonus_list, parent, false);
        BonusViewHolder holder = new BonusViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The show type decides which getter and bind method run. A type outside the three
        // constants binds nothing, so the row stays as inflated or recycled.
        if (mBonusShowType == BONUS_SHOW_IN_MONTH_BONUS) {
            ((BonusViewHolder) holder).bindTeamBousData(getTeamBonusData(position));
        } else if(mBonusShowType == BONUS_SHOW_IN_STAFF_SELL_TOTAL){
            ((BonusViewHolder) holder).bindTeamSaleData(getTeamSaleData(position));
        }
        else if(mBonusShowType == BONUS_SHOW_IN_MY_BONUS_PAGE){
            ((BonusViewHolder) holder).bindBousData(getBonusData(position));
        }
    }

    /**
     * Each setter stores the caller's list reference as it is and redraws every row; only the
     * setter for the current show type changes what is displayed.
     */
    public void setBonusListData(ArrayList<MyBonusRsp.MyBonusList> data) {
        mBonusListData = data;
        notifyDataSetChanged();
    }

    public void setTeamBonusListData(ArrayList<TeamBonusListRsp.TeamBonusListInfo> data) {
        mTeamBonusListData = data;
        notifyDataSetChanged();
    }

    public void setTeamSaleListData(ArrayList<TeamSaleListRsp.TeamSalesListInfo> data) {
        mTeamSaleListData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes only from the list for the current show type. A null list or an unknown
        // type gives 0.
        if(mBonusShowType == BONUS_SHOW_IN_MY_BONUS_PAGE){
            if (mBonusListData != null) {
                return mBonusListData.size();
            }
        }
        else if (mBonusShowType == BONUS_SHOW_IN_MONTH_BONUS) {
            if(mTeamBonusListData != null){
                return  mTeamBonusListData.size();
            }
        } else if (mBonusShowType == BONUS_SHOW_IN_STAFF_SELL_TOTAL) {
            if (mTeamSaleListData != null) {
                return mTeamSaleListData.size();
            }
        }

        return 0;
    }


    /**
     * The getters return null for a null list or a position past the end. The bind methods then
     * return early, so the row keeps whatever it showed before.
     */
    public MyBonusRsp.MyBonusList getBonusData(int position) {
        if (mBonusListData != null && mBonusListData.size() > position) {
            return mBonusListData.get(position);
        }
        return null;
    }

    public TeamBonusListRsp.TeamBonusListInfo getTeamBonusData(int position) {
        if (mTeamBonusListData != null && mTeamBonusListData.size() > position) {
            return mTeamBonusListData.get(position);
        }
        return null;
    }

    public TeamSaleListRsp.TeamSalesListInfo getTeamSaleData(int position) {
        if (mTeamSaleListData != null && mTeamSaleListData.size() > position) {
            return mTeamSaleListData.get(position);
        }
        return null;
    }

    private class BonusViewHolder extends RecyclerView.ViewHolder {

        private TextView mBonusFromTv, mTotalSelNumTv, mTimeTv, mBonusGetnumTv;

        public BonusViewHolder(View view) {
            super(view);
            mBonusFromTv = (TextView) view.findViewById(R.id.bonus_from);
            mTotalSelNumTv = (TextView) view.findViewById(R.id.total_sel_num);
            mTimeTv = (TextView) view.findViewById(R.id.time);
            mBonusGetnumTv = (TextView) view.findViewById(R.id.bonus_get_num);

        }

        public void bindBousData(MyBonusRsp.MyBonusList data){
            if(data == null){
                return;
            }
            // Yearly commission rows show the sales total with an HK$ prefix, so a SalesTotal of
            // 5000 ends in HK$5000. Other rows show the customer name instead.
            if(data.IsYearCommission){
                mTotalSelNumTv.setText("总销售额：HK$" + data.SalesTotal);
            }else{
                mTotalSelNumTv.setText("客户："+data.Name);
            }
            mBonusFromTv.setText(data.Remark);
            // Concatenating with an empty string turns Brokerage into text, because setText with a
            // number would otherwise be taken as a resource id.
            mBonusGetnumTv.setText(data.Brokerage+"");
            mTimeTv.setText(data.AddTimeStr);
        }

        /**
         * Customer and project name share one line, and the commission gets a leading plus sign,
         * so 120 shows as +120.
         */
        public void bindTeamBousData(TeamBonusListRsp.TeamBonusListInfo data) {
            if (data == null) {
                return;
            }
            mBonusFromTv.setText(data.Remark);
            mTotalSelNumTv.setText("客户:" + data.Name + "  项目：" + data.ProjectName);
            mTimeTv.setText(data.AddTimeStr);
            mBonusGetnumTv.setText("+"+data.Commission);

        }
        /**
         * Sales rows use the same arrangement as monthly bonus rows, with the Sales amount in the
         * amount field after a plus sign.
         */
        public void bindTeamSaleData(TeamSaleListRsp.TeamSalesListInfo data){
            if(data == null){
                return;
            }
            if (data == null) {
                return;
            }
            mBonusFromTv.setText(data.Remark);
            mTotalSelNumTv.setText("客户:" + data.Name + "  项目：" + data.ProjectName);
            mTimeTv.setText(data.AddTimeStr);
            mBonusGetnumTv.setText("+"+data.Sales);
        }
    }
}
