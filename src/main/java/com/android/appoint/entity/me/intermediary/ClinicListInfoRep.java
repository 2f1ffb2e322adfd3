/*
 * Request body with a single int Type, set through the constructor.
 */
package com.android.appoint.entity.me.intermediary;

public class ClinicListInfoRep {
    public int Type;

    public ClinicListInfoRep(int type) {
        Type = type;
    }
}
