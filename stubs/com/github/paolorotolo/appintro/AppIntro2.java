/*
 * Slides change only by the Next button, which replaces the shown fragment; the library's intro
 * holds them in a swipeable pager with a progress indicator.
 */
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the intro library's screen (the served version lacks SliderPage): shows the added
 * slides in order; Next moves on, Done on the last slide calls onDonePressed, Skip, when shown,
 * calls onSkipPressed; a press vibrates for the set intensity when vibration is on.
 */
public class AppIntro2 extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private boolean vibrate;
    private int vibrateIntensity = 20;
    private Button skipButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.tabcontent);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.BLACK);
        skipButton = new Button(this);
        skipButton.setText("Skip");
        skipButton.setOnClickListener(v -> press(() -> onSkipPressed(slides.get(current))));
        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(v -> press(this::next));
        bar.addView(skipButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(nextButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (slides.size() == 1) {
            show(0);
        } else {
            nextButton.setText("Next");
        }
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setProgressButtonEnabled(boolean enabled) {
        nextButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setVibrateIntensity(int intensity) {
        this.vibrateIntensity = intensity;
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    private void press(Runnable action) {
        if (vibrate) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrateIntensity);
        }
        action.run();
    }

    private void next() {
        if (current < slides.size() - 1) {
            show(current + 1);
        } else {
            onDonePressed(slides.get(current));
        }
    }

    private void show(int index) {
        current = index;
        getSupportFragmentManager().beginTransaction().replace(android.R.id.tabcontent, slides.get(index)).commit();
        nextButton.setText(index == slides.size() - 1 ? "Done" : "Next");
    }
}
