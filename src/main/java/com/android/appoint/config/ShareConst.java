/*
 * Source codes 1 to 4 (agency, vaccine, examination, article detail) passed under SHARE_FROM_KEY,
 * plus the key for the share payload.
 */
package com.android.appoint.config;

public class ShareConst {

    public static final int SHARE_FROM_AGENCY = 1;
    public static final int SHARE_FROM_VACCIN = 2;
    public static final int SHARE_FROM_EXAMINATION = 3;
    public static final int SHARE_FROM_ARTICLEDETAIL = 4;

    public static final String SHARE_FROM_KEY = "share_from_key";
    public static final String SHARE_EXTRA = "share_extra_key";

}
