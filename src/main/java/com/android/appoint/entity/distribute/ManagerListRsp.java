/*
 * Response whose Data wraps the list of ManagerListInfo entries.
 */
package com.android.appoint.entity.distribute;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class ManagerListRsp extends BaseRsp {
    public ManagerData Data;

    /**
     * Non-static inner class, so it needs an enclosing ManagerListRsp instance.
     */
    public class ManagerData {
        public List<ManagerListInfo> ManagerList;
    }
}
