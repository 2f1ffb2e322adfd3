// Stand-in for com.zyyoona7.picker.listener.OnOptionsSelectedListener (the WheelPicker library,
// which no registry serves with this API): told the positions and items of an
// OptionsPickerView's wheels when the user settles one of them; an absent wheel gives -1 / null.
package com.zyyoona7.picker.listener;

import android.support.annotation.Nullable;

public interface OnOptionsSelectedListener<T> {

    void onOptionsSelected(int opt1Pos, @Nullable T opt1Data, int opt2Pos, @Nullable T opt2Data,
                           int opt3Pos, @Nullable T opt3Data);
}
