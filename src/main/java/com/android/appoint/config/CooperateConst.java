/*
 * Intent keys grouped by use: an agency id, and the key for an order result.
 */
package com.android.appoint.config;

public class CooperateConst {

    public static class Agency {
        public static final String AGENCY_ID = "agency_id_intent_key";
    }

    public static class Order {
        public static final String ORDER_RESULT = "order_result_key";
    }

}
