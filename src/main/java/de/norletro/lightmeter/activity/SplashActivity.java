/*
 * Decides where the app goes at start-up: the intro after a short delay on first launch, straight
 * on for premium users, or through an interstitial ad otherwise. On the ad path, ad loading and a
 * 9.5-second timeout race on the same Handler. Whichever finishes first cancels the other, and the
 * ad listener or the timeout then calls launchNextActivity. Every hand-off goes through
 * launchActivity, which bumps a launch counter and forwards this intent's extras.
 */
package de.norletro.lightmeter.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.measurement.SensorUtility;
import de.norletro.lightmeter.settings.AdRequestFactory;
import de.norletro.lightmeter.settings.PreferenceStore;

public class SplashActivity extends AppCompatActivity {
	private FirebaseAnalytics analytics;
	private Handler handler;
	private boolean hasSensor;
	private InterstitialAd interstitialAd;
	private String tag = getClass().getSimpleName();
	/**
	 * Posted on handler only on the ad path; both ad outcomes remove it, so it cannot fire after
	 * the ad has been handled.
	 */
	private Runnable timeoutRunnable;

	private void launchNextActivity() {
		Class<?> classname;

		if (hasSensor) {
			classname = MainActivity.class;
		} else {
			classname = NoSensorActivity.class;
		}

		launchActivity(classname);
	}

	private void launchActivity(Class<?> classname) {
		// Counted for each hand-off, including the one to the intro.
		PreferenceStore.incrementLong("pref_launch_count");

		// pass on extras, if any
		Bundle extras = getIntent().getExtras();
		Intent intent = new Intent(this, classname);

		// Extras from the launching intent, such as an action string, are copied to the next
		// activity so they survive the splash screen.
		if (extras != null) {
			intent.putExtras(extras);

			if (extras.getString("action") != null) {
				Log.d(tag, "Extras action: " + extras.getString("action"));
			}

			Log.d(tag, "Extras: " + extras.toString());
		}

		finish();

		// start activity
		startActivity(intent);
	}

	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial_splash_screen));
		// ad listener create and set
		AdListener adlistener = new AdListener() {
			@Override
			public void onAdLoaded() {
				// loaded -> remove callbacks and show ad
				Log.d(tag, "onAdLoaded - remove callbacks and show ad");
				// Cancelling the timeout first keeps it from launching the next screen while the
				// ad is on display.
				handler.removeCallbacks(timeoutRunnable);
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int error) {
				// failed to load ad -> remove callbacks and go to next activity
				Log.d(tag, "onAdFailedToLoad: errorCode " + error + " - remove callbacks and go to next activity");
				handler.removeCallbacks(timeoutRunnable);
				launchNextActivity();
			}

			@Override
			public void onAdClosed() {
				// Closing a shown ad is the only way on from the ad, since the timeout was already
				// removed in onAdLoaded.
				launchNextActivity();
			}
		};
		interstitialAd.setAdListener(adlistener);
		interstitialAd.loadAd(AdRequestFactory.createAdRequest());
	}

	private void onAdTimeout() {
		// timeout reached -> go to next activity
		Log.d(tag, "run runnable - set adlistener to null and go to activity");
		// Detaching the listener stops a late load from showing the ad or launching the next
		// screen a second time.
		interstitialAd.setAdListener(null);
		launchNextActivity();
	}

	private void openIntro() {
		launchActivity(MyIntro.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// init things
		analytics = FirebaseAnalytics.getInstance(this);
		hasSensor = SensorUtility.isSensorAvailable(this, Sensor.TYPE_LIGHT);
		MobileAds.initialize(this, getString(R.string.admob_app_id));
		ButterKnife.bind(this);
		handler = new Handler();

		if (PreferenceStore.isFirstLaunch()) {
			Log.d(tag, "firstLaunch");

			handler.postDelayed(() -> {
                // first launch -> open intro
                openIntro();
            }, 1500);
		} else if (PreferenceStore.isPremium()) {
			// premium -> skip advert
			Log.d(tag, "User is premium");
			Log.d(tag, "skip advert and go to MainActivity");

			launchActivity(MainActivity.class);
		} else {
			Log.d(tag, "User is not premium");

			// setup ad and its listener + start timeout runnable
			loadInterstitialAd();
			timeoutRunnable = () -> onAdTimeout();
			handler.postDelayed(timeoutRunnable, 9500);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		analytics.setCurrentScreen(this, "Splash", null);
	}

}
