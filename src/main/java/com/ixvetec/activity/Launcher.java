package com.ixvetec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixvetec.authentication.IAuthenticator;
import com.ixvetec.build_1723.R;
import com.ixvetec.error.AppError;
import com.ixvetec.util.DialogHelper;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

/**
 * The start screen: sets up the services and runs the API init, so Home knows the site's features
 * and the user when it opens.
 */
public class Launcher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		// The services must exist before init() asks ServicesManager for the authenticator.
		ServicesManager.init(this);
		init();
	}

	private void init() {
		// api_init runs on a request worker; the listener is called on the main thread
		ServicesManager.getAuthenticator().init(createInitListener());
	}

	private void openHome() {
		// The answer can come after the user has left this screen; then Home is not started and
		// nothing is finished twice.
		if(!isFinishing()) {
			NavigationActivityHelper.startActivity(this, Home.class);
			finish();
		}
	}

	private IAuthenticator.AuthenticatorListener createInitListener() {
		return new IAuthenticator.AuthenticatorListener() {
			@Override
			public void onSuccess() {
				openHome();
			}

			@Override
			public void onError(AppError error) {
				showInitError(error);
			}

			// A canceled init opens Home as the continue button does, without the site's features
			// or user.
			@Override
			public void onCanceled() {
				openHome();
			}
		};
	}

	/**
	 * Without the init Home still opens, anonymous and with forums only, so the user may retry or
	 * go on.
	 */
	private void showInitError(AppError error) {
		// An init error arriving after the screen is finishing shows no dialog, as a finishing
		// activity cannot hold one.
		if(isFinishing()) {
			return;
		}
		// Not cancelable, so the user must choose: retry sends a new api_init, continue opens Home
		// anonymous.
		new AlertDialog.Builder(this).setTitle(R.string.error_dialog_title)
				.setMessage(DialogHelper.getErrorMessage(this, error)).setCancelable(false)
				.setPositiveButton(R.string.launcher_retry_button_text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						init();
					}
				})
				.setNegativeButton(R.string.launcher_continue_button_text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openHome();
					}
				}).show();
	}
}
