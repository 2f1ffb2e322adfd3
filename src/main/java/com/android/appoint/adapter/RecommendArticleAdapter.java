/*
 * Binds recommended articles into rows showing title, summary, date and icon, and registers two
 * child views as clickable. No click listener is set here, so taps on the registered views go to
 * whatever child-click listener the owner attaches.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.widget.ImageView;

import butterknife.R;

import com.android.appoint.entity.article.RecommendArticle;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.bumptech.glide.Glide;

/**
 * Description: 文章推荐adapter
 */
public class RecommendArticleAdapter extends BaseQuickAdapter<RecommendArticle, BaseViewHolder> {
    private Context mContext;

    public RecommendArticleAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, RecommendArticle item) {
        // The view ids come from several generated R classes, and each id must name a view in the
        // row layout passed to the constructor.
        holder.setText(R.id.title, item.Title);
        holder.setText(com.pelmeto.yuyuedao.R.id.content, item.Sketch);
        holder.setText(com.pelmeto.yuyuedao.R.id.date, item.AddTimeStr);
        ImageView imageView = holder.getView(com.lidong.pdf.R.id.image);
        Glide.with(mContext).load(item.Icon).into(imageView);
        // Both the service view and the row container are registered, so a tap on either reports a
        // child click with this row's position.
        holder.addOnClickListener(com.pelmeto.yuyuedao.R.id.service);
        holder.addOnClickListener(com.pelmeto.yuyuedao.R.id.recommend_item);
    }
}
