/*
 * Runs the main screen: a header, a toggleable menu with four entries, a content frame that shows
 * one fragment at a time, and a banner ad below. onCreate looks up the views, wires each entry to
 * onClick and opens the search entry. Each entry handler highlights its row, sets the header text
 * and shows a blocking progress dialog. It then swaps the fragment in the frame on the UI thread
 * before dismissing the dialog. The menu container and header are static fields, so hideMenu works
 * without an instance once onCreate has run.
 */
package com.master.hindi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.master.hindi.R;
import com.master.hindi.fragment.Favorite;
import com.master.hindi.fragment.History;
import com.master.hindi.fragment.Search;
import com.master.hindi.fragment.Setting;
import com.master.hindi.utils.Const;

public class Home extends FragmentActivity implements View.OnClickListener {

	private FrameLayout flMenuSlider;
	private ImageView ivMenu;
	/**
	 * Static so the static hideMenu can reach it; it holds the view of the most recently created
	 * Home.
	 */
	private static LinearLayout llMainMenu;
	private LinearLayout llSetting, llSearch, llHistory, llFavorite;
	public static TextView tvHeader;
	/**
	 * Holds the dialog of the latest menu choice; each handler overwrites it, and its posted task
	 * dismisses whatever the field holds when that task runs.
	 */
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("oncreate of main");
		setContentView(R.layout.home);
		// Must run first, because bindEventHandlers, showMenu and the entry handlers all
		// dereference the fields it fills.
		getWidgetReferences();
		bindEventHandlers();
		// Trace: showMenu makes the menu visible, then onSearchClicked sees it visible and hides
		// it, so the screen opens with the menu closed and search loaded.
		showMenu();
		onSearchClicked();
		final LinearLayout llAd = findViewById(R.id.llAd);
		AdView adView = new AdView(this);

		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.loadAd(new AdRequest.Builder().build());
		// The container is shown only once an ad loads and collapsed on failure, so no empty strip
		// stays on screen.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				llAd.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorcode) {
				llAd.setVisibility(View.GONE);
			}
		});
		llAd.addView(adView);

	}

	public void getWidgetReferences() {
		flMenuSlider = findViewById(R.id.flMenuSlider);
		llMainMenu = findViewById(R.id.llMainMenu);
		llSearch = findViewById(R.id.llSearch);
		llSetting = findViewById(R.id.llSetting);
		ivMenu = findViewById(R.id.ivMenu);
		llHistory = findViewById(R.id.llHistory);
		llFavorite = findViewById(R.id.llFavorite);
		tvHeader = findViewById(R.id.tvHeader);
	}

	public void bindEventHandlers() {
		ivMenu.setOnClickListener(this);
		llSearch.setOnClickListener(this);
		llSetting.setOnClickListener(this);
		llHistory.setOnClickListener(this);
		llFavorite.setOnClickListener(this);
	}

	/**
	 * Valid only after a Home has run getWidgetReferences, since llMainMenu is null before that.
	 */
	public static void hideMenu() {
		llMainMenu.setVisibility(View.GONE);
	}

	public void showMenu() {
		llMainMenu.setVisibility(View.VISIBLE);
	}

	/**
	 * Spins the menu icon about its centre from 0 to degree over 200 ms; fillAfter keeps the final
	 * angle, so with 360 the icon ends where it began.
	 */
	private void rotate(float degree) {
		RotateAnimation rotateAnim = new RotateAnimation(0.0f, degree,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(200);
		rotateAnim.setFillAfter(true);
		ivMenu.startAnimation(rotateAnim);
	}

	@Override
	public void onClick(View v) {

		// Views are matched by identity against the fields set in getWidgetReferences; a click on
		// any other view does nothing.
		if (v == ivMenu) {
			rotate(360);
			if (llMainMenu.getVisibility() == View.GONE)
				showMenu();
			else
				hideMenu();
		} else if (v == llSearch) {
			onSearchClicked();
		} else if (v == llSetting) {
			onSettingClicked();
		} else if (v == llHistory) {
			onHistoryClicked();
		} else if (v == llFavorite) {
			onFavoriteClicked();
		}
	}

	@Override
	public void onBackPressed() {
		// Back handling is handed over wholly; the default, which would finish the activity, is
		// not called here.
		Const.onBackPressed(this);
	}

	/**
	 * Shared by all four entry handlers: it toggles the menu, which closes it when the entry was
	 * tapped from the open menu. It marks this row as selected and the other three as unselected,
	 * then loads the fragment.
	 */
	public void onSearchClicked() {
		if (llMainMenu.getVisibility() == View.GONE)
			showMenu();
		else
			hideMenu();
		llSearch.setBackgroundResource(R.color.menu_selected);
		llHistory.setBackgroundResource(R.color.menu_bg);
		llFavorite.setBackgroundResource(R.color.menu_bg);
		llSetting.setBackgroundResource(R.color.menu_bg);
		// The dialog is indeterminate and not cancelable, so it blocks touches on the screen until
		// the posted task dismisses it.
		pd = ProgressDialog.show(Home.this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("Search");

		// The thread only posts straight back to the UI thread, so the fragment swap runs there
		// after the current click handling has returned.
		Thread t = new Thread(new Runnable() {

			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						// Runs before the replace so that a Setting fragment added through the
						// framework manager is not left drawn over the new content.
						getFragmentManager().popBackStack();
						Search fragment = new Search();
						FragmentTransaction ft = getSupportFragmentManager()
								.beginTransaction();
						ft.replace(R.id.flMenuSlider, fragment);
						ft.commit();
						// The dialog is dismissed once the commit is queued; the transaction
						// itself is carried out later by the fragment manager.
						pd.dismiss();
					}
				});
			}
		});
		t.start();
	}

	/**
	 * Same flow as onSearchClicked, loading History into the frame.
	 */
	public void onHistoryClicked() {
		if (llMainMenu.getVisibility() == View.GONE)
			showMenu();
		else
			hideMenu();
		llHistory.setBackgroundResource(R.color.menu_selected);
		llSearch.setBackgroundResource(R.color.menu_bg);
		llFavorite.setBackgroundResource(R.color.menu_bg);
		llSetting.setBackgroundResource(R.color.menu_bg);
		pd = ProgressDialog.show(Home.this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("History");
		Thread t = new Thread(new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						getFragmentManager().popBackStack();
						History fragment = new History();
						FragmentTransaction ft = getSupportFragmentManager()
								.beginTransaction();
						ft.replace(R.id.flMenuSlider, fragment);
						ft.commit();
						pd.dismiss();
					}
				});
			}
		});
		t.start();
	}

	/**
	 * Same flow as onSearchClicked, loading Favorite into the frame.
	 */
	public void onFavoriteClicked() {
		if (llMainMenu.getVisibility() == View.GONE)
			showMenu();
		else
			hideMenu();
		llFavorite.setBackgroundResource(R.color.menu_selected);
		llHistory.setBackgroundResource(R.color.menu_bg);
		llSearch.setBackgroundResource(R.color.menu_bg);
		llSetting.setBackgroundResource(R.color.menu_bg);
		pd = ProgressDialog.show(Home.this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("Favorite");
		Thread t = new Thread(new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						getFragmentManager().popBackStack();
						Favorite fragment = new Favorite();
						FragmentTransaction ft = getSupportFragmentManager()
								.beginTransaction();
						ft.replace(R.id.flMenuSlider, fragment);
						ft.commit();
						pd.dismiss();
					}
				});
			}
		});
		t.start();

	}

	/**
	 * Same toggling, highlighting and dialog as the other handlers; only the fragment step
	 * differs.
	 */
	public void onSettingClicked() {
		if (llMainMenu.getVisibility() == View.GONE)
			showMenu();
		else
			hideMenu();
		llSetting.setBackgroundResource(R.color.menu_selected);
		llFavorite.setBackgroundResource(R.color.menu_bg);
		llHistory.setBackgroundResource(R.color.menu_bg);
		llSearch.setBackgroundResource(R.color.menu_bg);
		pd = ProgressDialog.show(Home.this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("Setting");
		Thread t = new Thread(new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					@SuppressLint("NewApi")
					public void run() {

						Setting fragment = new Setting();
						// Unlike the other entries, this uses the framework fragment manager and
						// adds the fragment on top instead of replacing the current one. It goes on
						// that manager's back stack, which the next menu choice pops to remove it.
						getFragmentManager().popBackStack();
						getFragmentManager().beginTransaction()
								.add(R.id.flMenuSlider, fragment).addToBackStack(null).commit();
						pd.dismiss();
					}
				});
			}
		});
		t.start();
	}
}
