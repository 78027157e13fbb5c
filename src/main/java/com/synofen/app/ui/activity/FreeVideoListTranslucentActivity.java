/*
 * FreeVideoListActivity under a separate class with no added behaviour.
 */
package com.synofen.app.ui.activity;

public class FreeVideoListTranslucentActivity extends FreeVideoListActivity {
}
