/*
 * Builds and fills one banner page that holds three item slots. createView inflates the page
 * layout and keeps the three slot views in fields. onBind must come after createView on the same
 * holder; it passes each of the data's three beans to bindItem, which fills or hides one slot. A
 * click on a filled slot goes to the listener set with setItemClickListener.
 */
package com.android.appoint.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.network.comment.CommentBannerBeanData;
import com.android.appoint.network.comment.CommentBannerSubBean;
import com.android.common.bannerView.holder.MZViewHolder;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

/**
 * Banner page of recommended projects: up to three items side by side, each with its picture,
 * name and clinic; tapping one hands its bean to the listener.
 */
public class UseFullBannerViewHolder implements MZViewHolder<CommentBannerBeanData> {
    private View mFirstView;
    private View mSecondView;
    private View mThirdView;
    /**
     * Read only when a click happens, so a listener set after binding still takes effect.
     */
    private onBannerItemCLick mItemClickListener;

    public interface onBannerItemCLick {
        void OnBannerClick(CommentBannerSubBean commentBannerSubBean);
    }

    public void setItemClickListener(onBannerItemCLick listener) {
        mItemClickListener = listener;
    }

    @Override
    public View createView(Context context) {
        // Inflated without a parent; the banner's adapter adds the returned view to its pager
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_use_full_item, null);
        mFirstView = view.findViewById(R.id.first);
        mSecondView = view.findViewById(R.id.second);
        mThirdView = view.findViewById(R.id.third);
        return view;
    }

    @Override
    public void onBind(Context context, int position, CommentBannerBeanData data) {
        bindItem(context, mFirstView, data.mBannerFirstBean);
        bindItem(context, mSecondView, data.mBannerSecondBean);
        bindItem(context, mThirdView, data.mBannerThirdBean);
    }

    /**
     * The last page may hold fewer than three beans; an empty slot keeps its place but shows
     * nothing.
     */
    private void bindItem(Context context, View itemView, final CommentBannerSubBean bean) {
        if (bean == null) {
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // A holder may be bound again to another page, so a slot hidden by an earlier bind has to
        // be shown again here.
        itemView.setVisibility(View.VISIBLE);
        // Glide loads the picture asynchronously into the slot's image view and ties the request
        // to this context's lifecycle.
        Glide.with(context).load(bean.ShowImg).into((ImageView) itemView.findViewById(R.id.image));
        ((TextView) itemView.findViewById(R.id.name)).setText(bean.Name);
        ((TextView) itemView.findViewById(R.id.clinic)).setText(bean.Clinic);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured here is the one shown when this slot was bound; binding the
                // slot again replaces this listener with one for the new bean.
                mItemClickListener.OnBannerClick(bean);
            }
        });
    }
}
