/*
 * Signs the user in: the tap checks the user name, then the password, and marks the first empty
 * field. With both filled, it shows a progress dialog the user cannot cancel and passes the
 * credentials to the shared authenticator. Every outcome dismisses the dialog. Success opens a new
 * Home and finishes this screen, and an error is shown only while the activity is not finishing.
 */
package com.ixvetec.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixvetec.authentication.IAuthenticator;
import com.ixvetec.build_1723.R;
import com.ixvetec.error.AppError;
import com.ixvetec.util.DialogHelper;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.util.StringUtils;

/**
 * Signs the user in with a user name and password, then returns to a fresh Home.
 */
public class Login extends Activity implements View.OnClickListener {

	private EditText usernameEdit, passwordEdit;
	/**
	 * Non-null only while a login runs; hideProgressDialog resets it to null, so dismissing twice
	 * is harmless.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Ensures the authenticator exists before the tap uses it, even if this screen is the
		// first one started.
		ServicesManager.init(this);
		usernameEdit = (EditText) findViewById(R.id.username_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		findViewById(R.id.signin_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String username = usernameEdit.getText().toString().trim();
		// the password is sent as typed: spaces may belong to it
		String password = passwordEdit.getText().toString();
		// A blank user name is caught first, so with both fields empty only the user name field
		// gets the error and the focus.
		if(StringUtils.isEmpty(username)) {
			refuse(usernameEdit);
		} else if(StringUtils.isEmpty(password)) {
			refuse(passwordEdit);
		} else {
			// Indeterminate and not cancelable, so the user cannot send another login while this
			// one runs.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_dialog_text), true, false);
			ServicesManager.getAuthenticator().login(username, password, createLoginListener());
		}
	}

	private void refuse(EditText emptyField) {
		emptyField.setError(getString(R.string.login_empty_field));
		emptyField.requestFocus();
	}

	private void hideProgressDialog() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super avoids leaving the dialog attached to a destroyed window when
		// the screen closes mid-request.
		hideProgressDialog();
		super.onDestroy();
	}

	private IAuthenticator.AuthenticatorListener createLoginListener() {
		return new IAuthenticator.AuthenticatorListener() {
			@Override
			public void onSuccess() {
				hideProgressDialog();
				// Clear top without single top makes a new Home, which shows the signed-in state
				NavigationActivityHelper.startActivityWithClearTop(Login.this, Home.class);
				finish();
			}

			@Override
			public void onError(AppError error) {
				hideProgressDialog();
				// The login may end after the user left the screen; no dialog is built on a
				// finishing activity.
				if(!isFinishing()) {
					DialogHelper.showError(Login.this, error);
				}
			}

			@Override
			public void onCanceled() {
				hideProgressDialog();
			}
		};
	}
}
