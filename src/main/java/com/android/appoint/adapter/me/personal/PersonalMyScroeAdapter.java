/*
 * Shows a points history list, one row per entry with its description, time and signed amount.
 * Rows reuse inflated views through a HolderView tag. refreshData and addMoreData replace or
 * append entries before asking the list view to rebind.
 */
package com.android.appoint.adapter.me.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.appoint.entity.me.personal.info.PersonalMyScoreRsp;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.List;

//我的积分
public class PersonalMyScroeAdapter extends BaseAdapter {
	private Context 										mContext;
	private List<PersonalMyScoreRsp.PersonalMyScoreList> 				mList;
	
	public PersonalMyScroeAdapter(Context mContext,
								  List<PersonalMyScoreRsp.PersonalMyScoreList> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_scroe, parent,
					false);
			holderView.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holderView.tv_scroe = (TextView) convertView.findViewById(R.id.tv_scroe);
			holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}


		
		//状态
		holderView.tv_state.setText(mList.get(position).Description);
		//时间
		holderView.tv_time.setText(mList.get(position).AddTimeStr);
		
		//积分，整数时不显示小数部分
		String mScroe;
		// A remainder of zero means a whole value, so the int cast drops the empty fraction: 5.0
		// shows as "5", while 2.5 keeps its decimal and shows as "2.5".
		if(mList.get(position).Credits % 1.0F == 0.0F){
			mScroe = (int) mList.get(position).Credits + "";
		}else{
			mScroe = mList.get(position).Credits + "";
		}
		
		// Type 0 gets a plus sign and any other type a minus, so 5.0 with Type 1 shows as "-5".
		if(mList.get(position).Type == 0){
			holderView.tv_scroe.setText("+" + mScroe);
		}else{
			holderView.tv_scroe.setText("-" + mScroe);
		}
		
		return convertView;
	}

	/*
	 * 刷新数据
	 */
	public void refreshData(List<PersonalMyScoreRsp.PersonalMyScoreList> list) {
		// An empty or null list still replaces the current one after the toast, leaving getCount
		// at zero.
		if (list == null || list.size() == 0) {
			ToastUtil.showS(mContext, "暂无数据");
		}
		
		this.mList = list;
		
		this.notifyDataSetChanged();	
	}
	/*
	 * 添加更多数据
	 */
	public void addMoreData(List<PersonalMyScoreRsp.PersonalMyScoreList> list) {

		// Appends to whichever list was last passed in, so that list object changes too; null or
		// empty pages are ignored.
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			this.notifyDataSetChanged();

		}
	}
	private class HolderView {
		TextView		tv_state;
		TextView		tv_scroe;
		TextView		tv_time;

	}

}
