/*
 * A dialog for picking the morning or afternoon slot of one day, returning the choice as 0 or 1
 * through DayTimeSelectListener when confirm is pressed. Views are looked up in onCreate, which
 * Dialog runs during the first show. Until mViewHasCreated is set, showInfo does nothing.
 * show(DayInfo) stores the day before calling showInfo, and onCreate calls showInfo again once the
 * views exist. OnGetDayCanOrderNum receives the remaining-slot counts, possibly off the main
 * thread, and posts the label update to the main thread.
 */
package com.android.appoint.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.network.calendar.CalendarUtil;
import com.android.appoint.view.pickerdialog.DayInfo;
import com.android.common.threads.HandlerThreadFactory;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

public class DayTimeSelectDialog extends Dialog implements View.OnClickListener, CalendarUtil.GetCanOrderNumCb {

    private TextView mMonthTv;
    private View mDayMoonView;
    private View mDayMorningView;
    private TextView mDayTv;
    private DayInfo mDayInfo;

    /**
     * Set at the end of initView; it keeps showInfo from using view fields before findViewById has
     * filled them.
     */
    private boolean mViewHasCreated;

    //0 morning, 1 afternoon
    private int mSelected = 0;
    private TextView mConfirmTv;

    private DayTimeSelectListener mSelectListener;
    private View mCancelBtn;
    private TextView mMorningLeftNumTv;
    private TextView mMoonLeftNumTv;

    private TextView mMorningChinaTextTv;
    private TextView mMorningEngTextTv;
    private TextView mMoonChinaTextTv;
    private TextView mMoonEngTextTv;

    private Context mContext;
    private int mCid;

    /**
     * The type passed in is the value of mSelected at confirm: 0 for morning, 1 for afternoon.
     */
    public interface DayTimeSelectListener {
        void onDayTimeSelected(int type);
    }

