package de.norletro.lightmeter.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.norletro.lightmeter.R;

/**
 * Shown instead of the meter when the phone has no light sensor.
 */
public class NoSensorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_sensor);
    }
}
