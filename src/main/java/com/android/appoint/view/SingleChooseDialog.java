/*
 * A bottom dialog that shows a list of managers on a non-cyclic wheel, headed by a placeholder
 * row, and passes the chosen ManagerListInfo to the listener on confirm. The constructor sizes the
 * window to full width and two fifths of the screen height. onCreate fills the wheel from the list
 * given to the constructor.
 */
package com.android.appoint.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.appoint.entity.distribute.ManagerListInfo;
import com.android.common.contrarywind.adapter.ArrayWheelAdapter;
import com.android.common.contrarywind.view.WheelView;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChooseDialog extends Dialog implements View.OnClickListener{
	private WheelView mWheelView;
	private String title;
	private List<ManagerListInfo> list;
	private Context mContext;
	private ManagerListInfo info;
	private onPickerDialogClickListener mListener;
	public SingleChooseDialog(Context context, String title, List<ManagerListInfo> list, onPickerDialogClickListener pickerDialogClickListener){
		super(context, R.style.BottomDialog);
		mContext = context;
		Window window = this.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		final DisplayMetrics d = mContext.getResources().getDisplayMetrics();
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		// E.g. a screen 1920 px tall gives a dialog 768 px tall; the integer arithmetic multiplies
		// before it divides.
		p.height = d.heightPixels * 2 / 5;
		p.gravity = Gravity.BOTTOM | Gravity.CENTER;
		p.dimAmount = 0.3f;
		window.setAttributes(p);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.title = title;
		this.list = list;
		this.mListener = pickerDialogClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_single_choose);
		initView();
		refreshList(list);
	}

	private void initView(){
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		mWheelView = (WheelView) findViewById(R.id.wheelview);
		findViewById(R.id.tv_cancle).setOnClickListener(this);
		findViewById(R.id.sure).setOnClickListener(this);
		// A null or empty title leaves the layout's default title text.
		if(!TextUtils.isEmpty(title)){
			tvTitle.setText(title);
		}
	}

	private void refreshList(List<ManagerListInfo> datas){
		// A null list leaves the wheel without an adapter.
		if (datas == null)
			return;
		// 不循环滚动
		mWheelView.setCyclic(false);
		List<String> strings = new ArrayList<>();
		// Row 0 chooses nothing, so row i shows list.get(i - 1), the manager onClick returns.
		strings.add("请选择");
		for (ManagerListInfo managerListInfo : datas){
			// Each row shows the user name followed by the count in brackets, e.g. a UserCount of
			// 3 appears as (3个).
			strings.add(managerListInfo.UserName + "(" + managerListInfo.UserCount + "个" + ")");
		}
		mWheelView.setAdapter(new ArrayWheelAdapter<String>(strings));
		mWheelView.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Cancel closes the dialog without calling the listener.
			case R.id.tv_cancle:
				dismiss();
				break;
			case R.id.sure:
				int index = mWheelView.getCurrentItem();
				// Index 0 is treated as choosing nothing, and the dialog stays open. Any other
				// index returns list.get(index - 1), the manager shown in that row.
				if (index > 0 && mListener != null){
					mListener.onChooseClick(list.get(index - 1));
					dismiss();
				}
				break;
		}
	}

	public interface onPickerDialogClickListener {
		void onChooseClick(ManagerListInfo info);
	}
}
