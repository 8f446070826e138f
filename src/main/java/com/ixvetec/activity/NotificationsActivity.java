/*
 * Shows the notifications that were passed in the intent, one formatted text row each with its
 * phrase and total. A missing extra leaves the list empty, with no error.
 */
package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Notification;
import com.ixvetec.util.NavigationActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications Home's forum answer carried, one text row each.
 */
public class NotificationsActivity extends BaseListActivity {

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notificationsactivity);

		// The unchecked cast assumes the sender put a List of Notification under this key; another
		// type would fail only when the loop reads an element.
		List<Notification> notifications = (List<Notification>) getIntent().getSerializableExtra(
				NavigationActivityHelper.EXTRA_NOTIFICATIONS);
		List<String> rows = new ArrayList<String>();
		if(notifications != null) {
			for (Notification notification : notifications) {
				// Each row formats the notification's phrase and total with the notifications_row
				// string.
				rows.add(getString(R.string.notifications_row, notification.getPhrase(), notification.getTotal()));
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
