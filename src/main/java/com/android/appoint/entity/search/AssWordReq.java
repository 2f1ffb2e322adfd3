/*
 * Request body that carries one keyword string, set by its constructor.
 */
package com.android.appoint.entity.search;

public class AssWordReq {

    public AssWordReq(String keyWord) {
        KeyWord = keyWord;
    }

    public String KeyWord;
}
