/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served here): told the chosen option indexes. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** Indexes of the chosen item in each column (0 for a column that is not shown); v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
