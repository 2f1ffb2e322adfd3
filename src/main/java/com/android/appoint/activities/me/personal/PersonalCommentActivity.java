/*
 * Lets the user submit a text comment for the record given by the RID extra, which is 0 when the
 * extra is missing. Submitting trims the text, shows a toast for empty input, or shows loading and
 * posts the text through PersonalCommentModel. PersonalCommentResult hides loading on the UI
 * thread and shows either the response's Data text or the error msg.
 */
package com.android.appoint.activities.me.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.me.personal.PersonalCommentInfoResp;
import com.android.appoint.model.PersonalCommentModel;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

/**
 * 我要评论
 */
public class PersonalCommentActivity extends BaseActivity implements View.OnClickListener, PersonalCommentModel.PersonalCommentListener {

    private ImageView iv_back; // 后退
    private EditText et_commemt;
    private Button btn_commit;
    /**
     * Read once from the RID extra in initLayout and sent with every submission.
     */
    private int rid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        View statebar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height = statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_comment;
    }


    @Override
    protected void initLayout() {

        rid = getIntent().getIntExtra("RID", 0);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_commemt = (EditText) findViewById(R.id.et_commemt);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        btn_commit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_commit:
                // Trimming makes whitespace-only input count as empty, so it gets the prompt toast
                // and is never sent.
                String comment = et_commemt.getText().toString().trim();
                if(comment != null && !"".equals(comment)){
                    commentContent(comment);
                }else{
                    ToastUtil.showS(this, "请输入评论内容");
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 提交评论内容
     *
     * @param comment 评论内容
     */
    private void commentContent(String comment) {
        showLoading();
        // The loading indicator shown just before this call is hidden in PersonalCommentResult,
        // whatever the outcome.
        PersonalCommentModel.doPostUseHelpPersonalCommentMobile(this, rid, comment);
    }

    @Override
    public void PersonalCommentResult(final PersonalCommentInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // On success the server's Data text is shown as the toast, and the screen and the
                // typed text stay as they are.
                if(rsp !=null){
                    ToastUtil.showS(PersonalCommentActivity.this, rsp.Data);
                }else {
                    ToastUtil.showS(PersonalCommentActivity.this, msg);
                }
            }
        });

    }

}
