/*
 * Group of search conditions: a Title string plus the SearchConditionsItem entries listed under
 * it.
 */
package com.android.appoint.entity.search;

import java.util.List;

public class SearchConditionsInfo {

    public String Title;

    public List<SearchConditionsItem> SearchConditionsList;
}
