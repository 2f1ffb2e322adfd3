/*
 * Constants for bus events, grouped by source. Each nested class gives a source name string plus
 * its integer event type codes. Codes repeat across sources, since several use 1, so a listener
 * must compare eventSourceName before eventType.
 */
package com.android.appoint.eventbus;

public class EventConst {

    //-------------------------TOKEN刷新 事件源-----------------
    public static class Login {
        public static final String EVENT_SOURCE_NAME = "login_refresh_token";
        public static final int RETRY_LOGIN = 1;
    }

    public static class Examination {
        public static final String EVENT_SOURCE_NAME = "exam_event_source_name";
        public static final int ORDER_EXAM_EVENT = 1;
    }

    public static class Vaccin {
        public static final String EVENT_SOURCE_NAME = "vaccin_event_source_name";
        public static final int ORDER_VACCIN_EVENT = 1;
    }

    /**
     * Four codes under one source. Selection carries the chosen type in params[0]. Show and hide
     * drive the loading dialog. Reset sends AgencyFragment back to type 0.
     */
    public static class SelectAgencyType {
        public static final String EVENT_SOURCE_NAME = "select_agency_event_source_name";
        public static final int SELECT_AGENCY_TYPE_EVENT = 1;
        public static final int SHOW_LOADING_AGENCY_TYPE_DIALOG = 2;
        public static final int HIDE_LOADING_AGENCY_TYPE_DIALOG = 3;
        public static final int RESET_AGENCY_TYPE_EVENT = 4;
    }
}
