/*
 * Lays out agency types in a grid where one type is highlighted and a tap moves the highlight.
 * setSelectedTypeId seeds the highlighted id, setDatas supplies the list, and getView binds each
 * cell through a holder cached in the view's tag. A tap updates the highlighted id and reports the
 * tapped type to the listener if one is set. It then rebinds every cell so that cells whose TypeId
 * matches show the highlighted style.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.appoint.network.AgencyList.AgencyTypeRsp;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class AgencyTypeSelectGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Id of the type drawn highlighted. It stays 0 until setSelectedTypeId or a tap changes it, so
     * a type whose TypeId is 0 is highlighted by default.
     */
    private int mHighLightTypeId;
    private int mHasSelectedTypeId;
    private ArrayList<AgencyTypeRsp.AgencyTypeInfo> mDatas;
    public interface HightLightTypeListener {
        void OnGetHightLightType(AgencyTypeRsp.AgencyTypeInfo info);
    }
    private HightLightTypeListener mHightListener;

    public AgencyTypeSelectGridAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedTypeId(int typeId) {
        mHasSelectedTypeId = typeId;
        mHighLightTypeId = mHasSelectedTypeId;
    }

    public void setDatas(ArrayList<AgencyTypeRsp.AgencyTypeInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setHightListener(HightLightTypeListener listener) {
        mHightListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mDatas == null) {
            return convertView;
        }

        if (position >= mDatas.size()){
            return convertView;
        }

        ViewHolder vh;
        if (convertView == null) {
            convertView  = LayoutInflater.from(mContext).inflate(R.layout.item_select_agency_type, parent, false);
            vh = new ViewHolder(convertView);
            vh.mTypeTv = convertView.findViewById(R.id.type_name);
            // The holder is stored in the tag so a recycled cell reuses its view lookups and click
            // listener instead of inflating again.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.bindData(mDatas.get(position));
        return convertView;
    }

    private class ViewHolder implements View.OnClickListener {
        public TextView mTypeTv;
        private AgencyTypeRsp.AgencyTypeInfo mAgencyType;
        public ViewHolder(View itemView) {
            mTypeTv = itemView.findViewById(R.id.type_name);
            itemView.setOnClickListener(this);
        }

        public void bindData(AgencyTypeRsp.AgencyTypeInfo type) {
            mAgencyType = type;
            mTypeTv.setText(type.Type);

            // The match is by TypeId. Cells that don't match are reset explicitly, because a
            // recycled cell may still carry the highlighted style from another type.
            if (mHighLightTypeId == mAgencyType.TypeId) {
                mTypeTv.setBackgroundResource(R.drawable.cooperate_select_btn_bg);
                mTypeTv.setTextColor(0xffffb443);
            } else {
                mTypeTv.setBackgroundResource(R.drawable.item_agency_unselect_bg);
                mTypeTv.setTextColor(0xff666666);
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the holder's own item, so the tap highlights whatever type this cell was last
            // bound to.
            mHighLightTypeId = mAgencyType.TypeId;
            if (mHightListener != null) {
                mHightListener.OnGetHightLightType(mAgencyType);
            }
            // Every cell is rebound, because the previously highlighted cell has to lose its style
            // as well.
            notifyDataSetChanged();
        }
    }
}
