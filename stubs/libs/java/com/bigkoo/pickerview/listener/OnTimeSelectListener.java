// Stands in for Android-PickerView 4's confirm listener (com.bigkoo.pickerview.listener), which no
// registry here serves. v is the view given to TimePickerView.show(v).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
