/*
 * Runs a six-slide onboarding that explains calibration, then hands off to the main screen,
 * sometimes through an interstitial ad. onCreate marks the first launch as done, checks for a
 * light sensor, starts loading an ad only for non-premium users, and builds the slides. Pressing
 * Done or Skip calls showAdThenNext, which shows the ad if one is ready. Closing the ad then opens
 * MainActivity or NoSensorActivity, depending on the sensor check. Each hand-off finishes this
 * activity.
 */
package de.norletro.lightmeter.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.measurement.SensorUtility;
import de.norletro.lightmeter.settings.AdRequestFactory;
import de.norletro.lightmeter.settings.PreferenceStore;

public class MyIntro extends AppIntro2 {
	private FirebaseAnalytics analytics;
	private boolean hasSensor;
	/**
	 * Created only for non-premium users and null otherwise, so showAdThenNext checks isPremium
	 * before touching it.
	 */
	private InterstitialAd interstitialAd;

	private void setupSlides() {
		showSkipButton(false);
		setProgressButtonEnabled(true);
		setVibrate(true);
		setVibrateIntensity(30);

		int colorPage1 = getResources().getColor(R.color.first_slide_background);
		int colorPage2 = getResources().getColor(R.color.second_slide_background);
		int colorPage3 = getResources().getColor(R.color.third_slide_background);
		int colorPage4 = getResources().getColor(R.color.fourth_slide_background);
		int colorPage5 = getResources().getColor(R.color.fifth_slide_background);
		int colorPage6 = getResources().getColor(R.color.custom_slide_background);

		int imagePage1 = R.drawable.speedometer;
		int imagePage2 = R.drawable.smartphone_and_check_mark;
		int imagePage3 = R.drawable.smartphone_2;
		int imagePage4 = R.drawable.smartphone_1;
		int imagePage5 = R.drawable.smartphone_3;
		int imagePage6 = R.drawable.info;

		// build slides
		SliderPage introPage = new SliderPage();
		introPage.setTitle(getString(R.string.app_help_calibrate_title_calibration));
		introPage.setDescription(getString(R.string.app_help_calibrate_title_lets_start));
		introPage.setImageDrawable(imagePage1);
		introPage.setBgColor(colorPage1);

		SliderPage page1 = new SliderPage();
		// The three middle slides get a counter suffix, giving titles that end in " 1/3", " 2/3"
		// and " 3/3".
		page1.setTitle(getString(R.string.app_help_calibrate_title_step) + " 1/3");
		page1.setDescription(getString(R.string.app_help_calibrate_step_1));
		page1.setImageDrawable(imagePage2);
		page1.setBgColor(colorPage2);

		SliderPage page2 = new SliderPage();
		page2.setTitle(getString(R.string.app_help_calibrate_title_step) + " 2/3");
		page2.setDescription(getString(R.string.app_help_calibrate_step_2));
		page2.setImageDrawable(imagePage3);
		page2.setBgColor(colorPage3);

		SliderPage page3 = new SliderPage();
		page3.setTitle(getString(R.string.app_help_calibrate_title_step) + " 3/3");
		page3.setDescription(getString(R.string.app_help_calibrate_step_3));
		page3.setImageDrawable(imagePage4);
		page3.setBgColor(colorPage4);

		SliderPage page4 = new SliderPage();
		page4.setTitle(getString(R.string.app_help_calibrate_title_finish));
		page4.setDescription(getString(R.string.app_help_calibrate_step_4));
		page4.setImageDrawable(imagePage5);
		page4.setBgColor(colorPage5);

		SliderPage page5 = new SliderPage();
		page5.setTitle(getString(R.string.app_help_calibrate_title_important_information));
		page5.setDescription(getString(R.string.app_help_calibrate_step_5));
		page5.setImageDrawable(imagePage6);
		page5.setBgColor(colorPage6);

		// add slides
		addSlide(AppIntroFragment.newInstance(introPage));
		// Slides appear in the order they are added: intro, steps 1 to 3, finish, then the
		// information page.
		addSlide(AppIntroFragment.newInstance(page1));
		addSlide(AppIntroFragment.newInstance(page2));
		addSlide(AppIntroFragment.newInstance(page3));
		addSlide(AppIntroFragment.newInstance(page4));
		addSlide(AppIntroFragment.newInstance(page5));
	}

	private void launchActivity(Class<?> classname) {
		Intent intent = new Intent(this, classname);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		// finish removes the intro from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial_intro));
		AdListener adlistener = new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();

				// Runs when the user closes the interstitial; the destination comes from the
				// light-sensor check made in onCreate.
				if (hasSensor) {
					launchActivity(MainActivity.class);
				} else {
					launchActivity(NoSensorActivity.class);
				}
			}
		};
		interstitialAd.setAdListener(adlistener);
		interstitialAd.loadAd(AdRequestFactory.createAdRequest());
	}

	private void showAdThenNext() {
		// isPremium is tested first, so for a premium user, whose interstitialAd was never
		// created, isLoaded is never called on a null field. If the ad has not finished loading
		// yet, the intro goes straight to MainActivity without waiting for it.
		if (!PreferenceStore.isPremium() && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			launchActivity(MainActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		analytics = FirebaseAnalytics.getInstance(this);
		// Marked as soon as the intro opens, before any slide is seen, so leaving early still
		// counts the first launch as done.
		PreferenceStore.markFirstLaunchDone();
		hasSensor = SensorUtility.isSensorAvailable(this, Sensor.TYPE_LIGHT);

		// The ad SDK is set up and loading starts here, so the interstitial has the whole intro to
		// load before Done is pressed.
		if (!PreferenceStore.isPremium()) {
			// initialize ad stuff only if not premium user
			MobileAds.initialize(this, getString(R.string.admob_app_id));
			loadInterstitialAd();
		}

		// setup slides
		setupSlides();
	}

	@Override
	public void onDonePressed(Fragment currentFragment) {
		super.onDonePressed(currentFragment);

		showAdThenNext();
	}

	@Override
	public void onResume() {
		super.onResume();

		analytics.setCurrentScreen(this, "Splash", null);
	}

	@Override
	public void onSkipPressed(Fragment currentFragment) {
		super.onSkipPressed(currentFragment);

		showAdThenNext();
	}
}
