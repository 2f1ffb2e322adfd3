/*
 * Binds specialist entries: a circle-cropped photo, the name, a category line, the clinic, two
 * star ratings, and labelled qualification and achievement text. No click targets are registered
 * here.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.android.appoint.entity.special.SpecializedSubjectListInfo;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelmeto.yuyuedao.R;

public class SpecDoctorAdapter extends BaseQuickAdapter<SpecializedSubjectListInfo, BaseViewHolder> {
    private Context mContext;

    public SpecDoctorAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SpecializedSubjectListInfo specializedSubjectListInfo) {
        ImageView photo = (ImageView) baseViewHolder.getView(R.id.photo);
        // Passing CircleCrop through RequestOptions.bitmapTransform makes Glide crop the loaded
        // photo to a circle before it is shown.
        Glide.with(mContext).load(specializedSubjectListInfo.ShowImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(photo);
        baseViewHolder.setText(R.id.name, specializedSubjectListInfo.Name);
        // Type and SsCate share one view, separated by four spaces.
        baseViewHolder.setText(R.id.spec_category, specializedSubjectListInfo.Type + "    " + specializedSubjectListInfo.SsCate);
        baseViewHolder.setText(R.id.clinic_name, specializedSubjectListInfo.CName);
        RatingBar effectRatingBar = (RatingBar) baseViewHolder.getView(R.id.effect_ratingBar);
        // Each rating bar is fetched and set on every bind, so a recycled row never keeps the
        // previous doctor's score.
        effectRatingBar.setRating(specializedSubjectListInfo.CurativeEffect);

        RatingBar attitudeRatingBar = (RatingBar) baseViewHolder.getView(R.id.attitude_ratingBar);
        attitudeRatingBar.setRating(specializedSubjectListInfo.Attitude);

        // Qualification and Achievement are each shown after a fixed label prefix.
        baseViewHolder.setText(R.id.qualification,"专业资格：" + specializedSubjectListInfo.Qualification);
        baseViewHolder.setText(R.id.achievement, "医学成就：" + specializedSubjectListInfo.Achievement);
    }
}
