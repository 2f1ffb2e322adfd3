/*
 * Request body for the team manager lookup, carrying only the user id.
 */
package com.android.appoint.network.myteam.teammanger;

public class TemanagerBody {
    public int UId;
}
