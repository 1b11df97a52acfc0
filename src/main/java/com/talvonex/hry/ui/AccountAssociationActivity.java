package com.talvonex.hry.ui;

/**
 * Account association (linking WeChat for withdrawal): a part of the app not in this code; a plain screen.
 */
public class AccountAssociationActivity extends PlainScreenActivity {
}
