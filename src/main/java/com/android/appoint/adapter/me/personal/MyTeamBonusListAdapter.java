/*
 * Shows team members' sales or bonus records in one layout, picked by the page type given at
 * construction. FROM_SEL_PAGE reads the sales list and FEOM_BONUS_PAGE reads the bonus list. Each
 * list has its own setter. The count and the binding read only the list for the page type, and any
 * other type shows no rows. Both bind paths fill the same avatar and five text views and differ
 * only in the amount, Sales on the sales page and Commission on the bonus page.
 */
package com.android.appoint.adapter.me.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.network.myteam.bonuslist.BonusListRsp;
import com.android.appoint.network.myteam.salelist.SaleListRsp;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class MyTeamBonusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int FROM_SEL_PAGE = 1;
    /**
     * The two page types are 1 and 2, so a page type of 0 or any other value gives an empty list.
     */
    public static final int FEOM_BONUS_PAGE = 2;

    private Context mContext;

    private ArrayList<SaleListRsp.TeamSaleListInfo> mSaleList;
    private ArrayList<BonusListRsp.TeamBonusListInfo> mBonusList;
    /**
     * Fixed at construction; changing screens needs a new adapter.
     */
    private int mPageType;

    public MyTeamBonusListAdapter(Context context, int pageType) {
        mContext = context;
        mPageType = pageType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_team_bonus_list, parent, false);
        TeamBonusViewHolder holder = new TeamBonusViewHolder(view);
        return holder;
    }

    /**
     * Each setter stores the caller's list reference and redraws. A list set for the other page
     * type is kept but never read.
     */
    public void setSaleData(ArrayList<SaleListRsp.TeamSaleListInfo> data) {
        mSaleList = data;
        notifyDataSetChanged();
    }

    public void setBonusData(ArrayList<BonusListRsp.TeamBonusListInfo> data) {
        mBonusList = data;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null list or a position past the end, and the bind methods then leave the
     * row unchanged.
     */
    private SaleListRsp.TeamSaleListInfo getSaleData(int position) {
        if (mSaleList != null && mSaleList.size() > position) {
            return mSaleList.get(position);
        }
        return null;
    }

    private BonusListRsp.TeamBonusListInfo getBonusData(int position) {
        if (mBonusList != null && mBonusList.size() > position) {
            return mBonusList.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The page type picks both the getter and the bind method, so the list and the way it is
        // drawn always match.
        if (mPageType == FROM_SEL_PAGE) {
            ((TeamBonusViewHolder) holder).bindSaleData(getSaleData(position));
        } else if (mPageType == FEOM_BONUS_PAGE) {
            ((TeamBonusViewHolder) holder).bindBonusData(getBonusData(position));
        }

    }

    @Override
    public int getItemCount() {
        // A null list for the active page type counts as empty, as does an unknown page type.
        if (mPageType == FROM_SEL_PAGE) {
            if (mSaleList == null) {
                return 0;
            }
            return mSaleList.size();

        } else if(mPageType == FEOM_BONUS_PAGE) {
            if (mBonusList == null) {
                return 0;
            }
            return mBonusList.size();
        }
        return 0;
    }

    private class TeamBonusViewHolder extends RecyclerView.ViewHolder {

        private ImageView mAvatar;
        private TextView mNameTv, mCustomStateTv, mProjectTv, mTimeTv, mMoneyTv;

        public TeamBonusViewHolder(View view) {
            super(view);
            mAvatar = (ImageView) view.findViewById(R.id.avatar);
            mNameTv = (TextView) view.findViewById(R.id.name);
            mCustomStateTv = (TextView) view.findViewById(R.id.custom_state);
            mProjectTv = (TextView) view.findViewById(R.id.project);
            mTimeTv = (TextView) view.findViewById(R.id.time);
            mMoneyTv = (TextView) view.findViewById(R.id.bonus_get_num);

        }

        /**
         * A Glide request on each bind replaces any avatar load left over from the row's earlier
         * item. Customer name and remark share one line, separated by two spaces. The sales amount
         * gets a plus sign, so 800 shows as +800.
         */
        public void bindSaleData(SaleListRsp.TeamSaleListInfo data) {
            if (data == null) {
                return;
            }


            Glide.with(mContext).load(data.Avatar).into(mAvatar);
            mNameTv.setText(data.UserName);


            mCustomStateTv.setText("客户："+data.Name + "  " + data.Remark);
            mProjectTv.setText("项目：" + data.ProjectName);
            mTimeTv.setText(data.AddTimeStr);
            mMoneyTv.setText("+" + data.Sales);
        }


        /**
         * Bonus rows fill the same views as sales rows but show Commission as the amount, with the
         * same leading plus sign.
         */
        public void bindBonusData(BonusListRsp.TeamBonusListInfo data) {
            if (data == null) {
                return;
            }


            Glide.with(mContext).load(data.Avatar).into(mAvatar);
            mNameTv.setText(data.UserName);


            mCustomStateTv.setText("客户："+data.Name +  "  " + data.Remark);
            mProjectTv.setText("项目：" + data.ProjectName);
            mTimeTv.setText(data.AddTimeStr);
            mMoneyTv.setText("+" + data.Commission);
        }

    }
}
