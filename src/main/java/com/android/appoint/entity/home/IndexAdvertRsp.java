/*
 * Response whose Data wraps the list of IndexAdvertInfo entries.
 */
package com.android.appoint.entity.home;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

/**
 * @Description: IndexAdvertRsp
 */
public class IndexAdvertRsp extends BaseRsp {
    public IndexAdverData Data;

    /**
     * Non-static inner class, tied to an enclosing IndexAdvertRsp.
     */
    public class IndexAdverData {
        public List<IndexAdvertInfo> IndexAdvertList;
    }
}
