/*
 * Shows a two-step filter popup anchored at the bottom of a caller-supplied view, and reports the
 * picks through ShopTimePopCallBackListener. The first popup is a year wheel: its re_sure button
 * reports only the year, while confirm loads time-filter options from TimeSelectPopModel behind a
 * loading dialog. TimeSelectPopResult gets that response, flattens it into parallel name and id
 * lists, and opens a second type/value wheel whose re_sure reports the year together with the
 * chosen type and value. mYear, TypeId, ValueId, TypeIdStr and ValueIdStr carry the current
 * selection between the wheel listeners and the buttons, so showPop must run before the second
 * popup can be reached.
 */
package com.android.appoint.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.appoint.entity.me.intermediary.TimeSelectPopInfoResp;
import com.android.appoint.entity.me.intermediary.info.TimeScreenValueListInfo;
import com.android.appoint.model.TimeSelectPopModel;
import com.android.common.dialog.YYLoadingDialog;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//点击选择时间
public class ShowPopWindow implements TimeSelectPopModel.TimeSelectPopListener {

    private Context mContext;

    private View showAtView;//弹窗依附的view

    /**
     * Starts as the current year in showPop and is updated by the year wheel; both popups report
     * this value.
     */
    private int mYear;//选中的年份


    /**
     * First wheel column: a single fixed label, so the picker shows one option on the left and the
     * years on the right.
     */
    private List<String> listYear;
    /**
     * Second-column data, parallel to listYear: element 0 is the year list shown under the single
     * first option.
     */
    private List<List<String>> linkListYear;
    private List<String> listYearData;//年份文字列表
    private List<Integer> listYearDataHandle;//年份数值列表

    private ShopTimePopCallBackListener mListener;

    private int TypeId;//一级选项id
    private int ValueId;//二级选项id
    /**
     * Display texts of the selected type and value, kept in step with TypeId and ValueId.
     */
    private String TypeIdStr;
    private String ValueIdStr;
    /**
     * Created again on each showLoading call; hideLoading only dismisses it.
     */
    private YYLoadingDialog yyLoading;


    public ShowPopWindow(Context mContext) {
        this.mContext = mContext;
    }

