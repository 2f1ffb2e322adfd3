/*
 * Vaccine banner entry with an image, an ordering value and integer JumpType and RecordId fields.
 */
package com.android.appoint.entity.vaccine;

public class VaccineBanner {

    public int Id;

    public String ShowImg;

    public int DisplayOrder;

    public int JumpType;

    public int RecordId;

}
