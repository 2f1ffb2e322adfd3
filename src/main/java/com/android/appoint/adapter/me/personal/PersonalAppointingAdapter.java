/*
 * Binds a list of reservation entries to list rows, each showing state, person, clinic and time,
 * with optional project, adviser, contact, agency and illness text. The index passed in is kept in
 * mIndex and switches between two row variants: 0 hides the scan row, while 1 shows it and hides
 * the agency name. Rows reuse their child views through a HolderView stored as the view tag.
 * Cancelling opens a confirmation dialog, then calls the owning fragment's cancelReservation with
 * the reservation id and the current index. refreshData replaces the list and addMoreData appends
 * a page to it.
 */
package com.android.appoint.adapter.me.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.appoint.activities.ScanActivity;
import com.android.appoint.entity.me.personal.info.UserReservationListInfo;
import com.android.appoint.fragment.me.personal.PersonalMyAppointmentFragment;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约中界面
 */
public class PersonalAppointingAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserReservationListInfo> mList;
    /**
     * Selects the row variant. It is read on every getView, passed back to the fragment on cancel,
     * and replaced by both refreshData and addMoreData.
     */
    private int mIndex;
    /**
     * Owning fragment that carries out the cancellation once the dialog is confirmed.
     */
    private PersonalMyAppointmentFragment mPersonalMyAppointmentFragment;

    public PersonalAppointingAdapter(PersonalMyAppointmentFragment personalMyAppointmentFragment, Context mContext, List<UserReservationListInfo> mList, int index) {
        this.mContext = mContext;
        this.mList = mList;
        this.mIndex = index;
        this.mPersonalMyAppointmentFragment = personalMyAppointmentFragment;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so refreshData can store null and the list simply shows no
        // rows.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // Child views are inflated and looked up only once per row view, and recycled views get
        // their holder back from the tag. Every field below must therefore be set or hidden on
        // each call, or a recycled row would keep the previous row's data.
        if (null == convertView) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_personal_appointing, parent, false);
            holderView.tv_projectName = (TextView) convertView.findViewById(R.id.project_name);
            holderView.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holderView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tv_clinc = (TextView) convertView.findViewById(R.id.tv_clinc);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_agency_name = (TextView) convertView.findViewById(R.id.tv_agency_name);
            holderView.ll_scan = (LinearLayout) convertView.findViewById(R.id.ll_scan);
            holderView.tv_followName = (TextView) convertView.findViewById(R.id.tv_follow_name);
            holderView.tv_followNum = (TextView) convertView.findViewById(R.id.tv_follower_num);
            holderView.tv_illDes = (TextView) convertView.findViewById(R.id.tv_ill_des);
            holderView.btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
            convertView.setTag(holderView);
        } else holderView = (HolderView) convertView.getTag();
        holderView.tv_state.setText("预约状态：" + mList.get(position).StateStr);
        // State 4 hides the cancel button and every other state shows it. Both cases are set
        // because the view may be recycled.
        if (mList.get(position).State == 4) {
            holderView.btn_cancel.setVisibility(View.GONE);
        } else {
            holderView.btn_cancel.setVisibility(View.VISIBLE);
        }
        if (mIndex == 0) {
            holderView.ll_scan.setVisibility(View.GONE);
        } else if (mIndex == 1) {
            holderView.ll_scan.setVisibility(View.VISIBLE);
            holderView.ll_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ScanActivity.class);
                    intent.putExtra("mePersonal", 1);
                    mContext.startActivity(intent);
                }
            });
        }
        holderView.tv_name.setText("预约人：" + mList.get(position).UserName);
        holderView.tv_clinc.setText("预约诊所：" + mList.get(position).Clinic);
        holderView.tv_time.setText("预约时间：" + mList.get(position).Time);
        // The project line appears only when ProjectName is non-empty, otherwise it is removed
        // from the layout.
        if (!TextUtils.isEmpty(mList.get(position).ProjectName)) {
            holderView.tv_projectName.setVisibility(View.VISIBLE);
            holderView.tv_projectName.setText("项目名称：" + mList.get(position).ProjectName);
        } else {
            holderView.tv_projectName.setVisibility(View.GONE);
        }
        // Outside index 1 the adviser name takes precedence over the agency. For example, an empty
        // FollowName with Mediation set shows the agency line, while a non-empty FollowName hides
        // it. With index 1 the agency line is always hidden.
        if (mIndex != 1) {
            if (!TextUtils.isEmpty(mList.get(position).FollowName)) {
                holderView.tv_followName.setVisibility(View.VISIBLE);
                holderView.tv_followName.setText("健康顾问：" + mList.get(position).FollowName);
                holderView.tv_agency_name.setVisibility(View.GONE);
            } else {
                holderView.tv_followName.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mList.get(position).Mediation)) {
                    holderView.tv_agency_name.setVisibility(View.VISIBLE);
                    holderView.tv_agency_name.setText("中介名称：" + mList.get(position).Mediation);
                } else {
                    holderView.tv_agency_name.setVisibility(View.GONE);
                }
            }
        } else holderView.tv_agency_name.setVisibility(View.GONE);
        // Adviser name visibility is decided again here from FollowName alone. This also covers
        // index 1, which the branch above skips.
        if (!TextUtils.isEmpty(mList.get(position).FollowName)) {
            holderView.tv_followName.setVisibility(View.VISIBLE);
            holderView.tv_followName.setText("健康顾问：" + mList.get(position).FollowName);
        } else holderView.tv_followName.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mList.get(position).FollowMobile)) {
            holderView.tv_followNum.setVisibility(View.VISIBLE);
            holderView.tv_followNum.setText("联系方式：" + mList.get(position).FollowMobile);
        } else holderView.tv_followNum.setVisibility(View.GONE);

        // The illness line follows the IsIllnessDescription flag, not whether the description text
        // is empty.
        if (mList.get(position).IsIllnessDescription) {
            holderView.tv_illDes.setVisibility(View.VISIBLE);
            holderView.tv_illDes.setText("病情描述：" + mList.get(position).IllnessDescription);
        } else {
            holderView.tv_illDes.setVisibility(View.GONE);
        }
        // 取消预约
        holderView.btn_cancel.setOnClickListener(new cancelBtnClickListener(position));

        return convertView;
    }

    /**
     * Replaces both list and index. A null or empty list shows a no-data toast and still replaces
     * the old list, so the view becomes empty.
     */
    public void refreshData(List<UserReservationListInfo> list, int index) {
        if (null == list || 0 == list.size()) ToastUtil.showS(mContext, "暂无数据");
        this.mList = list;
        this.mIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of results. A null or empty page is ignored completely, leaving the index
     * unchanged, and a null current list is created before appending.
     */
    public void addMoreData(List<UserReservationListInfo> list, int index) {
        if (null == list || 0 == list.size()) return;
        if (null == mList) mList = new ArrayList<>();
        mList.addAll(list);
        this.mIndex = index;
        notifyDataSetChanged();
    }

    /**
     * 取消预约
     */
    private void cancelReservation(int rId) {
        // Passes mIndex along so the fragment knows which variant the cancelled row came from.
        mPersonalMyAppointmentFragment.cancelReservation(rId, mIndex);
    }

    /**
     * Cached child views of one row, kept as the row view's tag.
     */
    private class HolderView {
        TextView tv_projectName;
        TextView tv_state;
        TextView tv_name;
        TextView tv_clinc;
        TextView tv_time;
        TextView tv_agency_name;
        LinearLayout ll_scan;
        TextView tv_followName;
        TextView tv_followNum;
        TextView tv_illDes;
        Button btn_cancel;
    }

    /**
     * Stores the row position in its own mIndex field, which shadows the adapter's mIndex inside
     * this class.
     */
    private class cancelBtnClickListener implements View.OnClickListener {
        int mIndex;

        public cancelBtnClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up only when the positive button is pressed, so it comes from
            // whatever list the adapter holds at that moment. The negative button just closes the
            // dialog.
            AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).setTitle("取消预约").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelReservation(mList.get(mIndex).RId);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create();
            mAlertDialog.show();
        }
    }
}
