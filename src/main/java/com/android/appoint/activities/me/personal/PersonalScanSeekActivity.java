/*
 * Checks visit records for an ID pair passed in by the caller. The server is asked for matching
 * visit messages as soon as the layout is ready. If the records match, they are listed with a
 * confirm button in the footer; if not, the clinic name and address are handed to
 * PersonalSeekMessageErrorActivity and this screen closes. Pressing confirm sends the selected
 * record's RId with the CID to the server, and a successful reply closes the screen. Both network
 * replies are moved to the UI thread before they touch views.
 */
package com.android.appoint.activities.me.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.appoint.adapter.me.personal.PersonalScanSeekAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.me.personal.ConfirmSeeDoctorMessageInfoResp;
import com.android.appoint.entity.me.personal.PersonalScanSeekInfoResp;
import com.android.appoint.entity.me.personal.info.SeeDoctorMessage;
import com.android.appoint.model.ConfirmSeeDoctorMessageModel;
import com.android.appoint.model.PersonalScanSeekModel;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.List;

public class PersonalScanSeekActivity extends BaseActivity implements View.OnClickListener, PersonalScanSeekModel.PersonalScanSeekListener, ConfirmSeeDoctorMessageModel.ConfirmSeeDoctorMessageListener {

    private ListView listView;
    private ImageView iv_back;
    private Context context;
    /**
     * Read from the "RID" and "CID" intent extras; both default to 0 when the extra is absent.
     */
    private int rid,cid;
    private Button btn_sure;
    private List<SeeDoctorMessage> selectData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        View statebar=findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height=statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_scan_seek;
    }

    @Override
    protected void initLayout() {
        // Extras are read before the request below, which needs both IDs.
        cid=getIntent().getIntExtra("CID",0);
        rid=getIntent().getIntExtra("RID",0);
        context=this;
        listView= (ListView) findViewById(R.id.listView);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // The lookup starts from initLayout, not requestData, and the loading view stays up until
        // PersonalScanSeekResult hides it.
        showLoading();
        PersonalScanSeekModel.doPostPersonalScanSeekMobile(this,rid,cid);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:
                // Id is the RId of the last selected item in list order, or 0 if none is selected.
                // Example: IsSelect false, true, true with RIds 5, 7, 9 sends 9. The btn_sure case
                // can only fire after a matching reply has built the footer and set selectData.
                int Id=0;
                for (int i=0;i<selectData.size();i++){
                    if(selectData.get(i).IsSelect){
                        Id=selectData.get(i).RId;
                    }
                }
                showLoading();
                ConfirmSeeDoctorMessageModel.doPostConfirmSeeDoctorMessageMobile(this,Id,cid);
                break;
        }
    }

    /**
     * Public setter that replaces the list the confirm button scans for a selected item.
     */
    public void selectData(List<SeeDoctorMessage> data){
        this.selectData=data;
    }
    @Override
    public void ConfirmSeeDoctorMessageResult(final ConfirmSeeDoctorMessageInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading is hidden on both outcomes. A success shows the server message and
                // closes the screen; a failure shows the message and keeps the screen open so the
                // user can try again.
                hideLoading();
                if (rsp != null) {
                    ToastUtil.showS(context,msg);
                    finish();
                } else {
                    ToastUtil.showS(context,msg);
                }
            }
        });
    }

    @Override
    public void PersonalScanSeekResult(final PersonalScanSeekInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rsp != null) {
                    // IsMatch decides the path. On a match the same list is kept in selectData and
                    // shown through the adapter, and the confirm button sits in a footer view
                    // inflated here, so it exists only on this path.
                    if(rsp.Data.IsMatch){
                        selectData=rsp.Data.SeeDoctorMessageList;
                        PersonalScanSeekAdapter adapter=new PersonalScanSeekAdapter(context,rsp.Data.SeeDoctorMessageList);
                        View view= LayoutInflater.from(context).inflate(R.layout.scan_seek_footview,null);
                        btn_sure= (Button) view.findViewById(R.id.btn_sure);
                        btn_sure.setOnClickListener(PersonalScanSeekActivity.this);
                        listView.setAdapter(adapter);
                        listView.addFooterView(view);
                    }else{
                        // On no match the clinic details go to the error screen under the
                        // "clinicname" and "clinicaddress" keys that screen reads. finish removes
                        // this screen from the back stack.
                        Intent intent=new Intent(mContext,PersonalSeekMessageErrorActivity.class);
                        intent.putExtra("clinicname",rsp.Data.Clinic);
                        intent.putExtra("clinicaddress",rsp.Data.Address);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showS(context,msg);
                }
            }
        });
    }

}
