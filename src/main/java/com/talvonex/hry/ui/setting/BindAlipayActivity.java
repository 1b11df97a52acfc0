package com.talvonex.hry.ui.setting;

import com.talvonex.hry.ui.PlainScreenActivity;

/**
 * Binding an Alipay account: a part of the app not in this code; a plain screen.
 */
public class BindAlipayActivity extends PlainScreenActivity {
}
