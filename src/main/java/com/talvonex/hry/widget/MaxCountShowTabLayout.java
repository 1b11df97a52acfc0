/*
 * Makes a TabLayout show about three tabs across the screen. Every constructor writes a computed
 * width into TabLayout's private scrollableTabMinWidth field through reflection.
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class MaxCountShowTabLayout extends TabLayout {

    private static final String SCROLLABLE_TAB_MIN_WIDTH = "scrollableTabMinWidth";
    private static final int TabViewNumber = 3;//需要屏幕显示最大数
    public MaxCountShowTabLayout(Context context) {
        super(context);
        initTabMinWidth();
    }

    public MaxCountShowTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabMinWidth();
    }

    public MaxCountShowTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabMinWidth();
    }

    private void initTabMinWidth() {
        // Screen width minus 40dp of side margin, divided by 3 with integer division. On a 1080px
        // screen at density 3 this is (1080 - 120) / 3 = 320px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels - Resources.getSystem().getDisplayMetrics().density * 40)/*左右各移动20dp*/ / TabViewNumber;
        try {
            Field field;
            field = TabLayout.class.getDeclaredField(SCROLLABLE_TAB_MIN_WIDTH);
            field.setAccessible(true);
            field.set(this, width);
        } catch (NoSuchFieldException e) {

            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
