/*
 * Response that adds the VaccineListData payload in Data to BaseRsp.
 */
package com.android.appoint.entity.vaccine;

import com.android.appoint.entity.BaseRsp;

public class VaccineListRsp extends BaseRsp {

    public VaccineListData Data;
}
