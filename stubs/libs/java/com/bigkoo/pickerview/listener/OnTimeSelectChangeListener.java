// Stands in for Android-PickerView 4's wheel-change listener (com.bigkoo.pickerview.listener), which no
// registry here serves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
