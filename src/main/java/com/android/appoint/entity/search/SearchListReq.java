/*
 * Search request holding a keyword, three integer selectors and a paging object built from the
 * caller's page number.
 */
package com.android.appoint.entity.search;

import com.android.appoint.entity.PageModel;

public class SearchListReq {

    public SearchListReq(String keyWord, int type, int id, int sort, int page) {

        KeyWord = keyWord;
        Type = type;
        this.id = id;
        Sort = sort;
        // Only the page value comes from the caller; the second PageModel argument is fixed at 10,
        // so callers cannot change it here.
        Page = new PageModel(page,10);
    }

    public String KeyWord;

    public int Type;

    public int id;

    public int Sort;

    public PageModel Page;
}
