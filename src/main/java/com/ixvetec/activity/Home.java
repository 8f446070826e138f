/*
 * Drives the forum app's home screen. It shows a list of newest, top or subscribed content that
 * can be narrowed by content type, a welcome panel that differs for logged and anonymous users, a
 * notification bar, and notices the user can dismiss. onCreate wires the views, creates every
 * listener and the reusable server requests, builds the content type options, then calls
 * configureAccordingUser, which clears the list, fires the data requests, rebuilds the filter
 * options and shows the user panel. Each request listener passes its response to an onDataChanged
 * overload, which caches it in a field and re-renders. Any show method that finds its cached
 * response null starts a request instead, and shows an empty list until the answer arrives.
 */
package com.ixvetec.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.adwhirl.AdWhirlTargeting;
import com.ixvetec.authentication.IAuthenticator;
import com.ixvetec.build_1723.R;
import com.ixvetec.cache.ImageViewDownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.ApiForumResponse;
import com.ixvetec.model.beans.BasicContentItem;
import com.ixvetec.model.beans.Features;
import com.ixvetec.model.beans.MemberInfo;
import com.ixvetec.model.beans.MemberResponse;
import com.ixvetec.model.beans.NewTopData;
import com.ixvetec.model.beans.NewTopResponse;
import com.ixvetec.model.beans.Notice;
import com.ixvetec.model.beans.ViewSubscriptionResponse;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.apimethods.DismissNoticeServerRequest;
import com.ixvetec.server.requests.apimethods.ForumServerRequest;
import com.ixvetec.server.requests.apimethods.GetNewTopServerRequest;
import com.ixvetec.server.requests.apimethods.MemberServerRequest;
import com.ixvetec.server.requests.apimethods.ViewSubscriptionServerRequest;
import com.ixvetec.util.DialogHelper;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.view.BasicContentListAdapter;
import com.ixvetec.view.NoticeViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on its own buttons and on the notification bar; onClick tells them apart by
 * comparing the clicked view against the stored view fields.
 */
public class Home extends BaseListActivity implements View.OnClickListener {

	private static final String TAG = Home.class.getSimpleName();

	/**
	 * Listeners are kept in fields so onDestroy can cancel the requests still pending for them,
	 * and so each reusable request is built against the same instance.
	 */
	private IServerRequest.ServerRequestListener<NewTopResponse> newTopRequestlistener;
	private IServerRequest.ServerRequestListener<ViewSubscriptionResponse> viewSubscriptionRequestlistener;
	private IServerRequest.ServerRequestListener<ApiForumResponse> apiForumRequestlistener;
	private IServerRequest.ServerRequestListener<Boolean> dismissNoticeRequestlistener;
	private IServerRequest.ServerRequestListener<PaginableServerResponse<MemberResponse>> memberRequestlistener;

	private View anonymousUserPanel, loggedUserPanel;
	private TextView loggedWelcomeText;
	private TextView anonymousWelcomeText;
	private TextView notificationsText;
	private Button newButton;
	private Button signinButton, logoutButton;
	private ImageView userAvatarImage;
	private View notificationBarPanel;
	private LinearLayout noticesPanel;

	/* content selection */
	private Button filterButton, contentTypeButton;
	/**
	 * Each array is both the item list handed to the selection dialog (OptionItem is a
	 * CharSequence) and the map from position to option code; the two index fields below point
	 * into these arrays.
	 */
	private OptionItem[] filterOptions, contentTypeOtpions;

	/**
	 * Position in filterOptions, starting at 0 (Newest); configureAccordingUser resets it to 0
	 * when the Subscribed entry disappears on logout.
	 */
	private int filterOptionsIndex;

	/**
	 * Position in contentTypeOtpions, starting at 0; that array is built only once in onCreate, so
	 * the index stays valid.
	 */
	private int contentTypeOtpionsIndex;

	private BasicContentListAdapter listAdapter;

	/**
	 * Codes are stored in each OptionItem and read with getCode(), because array positions shift
	 * when options are left out. With only blogs enabled, the content type array is [All(0),
	 * Blogs(3), Forums(1)], so position 1 carries code 3.
	 */
	private static final int NEWEST_OPTION_ITEM = 0;
	private static final int TOP_OPTION_ITEM = 1;
	private static final int SUBSCRIBED_OPTION_ITEM = 2;

