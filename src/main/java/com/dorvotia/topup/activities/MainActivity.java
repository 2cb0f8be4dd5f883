package com.dorvotia.topup.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvotia.topup.R;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
