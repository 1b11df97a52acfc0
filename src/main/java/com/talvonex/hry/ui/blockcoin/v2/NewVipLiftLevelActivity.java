package com.talvonex.hry.ui.blockcoin.v2;

import com.talvonex.hry.ui.PlainScreenActivity;

/**
 * The VIP level upgrade: a part of the app not in this code; a plain screen.
 */
public class NewVipLiftLevelActivity extends PlainScreenActivity {
}
