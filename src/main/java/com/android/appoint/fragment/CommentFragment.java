/*
 * Shows a comment list for one item, a paged banner of featured projects and up to four category
 * shortcut images. The content comes from vaccine or examination detail data handed in before the
 * view is built. The host must call setId and one of the detail setters before onCreateView, which
 * reads mId and the detail fields to pick the project type, fill the shortcuts and banner, and
 * send the first comment request. Comment results arrive through OnGetCommentList, which moves its
 * view updates onto the UI thread. Taps on the banner, the shortcuts and the "more" label either
 * open a detail screen or ask for more comments.
 */
package com.android.appoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.appoint.activities.ExaminationDetailActivity;
import com.android.appoint.activities.SpecialAcitivity;
import com.android.appoint.activities.VaccinDetailActivity;
import com.android.appoint.adapter.CommentAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.examination.ChoicenessMedicalListInfo;
import com.android.appoint.entity.examination.ChoicenessMedicalListInfos;
import com.android.appoint.entity.examination.ExaminationData;
import com.android.appoint.network.comment.CommentBannerBeanData;
import com.android.appoint.network.comment.CommentBannerSubBean;
import com.android.appoint.network.comment.CommentListRsp;
import com.android.appoint.network.comment.CommentListUtil;
import com.android.appoint.network.comment.ServiceCategoryListInfo;
import com.android.appoint.network.vaccindetail.VaccinDetailRsp;
import com.android.appoint.view.UseFullBannerViewHolder;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the comment-list callback, so this one instance receives both the first response and
 * every "more" response.
 */
public class CommentFragment extends BaseFragment implements View.OnClickListener,CommentListUtil.GetCommentListListener {
    private TextView mMoreCommentTv;
    private ListView mCommentList;
    private CommentAdapter mAdapter;
    private MZBannerView mBannerView;
    /**
     * Item id sent with every comment request; it stays 0 if setId is never called.
     */
    private int mId;
    private ImageView mHpvImageIv,mChildImageIv,mAllImageIv,mProfessionImageIv;
    private VaccinDetailRsp.VaccinDetailRspData mVaccinDetailData;
    private ExaminationData mExaminationDetailData;
    /**
     * Copied in onCreateView from whichever detail object is present and sent with each comment
     * request; it also decides where a banner tap leads.
     */
    private int mProjectType;
    /**
     * One category is kept per shortcut image so a click can read its jump target; each stays null
     * until loadProject sees the matching DisplayOrder.
     */
    private ServiceCategoryListInfo mHpvServiceCategory,mChildServiceCategory,mAllServiceCategory,mProfessServiceCategory;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        rootView  = inflater.inflate(getLayoutId(), container,false);
        mMoreCommentTv = (TextView)rootView.findViewById(R.id.more_comment);
        mCommentList = (ListView)rootView.findViewById(R.id.comment_list);
        mBannerView = (MZBannerView)rootView.findViewById(R.id.usefull_select_banner);
        mAdapter = new CommentAdapter(getActivity());
        mCommentList.setAdapter(mAdapter);
        mMoreCommentTv.setOnClickListener(this);

