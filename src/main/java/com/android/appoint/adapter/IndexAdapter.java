/*
 * Shows header articles as images and opens the article detail screen when an image is tapped.
 * convert loads each article's image and registers the image view as a clickable child. The
 * constructor's child-click listener passes the tapped article's ArtId and image to the detail
 * Activity.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.appoint.activities.ArticleDetailActivity;
import com.android.appoint.entity.article.ArticleInfo;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

/**
 * Description: 首页头部文章adapter
 */
public class IndexAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {
    private Context mContext;

    public IndexAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
        // There is no view-id check, so any registered child opens the article. convert registers
        // only image_article.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("artid", mData.get(position).ArtId);
                // Passes the article's image alongside its id.
                intent.putExtra("article_image", mData.get(position).ShowImg);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleInfo item) {
        ImageView imageView = holder.getView(R.id.image_article);
        Glide.with(mContext).load(item.ShowImg).into(imageView);
        // Registers the image so taps on it reach the child-click listener set in the constructor.
        holder.addOnClickListener(R.id.image_article);
    }
}