	private static final int ALL_TYPE_OPTION_ITEM = 0;
	private static final int FORUMS_TYPE_OPTION_ITEM = 1;
	private static final int ARTICLES_TYPE_OPTION_ITEM = 2;
	private static final int BLOGS_TYPE_OPTION_ITEM = 3;

	/**
	 * Cached server responses; null means not yet loaded or invalidated by refreshData, and the
	 * show methods treat null as a cue to request again.
	 */
	private NewTopResponse newTopResponse;
	private ViewSubscriptionResponse viewSubscriptionResponse;
	private ApiForumResponse apiForumResponse;

	/* Views */
	private NoticeViewAdapter noticeViewAdapter;

	/* Image download listeners */
	private ImageViewDownloadImageListener avatarDownloadImageListener;
	private ImageViewDownloadImageListener loguedUserAvatarDownloadImageListener;

	/* Authenticator */
	private IAuthenticator.AuthenticatorListener logoutAuthenticatorListener;

	/**
	 * Built once in onCreate and re-run with asyncExecute each time; member and dismiss-notice
	 * requests are instead built fresh for each call.
	 */
	private ViewSubscriptionServerRequest viewSubscriptionServerRequest;
	private ForumServerRequest forumServerRequest;
	private GetNewTopServerRequest newTopServerRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.home_title_text);

		loggedUserPanel = findViewById(R.id.logged_user_panel);
		loggedWelcomeText = (TextView) findViewById(R.id.logged_welcome_text);
		anonymousUserPanel = findViewById(R.id.anonymous_user_panel);
		anonymousWelcomeText = (TextView) findViewById(R.id.anonymous_welcome_text);

		notificationBarPanel = findViewById(R.id.notification_bar_panel);
		notificationBarPanel.setOnClickListener(this);

		noticesPanel = (LinearLayout) findViewById(R.id.notices_panel);
		userAvatarImage = (ImageView) findViewById(R.id.avatar);
		newButton = (Button) findViewById(R.id.new_button);
		newButton.setOnClickListener(this);
		// The new button is wired but hidden, and onClick ignores it.
		newButton.setVisibility(View.GONE);

		signinButton = (Button) findViewById(R.id.signin_button);
		signinButton.setOnClickListener(this);

		logoutButton = (Button) findViewById(R.id.logout_button);
		logoutButton.setOnClickListener(this);

		filterButton = (Button) findViewById(R.id.filter_button);
		filterButton.setOnClickListener(this);
		contentTypeButton = (Button) findViewById(R.id.type_filter_button);
		contentTypeButton.setOnClickListener(this);

		notificationsText = (TextView) findViewById(R.id.notifications_text);

		// Opens the profile only for a logged user, so tapping the placeholder avatar of an
		// anonymous user does nothing.
		userAvatarImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IAuthenticator authenticator = ServicesManager.getAuthenticator();
				if(authenticator.isUserLogged()) {
					NavigationActivityHelper.startProfile(getApplicationContext(),
							ServicesManager.getAuthenticator().getUserId());
				}
			}
		});

		logoutAuthenticatorListener = createLogoutAuthenticatorListener();

		// Separate image listeners so the logged user's avatar and the list item avatars fall back
		// to different placeholder drawables.
		loguedUserAvatarDownloadImageListener = new ImageViewDownloadImageListener(
				R.drawable.default_logged_user_avatar);

		avatarDownloadImageListener = new ImageViewDownloadImageListener(
				R.drawable.default_avatar);

		listAdapter = new BasicContentListAdapter(this,
				avatarDownloadImageListener);

		addFooterWhirlAds();

		ListView listView = getListView();
		listView.setAdapter(listAdapter);

		// server request
		newTopRequestlistener = createGetNewTopServerRequestListener();
		// Requests must exist before configureAccordingUser below, because its refreshData call
		// executes them immediately.
		newTopServerRequest = ServicesManager.getServerRequestBuilder()
				.buildGetNewTopServerRequest(newTopRequestlistener);

		viewSubscriptionRequestlistener = createViewSubscriptionRequestListener();
		viewSubscriptionServerRequest = ServicesManager.getServerRequestBuilder()
				.buildViewSubscriptionServerRequest(viewSubscriptionRequestlistener);

		apiForumRequestlistener = createApiForumRequestListener();
		forumServerRequest = ServicesManager.getServerRequestBuilder()
				.buildForumServerRequest(apiForumRequestlistener);

		memberRequestlistener = createMemberServerRequestListener();
		dismissNoticeRequestlistener = createDismissNoticeRequestListener();

		// Built before configureAccordingUser so showNewTopContent has both option arrays. Here
		// setContentTypeButton's render does nothing, because filterOptions is still null.
		contentTypeOtpions = buildContentTypeOptions();
		setContentTypeButton(contentTypeOtpionsIndex);

		NoticeViewAdapter.NoticeViewAdapterListener noticeViewAdapterListener = createNoticeViewAdapterListener();
		noticeViewAdapter = new NoticeViewAdapter(this, noticeViewAdapterListener);

		// Performs the first data load and chooses the user panel; it runs again after a
		// successful logout.
		configureAccordingUser();

		if(ServicesManager.isADSEnabled()) {
			AdWhirlTargeting.setTestMode(false);
		}
	}

	/**
	 * Invalidates the cached responses and starts the new/top and forum requests, showing the
	 * progress bar once for each; each listener hides it when its request ends. The subscription
	 * response is only cleared here and is fetched lazily when the Subscribed filter is rendered.
	 */
	private void refreshData() {

		showInderterminateProgressBar();
		newTopResponse = null;
		newTopServerRequest.asyncExecute();

		viewSubscriptionResponse = null;
		cleanNotices();

		apiForumResponse = null;
		// The bar stays hidden until a forum response reports a positive notification count;
		// apiForumResponse is null while it is hidden.
		notificationBarPanel.setVisibility(View.GONE);

		showInderterminateProgressBar();
		forumServerRequest.asyncExecute();
	}

	/**
	 * Caches the response and re-renders it with the current filter and content type selections.
	 */
	protected void onDataChanged(NewTopResponse newTopResponse) {
		this.newTopResponse = newTopResponse;
		showNewTopContent();
	}

	/**
	 * Caches the subscription response and lists its threadbits.
	 */
	protected void onDataChanged(ViewSubscriptionResponse viewSubscriptionResponse) {
		this.viewSubscriptionResponse = viewSubscriptionResponse;
		showViewSubscriptionContent();

	}

	/**
	 * Updates the notification bar and rebuilds the notices from the forum response.
	 */
	protected void onDataChanged(ApiForumResponse apiForumResponse) {
		this.apiForumResponse = apiForumResponse;

		int notificationsTotal = apiForumResponse.getNotificationsTotal();

		// Chooses the singular or plural string: a total of 1 uses the one-notification text, 3
		// uses the many-notifications text, and 0 or less hides the bar.
		if(notificationsTotal > 0) {
			if(notificationsTotal == 1) {
				notificationsText.setText(getString(R.string.home_one_notification_tag, notificationsTotal));
			} else {
				notificationsText.setText(getString(R.string.home_many_notifications_tag, notificationsTotal));
			}
			notificationBarPanel.setVisibility(View.VISIBLE);
		} else {
			notificationBarPanel.setVisibility(View.GONE);
		}

		List<Notice> notices = apiForumResponse.getNotices();
		// Old notice views are removed first, so a refresh never shows duplicates; each notice is
		// then inflated by the adapter without a view to recycle.
		cleanNotices();
		if(notices != null && !notices.isEmpty()) {
			for (Notice notice : notices) {
				noticesPanel.addView(noticeViewAdapter.getView(notice, null, noticesPanel));
			}
		}
	}

	protected void onDataChanged(MemberResponse memberResponse) {
		// A null member info leaves the current avatar untouched; otherwise the avatar URL is
		// downloaded into the header image with the logged-user placeholder.
		MemberInfo memberInfo = memberResponse.getMemberInfo();
		if(memberInfo != null) {
			String imageURL = memberInfo.getAvatarurl();
			ServicesManager.getImageCache().asyncDownloadImage(imageURL,
					loguedUserAvatarDownloadImageListener, userAvatarImage);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			doSearch();
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			IAuthenticator authenticator = ServicesManager.getAuthenticator();
			if(authenticator.isUserLogged()) {
				showDialog(R.string.home_confirm_logout_dialog);
				handled = true;
			}
		}

		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	protected void doSearch() {
		NavigationActivityHelper.startActivity(this,
				GlobalSearchOptionsActivity.class);
	}

	/**
	 * The dialog id is a string resource id. The logout confirmation uses its own id as the
	 * message; every other id is built by DialogHelper.
	 */
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;
		switch(id) {

		case R.string.home_confirm_logout_dialog :
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(id);
			alert.setPositiveButton(R.string.dialog_yes,
					new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog,
						int whichButton) {
					// Logged state is checked again when Yes is pressed, so logout is only started
					// while a user is still logged in; the modal progress dialog is hidden by the
					// logout listener.
					IAuthenticator authenticator = ServicesManager.getAuthenticator();
					if(authenticator.isUserLogged()) {
						showModalProgressDialog();
						authenticator.logout(logoutAuthenticatorListener);
					}
				}
			});
			alert.setNegativeButton(R.string.dialog_no,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
				}
			});
			dialog = alert.create();
			break;
		default:
			dialog = DialogHelper.onCreateDialog(this, id);
			break;
		}


		return dialog;
	}

	@Override
	protected void onDestroy() {
		if(newTopRequestlistener != null) {
			ServerRequest.cancelRequestsForListener(newTopRequestlistener);
		}
		if(viewSubscriptionRequestlistener != null) {
			ServerRequest.cancelRequestsForListener(viewSubscriptionRequestlistener);
		}
		if(apiForumRequestlistener != null) {
			ServerRequest.cancelRequestsForListener(apiForumRequestlistener);
		}

		if(memberRequestlistener != null) {
			ServerRequest.cancelRequestsForListener(memberRequestlistener);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if(v == newButton) {
			// the new button is hidden and does nothing
		} else if(v == signinButton) {
			goToLogin();
		} else if(v == logoutButton) {
			onLogoutClick();
		} else if(v == filterButton) {
			showFilterOptions(v);
		} else if(v == contentTypeButton) {
			showContentTypeOtpions(v);
		} else if(v == notificationBarPanel) {
			// The bar is only clickable while visible, and it becomes visible only after
			// apiForumResponse is set, so the response is present here. Its notifications list is
			// passed on as a raw ArrayList.
			NavigationActivityHelper.startNotificationsActivity(this,
					(ArrayList) apiForumResponse.getNotifications());
		}
	}

	private void goToLogin() {
		// Starts Login with clear-top navigation.
		NavigationActivityHelper.startActivityWithClearTop(this, Login.class);
	}

	private void onLogoutClick() {
		showDialog(R.string.home_confirm_logout_dialog);
	}

	/**
	 * Order matters: the list is emptied and data refreshed first. The filter index is fixed
	 * before the options are rebuilt, and setFilterButton then renders with the new array. If a
	 * logged user on Subscribed (position 2) logs out, the new array has only two entries, so
	 * position 2 is reset to 0. On the first call filterOptions is null and the index stays 0.
	 */
	private void configureAccordingUser() {
		IAuthenticator authenticator = ServicesManager.getAuthenticator();

		listAdapter.onDataChanged(null);

		refreshData();

		boolean isUserLogged = authenticator.isUserLogged();
		if(!isUserLogged) {
			if(filterOptions != null) {
				if(filterOptions[filterOptionsIndex].getCode() == SUBSCRIBED_OPTION_ITEM) {
					filterOptionsIndex = 0;
				}
			}
		}
		filterOptions = buildFilterOptions(isUserLogged);
		setFilterButton(filterOptionsIndex);

		showUserPanel(authenticator);
	}

	/**
	 * For a logged user, shows the welcome text with the username, swaps the panels and requests
	 * member info (user id plus an empty string argument) to load the avatar. For an anonymous
	 * user, the welcome names the app and the notification bar is hidden.
	 */
	private void showUserPanel(IAuthenticator authenticator) {
		if(authenticator.isUserLogged()) {
			String loggedWelcomeMessage = getString(R.string.home_logged_welcome_text,
					authenticator.getUsername());
			loggedWelcomeText.setText(loggedWelcomeMessage);

			anonymousUserPanel.setVisibility(View.INVISIBLE);
			loggedUserPanel.setVisibility(View.VISIBLE);


			showInderterminateProgressBar();
			MemberServerRequest memberRequest =
				ServicesManager.getServerRequestBuilder().
				buildMemberServerRequest(memberRequestlistener,
						authenticator.getUserId(), "");
			memberRequest.asyncExecute();
		} else {
			String anonymousWelcomeMessage = getString(R.string.home_anonymous_welcome_text,
					getString(R.string.app_name));
			anonymousWelcomeText.setText(anonymousWelcomeMessage);
			notificationBarPanel.setVisibility(View.GONE);

			loggedUserPanel.setVisibility(View.INVISIBLE);
			anonymousUserPanel.setVisibility(View.VISIBLE);

		}
	}


	/**
	 * 
	 * @return a default request listener
	 */
	private IAuthenticator.AuthenticatorListener createLogoutAuthenticatorListener() {
		// Every outcome hides the modal progress dialog opened by the logout confirmation; on
		// success the screen is rebuilt for the now-anonymous user.
		return new IAuthenticator.AuthenticatorListener() {

			@Override
			public void onSuccess() {
				hideModalProgressDialog();
				configureAccordingUser();
			}

			@Override
			public void onError(AppError error) {
				hideModalProgressDialog();
				showDialog(error);
			}

			@Override
			public void onCanceled() {
				hideModalProgressDialog();
			}
		};
	}

	/**
	 * 
	 * @return a default request listener
	 */
	private IServerRequest.ServerRequestListener<NewTopResponse> createGetNewTopServerRequestListener() {
		// Like the other request listeners: on success the data is applied before the progress bar
		// is hidden, and errors are shown through showDialog.
		return new IServerRequest.ServerRequestListener<NewTopResponse>() {

			@Override
			public void onServerRequestSuccess(NewTopResponse newTopResponse) {
				onDataChanged(newTopResponse);
				hideInderterminateProgressBar();
			}

			@Override
			public void onServerRequestError(AppError error) {
				hideInderterminateProgressBar();
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
				hideInderterminateProgressBar();
			}
		};
	}

	/**
	 * 
	 * @return a default request listener
	 */
	private IServerRequest.ServerRequestListener<ApiForumResponse> createApiForumRequestListener() {
		return new IServerRequest.ServerRequestListener<ApiForumResponse>() {

			@Override
			public void onServerRequestSuccess(ApiForumResponse apiForumResponse) {
				onDataChanged(apiForumResponse);
				hideInderterminateProgressBar();
			}

			@Override
			public void onServerRequestError(AppError error) {
				hideInderterminateProgressBar();
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
				hideInderterminateProgressBar();
			}
		};
	}

	/**
	 * 
	 * @return a default request listener
	 */
	private IServerRequest.ServerRequestListener<ViewSubscriptionResponse> createViewSubscriptionRequestListener() {
		return new IServerRequest.ServerRequestListener<ViewSubscriptionResponse>() {

			@Override
			public void onServerRequestSuccess(ViewSubscriptionResponse viewSubscriptionResponse) {
				onDataChanged(viewSubscriptionResponse);
				hideInderterminateProgressBar();
			}

			@Override
			public void onServerRequestError(AppError error) {
				hideInderterminateProgressBar();
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
				hideInderterminateProgressBar();
			}
		};
	}

	/**
	 * 
	 * @return a default request listener
	 */
	private IServerRequest.ServerRequestListener<PaginableServerResponse<MemberResponse>> createMemberServerRequestListener() {
		// Member data arrives wrapped in a paginable response and is unwrapped with
		// getResponseContent before rendering.
		return new IServerRequest.ServerRequestListener<PaginableServerResponse<MemberResponse>>() {

			@Override
			public void onServerRequestSuccess(
					PaginableServerResponse<MemberResponse> response) {
				onDataChanged(response.getResponseContent());
				hideInderterminateProgressBar();
			}

			@Override
			public void onServerRequestError(AppError error) {
				hideInderterminateProgressBar();
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
				hideInderterminateProgressBar();
			}
		};
	}

	/**
	 * 
	 * @return a default request listener
	 */
	private IServerRequest.ServerRequestListener<Boolean> createDismissNoticeRequestListener() {
		// The notice view was already removed when the user closed it, so success only hides the
		// progress bar.
		return new IServerRequest.ServerRequestListener<Boolean>() {

			@Override
			public void onServerRequestSuccess(Boolean success) {
				hideInderterminateProgressBar();
			}

			@Override
			public void onServerRequestError(AppError error) {
				hideInderterminateProgressBar();
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
				hideInderterminateProgressBar();
			}
		};
	}

	/**
	 * 
	 * @return a notice listener
	 */
	private NoticeViewAdapter.NoticeViewAdapterListener createNoticeViewAdapterListener() {
		return new NoticeViewAdapter.NoticeViewAdapterListener() {

			@Override
			public void onNoticeClose(View noticeView, Notice notice) {
				noticesPanel.removeView(noticeView);
				IAuthenticator authenticator = ServicesManager.getAuthenticator();

				if(authenticator.isUserLogged()) {
					showInderterminateProgressBar();
					DismissNoticeServerRequest dismissNoticeRequest =
						ServicesManager.getServerRequestBuilder().
						buildDismissNoticetServerRequest(
								notice.getNoticeId(),
								dismissNoticeRequestlistener);
					dismissNoticeRequest.asyncExecute();
				}
			}

			@Override
			public void onNoticeClick(View noticeView, Notice notice) {
				showNoticeDialog(notice);
			}
		};
	}

	/**
	 * Show a notice
	 * 
	 * @param notice
	 */
	private void showNoticeDialog(Notice notice) {
		// Prefers the plain text and falls back to the HTML field, which setMessage shows as a raw
		// string.
		String noticeMsg = notice.getNoticePlain();
		if(noticeMsg == null) {
			noticeMsg = notice.getNoticeHtml();
		}

		(new AlertDialog.Builder(this)).
		setMessage(noticeMsg).
		setTitle(R.string.home_notice_title_dialog).
		setPositiveButton(R.string.dialog_ok_button_text, null).
		setIcon(android.R.drawable.ic_dialog_info).create().show();
	}


	/**
	 * Deletes all notices
	 */
	protected void cleanNotices() {
		// Called on refresh and before notices are rebuilt; removes every notice view.
		if(noticesPanel.getChildCount() > 0) {
			noticesPanel.removeAllViews();
		}
	}

	/**
	 * Build filter options according to whether the user is logged
	 * 
	 * @param isUserLogged
	 */
	private OptionItem[] buildFilterOptions(boolean isUserLogged) {
		// Positions equal codes here: Newest 0 and Top 1 always, and Subscribed 2 only for a
		// logged user.
		ArrayList<OptionItem> options = new ArrayList<OptionItem>();
		options.add(new OptionItem(this, R.string.home_filter_option_newest, NEWEST_OPTION_ITEM));
		options.add(new OptionItem(this, R.string.home_filter_option_top, TOP_OPTION_ITEM));
		if(isUserLogged) {
			options.add(new OptionItem(this, R.string.home_filter_option_subscribed, SUBSCRIBED_OPTION_ITEM));
		}
		return options.toArray(new OptionItem[options.size()]);
	}

	/**
	 * Build content type options according the current application configuration
	 */
	private OptionItem[] buildContentTypeOptions() {
		// Without configuration info, only Forums is offered. All is added only when articles or
		// blogs are enabled; with both enabled the array is [All, Articles, Blogs, Forums]. Forums
		// is always last.
		ArrayList<OptionItem> options = new ArrayList<OptionItem>();

		if(ServicesManager.getAuthenticator().getConfigurationInfo() != null) {

			Features features = ServicesManager.getAuthenticator().getConfigurationInfo().getFeatures();
			if(features.getCmsenabled() || features.getBlogenabled()) {
				options.add(new OptionItem(this, R.string.home_content_type_option_all, ALL_TYPE_OPTION_ITEM));
			}

			if(features.getCmsenabled()) {
				options.add(new OptionItem(this, R.string.home_content_type_option_articles, ARTICLES_TYPE_OPTION_ITEM));
			}

			if(features.getBlogenabled()) {
				options.add(new OptionItem(this, R.string.home_content_type_option_blogs, BLOGS_TYPE_OPTION_ITEM));
			}
		}
		options.add(new OptionItem(this, R.string.home_content_type_option_forums, FORUMS_TYPE_OPTION_ITEM));

		return options.toArray(new OptionItem[options.size()]);		
	}

	/**
	 * Builds and shows the select filter option dialog
	 * 
	 * @param view
	 */
	private void showFilterOptions(View view) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select filter");
		// The dialog items are the filterOptions array itself, so the chosen item position can be
		// passed straight to setFilterButton.
		builder.setItems(filterOptions, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				setFilterButton(item);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();		
	}

	/**
	 * Builds and shows the select content type option dialog
	 * 
	 * @param view
	 */
	private void showContentTypeOtpions(View view) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select content type");
		// Items are contentTypeOtpions, so the chosen position indexes that array directly.
		builder.setItems(contentTypeOtpions, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				setContentTypeButton(item);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();		
	}

	/**
	 * Sets the filter option and the associated button text
	 *
	 * @param optionIndex
	 */
	private void setFilterButton(int optionIndex) {
		// optionIndex must be within filterOptions. The content type button is hidden for
		// Subscribed because the subscription list does not split by type.
		filterOptionsIndex = optionIndex;
		OptionItem optionItem = filterOptions[optionIndex];
		filterButton.setText(optionItem);

		if(optionItem.getCode() == SUBSCRIBED_OPTION_ITEM) {
			contentTypeButton.setVisibility(View.INVISIBLE);
		} else {
			contentTypeButton.setVisibility(View.VISIBLE);
		}

		onChangeSelections();
	}

	/**
	 * Sets the content type option and the associated button text
	 *
	 * @param optionIndex
	 */
	private void setContentTypeButton(int optionIndex) {
		// optionIndex must be within contentTypeOtpions, which never changes after onCreate.
		contentTypeOtpionsIndex = optionIndex;
		contentTypeButton.setText(contentTypeOtpions[optionIndex]);
		onChangeSelections();
	}

	private void onChangeSelections() {
		// The null check covers the call made from onCreate before any filter options exist.
		if(filterOptions != null) {
			if(filterOptions[filterOptionsIndex].getCode() == SUBSCRIBED_OPTION_ITEM) {
				showViewSubscriptionContent();
			} else {
				showNewTopContent();
			}
		}
	}

	/**
	 * Shows the view subscription response
	 */
	private void showViewSubscriptionContent() {
		// With no cached response, a request is started and the list is cleared; the response
		// comes back through onDataChanged and calls this method again with data.
		List<BasicContentItem> threads = null;
		if(viewSubscriptionResponse != null) {
			threads = viewSubscriptionResponse.getThreadbits();
		} else {
			showInderterminateProgressBar();
			viewSubscriptionServerRequest.asyncExecute();
		}
		listAdapter.onDataChanged(threads);
	}

	/**
	 * Shows the current new top response and the filter and content type selected
	 */
	private void showNewTopContent() {
		// Does nothing until both option arrays exist. With no cached response, the list is
		// cleared and a new/top request is started.
		if(filterOptions != null && contentTypeOtpions != null) {
			int filterOptionCode = filterOptions[filterOptionsIndex].getCode();
			List<BasicContentItem> contentItems = null;
			if(newTopResponse != null) {

				NewTopData newTopData = null; 

				// Only Newest and Top map to data; any other code leaves newTopData null, and the
				// list is cleared.
				if (filterOptionCode == NEWEST_OPTION_ITEM) {
					newTopData = newTopResponse.getNewItems();
				} else if (filterOptionCode == TOP_OPTION_ITEM) {
					newTopData = newTopResponse.getTopItems();
				}

				if(newTopData != null) {
					int typeOptionCode = contentTypeOtpions[contentTypeOtpionsIndex].getCode();

					// Switches on the option code, not its position, because positions depend on
					// the enabled features.
					switch(typeOptionCode) {
						case ALL_TYPE_OPTION_ITEM:
							contentItems = newTopData.getAll();
							break;
						case FORUMS_TYPE_OPTION_ITEM:
							contentItems = newTopData.getThreads();
							break;
						case ARTICLES_TYPE_OPTION_ITEM:
							contentItems = newTopData.getArticles();
							break;
						case BLOGS_TYPE_OPTION_ITEM:
							contentItems = newTopData.getBlogs();
							break;
					}
				}

			} else {
				showInderterminateProgressBar();
				newTopServerRequest.asyncExecute();
			}

			listAdapter.onDataChanged(contentItems);
		}
	}

	/**
	 * Represents an option in a select option spinner
	 */
	protected static class OptionItem implements CharSequence {

		protected String text;
		protected int code;

		public OptionItem(String text, int code) {
			super();
			this.text = text;
			this.code = code;
		}

		public OptionItem(Context context, int textResourceId, int code) {
			// Resolves the label from a string resource through the given Context.
			this(context.getString(textResourceId), code);
		}

		@Override
		public char charAt(int index) {
			return text.charAt(index);
		}

		@Override
		public int length() {
			return text.length();
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			return text.subSequence(start, end);
		}

		//Getters & Setters

		/**
		 * 
		 * @return The item text
		 */
		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		/**
		 * 
		 * @return the item code
		 */
		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
