/*
 * Shows the activity_test layout when created, and does nothing else.
 */
package com.miletor.urbi.online;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ids.IdConstants;

public final class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(IdConstants.activity_test);

    }
}
