package com.talvonex.hry.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.R;

import java.util.TreeSet;

/**
 * A screen of a part of the app that is not in this code: a title bar with back (the title is the
 * activity's label) and the extras it was sent, one "key: value" a line.
 */
public abstract class PlainScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The trim drops the final newline, and no extras give an empty text.
        StringBuilder sb = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The TreeSet sorts the keys so the order is stable. For example, wx=1 and a=2 show as
            // "a: 2" then "wx: 1".
            for (String key : new TreeSet<>(extras.keySet())) {
                sb.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_extras_plain)).setText(sb.toString().trim());
    }
}
