/*
 * Request body carrying two integers, Type and Id, both set by the constructor.
 */
package com.android.appoint.entity.search;

public class SearchConditionsListReq {


    public SearchConditionsListReq(int type, int id) {
        Type = type;
        Id = id;
    }

    public int Type;

    public int Id;

}
