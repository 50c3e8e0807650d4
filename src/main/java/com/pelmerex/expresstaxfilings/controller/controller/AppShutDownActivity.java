/*
 * Shows a fixed shutdown screen from its layout, and lets the user tap links in its message.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmerex.expresstaxfilings.R;

public class AppShutDownActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_shut_down);
        TextView shutDown = (TextView) findViewById(R.id.shutDownText);
        // LinkMovementMethod makes links in the text respond to taps; without it they would render
        // but do nothing.
        shutDown.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