    /*******
     * @param showAtView 弹窗依附的view [必传]
     */
    public void showPop(View showAtView, final ShopTimePopCallBackListener listener) {
        // Stored so the second popup, opened later from the network callback, can anchor at the
        // same view.
        this.showAtView = showAtView;
        this.mListener = listener;

        // 通过LayoutInflater对象将布局文件转换成View对象
        View view = LayoutInflater.from(mContext).inflate(R.layout.picker_wheelview, null, false);
        OptionsPickerView linkageOptionsPickerView = (OptionsPickerView) view.findViewById(R.id.pickerview_linkage);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Default selection, so re_sure reports the current year even if the wheel is never moved.
        mYear = year;

        //日期选择器
        listYear = new ArrayList<>();
        listYear.add("年份");

        listYearData = new ArrayList<>();
        listYearDataHandle = new ArrayList<>();
        // Text and numeric lists are filled in lockstep, so index k in one matches index k in the
        // other; for current year Y, index 0 is Y-20 and the list ends at 2050.
        for (int i = year - 20; i <= 2050; i++) {
            listYearData.add(i + "年");
            listYearDataHandle.add(i);
        }

        linkListYear = new ArrayList<>();
        linkListYear.add(listYearData);

        linkageOptionsPickerView.setVisibleItems(7);
        linkageOptionsPickerView.setResetSelectedPosition(true);
        linkageOptionsPickerView.setDrawSelectedRect(true);
        linkageOptionsPickerView.setSelectedRectColor(Color.parseColor("#D3D3D3"));
        linkageOptionsPickerView.setNormalItemTextColor(Color.parseColor("#808080"));
        linkageOptionsPickerView.setTextSize(22, true);
        linkageOptionsPickerView.setSoundEffect(true);
        linkageOptionsPickerView.setLinkageData(listYear, linkListYear);
        // Index 20 is year-20+20, the current year, matching the default already stored in mYear.
        linkageOptionsPickerView.setOpt2SelectedPosition(20);
        // 创建PopupWindow对象，指定宽度和高度
        final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色
        window.setBackgroundDrawable(new ColorDrawable(0x000000));
        // 设置可以触摸弹出框以外的区域
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        view.findViewById(com.android.common.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // confirm moves on to the second step: it closes this popup, then fetches the type/value
        // options.
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                selectTime();
            }
        });
        ((TextView) view.findViewById(R.id.tv_title)).setText("筛选年份");
        view.findViewById(R.id.re_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Year-only result: type and value ids are 0 and their texts null.
                mListener.onShopTimePopCallBackListener(mYear, 0, 0, mYear+"年",null, null);
            }
        });
        linkageOptionsPickerView.setOnOptionsSelectedListener(new OnOptionsSelectedListener<String>() {
            @Override
            public void onOptionsSelected(int options1, @Nullable String option1Text, int options2, @Nullable String option2Text, int options3, @Nullable String option3Text) {
                // options2 indexes the wheel's year list, which was built in step with
                // listYearDataHandle, so the same index gives the numeric year.
                mYear = listYearDataHandle.get(options2);
            }
        });
        // 显示PopupWindow
        window.showAtLocation(showAtView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * The loading dialog stays up until TimeSelectPopResult hides it; this object is passed as the
     * listener that receives the response.
     */
    private void selectTime() {
        showLoading();
        TimeSelectPopModel.doPostTimeSelectPopMobile(this);
    }


    @Override
    public void TimeSelectPopResult(final TimeSelectPopInfoResp rsp, final String msg) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null response means the request failed; the supplied message is shown instead
                // of a popup.
                if (rsp != null) {
                    callBackDataHandle(rsp);
                } else {
                    ToastUtil.showS(mContext, msg);
                }
            }
        });
    }

    /**
     * Splits the response into two parallel outer lists, types and their ids, plus matching nested
     * lists of values and value ids, so index i of each refers to the same entry. rsp.Data and
     * every TimeScreenList entry's value list must be non-null.
     */
    private void callBackDataHandle(TimeSelectPopInfoResp rsp) {
        List<String> listType = new ArrayList<>();
        List<Integer> listTypeId = new ArrayList<>();
        for (int i = 0; i < rsp.Data.TimeScreenList.size(); i++) {
            listType.add(rsp.Data.TimeScreenList.get(i).Type);
            listTypeId.add(rsp.Data.TimeScreenList.get(i).TypeId);
        }

        List<List<String>> linkListValue = new ArrayList<>();
        List<List<Integer>> linkListValueid = new ArrayList<>();
        for (int i = 0; i < rsp.Data.TimeScreenList.size(); i++) {
            List<TimeScreenValueListInfo> listdd = rsp.Data.TimeScreenList.get(i).TimeScreenValueList;
            List<String> listzz = new ArrayList<>();
            List<Integer> listzzId = new ArrayList<>();
            for (int j = 0; j < listdd.size(); j++) {
                listzz.add(listdd.get(j).Value);
                listzzId.add(listdd.get(j).ValueId);
            }
            linkListValue.add(listzz);
            linkListValueid.add(listzzId);
        }

        showTimeSelectPop(listType, listTypeId, linkListValue, linkListValueid);

    }

    private void showTimeSelectPop(final List<String> listType, final List<Integer> listTypeId, final List<List<String>> linkListValue, final List<List<Integer>> linkListValueid) {
        // Defaults to the first type and its first value, so re_sure reports a valid pick without
        // scrolling. This needs at least one type, and the first type needs at least one value, or
        // get(0) throws IndexOutOfBoundsException.
        TypeId = listTypeId.get(0);
        ValueId = linkListValueid.get(0).get(0);
        TypeIdStr = listType.get(0);
        ValueIdStr = linkListValue.get(0).get(0);
        // 通过LayoutInflater对象将布局文件转换成View对象
        View view = LayoutInflater.from(mContext).inflate(R.layout.picker_wheelview, null, false);
        OptionsPickerView linkageOptionsPickerView = (OptionsPickerView) view.findViewById(R.id.pickerview_linkage);
        linkageOptionsPickerView.setVisibleItems(7);
        linkageOptionsPickerView.setResetSelectedPosition(true);
        linkageOptionsPickerView.setDrawSelectedRect(true);
        linkageOptionsPickerView.setSelectedRectColor(Color.parseColor("#D3D3D3"));
        linkageOptionsPickerView.setNormalItemTextColor(Color.parseColor("#808080"));
        linkageOptionsPickerView.setTextSize(22, true);
        linkageOptionsPickerView.setSoundEffect(true);
        linkageOptionsPickerView.setLinkageData(listType, linkListValue);
        // 创建PopupWindow对象，指定宽度和高度
        final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色
        window.setBackgroundDrawable(new ColorDrawable(0x000000));
        // 设置可以触摸弹出框以外的区域
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        view.findViewById(com.android.common.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // This is the last step, so only re_sure is left to report the result.
        view.findViewById(R.id.confirm).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("筛选时间");
        view.findViewById(R.id.re_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Combines the year chosen in the first popup with the type and value chosen here.
                mListener.onShopTimePopCallBackListener(mYear, TypeId, ValueId, mYear+"年", TypeIdStr, ValueIdStr);
            }
        });
        linkageOptionsPickerView.setOnOptionsSelectedListener(new OnOptionsSelectedListener<String>() {
            @Override
            public void onOptionsSelected(int options1, @Nullable String option1Text, int options2, @Nullable String option2Text, int options3, @Nullable String option3Text) {
                // options1 selects the type and options2 the value within that type, indexing the
                // parallel lists built in callBackDataHandle.
                TypeId = listTypeId.get(options1);
                ValueId = linkListValueid.get(options1).get(options2);
                TypeIdStr = listType.get(options1);
                ValueIdStr = linkListValue.get(options1).get(options2);
            }
        });
        // 显示PopupWindow
        window.showAtLocation(showAtView, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Any earlier dialog is dismissed before a new one is built, so repeated calls do not stack
     * dialogs.
     */
    protected void showLoading() {
        if (yyLoading == null) {
            yyLoading = new YYLoadingDialog.Builder(mContext)
                    .setMessage(mContext.getResources().getString(R.string.loading_text))
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();
        } else {
            yyLoading.dismiss();
            yyLoading = new YYLoadingDialog.Builder(mContext)
                    .setMessage(mContext.getResources().getString(R.string.loading_text))
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();
        }
        yyLoading.show();
    }

    /**
     * Safe to call before showLoading: it does nothing when no dialog exists or it is not showing.
     */
    protected void hideLoading() {
        if (yyLoading != null) {
            if (yyLoading.isShowing()) {
                yyLoading.dismiss();
            }
        }
    }

}
