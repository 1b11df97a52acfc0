package com.talvonex.hry.ui;

/**
 * The new-member reward poster: a part of the app not in this code; a plain screen.
 */
public class PosterUpgradeActivity extends PlainScreenActivity {
}
