/*
 * Response whose Data gives a Total beside the list of entries. Nothing here ties Total to the
 * list's size.
 */
package com.android.appoint.entity.distribute;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class WaitForDistributionListRsp extends BaseRsp {
    public WaitData Data;

    public class WaitData {
        public int Total;
        public List<WaitForDistributionListInfo> WaitForDistributionList;
    }
}
