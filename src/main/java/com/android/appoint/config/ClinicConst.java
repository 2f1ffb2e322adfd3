/*
 * Intent extra key that carries a clinic id.
 */
package com.android.appoint.config;

public class ClinicConst {

    public static final String CLINIC_ID_INTENT_KEY = "clinic_id_intent_key";

}
