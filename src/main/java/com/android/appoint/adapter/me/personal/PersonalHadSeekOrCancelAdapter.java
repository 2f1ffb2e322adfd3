/*
 * Binds a list of reservation records into rows, showing either the visited or the cancelled state
 * depending on an index passed by the caller. Each row is inflated once, and its child views are
 * cached in a HolderView stored as the view tag, so recycled rows skip the lookups. getView fills
 * every field from mList at the given position. refreshData and addMoreData replace or extend that
 * list and then call notifyDataSetChanged so the list view rebinds. Clicks open the comment screen
 * or fetch the report PDF for the row's record.
 */
package com.android.appoint.adapter.me.personal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.appoint.activities.me.personal.PersonalCommentActivity;
import com.android.appoint.entity.me.personal.info.UserReservationListInfo;
import com.android.appoint.utils.PdfUtils;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.List;

public class PersonalHadSeekOrCancelAdapter extends BaseAdapter {

	private Activity mContext;
	private List<UserReservationListInfo> mList;
	/**
	 * Chooses the status text and whether the comment area shows; getView only acts on the values
	 * 2 and 3, and both refreshData and addMoreData overwrite it.
	 */
	private int 									mIndex;

	public PersonalHadSeekOrCancelAdapter(Activity context,
			List<UserReservationListInfo> list, int index) {
		super();
		this.mContext = context;
		this.mList = list;
		this.mIndex = index;
	}

	@Override
	public int getCount() {
		// A null list gives an empty view instead of a crash, and refreshData can store null.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int itemPosition) {
		return mList.get(itemPosition);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		HolderView holderView = null;
		if (view == null) {
			holderView = new HolderView();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_personal_hadseek_or_cancel, parent, false);
			holderView.tv_projectName = (TextView) view
					.findViewById(R.id.project_name);
			holderView.tv_illDes = (TextView) view
					.findViewById(R.id.tv_ill_des);
			holderView.tv_state = (TextView) view.findViewById(R.id.tv_state);
			holderView.re_project = (RelativeLayout) view
					.findViewById(R.id.re_project);
			holderView.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holderView.tv_clinc = (TextView) view.findViewById(R.id.tv_clinc);
			holderView.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holderView.tv_report = (TextView) view.findViewById(R.id.tv_report);
			holderView.tv_agency_name = (TextView) view
					.findViewById(R.id.tv_agency_name);
			holderView.ll_had_seek = (LinearLayout) view
					.findViewById(R.id.ll_had_seek);
			holderView.btn_comment = (Button) view
					.findViewById(R.id.btn_comment);
			holderView.re_scan = (RelativeLayout) view.findViewById(R.id.re_scan);
			holderView.tv_followNumer = (TextView) view.findViewById(R.id.tv_follower_num);
			view.setTag(holderView);
		} else {
			// A recycled row still shows its previous item, so every field below is set again on
			// each call.
			holderView = (HolderView) view.getTag();
		}

		// 根据索引显示
		if (mIndex == 2) {
			holderView.tv_state.setText("预约状态：已就診");
			holderView.ll_had_seek.setVisibility(View.VISIBLE);
		} else if (mIndex == 3) {
			holderView.tv_state.setText("预约状态：已取消");
			holderView.ll_had_seek.setVisibility(View.GONE);
		}

		// The listener is replaced on every bind, so the captured position always matches the row
		// now shown; it reads the record from mList at click time and passes its RId as the RID
		// extra.
		holderView.btn_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext,
						PersonalCommentActivity.class);
				mIntent.putExtra("RID", mList.get(position).RId);
				mContext.startActivity(mIntent);
				
			}
		});
		// 判断当前有无预约随访人
		if (!TextUtils.isEmpty(mList.get(position).FollowName)) {
			holderView.tv_agency_name.setVisibility(View.VISIBLE);
			holderView.tv_agency_name.setText("健康顾问：" + mList.get(position).FollowName);
		} else {
			holderView.tv_agency_name.setVisibility(View.GONE);
		}

		// 判断当前联系方式是否为空
		if (!TextUtils.isEmpty(mList.get(position).FollowMobile)) {
			holderView.tv_followNumer.setVisibility(View.VISIBLE);
			holderView.tv_followNumer.setText("联系方式：" +mList.get(position).FollowMobile);
		} else {
			holderView.tv_followNumer.setVisibility(View.GONE);
		}
		holderView.tv_name.setText("预约人：" + mList.get(position).UserName);
		holderView.tv_clinc.setText("预约诊所：" + mList.get(position).Clinic);
		holderView.tv_time.setText("预约时间：" + mList.get(position).Time);

		// 判断项目名称是否存在
		if (!TextUtils.isEmpty(mList.get(position).ProjectName)) {
			holderView.tv_projectName.setVisibility(View.VISIBLE);
			holderView.tv_projectName.setText("项目名称："
					+ mList.get(position).ProjectName);
		} else {
			holderView.tv_projectName.setVisibility(View.GONE);
		}
		// Visibility follows the IsIllnessDescription flag, not whether the description text is
		// empty.
		if (mList.get(position).IsIllnessDescription) {
			holderView.tv_illDes.setVisibility(View.VISIBLE);
			holderView.tv_illDes.setText("病情描述："
					+ mList.get(position).IllnessDescription);
		} else {
			holderView.tv_illDes.setVisibility(View.GONE);
		}
		// 判断当前有无报告
		if (mList.get(position).IsReport) {
			holderView.re_project.setVisibility(View.VISIBLE);
			holderView.tv_report.setText(mList.get(position).ReportName);
			holderView.re_scan.setVisibility(View.VISIBLE);
		} else {
			holderView.re_project.setVisibility(View.GONE);
			holderView.re_scan.setVisibility(View.GONE);
		}
		//查看报告
		holderView.re_scan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//查看报告
				new PdfUtils(mContext).startDownPdf(mList.get(position).Report, mList.get(position).ReportName);
			}
		});
		return view;
	}

	/**
	 * 刷新修改当前界面
	 */
	public void refreshData(List<UserReservationListInfo> list,int index) {
		// The toast only informs; the list and index are still replaced, so an empty or null list
		// leaves zero rows.
		if (list == null || list.size() == 0) {
			ToastUtil.showS(mContext, "暂无数据");
		}
		
		this.mList = list;
		this.mIndex = index;
		this.notifyDataSetChanged();
	}

	/*
	 * 添加更多数据
	 */
	public void addMoreData(List<UserReservationListInfo> list,int index) {
		// Null or empty pages are ignored entirely, which leaves the index unchanged; otherwise
		// rows are appended to the list already held.
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			this.mIndex = index;
			this.notifyDataSetChanged();

		}
	}

	/**
	 * Holds the row's child views, found once per inflated row and fetched back through the view
	 * tag.
	 */
	private class HolderView {

		TextView 			tv_state;
		TextView 			tv_illDes;
		TextView 			tv_projectName;
		TextView 			tv_name;
		TextView 			tv_report;
		TextView 			tv_clinc;
		TextView 			tv_time;
		TextView 			tv_agency_name;//健康顾问
		TextView			tv_followNumer;//联系方式
		LinearLayout 	ll_had_seek;
		Button 				btn_comment;
		RelativeLayout 	re_project;
		RelativeLayout 	re_scan;
	}

}
