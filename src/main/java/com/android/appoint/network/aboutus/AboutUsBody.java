/*
 * Request body for the about-us endpoint; Type chooses which text to return.
 */
package com.android.appoint.network.aboutus;

public class AboutUsBody {
    public int Type;
}
