package com.ixvetec.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.ixvetec.build_1723.R;
import com.ixvetec.error.AppError;

/**
 * Dialogs shared by the screens.
 */
public class DialogHelper {

	/**
	 * The dialog ids the screens pass to showDialog are string resources; the dialog shows that
	 * text. Any other id gives null.
	 */
	public static Dialog onCreateDialog(Activity activity, int id) {
		String message;
		try {
			// getString throws NotFoundException for an id with no string resource, which is how
			// other ids give null.
			message = activity.getString(id);
		} catch (Resources.NotFoundException e) {
			return null;
		}
		return new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(R.string.dialog_ok_button_text, null).create();
	}

	/**
	 * The text for an error: a failed exchange says so; a server code has its string
	 * "error_<code>" where one exists, otherwise the code is shown as the server gave it.
	 */
	public static String getErrorMessage(Context context, AppError error) {
		String code = error.getErrorCode();
		if(code == null) {
			return context.getString(R.string.error_connection);
		}
		// getIdentifier gives 0 when no such string exists. Example: code "x" looks up the string
		// error_x and, without one, shows "x".
		int resId = context.getResources().getIdentifier("error_" + code, "string", context.getPackageName());
		return resId != 0 ? context.getString(resId) : code;
	}

	/** Shows the error's text in an alert. */
	public static void showError(Activity activity, AppError error) {
		new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title)
				.setMessage(getErrorMessage(activity, error))
				.setPositiveButton(R.string.dialog_ok_button_text, null).show();
	}
}
