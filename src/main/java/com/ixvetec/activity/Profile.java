package com.ixvetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.ImageViewDownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.MemberInfo;
import com.ixvetec.model.beans.MemberResponse;
import com.ixvetec.model.beans.VisitorMessage;
import com.ixvetec.model.helper.ListExtractor;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.server.requests.apimethods.MemberServerRequest;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.view.AboutListAdapter;
import com.ixvetec.view.MessageListAdapter;
import com.ixvetec.view.PaginableListAdapter;
import com.ixvetec.view.PaginableListView;

import java.util.List;

/**
 * A user's profile (startProfile): avatar, name and title over either the about fields or the
 * visitor messages, page by page; a button switches between the two. SHOW_VISITOR_MESSAGES_ACTION
 * opens it on the visitor messages.
 */
public class Profile extends BaseListActivity {

	/** The server's visitor messages tab; opening it on one's own profile marks the messages read. */
	private static final String VISITOR_MESSAGES_TAB = "visitor_messaging";

	private String userId;
	private boolean showVisitorMessages;
	private ImageView avatarImage;
	private TextView usernameText, usertitleText;
	private Button switchButton;
	private ListView aboutList;
	private AboutListAdapter aboutListAdapter;
	private ImageViewDownloadImageListener avatarDownloadImageListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		userId = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_USER_ID);
		// The intent's action decides the panel shown first and the tab asked of the server.
		showVisitorMessages = NavigationActivityHelper.SHOW_VISITOR_MESSAGES_ACTION.equals(getIntent().getAction());
		((TextView) findViewById(R.id.title_text)).setText(R.string.profile_title);
		avatarImage = (ImageView) findViewById(R.id.avatar);
		usernameText = (TextView) findViewById(R.id.username_text);
		usertitleText = (TextView) findViewById(R.id.usertitle_text);
		switchButton = (Button) findViewById(R.id.switch_button);
		switchButton.setOnClickListener(createSwitchListener());
		aboutList = (ListView) findViewById(R.id.about_list);
		aboutListAdapter = new AboutListAdapter(this);
		aboutList.setAdapter(aboutListAdapter);
		avatarDownloadImageListener = new ImageViewDownloadImageListener(R.drawable.default_avatar);

		// The list adapter gives each page its own listener; every page carries the profile too
		MemberServerRequest request = ServicesManager.getServerRequestBuilder().buildMemberServerRequest(null, userId,
				showVisitorMessages ? VISITOR_MESSAGES_TAB : "");
		// Given the shown user's id, a tap on a message opens its author's profile unless it is this one
		MessageListAdapter messageListAdapter = new MessageListAdapter(this, avatarDownloadImageListener, userId);
		// The list view holds the visitor messages; the about fields use their own list and
		// adapter.
		setListAdapter(new PaginableListAdapter<VisitorMessage, MemberResponse>(this, (PaginableListView) getListView(),
				messageListAdapter, request, createListExtractor(), createMemberListener()));
		// Called after both lists have their adapters, so the visible one matches
		// showVisitorMessages from the start.
		showPanel();
	}

	/** Shows the visitor messages or the about list, and offers the other on the button. */
	private void showPanel() {
		getListView().setVisibility(showVisitorMessages ? View.VISIBLE : View.GONE);
		aboutList.setVisibility(showVisitorMessages ? View.GONE : View.VISIBLE);
		switchButton.setText(showVisitorMessages ? R.string.profile_show_about : R.string.profile_show_messages);
	}

	private View.OnClickListener createSwitchListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the shown panel changes; no new request is made, and the tab sent stays the
				// one chosen in onCreate.
				showVisitorMessages = !showVisitorMessages;
				showPanel();
			}
		};
	}

	private ListExtractor<VisitorMessage, MemberResponse> createListExtractor() {
		return new ListExtractor<VisitorMessage, MemberResponse>() {
			@Override
			public List<VisitorMessage> extractList(MemberResponse response) {
				// Each page's messages are appended by the list adapter.
				return response.getVisitorMessages();
			}
		};
	}

	/**
	 * The list adapter shows the messages; this fills the head and the about fields.
	 */
	private IServerRequest.ServerRequestListener<PaginableServerResponse<MemberResponse>> createMemberListener() {
		return new IServerRequest.ServerRequestListener<PaginableServerResponse<MemberResponse>>() {
			@Override
			public void onServerRequestSuccess(PaginableServerResponse<MemberResponse> response) {
				// Every successful page sets the head and the about fields again, from that page's
				// member info.
				MemberInfo info = response.getResponseContent().getMemberInfo();
				usernameText.setText(info.getUsername());
				usertitleText.setText(info.getUsertitle());
				ServicesManager.getImageCache().asyncDownloadImage(info.getAvatarurl(), avatarDownloadImageListener,
						avatarImage);
				// The about list is replaced whole with the categories of the latest page.
				aboutListAdapter.onDataChanged(response.getResponseContent().getProfileCategories());
			}

			@Override
			public void onServerRequestError(AppError error) {
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
			}
		};
	}
}
