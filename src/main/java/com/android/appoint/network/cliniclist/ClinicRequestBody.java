/*
 * Request body for the clinic list call: a clinic type and a page.
 */
package com.android.appoint.network.cliniclist;

public class ClinicRequestBody
{
    public int Type = 0;
    public PageModel Page = null;

    public static class PageModel
    {
        public int PageSize;
        public int PageIndex;
    }
}
