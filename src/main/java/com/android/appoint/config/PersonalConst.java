/*
 * Intent extra keys for personal screens (user, manager, year, value and type), plus the period
 * choices for a selection.
 */
package com.android.appoint.config;

public class PersonalConst {

    public static final String UID_INTENT_KEY = "uid_intent_key";
    public static final String MANAGER_ID_INTENT_KEY = "manager_id_intent_key";
    public static final String YEAR_INTENT_KEY = "year_intent_key";
    public static final String VALUE_INTENT_KEY = "value_intent_key";
    public static final String TYPE_INTENT_KEY = "type_intent_key";

    /**
     * Runs from the longest period (YEAR, 0) to the shortest (MONTH, 3), the reverse of Constants,
     * where MONTH is 1 and YEAR is 3.
     */
    public static class SelectType {
        public static final int YEAR = 0;
        public static final int HALF_YEAR = 1;
        public static final int SEASON = 2;
        public static final int MONTH = 3;

    }

}
