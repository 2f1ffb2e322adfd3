/*
 * Turns a list of review entries into rows for a list view. getView inflates item_comment_list
 * only when no recycled row is given, keeping its four child views in a HolderView stored as the
 * row's tag. A recycled row gets its holder back from the tag, and every bind overwrites all four
 * fields.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.network.comment.CommentListRsp;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

/**
 * Reviews of a project: avatar, user name, review time and the review text. setDatas replaces the
 * whole list.
 */
public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CommentListRsp.CommentInfo> mDatas;

    public CommentAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(ArrayList<CommentListRsp.CommentInfo> datas) {
        // The caller's list itself is kept, not a copy.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HolderView holderView;
        if (view == null) {
            holderView = new HolderView();
            // The parent is passed so the row's layout parameters apply, and false leaves
            // attaching to the list view.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, parent, false);
            holderView.mAvatarIv = (ImageView) view.findViewById(R.id.avatar);
            holderView.mNameTv = (TextView) view.findViewById(R.id.name);
            holderView.mTimeTv = (TextView) view.findViewById(R.id.time);
            holderView.mMessageTv = (TextView) view.findViewById(R.id.message);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        CommentListRsp.CommentInfo info = mDatas.get(position);
        // A new Glide load into a recycled row's avatar replaces whatever it showed before.
        Glide.with(mContext).load(info.Avatar).into(holderView.mAvatarIv);
        holderView.mNameTv.setText(info.UserName);
        holderView.mTimeTv.setText(info.ReviewTimeStr);
        holderView.mMessageTv.setText(info.Message);
        return view;
    }

    private class HolderView {
        ImageView mAvatarIv;
        TextView mNameTv;
        TextView mTimeTv;
        TextView mMessageTv;
    }
}
