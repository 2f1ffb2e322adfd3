/*
 * Shows reservation records, each with a check box, and after any change at most one of them
 * remains selected. The selection lives in each record's IsSelect flag. A change clears all flags,
 * sets the tapped one, reports the full list to the hosting activity and rebinds so the other rows
 * uncheck. Row views are cached in a HolderView tag.
 */
package com.android.appoint.adapter.me.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.appoint.activities.me.personal.PersonalScanSeekActivity;
import com.android.appoint.entity.me.personal.info.SeeDoctorMessage;
import com.pelmeto.yuyuedao.R;

import java.util.List;

/*
 * 预约信息
 */
public class PersonalScanSeekAdapter extends BaseAdapter {
	
	private Context 							mContext;
	private List<SeeDoctorMessage> 								mList;
	private PersonalScanSeekActivity activity;
	
	public PersonalScanSeekAdapter(Context context,List<SeeDoctorMessage> list){
		this.mContext = context;
		this.mList = list;
		// The context must be a PersonalScanSeekActivity, otherwise this cast throws a
		// ClassCastException at construction.
		activity = (PersonalScanSeekActivity) context;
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

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		HolderView holderView = null;
		if(view == null){
			holderView = new HolderView();
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_personal_sacn_seek, parent, false);
			holderView.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holderView.tv_state = (TextView) view.findViewById(R.id.tv_state);
			holderView.tv_project = (TextView) view.findViewById(R.id.tv_project);
			holderView.tv_clinic = (TextView) view.findViewById(R.id.tv_clinic);
			holderView.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holderView.tv_mediation = (TextView) view.findViewById(R.id.tv_mediation);
			holderView.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
			view.setTag(holderView);
		}else{
			holderView = (HolderView) view.getTag();
		}

		holderView.tv_name.setText("预约人：" + mList.get(position).Name);

		holderView.tv_state.setText("预约状态：" + mList.get(position).State);
		holderView.tv_project.setText("预约项目：" + mList.get(position).ProjectName);
		holderView.tv_clinic.setText("预约诊所：" + mList.get(position).Clinic);
		holderView.tv_time.setText("预约时间：" + mList.get(position).ReTime);
		holderView.tv_mediation.setText("中介名称：" + mList.get(position).Mediation);
		// 先移除复用视图上的旧监听，避免设置勾选状态时误触发
		holderView.cb_check.setOnCheckedChangeListener(null);
		// The check mark comes from the record, not from the recycled view, so scrolling cannot
		// carry a tick onto another row.
		holderView.cb_check.setChecked(mList.get(position).IsSelect);
		holderView.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 单选：先清除全部选中状态
				for(int i = 0;i < mList.size();i++){					
					mList.get(i).IsSelect = false;
				}
				// Example with three rows: ticking row 1 leaves the flags false, true, false;
				// unticking it again leaves all false, so no row stays selected.
				mList.get(position).IsSelect = isChecked;
				// The activity receives the whole list rather than a position, with IsSelect
				// marking the chosen record.
				activity.selectData(mList);
				// Rebinding makes the other visible rows drop their ticks to match the cleared
				// flags.
				refresh();
			}
		});
		
		return view;
	}
	
	public void refresh(){
		this.notifyDataSetChanged();
	}

	private class HolderView{
		TextView tv_name;
		TextView tv_state;
		TextView tv_project;
		TextView tv_clinic;
		TextView tv_time;
		TextView tv_mediation;
		CheckBox cb_check;
	}

}
