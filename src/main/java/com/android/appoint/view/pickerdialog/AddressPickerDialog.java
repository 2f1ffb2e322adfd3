/*
 * Shows a bottom-anchored dialog with three wheels for picking a year, a month and a day, and
 * reports the confirmed choice as a RegionChoosedBean. setDayInfo must be called before show,
 * because show and the first onCreate both read the DayInfo. Dialog.show runs onCreate on first
 * display, so initList builds the lists once, and each later show goes through refreshList to
 * reselect items. The selection lives in curPBean, curCBean and curABean. The wheel listeners
 * update these fields, and onClick packs them into the result.
 */
package com.android.appoint.view.pickerdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.common.contrarywind.adapter.ArrayWheelAdapter;
import com.android.common.contrarywind.listener.OnItemSelectedListener;
import com.android.common.contrarywind.view.WheelView;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class AddressPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Backing strings for the year, month and day wheels. The year list holds ten entries, the
     * month list holds 1 to 12, and the day list is refilled whenever the year or month changes.
     */
    ArrayList<String> pList = new ArrayList<String>();
    final ArrayList<String> cList = new ArrayList<>();
    final ArrayList<String> aList = new ArrayList<>();

    private WheelView wvProvince, wvCity, wvArea;
    /**
     * The selected year, month and day as numbers. The wheel listeners keep them in step with the
     * wheels, and onClick reads them on confirm.
     */
    private int curPBean, curCBean, curABean;
    private String title;
    private Context mContext;
    private onAreaPickerDialogClickListener listener;
    private DayInfo mDayInfo;
    /**
     * Set once the views are found. initList and refreshList return early until then, because the
     * wheel fields are still unset.
     */
    private boolean mDialogHasCreated;


    /**
     * Styles the window to span the full width, sit at the bottom and dim the content behind it.
     * Title and listener are only stored here and are used once the views exist.
     */
    public AddressPickerDialog(Context context, String title, onAreaPickerDialogClickListener listener) {
        super(context, R.style.BottomDialog);
        mContext = context;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);//设置dialog平铺在屏幕边界

        mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置window背景变暗
        this.title = title;
        this.listener = listener;
    }

    /**
     * Seeds the selection from dayInfo. mDayMonthDays later gives the initial length of the day
     * list, for example 31 for a January date.
     */
    public void setDayInfo(DayInfo dayInfo) {
        this.mDayInfo = dayInfo;
        curPBean = dayInfo.mDayYear;
        curCBean = dayInfo.mDayMonth;
        curABean = dayInfo.mDay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheelview_address);
        initView();
        initData();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_addresspicker_title);
        wvProvince = (WheelView) findViewById(R.id.wheelv_province);
        wvCity = (WheelView) findViewById(R.id.wheelv_city);
        wvArea = (WheelView) findViewById(R.id.wheelv_area);

        findViewById(R.id.tv_addresspicker_confirm).setOnClickListener(this);
        findViewById(R.id.tv_addresspicker_exit).setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        mDialogHasCreated = true;
    }

    private void initData() {
        initList(mDayInfo.mDayYear,
                mDayInfo.mDayMonth,
                mDayInfo.mDay,
                mDayInfo.mDayMonthDays);
    }

    @Override
    public void show() {
        // On the first call the views do not exist yet, so refreshList returns at once and
        // super.show then runs onCreate, which fills the lists. On later calls it reselects the
        // year from DayInfo, while month and day stay as last chosen.
        refreshList(mDayInfo.mDayYear,
                mDayInfo.mDayMonth,
                mDayInfo.mDay,
                mDayInfo.mDayMonthDays
        );
        super.show();
    }

    @Override
    public void onClick(View v) {

        // Created for every click but filled and delivered only on confirm. The month length is
        // recomputed from the chosen year and month, so 2024 and 2 give 29.
        RegionChoosedBean bean = new RegionChoosedBean();
        switch (v.getId()) {
            case R.id.tv_addresspicker_confirm:
                bean.mYear = curPBean;
                bean.mMonth = curCBean;
                bean.mDay = curABean;
                bean.mSelectedDayMonthDays = DayInfo.getMonthLastDay(bean.mYear, bean.mMonth);
                listener.onChooseClick(bean);
                dismiss();
                break;
            case R.id.tv_addresspicker_exit:
                // Exit closes without calling the listener, so the last wheel values stay in the
                // fields for the next show.
                dismiss();
                break;
        }
    }

    /**
     * Fills the three lists and wheels and makes the entries equal to curp, curc and cura current,
     * falling back to index 0 when a value is absent. The lists are appended to, not cleared, so
     * this runs once per dialog through onCreate.
     */
    private void initList(int curp, int curc, int cura, int curaNum) {
        if (!mDialogHasCreated) return;
        wvProvince.setCyclic(false);
        wvCity.setCyclic(false);
        wvArea.setCyclic(false);
        int currentIndex = 0;

        curPBean = curp;
        int offset = 5;
        int position = 0;
        // Runs from five below to four above curp: with 2024 the list is 2019 to 2028, and 2024
        // sits at index 5.
        for (int i = curp - offset; i < curp + offset; i++) {
            pList.add("" + i);
            if (i == curp) {
                currentIndex = position;
            }
            position++;
        }
        curPBean = curp;
        wvProvince.setAdapter(new ArrayWheelAdapter(pList));
        wvProvince.setCurrentItem(currentIndex);
        currentIndex = 0;
        position = 0;
        for (int i = 1; i <= 12; i++) {
            cList.add("" + i);
            if (i == curc) {
                currentIndex = position;
            }
            position++;
        }
        curCBean = curc;
        wvCity.setAdapter(new ArrayWheelAdapter(cList));
        wvCity.setCurrentItem(currentIndex);
        currentIndex = 0;
        position = 0;
        // The day count comes from the caller rather than the calendar, so curaNum has to match
        // the month given in curc.
        for (int i = 1; i <= curaNum; i++) {
            aList.add("" + i);
            if (i == cura) {
                currentIndex = position;
            }
            position++;
        }
        curABean = cura;
        wvArea.setAdapter(new ArrayWheelAdapter(aList));
        wvArea.setCurrentItem(currentIndex);
        // A new year resets the month to the first entry, 1, and the day to 1, rebuilding the day
        // list for January of that year.
        wvProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {
                curPBean = Integer.valueOf(pList.get(index));
                curCBean = Integer.valueOf(cList.get(0));
                int day = DayInfo.getMonthLastDay(curPBean, curCBean);
                aList.clear();
                for (int i = 1; i <= day; i++) {
                    aList.add("" + i);
                }
                curABean = Integer.valueOf(aList.get(0));
                wvCity.setCurrentItem(0);
                wvArea.setCurrentItem(0);
            }
        });
        // A new month rebuilds the day list from the calendar and resets the day to 1. For
        // example, 2023 and 2 give days 1 to 28.
        wvCity.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {
                curCBean = Integer.valueOf(cList.get(index));
                int day = DayInfo.getMonthLastDay(curPBean, curCBean);
                aList.clear();
                for (int i = 1; i <= day; i++) {
                    aList.add("" + i);
                }
                curABean = Integer.valueOf(aList.get(0));
                wvArea.setCurrentItem(0);
            }
        });
        wvArea.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {
                curABean = Integer.valueOf(aList.get(index));
            }
        });
    }

    /**
     * Reselects items in the lists built by initList without rebuilding them. Each loop is a
     * linear string search that stops at the first match and falls back to index 0, for instance
     * for a year outside the ten built at creation.
     */
    private void refreshList(int curp, int curc, int cura, int curaNum) {
        if (!mDialogHasCreated) return;
        wvProvince.setCyclic(false);
        wvCity.setCyclic(false);
        wvArea.setCyclic(false);
        int currentIndex = 0;
        int position = 0;

        curPBean = curp;
        position = 0;
        for (String str : pList) {
            if (str.equals("" + curPBean)) {
                currentIndex = position;
                break;
            } else {
                currentIndex = 0;
                position++;
            }
        }
        // Adapters are created again from the current lists before setting the position, which
        // picks up a day list the listeners have refilled.
        wvProvince.setAdapter(new ArrayWheelAdapter(pList));
        wvProvince.setCurrentItem(currentIndex);
        currentIndex = 0;
        position = 0;
        // month and day keep the last chosen values
        for (String str : cList) {
            if (str.equals("" + curCBean)) {
                currentIndex = position;
                break;
            } else {
                currentIndex = 0;
                position++;
            }
        }
        wvCity.setAdapter(new ArrayWheelAdapter(cList));
        wvCity.setCurrentItem(currentIndex);
        currentIndex = 0;
        position = 0;
        for (String str : aList) {
            if (str.equals("" + curABean)) {
                currentIndex = position;
                break;
            } else {
                currentIndex = 0;
                position++;
            }
        }
        wvArea.setAdapter(new ArrayWheelAdapter(aList));
        wvArea.setCurrentItem(currentIndex);
        // The same listeners as in initList, registered again so that selection behaves the same
        // after every show.
        wvProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {
                curPBean = Integer.valueOf(pList.get(index));
                curCBean = Integer.valueOf(cList.get(0));
                int day = DayInfo.getMonthLastDay(curPBean, curCBean);
                aList.clear();
                for (int i = 1; i <= day; i++) {
                    aList.add("" + i);
                }
                curABean = Integer.valueOf(aList.get(0));
                wvCity.setCurrentItem(0);
                wvArea.setCurrentItem(0);
            }
        });
        wvCity.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {
                curCBean = Integer.valueOf(cList.get(index));
                int day = DayInfo.getMonthLastDay(curPBean, curCBean);
                aList.clear();
                for (int i = 1; i <= day; i++) {
                    aList.add("" + i);
                }
                curABean = Integer.valueOf(aList.get(0));
                wvArea.setCurrentItem(0);
            }
        });
        wvArea.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {
                curABean = Integer.valueOf(aList.get(index));
            }
        });
    }


    /**
     * Receives the confirmed year, month and day. The dialog calls it only from the confirm
     * button, just before closing.
     */
    public interface onAreaPickerDialogClickListener {
        void onChooseClick(RegionChoosedBean region);
    }
}
