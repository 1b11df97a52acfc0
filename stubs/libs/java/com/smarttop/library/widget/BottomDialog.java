// Stands in for smarttop AddressSelector's BottomDialog (com.smarttop.library.widget), which no registry
// here serves: a bottom dialog picking province, city, county and street in turn from the region list
// in stubs/libs/res/raw/address_regions.json. That file nests each place as [name, [places in it]];
// a place with no list (a plain name) ends the pick there.
package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class BottomDialog extends Dialog {

    private static final int LEVELS = 4;
    /** The list shown at each level, and the name picked there. */
    private final JSONArray[] mLists = new JSONArray[LEVELS];
    private final String[] mNames = new String[LEVELS];
    private int mLevel;
    private final LinearLayout mTabs;
    private final LinearLayout mIndicators;
    private final ListView mListView;
    private OnAddressSelectedListener mListener;
    private AddressSelector.OnDialogCloseListener mCloseListener;
    private int mTextSize = 14;
    private int mIndicatorColor = 0xFFE53935;
    private int mUnSelectedColor = 0xFF333333;

    public BottomDialog(Context context) {
        super(context);
        Resources res = context.getResources();
        try {
            mLists[0] = new JSONArray(new Scanner(res.openRawResource(
                    res.getIdentifier("address_regions", "raw", context.getPackageName())), "UTF-8")
                    .useDelimiter("\\A").next());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        int dp = (int) res.getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        mTabs = new LinearLayout(context);
        header.addView(mTabs, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.dialogclose();
                } else {
                    dismiss();
                }
            }
        });
        header.addView(close);
        root.addView(header);
        mIndicators = new LinearLayout(context);
        for (int i = 0; i < LEVELS; i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(0, 12 * dp, 0, 12 * dp);
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mIndicators.addView(new View(context), new LinearLayout.LayoutParams(0, 2 * dp, 1));
            final int level = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLevel = level;
                    refresh();
                }
            });
        }
        root.addView(mIndicators, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2 * dp));
        mListView = new ListView(context);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(mLists[mLevel].opt(position));
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 320 * dp));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        refresh();
    }

    private static String nameOf(Object place) {
        return place instanceof JSONArray ? ((JSONArray) place).optString(0) : String.valueOf(place);
    }

    private void pick(Object place) {
        mNames[mLevel] = nameOf(place);
        JSONArray inside = place instanceof JSONArray ? ((JSONArray) place).optJSONArray(1) : null;
        if (inside != null && mLevel < LEVELS - 1) {
            mLists[++mLevel] = inside;
            refresh();
            return;
        }
        Province province = new Province();
        province.name = mNames[0];
        City city = null;
        County county = null;
        Street street = null;
        if (mLevel > 0) {
            city = new City();
            city.name = mNames[1];
        }
        if (mLevel > 1) {
            county = new County();
            county.name = mNames[2];
        }
        if (mLevel > 2) {
            street = new Street();
            street.name = mNames[3];
        }
        mListener.onAddressSelected(province, city, county, street);
    }

    /** Shows the tabs up to the current level (picked names, then 请选择) and the current level's list. */
    private void refresh() {
        for (int i = 0; i < LEVELS; i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setVisibility(i <= mLevel ? View.VISIBLE : View.INVISIBLE);
            tab.setText(i < mLevel ? mNames[i] : "请选择");
            tab.setTextSize(mTextSize);
            tab.setTextColor(i == mLevel ? mIndicatorColor : mUnSelectedColor);
            mIndicators.getChildAt(i).setBackgroundColor(i == mLevel ? mIndicatorColor : Color.TRANSPARENT);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mLists[mLevel].length(); i++) {
            names.add(nameOf(mLists[mLevel].opt(i)));
        }
        mListView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(mTextSize);
                view.setTextColor(mUnSelectedColor);
                return view;
            }
        });
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        mCloseListener = listener;
    }

    public void setTextSize(int sp) {
        mTextSize = sp;
        refresh();
    }

    /** Takes a colour resource id, as the callers pass R.color values. */
    public void setIndicatorBackgroundColor(int colorRes) {
        mIndicatorColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    /** Takes a colour resource id, as the callers pass R.color values. */
    public void setTextUnSelectedColor(int colorRes) {
        mUnSelectedColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }
}
