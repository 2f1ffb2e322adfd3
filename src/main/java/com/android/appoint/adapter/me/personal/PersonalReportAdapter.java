/*
 * Lists report records, one row per visit with the person's name and visit time. When a report
 * exists, the row also shows its name, its size and a control to open it. Row views are inflated
 * once and cached in a HolderView tag. refreshData and addMoreData replace or extend the list and
 * trigger a rebind. Opening a report hands its location and name to PdfUtils.
 */
package com.android.appoint.adapter.me.personal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.appoint.config.Constants;
import com.android.appoint.entity.me.personal.info.UserReportListInfo;
import com.android.appoint.utils.PdfUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.List;

/*
 * 报告信息
 */
public class PersonalReportAdapter extends BaseAdapter {

	private List<UserReportListInfo> 	mList;
	private Activity 										mActivity;
	private String											mPath = Constants.APP_SAVE_SD_PATH;
	
	public PersonalReportAdapter(List<UserReportListInfo> list,Activity activity){
		mList = list;
		mActivity = activity;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/*
	 * 刷新数据
	 */
	public void refreshData(List<UserReportListInfo> list){
		// The toast only informs; a null or empty list is still stored, and getCount then reports
		// zero rows.
		if(list == null || list.size() == 0){
			ToastUtil.showS(mActivity, "暂无数据");
		}
		mList = list;
		this.notifyDataSetChanged();
	}
	
	/*
	 * 添加更多数据
	 */
	public void addMoreData(List<UserReportListInfo> list){
		// Adds to the list already held, and leaves it as is when the new page is null or empty.
		if(list != null && list.size() > 0){
			mList.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		HolderView holderView = null;
		if(view == null){
			holderView = new HolderView();
			view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_personal_report, parent, false);
			
			holderView.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holderView.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holderView.ll_had_seek = (LinearLayout) view.findViewById(R.id.ll_had_seek);
			holderView.tv_report = (TextView) view.findViewById(R.id.tv_report);
			holderView.tv_size = (TextView) view.findViewById(R.id.tv_size);
			holderView.re_scan = (RelativeLayout) view.findViewById(R.id.re_scan);
			view.setTag(holderView);
		}else{
			holderView = (HolderView) view.getTag();
		}
		//赋值
		holderView.tv_name.setText("预约人："+mList.get(position).UserName);
		holderView.tv_time.setText("就诊时间：" + mList.get(position).SeeTime);
		//判断当前有无报告
		if(mList.get(position).IsReport){
			holderView.ll_had_seek.setVisibility(View.VISIBLE);
			holderView.tv_report.setText(mList.get(position).ReportName);
			holderView.tv_size.setText(mList.get(position).Size);
			
			holderView.re_scan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//传递当前报告路径
					//判断当前是否为空
					if(!StringUtils.isEmpty(mList.get(position).Report)){

						new PdfUtils(mActivity).startDownPdf(mList.get(position).Report, mList.get(position).ReportName);
					}else{
						ToastUtil.showS(mActivity, "报告暂未生成");
					}
				}
			});
		}else{
			holderView.ll_had_seek.setVisibility(View.GONE);
		}
		
		return view;
	}

	/**
	 * Child views of one row, found once at inflation and reused through the view tag.
	 */
	private class HolderView{
		TextView tv_name;
		LinearLayout ll_had_seek;
		TextView tv_time;
		TextView tv_report;
		TextView tv_size;
		RelativeLayout re_scan;
	}

}
