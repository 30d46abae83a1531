package com.melralin.ui.activities;

import com.melralin.bali.ui.main.base.ChildActivity;

public class SettingsAccountActivity extends ChildActivity {
}
