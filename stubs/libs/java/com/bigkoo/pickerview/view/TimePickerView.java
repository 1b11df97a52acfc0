// Stands in for Android-PickerView 4's time picker (com.bigkoo.pickerview.view), which no registry here
// serves: a bottom dialog with one number wheel per field chosen in setType (year, month, day, hour,
// minute, second), a 取消 and a 确定 button; 确定 hands the date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** Wheel ranges, and what a wheel shows over the field's value (months count from 1). */
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private static final int[] SHOWN_OVER_FIELD = {0, 1, 0, 0, 0, 0};
    private static final int DAY = 2;

    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mCalendar = Calendar.getInstance();
    private final Dialog mDialog;
    private final LinearLayout mContainer;
    private View mClickView;

    public TimePickerView(Context context, boolean[] type, final OnTimeSelectListener selectListener,
                          final OnTimeSelectChangeListener changeListener) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        for (TextView button : new TextView[]{cancel, confirm}) {
            button.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
            button.setTextColor(button == confirm ? 0xFF1E88E5 : 0xFF757575);
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        confirm.setGravity(Gravity.END);
        mContainer.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            // Each wheel is a platform NumberPicker, unlike the library, which draws its own
            // WheelView.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(MIN[i]);
            wheel.setMaxValue(MAX[i]);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    read();
                    if (changeListener != null) {
                        changeListener.onTimeSelectChanged(mCalendar.getTime());
                    }
                }
            });
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        mContainer.addView(wheels);
        FrameLayout root = new FrameLayout(context);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read();
                selectListener.onTimeSelect(mCalendar.getTime(), mClickView);
                mDialog.dismiss();
            }
        });
        setDate(mCalendar);
    }

    /** Takes the wheels' values into the date; a day past the month's end becomes its last day. */
    private void read() {
        int day = mWheels[DAY] != null ? mWheels[DAY].getValue() : mCalendar.get(Calendar.DAY_OF_MONTH);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null && i != DAY) {
                mCalendar.set(FIELDS[i], mWheels[i].getValue() - SHOWN_OVER_FIELD[i]);
            }
        }
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mWheels[DAY] != null) {
            mWheels[DAY].setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    public void setDate(Calendar date) {
        mCalendar.setTimeInMillis(date.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null) {
                if (i == DAY) {
                    mWheels[i].setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                mWheels[i].setValue(mCalendar.get(FIELDS[i]) + SHOWN_OVER_FIELD[i]);
            }
        }
    }

    /** Shows the picker; v comes back in onTimeSelect. */
    public void show(View v) {
        mClickView = v;
        mDialog.show();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}
