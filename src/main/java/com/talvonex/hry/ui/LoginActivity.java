package com.talvonex.hry.ui;

/**
 * Phone-number login: a part of the app not in this code; a plain screen.
 */
public class LoginActivity extends PlainScreenActivity {
}