    public DayTimeSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DayTimeSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The window is set up here, before onCreate: the decor padding is cleared, the dialog is
     * centred, and the background is dimmed.
     */
    public DayTimeSelectDialog(@NonNull Context context, DayTimeSelectListener selectListener) {
        super(context, R.style.BottomDialog);
        mContext = context;
        mSelectListener = selectListener;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        mContext.getResources().getDisplayMetrics();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setCid(int cid) {
        mCid = cid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the views; showInfo then renders the
        // DayInfo passed to show.
        setContentView(R.layout.dialog_day_time_select);
        initView();
        showInfo();
    }

    private void initView() {
        findViewById(com.android.common.R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        mMonthTv = (TextView) findViewById(R.id.select_month);
        mDayTv = (TextView) findViewById(R.id.select_day);

        mDayMoonView = findViewById(R.id.day_time_moon);
        mDayMorningView = findViewById(R.id.day_time_moring);

        mMorningLeftNumTv = (TextView) findViewById(R.id.morning_left_num);
        mMoonLeftNumTv = (TextView) findViewById(R.id.moon_left_num);

        mMorningChinaTextTv = (TextView) findViewById(R.id.morning_china_text);
        mMorningEngTextTv = (TextView) findViewById(R.id.morning_eng_text);
        mMoonChinaTextTv = (TextView) findViewById(R.id.moon_china_text);
        mMoonEngTextTv = (TextView) findViewById(R.id.moon_eng_text);

        mDayMoonView.setOnClickListener(this);
        mDayMorningView.setOnClickListener(this);
        mViewHasCreated = true;
    }

    /**
     * mDayInfo must be set before showInfo runs. On the first show the views don't exist yet, so
     * the rendering happens in onCreate during super.show().
     */
    public void show(DayInfo info) {
        mDayInfo = info;
        showInfo();
        super.show();
    }

    /**
     * Once the views exist, this needs a non-null mDayInfo. Both remaining-count labels are hidden
     * each time it runs.
     */
    private void showInfo() {
        if(!mViewHasCreated) {
            return;
        }

        setSelectedMonth(mDayInfo.mDayMonth);
        mDayTv.setText(mDayInfo.mDay + " 日");
        mMorningLeftNumTv.setVisibility(View.GONE);
        mMoonLeftNumTv.setVisibility(View.GONE);
    }

    /**
     * Acts only when the dialog's context is a BaseActivity; with any other context it does
     * nothing.
     */
    private void showLoadingDialog(boolean isShow) {
        if(mContext instanceof BaseActivity) {
            BaseActivity ba = (BaseActivity)mContext;
            if(isShow) {
                ba.showLoading();
            }else {
                ba.hideLoading();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == com.android.common.R.id.cancel) {
            dismiss();
        }else if(id == R.id.confirm) {
            if(mSelectListener != null) {
                mSelectListener.onDayTimeSelected(mSelected);
            }
            dismiss();
        }else if(id == R.id.day_time_moring) {
            doSelected(0);
        }else if(id == R.id.day_time_moon) {
            doSelected(1);
        }
    }

    /**
     * Moves the selected background and white text onto the chosen slot, and gives the other slot
     * the unselected background and grey 0xFF666666 text. An index other than 0 or 1 updates
     * mSelected but leaves the views unchanged.
     */
    private void doSelected(int idx) {
        mSelected = idx;
        if(mSelected == 0) {
            mDayMorningView.setBackgroundResource(R.drawable.day_time_selected_bg);
            mMorningLeftNumTv.setTextColor(Color.WHITE);

            mMorningChinaTextTv.setTextColor(Color.WHITE);
            mMorningEngTextTv.setTextColor(Color.WHITE);

            mDayMoonView.setBackgroundResource(R.drawable.day_time_unselected_bg);
            mMoonLeftNumTv.setTextColor( 0xFF666666);
            mMoonChinaTextTv.setTextColor(0xFF666666);
            mMoonEngTextTv.setTextColor(0xFF666666);
        }else if(mSelected == 1) {
            mDayMoonView.setBackgroundResource(R.drawable.day_time_selected_bg);
            mMoonLeftNumTv.setTextColor( 0xFFFFFFFF);

            mMoonChinaTextTv.setTextColor(0xFFFFFFFF);
            mMoonEngTextTv.setTextColor(0xFFFFFFFF);

            mDayMorningView.setBackgroundResource(R.drawable.day_time_unselected_bg);
            mMorningLeftNumTv.setTextColor(0xFF666666);
            mMorningChinaTextTv.setTextColor(0xFF666666);
            mMorningEngTextTv.setTextColor(0xFF666666);
        }
    }

    /**
     * Maps 1 to 12 to the Chinese month names; any other value leaves the previous text in place.
     */
    private void setSelectedMonth(int m) {
        switch (m) {
            case 1:
                mMonthTv.setText("一月");
                break;
            case 2:
                mMonthTv.setText("二月");
                break;
            case 3:
                mMonthTv.setText("三月");
                break;
            case 4:
                mMonthTv.setText("四月");
                break;
            case 5:
                mMonthTv.setText("五月");
                break;
            case 6:
                mMonthTv.setText("六月");
                break;
            case 7:
                mMonthTv.setText("七月");
                break;
            case 8:
                mMonthTv.setText("八月");
                break;
            case 9:
                mMonthTv.setText("九月");
                break;
            case 10:
                mMonthTv.setText("十月");
                break;
            case 11:
                mMonthTv.setText("十一月");
                break;
            case 12:
                mMonthTv.setText("十二月");
                break;
        }
    }

    @Override
    public void OnGetDayCanOrderNum(final String error, final int morningNum, final int moonNum) {
        HandlerThreadFactory.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(false);
                if(error != null) {
                    ToastUtil.showS(mContext,error);
                    return;
                }
                mMorningLeftNumTv.setText("余" + morningNum + "个");
                mMoonLeftNumTv.setText("余" + moonNum + "个");
            }
        });
    }
}
