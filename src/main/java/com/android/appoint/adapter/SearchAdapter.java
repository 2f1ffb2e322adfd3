/*
 * Binds search results and sends each tap to a detail screen chosen by the result's JumpType. What
 * a row shows depends on the result's own flags and on BaseInfo's agency check: price, stock
 * counts and remaining places each appear only under certain combinations. Every one of these
 * views is shown or hidden explicitly on each bind, so a recycled row never keeps the previous
 * row's state. The whole row is registered as a click child, which is what lets the constructor's
 * listener receive taps.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.appoint.activities.ExaminationDetailActivity;
import com.android.appoint.activities.IllnessDesActivity;
import com.android.appoint.activities.VaccinDetailActivity;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.entity.search.SearchInfo;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

public class SearchAdapter extends BaseQuickAdapter<SearchInfo, BaseViewHolder> {
    private Context mContext;

    public SearchAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against stale positions, such as a tap delivered after the list shrank,
                // and against null entries in mData.
                if (position < 0 || position >= mData.size()) {
                    return;
                }
                if (mData.get(position) == null) {
                    return;
                }
                // JumpType 1 opens vaccine details with Id as vid, 2 opens examination details
                // with Id as meid, and 3 opens the illness description with Id as sscid plus
                // SpecSubCategory and CId; any other value does nothing.
                switch (mData.get(position).JumpType) {
                    case 1:
                        Intent intentVac = new Intent(mContext, VaccinDetailActivity.class);
                        intentVac.putExtra("vid", mData.get(position).Id);
                        mContext.startActivity(intentVac);
                        break;

                    case 2:
                        Intent intentExa = new Intent(mContext, ExaminationDetailActivity.class);
                        intentExa.putExtra("meid", mData.get(position).Id);
                        mContext.startActivity(intentExa);
                        break;

                    case 3:
                        Intent intentIllness = new Intent(mContext, IllnessDesActivity.class);
                        intentIllness.putExtra("sscid", mData.get(position).Id);
                        intentIllness.putExtra("s_name",mData.get(position).SpecSubCategory);
                        intentIllness.putExtra("CID",mData.get(position).CId);
                        mContext.startActivity(intentIllness);
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchInfo searchInfo) {
        ImageView image = (ImageView) baseViewHolder.getView(R.id.image);
        // Glide loads ShowImg into the row's image on every bind, so a recycled row requests this
        // item's picture.
        Glide.with(mContext).load(searchInfo.ShowImg).into(image);
        baseViewHolder.setText(R.id.type_title, searchInfo.Name);
        // The price is shown only when the item has a price and the user is an agency.
        if (searchInfo.IsPrice && BaseInfo.getInstance().isAgency()) {
            //价格
            baseViewHolder.setGone(R.id.price_item, true);
            baseViewHolder.setText(R.id.price_big_text, "" + searchInfo.Price);
        } else {
            //无价格
            baseViewHolder.setGone(R.id.price_item, false);
        }

        //库存仅机构可见
        if ((!searchInfo.IsNumber && !searchInfo.IsRemainNum) || !BaseInfo.getInstance().isAgency()) {
            // Hides surplus_stock here and shows it otherwise, so a recycled row gets the right state.
            baseViewHolder.setGone(R.id.surplus_stock, false);
        } else {
            // Reached only for agency users whose item has a stock count or a remaining-place
            // count; for example, IsNumber false with IsRemainNum true still shows this container.
            baseViewHolder.setGone(R.id.surplus_stock, true);
        }

        // Agency users see the count in stock; others see it in general_stock. The two views are
        // toggled as a pair, and an item without a count hides both.
        if (searchInfo.IsNumber) {
            // Example: with IsNumber true and Number 5, an agency user sees the prefixed count 5
            // in stock, and any other user sees the same text in general_stock.
            if (BaseInfo.getInstance().isAgency()) {
                baseViewHolder.setGone(R.id.stock, true);
                baseViewHolder.setText(R.id.stock, "库存：" + searchInfo.Number);
                baseViewHolder.setGone(R.id.general_stock, false);
            } else {
                baseViewHolder.setGone(R.id.general_stock, true);
                baseViewHolder.setGone(R.id.stock, false);
                baseViewHolder.setText(R.id.general_stock, "库存：" + searchInfo.Number);
            }
        } else {
            baseViewHolder.setGone(R.id.stock, false);
            baseViewHolder.setGone(R.id.general_stock, false);
        }
        // Remaining places follow the same agency rule as the price and do not depend on the stock
        // branch above.
        if (searchInfo.IsRemainNum && BaseInfo.getInstance().isAgency()) {
            //剩余
            baseViewHolder.setGone(R.id.surplus, true);
            baseViewHolder.setText(R.id.surplus, "剩名额:" + searchInfo.RemainNum);
        } else {
            //无剩余
            baseViewHolder.setGone(R.id.surplus, false);
        }
        baseViewHolder.setText(R.id.address, searchInfo.Clinic);
        baseViewHolder.addOnClickListener(R.id.search_item_view);
    }
}
