/*
 * Collects an illness description form and submits it through IllnessModel: patient name, sex, a
 * department chosen from a popup, a visit time picked on CalendarActivity, and free text.
 * requestData starts two SpecialModel requests. The banner result fills the top banner, and the
 * sub-category result fills the department list and the IsRead agreement flag. Submitting checks
 * the fields in order, and opens AgreementActivity instead of sending while IsRead is false. The
 * calendar and agreement screens both return through onActivityResult with request code 1; model
 * callbacks switch to the UI thread before touching views.
 */
package com.android.appoint.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.special.SpecSubCategoryListRsp;
import com.android.appoint.entity.special.SpecSubChooseListRsp;
import com.android.appoint.entity.special.SpecializedBannerRsp;
import com.android.appoint.entity.special.SpecializedSubjectListRsp;
import com.android.appoint.model.IllnessModel;
import com.android.appoint.model.SpecialModel;
import com.android.appoint.view.SpecialBannerViewHolder;
import com.android.appoint.view.pickerdialog.DayInfo;
import com.android.common.bannerView.BannerPageClickListener;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.android.common.dialog.popup.OnItemClickListener;
import com.android.common.dialog.popup.TypeInfo;
import com.android.common.dialog.popup.YYSinglePopup;
import com.android.common.utils.StringUtils;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class IllnessDesActivity extends BaseActivity implements SpecialModel.SpecialListener, IllnessModel.IllnessListener {
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.banner)
    MZBannerView mBanner;
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.rg_sex)
    RadioGroup mRadioGroup;
    @BindView(R.id.ss_name)
    TextView mSName;
    @BindView(R.id.visit_time)
    TextView mVisitTv;
    @BindView(R.id.dec)
    EditText mDecEt;


    /**
     * Read from the "CID" extra and only passed on to CalendarActivity.
     */
    private int CId = 0;
    /**
     * Zero means no department is selected, and submit refuses while it is 0. It is set from the
     * "sscid" extra or a popup choice.
     */
    private int SsCId;
    private String s_Name;
    /**
     * Copied from the picked day's mDayTime; values 0 and 1 select the two half-day labels shown
     * in mVisitTv.
     */
    private int VisitTimeType;
    /**
     * Joins mDayYear, mDayMonth and mDay with hyphens and no padding. While it is empty or null,
     * submit refuses.
     */
    private String VisitTime;
    /**
     * True once the sub-category response reports it or AgreementActivity returns result code 3.
     * While false, submit opens the agreement screen instead of sending.
     */
    private boolean IsRead;
    private YYSinglePopup yySinglePopup;
    private SpecialBannerViewHolder viewHolder;
    /**
     * Filled from the sub-category response. selectOffice shows a retry toast until the list has
     * at least one entry.
     */
    private ArrayList<TypeInfo> specCategoryList;

    @Override
    protected void initLayout() {
        // These extras preselect a department and its label when the screen is launched from a
        // banner. Missing extras leave SsCId at 0 and the label unchanged.
        SsCId = getIntent().getIntExtra("sscid", 0);
        s_Name = getIntent().getStringExtra("s_name");
        CId = getIntent().getIntExtra("CID", 0);
        mTitle.setText("病情描述页");
        if (!StringUtils.isEmpty(s_Name)) {
            mSName.setText(s_Name);
        }
    }

    @Override
    protected void requestData() {
        // The one loading indicator is hidden by whichever of the two responses arrives first.
        showLoading();
        SpecialModel.doGetSpecializedBanner(this);
        SpecialModel.doGetSubCategoryList(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_illness_dec;
    }

    @OnClick({R.id.left_back, R.id.booking_ll, R.id.visit_ll, R.id.submit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_back) {
            onBackPressed();
        } else if (id == R.id.booking_ll) {
            // The soft keyboard is hidden before each popup, new screen or submit, so it does not
            // stay open over them.
            hideSoftInput();
            selectOffice();
        } else if (id == R.id.visit_ll) {
            hideSoftInput();
            Intent intent = new Intent(this, CalendarActivity.class);
            intent.putExtra("calendar_cid", CId);
            // Request code 1 is shared with the agreement screen, and onActivityResult tells the
            // two apart by result code.
            startActivityForResult(intent, 1);
        } else if (id == R.id.submit) {
            hideSoftInput();
            submit();
        }
    }

    private void selectOffice(){
        if (specCategoryList != null && specCategoryList.size() > 0) {
            // The popup is as wide as the department label and is given the current label text.
            // Picking an item updates both the label and SsCId, then closes the popup.
            yySinglePopup = new YYSinglePopup(mContext, specCategoryList, mSName.getText().toString().trim(), mSName.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, 1, new OnItemClickListener() {
                @Override
                public void onItemClick(TypeInfo typeInfo) {
                    mSName.setText(typeInfo.Name);
                    SsCId = typeInfo.id;
                    yySinglePopup.dismiss();
                }

                @Override
                public void onDismiss() {

                }
            });
            yySinglePopup.show(mSName);
        } else {
            showToast("请稍后重试");
        }
    }

    private void submit() {
        String name = mNameEt.getText().toString().trim();
        // Sex stays 0 when no radio button is checked; male maps to 1 and female to 2, and submit
        // does not require a choice.
        int sex = 0;
        int rgName = mRadioGroup.getCheckedRadioButtonId();
        switch (rgName) {
            case R.id.male: {
                sex = 1;
            }
            break;
            case R.id.female: {
                sex = 2;
            }
            break;
            default:
                break;
        }
        String des = mDecEt.getText().toString().trim();
        // Only the first failing check is reported, in this order: name, department, visit time,
        // description.
        if (StringUtils.isEmpty(name)) {
            showToast("请输入就诊人姓名");
        } else if (SsCId == 0) {
            showToast("请选择科室");
        } else if (StringUtils.isEmpty(VisitTime)) {
            showToast("请选择回访时间段");
        } else if (StringUtils.isEmpty(des)) {
            showToast("请输入病情描述");
        } else {
            // Without a read agreement nothing is sent. After accepting, the user must press
            // submit again, because the returning result only sets IsRead.
            if (IsRead) {
                showLoading();
                IllnessModel.doSubmitIllness(this, name, sex, SsCId, VisitTime, VisitTimeType, des);
            } else {
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onSpecialBannerResult(final SpecializedBannerRsp rsp, final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A failed or empty response returns early and leaves the banner unstarted.
                if (rsp == null || rsp.Data == null) {
                    return;
                }

                if (mBanner != null) {
                    mBanner.setBannerPageClickListener(new BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int i) {
                            // Tapping a page only shows a toast with that banner's RecordId and
                            // JumpType.
                            if (rsp.Data.SpecializedSubjectBannerList != null && rsp.Data.SpecializedSubjectBannerList.size() > 0)
                                ToastUtil.showS(IllnessDesActivity.this, "RecordId = " + rsp.Data.SpecializedSubjectBannerList.get(i).RecordId + "; JumpType = " + rsp.Data.SpecializedSubjectBannerList.get(i).JumpType);
                        }
                    });
                    mBanner.setPages(rsp.Data.SpecializedSubjectBannerList, new MZHolderCreator<SpecialBannerViewHolder>() {
                        @Override
                        public SpecialBannerViewHolder createViewHolder() {
                            // One holder is reused for every page the banner creates.
                            if (viewHolder == null) {
                                viewHolder = new SpecialBannerViewHolder();
                            }
                            return viewHolder;
                        }
                    });
                    mBanner.start();
                }
            }
        });
    }

    /**
     * This screen never requests subject lists, so this callback and the two after it do nothing.
     */
    @Override
    public void onSubjectList(SpecializedSubjectListRsp rsp, String msg) {

    }

    @Override
    public void onMoreSubjectList(SpecializedSubjectListRsp rsp, String msg) {

    }

    @Override
    public void onSubChooseList(SpecSubChooseListRsp rsp, String msg) {

    }

    @Override
    public void onSubCategoryList(final SpecSubCategoryListRsp rsp, String msg) {
        // Rebuilds the department list in place from each entry's SsCId and Name. A missing or
        // empty list keeps the previous entries, while IsRead is updated whenever Data is present.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rsp != null && rsp.Data != null) {
                    if (rsp.Data.SpecSubCategoryList != null && rsp.Data.SpecSubCategoryList.size() > 0) {
                        if (specCategoryList != null) {
                            specCategoryList.clear();
                        } else {
                            specCategoryList = new ArrayList<>();
                        }
                        for (int i = 0; i < rsp.Data.SpecSubCategoryList.size(); i++) {
                            TypeInfo typeInfo = new TypeInfo();
                            typeInfo.id = rsp.Data.SpecSubCategoryList.get(i).SsCId;
                            typeInfo.Name = rsp.Data.SpecSubCategoryList.get(i).Name;
                            specCategoryList.add(typeInfo);
                        }
                    }
                    IsRead = rsp.Data.IsRead;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the calendar carries a DayInfo. A null DayInfo leaves the visit fields
        // unchanged, and an mDayTime other than 0 or 1 stores the time without updating the label.
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK: {
                    DayInfo dayInfo = (DayInfo) data.getSerializableExtra("calendar_data_intent_key");
                    if (dayInfo != null) {
                        VisitTimeType = dayInfo.mDayTime;
                        VisitTime = dayInfo.mDayYear + "-" + dayInfo.mDayMonth + "-" + dayInfo.mDay;
                        if (dayInfo != null && dayInfo.mDayTime == 0) {
                            mVisitTv.setText(VisitTime + " 上午");
                        } else if (dayInfo != null && dayInfo.mDayTime == 1) {
                            mVisitTv.setText(VisitTime + " 下午");
                        }
                    }
                }
                break;
                // the agreement screen reports acceptance with result code 3
                case 3: {
                    IsRead = true;
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSubmitIllnessResult(final SimpleRsp rsp, final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rsp == null) {
                    showToast(msg);
                } else {
                    showToast((String) rsp.Data);
                }
            }
        });
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token, so some view must hold focus when this is called.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
