/*
 * Label list response; Data wraps a ReservationLabelList of labels, each with an id, display order
 * and name.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.ReservationLabelListResponse;

//全部标签
public class ReservationLabelListInfoResp extends BaseRsp {
    public ReservationLabelListResponse Data;
}