        mHpvImageIv = (ImageView)rootView.findViewById(R.id.hpv_vaccin);
        mChildImageIv = (ImageView)rootView.findViewById(R.id.child_vaccin);
        mAllImageIv = (ImageView)rootView.findViewById(R.id.all_check);
        mProfessionImageIv = (ImageView)rootView.findViewById(R.id.professional);
        mHpvImageIv.setOnClickListener(this);
        mChildImageIv.setOnClickListener(this);
        mAllImageIv.setOnClickListener(this);
        mProfessionImageIv.setOnClickListener(this);
        // Vaccine data wins when both detail objects were set. If neither was set, the shortcuts
        // and banner stay empty and mProjectType keeps its old value, 0 on a fresh instance.
        if(mVaccinDetailData != null){
            mProjectType = mVaccinDetailData.ProjectType;
            loadProject(mVaccinDetailData.ServiceCategoryList);
            loadVaccinBanner(mVaccinDetailData.ChoicenessVaccineList);
        }else if(mExaminationDetailData != null){
            mProjectType = mExaminationDetailData.ProjectType;
            loadProject(mExaminationDetailData.ServiceCategoryList);
            loadExaminationBanner(mExaminationDetailData.ChoicenessMedicalList);
        }
        // Runs after the branch above so the request carries the project type chosen there.
        startGetCommentData();
        return rootView;
    }

    public void setId(int id){
        this.mId = id;
    }

    /**
     * A null argument is ignored, so an earlier value is kept rather than cleared; it must be set
     * before onCreateView to affect the first display.
     */
    public void setVaccinDetailData(VaccinDetailRsp.VaccinDetailRspData detailRspData){
        if(detailRspData == null){
            return;
        }
        mVaccinDetailData = detailRspData;
    }

    /**
     * Same contract as setVaccinDetailData, but onCreateView only uses this value when no vaccine
     * data was set.
     */
    public void setExamDetailData(ExaminationData detailRspData){
        if(detailRspData == null){
            return;
        }
        mExaminationDetailData = detailRspData;
    }

    /**
     * Routes each category to a shortcut image by DisplayOrder 1 to 4, makes that image visible
     * and loads its picture with Glide. Other orders are skipped, and a repeated order overwrites
     * the earlier category and image. For example, a list with orders 2 and 4 fills only the child
     * and professional images.
     */
    private void loadProject(List<ServiceCategoryListInfo> projectInfos){
        if(projectInfos == null || projectInfos.size() == 0){
            return;
        }
        for(int i = 0;i < projectInfos.size();i++){
            ServiceCategoryListInfo project = projectInfos.get(i);
            switch (project.DisplayOrder){
                case 1:
                    mHpvServiceCategory = project;
                    mHpvImageIv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(project.ShowImg).into(mHpvImageIv);
                    break;
                case 2:
                    mChildServiceCategory = project;
                    mChildImageIv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(project.ShowImg).into(mChildImageIv);
                    break;
                case 3:
                    mAllServiceCategory = project;
                    mAllImageIv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(project.ShowImg).into(mAllImageIv);
                    break;
                case 4:
                    mProfessServiceCategory = project;
                    mProfessionImageIv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(project.ShowImg).into(mProfessionImageIv);
                    break;
            }
        }
    }

    /**
     * Shows the loading indicator, which OnGetCommentList hides when the answer arrives.
     */
    private void startGetCommentData(){
        showLoading();
        CommentListUtil.doGetCommentListReq(this,mId,mProjectType);
    }

    /**
     * Flattens the grouped vaccine lists into one list, then packs it into banner pages of up to
     * three slots, copying VId into each slot's id.
     */
    private void loadVaccinBanner(ArrayList<VaccinDetailRsp.ChoicenessVaccineListInfos> normalProjectInfoList){
        ArrayList<VaccinDetailRsp.ChoicenessVaccineListInfo> commentProjectInfoByServers = new ArrayList<>();
        if(normalProjectInfoList == null || normalProjectInfoList.size() == 0){
            return;
        }
        for(int i = 0;i < normalProjectInfoList.size();i++){
            commentProjectInfoByServers.addAll(normalProjectInfoList.get(i).ChoicenessVaccineList);
        }
        List<CommentBannerBeanData> bannerBeanDatas = new ArrayList<>();
        // Returns without a banner when every group turned out empty.
        if(commentProjectInfoByServers == null || commentProjectInfoByServers.size() == 0){
            return;
        }
        // each banner page shows up to three projects
        for(int i = 0;i< commentProjectInfoByServers.size();i+=3){
            // With 7 projects the loop runs for i = 0, 3 and 6 and builds three pages; the last
            // page fills only its first slot, so its second and third beans stay null.
            CommentBannerBeanData commentBannerBeanData = new CommentBannerBeanData();
            VaccinDetailRsp.ChoicenessVaccineListInfo vaccinProjectByServe = commentProjectInfoByServers.get(i);
            commentBannerBeanData.mBannerFirstBean = new CommentBannerSubBean();
            commentBannerBeanData.mBannerFirstBean.id = vaccinProjectByServe.VId;
            commentBannerBeanData.mBannerFirstBean.Name = vaccinProjectByServe.Name;
            commentBannerBeanData.mBannerFirstBean.CId = vaccinProjectByServe.CId;
            commentBannerBeanData.mBannerFirstBean.Clinic = vaccinProjectByServe.Clinic;
            commentBannerBeanData.mBannerFirstBean.ProjectType = vaccinProjectByServe.ProjectType;
            commentBannerBeanData.mBannerFirstBean.ShowImg = vaccinProjectByServe.ShowImg;
            if(i + 1 < commentProjectInfoByServers.size()){
                vaccinProjectByServe = commentProjectInfoByServers.get(i + 1);
                commentBannerBeanData.mBannerSecondBean = new CommentBannerSubBean();
                commentBannerBeanData.mBannerSecondBean.id = vaccinProjectByServe.VId;
                commentBannerBeanData.mBannerSecondBean.Name = vaccinProjectByServe.Name;
                commentBannerBeanData.mBannerSecondBean.CId = vaccinProjectByServe.CId;
                commentBannerBeanData.mBannerSecondBean.Clinic = vaccinProjectByServe.Clinic;
                commentBannerBeanData.mBannerSecondBean.ProjectType = vaccinProjectByServe.ProjectType;
                commentBannerBeanData.mBannerSecondBean.ShowImg = vaccinProjectByServe.ShowImg;
            }
            if(i + 2 < commentProjectInfoByServers.size()){
                vaccinProjectByServe = commentProjectInfoByServers.get(i + 2);
                commentBannerBeanData.mBannerThirdBean = new CommentBannerSubBean();
                commentBannerBeanData.mBannerThirdBean.id = vaccinProjectByServe.VId;
                commentBannerBeanData.mBannerThirdBean.Name = vaccinProjectByServe.Name;
                commentBannerBeanData.mBannerThirdBean.CId = vaccinProjectByServe.CId;
                commentBannerBeanData.mBannerThirdBean.Clinic = vaccinProjectByServe.Clinic;
                commentBannerBeanData.mBannerThirdBean.ProjectType = vaccinProjectByServe.ProjectType;
                commentBannerBeanData.mBannerThirdBean.ShowImg = vaccinProjectByServe.ShowImg;
            }
            bannerBeanDatas.add(commentBannerBeanData);

        }

        // The creator keeps a single holder in viewHolder and attaches mBannerClickListener to it
        // on every call.
        mBannerView.setPages(bannerBeanDatas, new MZHolderCreator<UseFullBannerViewHolder>() {
            @Override
            public UseFullBannerViewHolder createViewHolder() {
                if(viewHolder==null){
                    viewHolder = new UseFullBannerViewHolder();
                }
                viewHolder.setItemClickListener(mBannerClickListener);
                return viewHolder;
            }
        });
        // Paging starts only after the pages have been set.
        mBannerView.start();
    }

    /**
     * Same paging as loadVaccinBanner, but for examination projects: each slot's id comes from
     * MeId, which a banner tap later sends as "meid".
     */
    private void loadExaminationBanner(List<ChoicenessMedicalListInfos> normalProjectInfoList){
        ArrayList<ChoicenessMedicalListInfo> commentProjectInfoByServers = new ArrayList<>();
        if(normalProjectInfoList == null || normalProjectInfoList.size() == 0){
            return;
        }
        for(int i = 0;i < normalProjectInfoList.size();i++){
            commentProjectInfoByServers.addAll(normalProjectInfoList.get(i).ChoicenessMedicalList);
        }
        List<CommentBannerBeanData> bannerBeanDatas = new ArrayList<>();
        if(commentProjectInfoByServers == null || commentProjectInfoByServers.size() == 0){
            return;
        }
        // each banner page shows up to three projects
        for(int i = 0;i< commentProjectInfoByServers.size();i+=3){
            CommentBannerBeanData commentBannerBeanData = new CommentBannerBeanData();
            ChoicenessMedicalListInfo vaccinProjectByServe = commentProjectInfoByServers.get(i);
            commentBannerBeanData.mBannerFirstBean = new CommentBannerSubBean();
            commentBannerBeanData.mBannerFirstBean.id = vaccinProjectByServe.MeId;
            commentBannerBeanData.mBannerFirstBean.Name = vaccinProjectByServe.Name;
            commentBannerBeanData.mBannerFirstBean.CId = vaccinProjectByServe.CId;
            commentBannerBeanData.mBannerFirstBean.Clinic = vaccinProjectByServe.Clinic;
            commentBannerBeanData.mBannerFirstBean.ProjectType = vaccinProjectByServe.ProjectType;
            commentBannerBeanData.mBannerFirstBean.ShowImg = vaccinProjectByServe.ShowImg;
            if(i + 1 < commentProjectInfoByServers.size()){
                vaccinProjectByServe = commentProjectInfoByServers.get(i + 1);
                commentBannerBeanData.mBannerSecondBean = new CommentBannerSubBean();
                commentBannerBeanData.mBannerSecondBean.id = vaccinProjectByServe.MeId;
                commentBannerBeanData.mBannerSecondBean.Name = vaccinProjectByServe.Name;
                commentBannerBeanData.mBannerSecondBean.CId = vaccinProjectByServe.CId;
                commentBannerBeanData.mBannerSecondBean.Clinic = vaccinProjectByServe.Clinic;
                commentBannerBeanData.mBannerSecondBean.ProjectType = vaccinProjectByServe.ProjectType;
                commentBannerBeanData.mBannerSecondBean.ShowImg = vaccinProjectByServe.ShowImg;
            }
            if(i + 2 < commentProjectInfoByServers.size()){
                vaccinProjectByServe = commentProjectInfoByServers.get(i + 2);
                commentBannerBeanData.mBannerThirdBean = new CommentBannerSubBean();
                commentBannerBeanData.mBannerThirdBean.id = vaccinProjectByServe.MeId;
                commentBannerBeanData.mBannerThirdBean.Name = vaccinProjectByServe.Name;
                commentBannerBeanData.mBannerThirdBean.CId = vaccinProjectByServe.CId;
                commentBannerBeanData.mBannerThirdBean.Clinic = vaccinProjectByServe.Clinic;
                commentBannerBeanData.mBannerThirdBean.ProjectType = vaccinProjectByServe.ProjectType;
                commentBannerBeanData.mBannerThirdBean.ShowImg = vaccinProjectByServe.ShowImg;
            }
            bannerBeanDatas.add(commentBannerBeanData);

        }

        mBannerView.setPages(bannerBeanDatas, new MZHolderCreator<UseFullBannerViewHolder>() {
            @Override
            public UseFullBannerViewHolder createViewHolder() {
                if(viewHolder==null){
                    viewHolder = new UseFullBannerViewHolder();
                }
                viewHolder.setItemClickListener(mBannerClickListener);
                return viewHolder;
            }
        });
        mBannerView.start();
    }

    /**
     * Project type 1 opens the vaccine detail screen from a banner tap. When the fragment shows
     * examination data, a tap opens the examination detail screen.
     */
    private UseFullBannerViewHolder.onBannerItemCLick mBannerClickListener = new UseFullBannerViewHolder.onBannerItemCLick() {
        @Override
        public void OnBannerClick(CommentBannerSubBean commentBannerSubBean) {
            // mProjectType is 0 when neither detail object was set; with no examination data
            // either, a tap then does nothing.
            if(mProjectType == 1){
                Intent intent = new Intent(mContext,VaccinDetailActivity.class);
                intent.putExtra("vid",commentBannerSubBean.id);
                mContext.startActivity(intent);
            }else if(mVaccinDetailData == null && mExaminationDetailData != null){
                Intent intent = new Intent(mContext,ExaminationDetailActivity.class);
                intent.putExtra("meid",commentBannerSubBean.id);
                mContext.startActivity(intent);
            }
        }
    };
    UseFullBannerViewHolder viewHolder;

    @Override
    public void requestData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initLayout() {

    }

    @Override
    public void refreshDataFragmentVisible() {

    }

    @Override
    public void onClick(View v) {
        // Each shortcut passes its stored category to jump. The "more" label asks for further
        // comments with the same id and project type, and the answer also comes back through
        // OnGetCommentList.
        switch (v.getId()){
            case R.id.more_comment:
                showLoading();
                CommentListUtil.doGeMoreCommentListReq(this,mId,mProjectType);
                break;
            case R.id.hpv_vaccin:
                jump(mHpvServiceCategory);
                break;
            case R.id.child_vaccin:
                jump(mChildServiceCategory);
                break;
            case R.id.all_check:
                jump(mAllServiceCategory);
                break;
            case R.id.professional:
                jump(mProfessServiceCategory);
                break;

        }
    }

    /**
     * JumpType 1 opens the vaccine detail with the category Id as "vid", and 2 opens the
     * examination detail with it as "meid". JumpType 3 opens the special screen with no extras,
     * and any other value does nothing.
     */
    private void jump(ServiceCategoryListInfo serviceCategoryListInfo){
        if(serviceCategoryListInfo.JumpType == 1){
            Intent intent = new Intent(mContext,VaccinDetailActivity.class);
            intent.putExtra("vid",serviceCategoryListInfo.Id);
            mContext.startActivity(intent);
        }else if(serviceCategoryListInfo.JumpType == 2){
            Intent intent = new Intent(mContext,ExaminationDetailActivity.class);
            intent.putExtra("meid", serviceCategoryListInfo.Id);
            mContext.startActivity(intent);
        }else if(serviceCategoryListInfo.JumpType == 3){
            Intent intent = new Intent(mContext, SpecialAcitivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void OnGetCommentList(final ArrayList<CommentListRsp.CommentInfo> commentInfos, final boolean isGetAll, final String errorStr) {
        // runOnUiThread moves the loading, adapter and label updates onto the UI thread, so the
        // callback can change views wherever it is called from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null list marks a failed request: the error text is shown, and the list and
                // label are left as they were.
                if(commentInfos == null){
                    showToast(errorStr);
                    return;
                }
                // The adapter receives the whole list as delivered in this response.
                mAdapter.setDatas(commentInfos);
                // When the response says every comment is loaded, the label shows that all are
                // displayed and is disabled, so no further request can be sent. Otherwise it
                // invites another load and stays clickable.
                if(isGetAll){
                    mMoreCommentTv.setText("已显示全部");
                    mMoreCommentTv.setEnabled(false);
                }else {
                    mMoreCommentTv.setText("查看更多");
                    mMoreCommentTv.setEnabled(true);
                }
            }
        });
    }
}
