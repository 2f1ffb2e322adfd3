/*
 * Pairs an IsMatch flag and a list of SeeDoctorMessage entries with a single address and clinic.
 */
package com.android.appoint.entity.me.personal.info;

import java.util.List;

public class SeeDoctorMessageResponse {
    public boolean IsMatch;
    public List<SeeDoctorMessage> SeeDoctorMessageList;

    public String Address;
    public String Clinic;
}
