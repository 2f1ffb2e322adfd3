/*
 * Response that adds a list of strings in Data to the fields inherited from BaseRsp.
 */
package com.android.appoint.entity.search;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class KeyWordRsp extends BaseRsp {

    public List<String> Data;
}
