package com.talvonex.hry.ui;

/**
 * Withdrawal of a shop's income: a part of the app not in this code; a plain screen.
 */
public class WithdrawActivity extends PlainScreenActivity {
}
