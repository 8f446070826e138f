package com.ixvetec.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.adwhirl.AdWhirlLayout;
import com.ixvetec.build_1723.R;
import com.ixvetec.error.AppError;
import com.ixvetec.util.DialogHelper;
import com.ixvetec.util.ServicesManager;

/**
 * Base of the list screens: services set up, a progress bar shown while any request runs, a modal
 * progress dialog, error dialogs and the ad footer.
 */
public class BaseListActivity extends ListActivity {

	/** Requests running; the bar shows while this is above zero. */
	private int runningRequests;

	/**
	 * Non-null exactly while a dialog is up.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Also done by the launcher; repeated here because the system may restart any screen first
		ServicesManager.init(this);
	}

	public void showInderterminateProgressBar() {
		runningRequests++;
		updateProgressBar();
	}

	public void hideInderterminateProgressBar() {
		// A hide without a matching show leaves the count at zero instead of going negative.
		if(runningRequests > 0) {
			runningRequests--;
		}
		updateProgressBar();
	}

	private void updateProgressBar() {
		// Screens without a progress_bar in their layout show nothing
		View progressBar = findViewById(R.id.progress_bar);
		if(progressBar != null) {
			progressBar.setVisibility(runningRequests > 0 ? View.VISIBLE : View.GONE);
		}
	}

	public void showModalProgressDialog() {
		// A second show while one is up is ignored, so a single hide always dismisses it.
		if(progressDialog == null) {
			// Indeterminate and not cancelable. The user cannot dismiss it, so every path that
			// shows it must also hide it.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_dialog_text), true, false);
		}
	}

	public void hideModalProgressDialog() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void showDialog(AppError error) {
		// A screen that is finishing gets no dialog.
		if(!isFinishing()) {
			DialogHelper.showError(this, error);
		}
	}

	/** Adds the ad banner below the list; call before setting the list adapter. */
	public void addFooterWhirlAds() {
		if(ServicesManager.isADSEnabled()) {
			getListView().addFooterView(new AdWhirlLayout(this, getString(R.string.adwhirl_key)));
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the screen goes, so it is not left over a destroyed window.
		hideModalProgressDialog();
		super.onDestroy();
	}
}
