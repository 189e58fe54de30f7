package com.solmevik.asiaLink.frame.activity;

/**
 * A screen for a simple list of options; the settings screen prepares its intent.
 */
public class AppSimpleOptionActivity extends AppActivity {
}
