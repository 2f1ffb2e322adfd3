/*
 * Renders a grid of day cells and lets the user pick a day that passes a comparison against a
 * reference day. setData supplies the cells, setCurrentData the reference day passed to
 * CalendarActivity.compareDay, and setSelectData the preselected position. getView and the click
 * handlers read these values when they run. A tap moves the selection and notifies the listener
 * when the comparison allows it, and otherwise shows a toast. Selection is tracked by grid
 * position, not by date.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.appoint.activities.CalendarActivity;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class CalendarGridAdapter extends BaseAdapter {
    public ArrayList<CalendarData> mDatas;
    private Context mContext;
    /**
     * Grid index of the highlighted cell. It defaults to 0, so the first cell is drawn selected
     * until setSelectData or a tap changes it.
     */
    private int mSelectedDayPosition;
    private CalendarData mCurrentData;
    private CalendarData mSelectData;
    OnItemClickListener mItemClickListener;

    public CalendarGridAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public CalendarData getItem(int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return null;
        }

        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_calendar, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.bindData(getItem(position), position);
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setData(ArrayList<CalendarData> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setCurrentData(CalendarData currentData) {
        mCurrentData = currentData;
    }

    /**
     * Only stores the values and does not notify. The grid shows the selection on its next bind,
     * for example after setData.
     */
    public void setSelectData(CalendarData selectData, int position) {
        mSelectData = selectData;
        mSelectedDayPosition = position;
    }

    public class ViewHolder {
        private TextView mDayView;
        private CalendarData mBindData;
        private int mCurrentPos;

        public ViewHolder(View itemView) {
            mDayView = (TextView) itemView;

            mDayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-negative compareDay result allows the selection. A negative result
                    // leaves the selection unchanged and shows a toast saying the slot cannot be
                    // booked.
                    if (CalendarActivity.compareDay(mBindData, mCurrentData) >= 0) {
                        mSelectedDayPosition = mCurrentPos;
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemSelected(mBindData);
                        }

                        // Rebinding every cell clears the old selected background and draws it on
                        // the tapped cell.
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.showS(mContext, "该时间段不能预约");
                    }

                }
            });
        }

        public void bindData(CalendarData dayData, int position) {
            mBindData = dayData;
            mCurrentPos = position;

            // The background is set or cleared on every bind, because the TextView is recycled
            // across positions.
            if (mCurrentPos == mSelectedDayPosition) {
                mDayView.setBackgroundResource(R.drawable.calendar_selected_bg);
            } else {
                mDayView.setBackground(null);
            }

            // Cells with mNeedShow false show no text but still get the selection background and
            // the click handling.
            if (dayData.mNeedShow){
                mDayView.setText(dayData.day + "");
                // Uses the same comparison as the click handler, so cells a tap would reject get a
                // different text color from selectable ones.
                if (CalendarActivity.compareDay(mBindData, mCurrentData) >= 0) {
                    mDayView.setTextColor(0xff333333);
                } else {
                    mDayView.setTextColor(0xffAAAAAA);
                }
            } else {
               mDayView.setText("");
            }

        }
    }

    public interface OnItemClickListener {
        void onItemSelected(CalendarData data);
    }

    /**
     * Day cell filled by the caller. year, month and day are what compareDay receives, and
     * mNeedShow decides whether the number is displayed.
     */
    public static class CalendarData {
        public int year;
        public int month;
        public int day;
        public boolean mSelected;
        public boolean mNeedShow;
    }
}
