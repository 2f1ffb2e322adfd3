/*
 * Drives a vaccine page built from three kinds of row: a banner row, a title row and image content
 * rows, each tied to a layout by its item type. convert dispatches on the row's view type to the
 * matching bind method. The banner row stores its MZBannerView so the host can pause and restart
 * it through onPause and onStart, and a page click opens a detail screen chosen by JumpType. A tap
 * on a content image opens the vaccine detail screen for that row's VId.
 */
package com.android.appoint.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.appoint.activities.ExaminationDetailActivity;
import com.android.appoint.activities.IllnessDesActivity;
import com.android.appoint.activities.VaccinDetailActivity;
import com.android.appoint.entity.vaccine.VaccineInfo;
import com.android.appoint.view.VaccineBannerViewHolder;
import com.android.common.bannerView.BannerPageClickListener;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.android.common.recycleview.BaseMultiItemQuickAdapter;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

public class VaccineMultiAdapter extends BaseMultiItemQuickAdapter<VaccineInfo, BaseViewHolder> {
    private VaccineBannerViewHolder viewHolder;
    private MZBannerView mzBanner;
    private Activity mAcitivty;


    public VaccineMultiAdapter(Activity context) {
        // Starts with no data; rows are supplied later through the base adapter.
        super(null);
        mAcitivty = context;
        // The item type numbers registered here must match the cases in convert, or those rows
        // bind nothing.
        addItemType(65025, R.layout.layout_vaccine_top_banner);
        addItemType(65026, R.layout.layout_vaccine_title);
        addItemType(0, R.layout.layout_vaccine_content);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the image view is registered as a child click target, in bindContent, and
                // this id check keeps any other child out.
                if(view.getId()==R.id.image){
                    Intent intentVac = new Intent(mAcitivty, VaccinDetailActivity.class);
                    intentVac.putExtra("vid", mData.get(position).VId);
                    mAcitivty.startActivity(intentVac);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VaccineInfo vaccineInfo) {
        // An item type not listed in this switch is left unbound.
        switch (baseViewHolder.getItemViewType()) {
            case 65025:
                bindTopBanner(baseViewHolder, vaccineInfo);
                break;
            case 65026:
                bindTitle(baseViewHolder, vaccineInfo);
                break;
            case 0:
                bindContent(baseViewHolder, vaccineInfo);
                break;
        }
    }


    private void bindTopBanner(BaseViewHolder baseViewHolder, final VaccineInfo item) {
        // Stored in a field so onPause and onStart can reach the banner; if more than one banner
        // row is bound, only the last one is held.
        mzBanner = (MZBannerView) baseViewHolder.getView(R.id.banner);
        mzBanner.setBannerPageClickListener(new BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Checks the list and the position on each click, because the captured item's
                // banner list may be null, empty or shorter than the page index.
                if (item.VaccineBannerList != null && item.VaccineBannerList.size() > 0) {
                    if (position < 0 || position >= item.VaccineBannerList.size()) {
                        return;
                    }
                    switch (item.VaccineBannerList.get(position).JumpType) {
                        case 1:
                            Intent intentVac = new Intent(mAcitivty, VaccinDetailActivity.class);
                            intentVac.putExtra("vid", item.VaccineBannerList.get(position).Id);
                            mAcitivty.startActivity(intentVac);
                            break;

                        case 2:
                            Intent intentExa = new Intent(mAcitivty, ExaminationDetailActivity.class);
                            intentExa.putExtra("meid", item.VaccineBannerList.get(position).Id);
                            mAcitivty.startActivity(intentExa);
                            break;

                        case 3:
                            Intent intentIllness = new Intent(mAcitivty, IllnessDesActivity.class);
                            intentIllness.putExtra("sscid", item.VaccineBannerList.get(position).Id);
                            mAcitivty.startActivity(intentIllness);
                            break;
                    }
                }
            }
        });
        mzBanner.setPages(item.VaccineBannerList, new MZHolderCreator<VaccineBannerViewHolder>() {
            @Override
            public VaccineBannerViewHolder createViewHolder() {
                // The holder is created on the first call, and that same instance is returned on
                // every later call.
                if (viewHolder == null) {
                    viewHolder = new VaccineBannerViewHolder();
                }
                return viewHolder;
            }
        });
        mzBanner.start();
    }

    private void bindTitle(BaseViewHolder baseViewHolder, VaccineInfo item) {
        baseViewHolder.setText(R.id.title, item.Name);
    }

    private void bindContent(BaseViewHolder baseViewHolder, VaccineInfo item) {
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.image);
        Glide.with(mAcitivty).load(item.ShowImg).into(imageView);
        baseViewHolder.addOnClickListener(R.id.image);
    }

    public void onPause() {
        // Both lifecycle hooks do nothing until a banner row has been bound.
        if (mzBanner != null) {
            mzBanner.pause();
        }
    }

    public void onStart() {
        if (mzBanner != null) {
            mzBanner.start();
        }
    }
}
