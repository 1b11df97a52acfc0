package com.talvonex.hry.ui.agent;

import com.talvonex.hry.ui.PlainScreenActivity;

/**
 * Applying to become an agent (older version): a part of the app not in this code; a plain screen.
 */
public class ApplicationAgentActivity extends PlainScreenActivity {
}
