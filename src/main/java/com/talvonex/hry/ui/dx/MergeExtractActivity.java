package com.talvonex.hry.ui.dx;

import com.talvonex.hry.ui.PlainScreenActivity;

/**
 * The merged withdrawal screen (extra wx: "1" WeChat, "2" Alipay): a part of the app not in this code; a plain screen.
 */
public class MergeExtractActivity extends PlainScreenActivity {
}
