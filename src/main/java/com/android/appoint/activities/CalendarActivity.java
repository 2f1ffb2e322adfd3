/*
 * Shows a one-month calendar grid for picking an appointment date and then a time slot, and hands
 * the choice back to the calling screen. initLayout wires the views, a date picker dialog and a
 * time-slot dialog, then initCalendarData fills the grid for the current month with today
 * selected. The selection lives in mSelectedYear, mSelectedMonth, mSelectedDay and
 * mSelectedDayMonthDays; grid taps, the picker callback and the labels all read and write these.
 * The time button checks that the selected date is not before today and opens the time dialog,
 * whose callback puts a DayInfo in the result intent and finishes.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.appoint.adapter.CalendarGridAdapter;
import com.android.appoint.app.StatusBarFitActivity;
import com.android.appoint.view.DayTimeSelectDialog;
import com.android.appoint.view.pickerdialog.AddressPickerDialog;
import com.android.appoint.view.pickerdialog.DayInfo;
import com.android.appoint.view.pickerdialog.RegionChoosedBean;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarActivity extends StatusBarFitActivity implements View.OnClickListener, CalendarGridAdapter.OnItemClickListener, DayTimeSelectDialog.DayTimeSelectListener
{
    /**
     * Shown and hidden together with the tip text by showSlectedTipView.
     */
    private View mBottomLine;
    private CalendarGridAdapter mCalendarAdapter;
    private GridView mGridView;
    private DayTimeSelectDialog mDayTimeSelectedDialog;

    public int mSelectedMonth;
    private int mSelectedYear;
    private int mSelectedDay;
    /**
     * Number of days in the selected month; it sets how many day cells refreshData builds and is
     * passed on to both dialogs.
     */
    private int mSelectedDayMonthDays;
    private TextView mSelectedMonthTv;
    private TextView mSelectdDayTv;
    private TextView mSelecteDayTimeTipTv;
    private TextView mSelectedDayTimeBtn;
    /**
     * The grid cell built for today's date; compareDay uses it as the lower bound for a bookable
     * date.
     */
    private CalendarGridAdapter.CalendarData mTodayData;
    /**
     * -1 means no time slot chosen yet; the time button only acts while it is -1, and
     * onItemSelected resets it to -1 on a new date.
     */
    private int mDaySelectedTime = -1;

    private AddressPickerDialog mDialog;
    /**
     * Passed to the time-slot dialog; read from the "calendar_cid" extra and 0 when the extra is
     * absent.
     */
    private int mCid;

    @Override
    protected void onCreate(final @Nullable
                                    Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        // Sizes the status bar placeholder view to the system status bar height so content starts
        // below it under the translucent status bar.
        View statebar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statebar.getLayoutParams();
        params.height = statusBarHeight;
    }

    @Override
    protected void initLayout()
    {
        mCid = getIntent().getIntExtra("calendar_cid", 0);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("预约时间");

        View backBtn = findViewById(R.id.left_back);
        backBtn.setOnClickListener(this);

        mSelectedMonthTv = (TextView) findViewById(R.id.select_month);
        mSelectdDayTv = (TextView) findViewById(R.id.select_day);
        View startSelect = findViewById(R.id.start_select);
        startSelect.setOnClickListener(this);

        mSelecteDayTimeTipTv = (TextView) findViewById(R.id.select_day_time_tip);
        mSelectedDayTimeBtn = (TextView) findViewById(R.id.select_day_time_btn);
        mSelectedDayTimeBtn.setOnClickListener(this);
        mBottomLine = findViewById(R.id.bottom_line);

        mGridView = (GridView) findViewById(R.id.grid_view);
        mCalendarAdapter = new CalendarGridAdapter(this);
        mCalendarAdapter.setOnItemClickListener(this);
        mGridView.setAdapter(mCalendarAdapter);

        // The picker's callback sets the selection, updates the labels and rebuilds the grid for
        // the chosen month through refreshData.
        mDialog = new AddressPickerDialog(this, "", new AddressPickerDialog.onAreaPickerDialogClickListener()
        {
            @Override
            public void onChooseClick(RegionChoosedBean regionChoosedBean)
            {
                mSelectedYear = regionChoosedBean.mYear;
                mSelectedMonth = regionChoosedBean.mMonth;
                mSelectedDay = regionChoosedBean.mDay;
                mSelectedDayMonthDays = regionChoosedBean.mSelectedDayMonthDays;
                setSelectedMonth(mSelectedMonth);
                setSelectedDay(mSelectedDay);
                setSelectedDayTip(mSelectedMonth, mSelectedDay);
                showSlectedTipView(true);
                refreshData(mSelectedYear, mSelectedMonth, mSelectedDay, mSelectedDayMonthDays);
            }
        });

        mDayTimeSelectedDialog = new DayTimeSelectDialog(this, this);
        mDayTimeSelectedDialog.setCid(mCid);

        // Runs last, after mCalendarAdapter exists, because it hands the built cells to the
        // adapter.
        initCalendarData();
    }

    private void setSelectedMonth(final int month)
    {
        // Months outside 1..12 match no case, so the label keeps its previous text.
        switch (month)
        {
            case 1:
                mSelectedMonthTv.setText("一月");
                break;
            case 2:
                mSelectedMonthTv.setText("二月");
                break;
            case 3:
                mSelectedMonthTv.setText("三月");
                break;
            case 4:
                mSelectedMonthTv.setText("四月");
                break;
            case 5:
                mSelectedMonthTv.setText("五月");
                break;
            case 6:
                mSelectedMonthTv.setText("六月");
                break;
            case 7:
                mSelectedMonthTv.setText("七月");
                break;
            case 8:
                mSelectedMonthTv.setText("八月");
                break;
            case 9:
                mSelectedMonthTv.setText("九月");
                break;
            case 10:
                mSelectedMonthTv.setText("十月");
                break;
            case 11:
                mSelectedMonthTv.setText("十一月");
                break;
            case 12:
                mSelectedMonthTv.setText("十二月");
                break;
        }
    }

    private void setSelectedDay(final int day)
    {
        mSelectdDayTv.setText(day + " 日");
    }

    private void setSelectedDayTip(final int currentMonth, final int day)
    {
        mSelecteDayTimeTipTv.setText("选择了" + currentMonth + "月" + day + "日,未选择时间段");
    }

    /**
     * Every call in this class passes true, so the tip line and bottom line are shown and the
     * button reads "选择".
     */
    private void showSlectedTipView(boolean needShow)
    {
        if (needShow)
        {
            mSelecteDayTimeTipTv.setVisibility(View.VISIBLE);
            mSelectedDayTimeBtn.setText("选择");
            mBottomLine.setVisibility(View.VISIBLE);
        }
        else
        {
            mSelecteDayTimeTipTv.setVisibility(View.GONE);
            mSelectedDayTimeBtn.setText("确定");
            mBottomLine.setVisibility(View.GONE);
        }
    }

    private void initCalendarData()
    {
        ArrayList<CalendarGridAdapter.CalendarData> arrayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Despite its name, `today` holds the year.
        final int today = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Day 0 rolls back to the last day of the previous month, so DAY_OF_WEEK is that day's
        // weekday (Sunday 1 … Saturday 7). That number equals how many cells come before the 1st
        // in a Sunday-first row: if the 1st is a Wednesday, the previous day is Tuesday (3), so 3
        // blank cells.
        calendar.set(today, month - 1, 0);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Saturday (7) means the month starts on Sunday, so no blank cells are needed.
        if (weekDay > 6)
        {
            weekDay = 0;
        }
        for (int i = 0; i < weekDay; i++)
        {
            CalendarGridAdapter.CalendarData dayData = new CalendarGridAdapter.CalendarData();
            // Blank cells are padding only, with no date set.
            dayData.mNeedShow = false;
            arrayList.add(dayData);
        }

        mSelectedDayMonthDays = DayInfo.getMonthLastDay(today, month);//当前月的天数
        int currentItem = 0;
        for (int i = 0; i < mSelectedDayMonthDays; i++)
        {
            CalendarGridAdapter.CalendarData dayData = new CalendarGridAdapter.CalendarData();
            dayData.mNeedShow = true;
            dayData.year = today;
            dayData.month = month;
            dayData.day = i + 1;
            if (dayData.day == day)
            {
                //今天
                mTodayData = dayData;
                arrayList.add(dayData);
                // Index counts the leading blank cells too, so it is the cell's position in the
                // grid.
                currentItem = arrayList.size() - 1;
            }
            else
            {
                arrayList.add(dayData);
            }
        }

        mSelectedYear = today;
        mSelectedMonth = month;
        mSelectedDay = day;
        setSelectedMonth(mSelectedMonth);
        setSelectedDay(mSelectedDay);
        setSelectedDayTip(mSelectedMonth, mSelectedDay);
        showSlectedTipView(true);

        // The adapter gets today twice: once as the current date and once as the initial selection
        // with its grid index.
        mCalendarAdapter.setCurrentData(mTodayData);
        mCalendarAdapter.setSelectData(mTodayData, currentItem);
        mCalendarAdapter.setData(arrayList);
    }

    private void refreshData(int year, int month, int day, int dayMonthDays)
    {
        ArrayList<CalendarGridAdapter.CalendarData> arrayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Same leading-blank calculation as initCalendarData, for the given year and month.
        calendar.set(year, month - 1, 0);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekDay > 6)
        {
            weekDay = 0;
        }
        for (int i = 0; i < weekDay; i++)
        {
            CalendarGridAdapter.CalendarData dayData = new CalendarGridAdapter.CalendarData();
            dayData.mNeedShow = false;
            arrayList.add(dayData);
        }

        // Stays null, and currentItem stays 0, when day is outside 1..dayMonthDays, because then
        // no cell matches.
        CalendarGridAdapter.CalendarData needSelectdata = null;
        mSelectedDayMonthDays = dayMonthDays;//当前月的天数
        int currentItem = 0;
        for (int i = 0; i < mSelectedDayMonthDays; i++)
        {
            CalendarGridAdapter.CalendarData dayData = new CalendarGridAdapter.CalendarData();
            dayData.mNeedShow = true;
            dayData.year = year;
            dayData.month = month;
            dayData.day = i + 1;
            if (dayData.day == day)
            {
                //选中的日期
                arrayList.add(dayData);
                currentItem = arrayList.size() - 1;
                needSelectdata = dayData;
            }
            else
            {
                arrayList.add(dayData);
            }
        }

        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
        setSelectedMonth(mSelectedMonth);
        setSelectedDay(mSelectedDay);
        setSelectedDayTip(mSelectedMonth, mSelectedDay);
        showSlectedTipView(true);
        // Unlike initCalendarData, setCurrentData is not called, so the adapter keeps the today
        // cell it was given at startup.
        mCalendarAdapter.setSelectData(needSelectdata, currentItem);
        mCalendarAdapter.setData(arrayList);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_calendar;
    }

    @Override
    protected void requestData()
    {

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.left_back)
        {
            finish();
        }
        else if (id == R.id.start_select)
        {
            // Opens the picker at the current selection, including the month length.
            DayInfo info = new DayInfo();
            info.mDayYear = mSelectedYear;
            info.mDayMonth = mSelectedMonth;
            info.mDay = mSelectedDay;
            info.mDayMonthDays = mSelectedDayMonthDays;
            mDialog.setDayInfo(info);
            mDialog.show();
        }
        else if (id == R.id.select_day_time_btn)
        {
            if (mDaySelectedTime == -1)
            {
                //未选择完成
                CalendarGridAdapter.CalendarData chooseData = new CalendarGridAdapter.CalendarData();
                chooseData.year = mSelectedYear;
                chooseData.month = mSelectedMonth;
                chooseData.day = mSelectedDay;
                // Refuses dates before today; compareDay returns a negative value only when
                // chooseData is strictly earlier than mTodayData.
                if (compareDay(chooseData, mTodayData) < 0)
                {
                    showToast("日期无效,请重新选择日期");
                    return;
                }
                DayInfo info = new DayInfo();
                info.mDayYear = mSelectedYear;
                info.mDayMonth = mSelectedMonth;
                info.mDay = mSelectedDay;
                info.mDayMonthDays = mSelectedDayMonthDays;
                mDayTimeSelectedDialog.show(info);
            }
        }
    }

    @Override
    public void onItemSelected(CalendarGridAdapter.CalendarData data)
    {
        // Taps on blank padding cells or a repeat tap on the date already selected change nothing.
        if (data == null)
        {
            return;
        }

        if (mSelectedDay == data.day && mSelectedYear == data.year && mSelectedMonth == data.month)
        {
            return;
        }
        mDaySelectedTime = -1;
        mSelectedYear = data.year;
        mSelectedMonth = data.month;
        mSelectedDay = data.day;
        // Only the selection and labels change here; the grid is not rebuilt because the tapped
        // cell is already in the shown month.
        mSelectedDayMonthDays = DayInfo.getMonthLastDay(mSelectedYear, mSelectedMonth);

        setSelectedMonth(mSelectedMonth);
        setSelectedDay(mSelectedDay);
        setSelectedDayTip(mSelectedMonth, mSelectedDay);
        showSlectedTipView(true);
    }

    /**
     * 比较day1和day2的大小
     */
    public static int compareDay(CalendarGridAdapter.CalendarData day1, CalendarGridAdapter.CalendarData day2)
    {
        // Compares year, then month, then day, returning -1, 0 or 1. Example: same year, months 3
        // and 2 returns 1 without looking at the days.
        if (day1.year > day2.year)
        {
            return 1;
        }
        else if (day1.year < day2.year)
        {
            return -1;
        }
        else
        {
            //年份相同
            if (day1.month > day2.month)
            {
                return 1;
            }
            else if (day1.month < day2.month)
            {
                return -1;
            }
            else
            {
                if (day1.day > day2.day)
                {
                    return 1;
                }
                else if (day1.day < day2.day)
                {
                    return -1;
                }
                else
                {
                    return 0;
                }
            }
        }
    }

    @Override
    public void onDayTimeSelected(final int day_time)
    {
        // Returns the chosen date and time slot to the caller under "calendar_data_intent_key"
        // with RESULT_OK. mDayMonthDays is not filled in here.
        Intent intent = new Intent();
        DayInfo info = new DayInfo();
        info.mDayYear = mSelectedYear;
        info.mDayMonth = mSelectedMonth;
        info.mDay = mSelectedDay;
        info.mDayTime = day_time;
        intent.putExtra("calendar_data_intent_key", info);
        setResult(RESULT_OK, intent);
        finish();
    }
}
