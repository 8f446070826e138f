/*
 * Runs a site-wide search from a form. The blog and article type boxes are shown only when the
 * authenticator's configuration enables those features. On the search tap, the click handler trims
 * the query and gathers the type ids of the visible, checked boxes. It then checks, in order, the
 * query, the match options and the types, and stops at the first failure. A valid search builds a
 * new two-step search request and hands it to a paginable adapter, which fetches and shows each
 * page; the listener only reports errors. One avatar listener, made in onCreate, is shared by
 * every search's row adapter.
 */
package com.ixvetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.ImageViewDownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.BasicContentItem;
import com.ixvetec.model.beans.ConfigurationInfo;
import com.ixvetec.model.factories.SearchResultsFactory;
import com.ixvetec.model.helper.ListExtractor;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.server.requests.apimethods.SearchCompleteServerRequest;
import com.ixvetec.server.requests.apimethods.SearchHomeProcessServerRequest;
import com.ixvetec.server.requests.apimethods.SearchShowResultsServerRequest;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.util.StringUtils;
import com.ixvetec.view.BasicContentListAdapter;
import com.ixvetec.view.PaginableListAdapter;
import com.ixvetec.view.PaginableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the whole site: the text as keywords, a user name or a tag, in the chosen content types.
 * The results load page by page and open like Home's rows.
 */
public class GlobalSearchOptionsActivity extends BaseListActivity implements View.OnClickListener {

	// the server's content type ids sent as type[] (15 as in SearchBlogProcessServerRequest)
	private static final int THREAD_TYPE = 1;
	private static final int BLOG_TYPE = 15;
	private static final int ARTICLE_TYPE = 18;

	// newest first, from any date
	private static final String SORTBY = "dateline";
	/**
	 * These four go into the request params by position, after the three match flags, so the
	 * argument order in search must match createSearchHomeRequestParams.
	 */
	private static final String ORDER = "descending";
	private static final String SEARCHDATE = "0";
	private static final String BEFOREAFTER = "after";

	/**
	 * Bound once in onCreate and read again on each search tap, so a new search sees the boxes'
	 * current state.
	 */
	private EditText queryEdit;
	private CheckBox keywordCheck, usernameCheck, tagCheck;
	private CheckBox threadsCheck, blogsCheck, articlesCheck;
	/**
	 * Made once with the default avatar as placeholder and passed to every BasicContentListAdapter
	 * built by search.
	 */
	private ImageViewDownloadImageListener avatarDownloadImageListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.globalsearchoptionsactivity);
		queryEdit = (EditText) findViewById(R.id.query_edit);
		keywordCheck = (CheckBox) findViewById(R.id.keyword_checkbox);
		usernameCheck = (CheckBox) findViewById(R.id.username_checkbox);
		tagCheck = (CheckBox) findViewById(R.id.tag_checkbox);
		threadsCheck = (CheckBox) findViewById(R.id.type_threads_checkbox);
		blogsCheck = (CheckBox) findViewById(R.id.type_blogs_checkbox);
		articlesCheck = (CheckBox) findViewById(R.id.type_articles_checkbox);
		findViewById(R.id.search_button).setOnClickListener(this);

		// only the content types the site has are offered, as on Home
		ConfigurationInfo configuration = ServicesManager.getAuthenticator().getConfigurationInfo();
		// A null configuration, as before a successful api_init, hides both boxes, which leaves
		// threads as the only type that can be sent.
		boolean blogs = configuration != null && configuration.getFeatures().getBlogenabled();
		boolean articles = configuration != null && configuration.getFeatures().getCmsenabled();
		// GONE rather than unchecked: addType tests visibility, so a hidden box adds no type even
		// while checked.
		blogsCheck.setVisibility(blogs ? View.VISIBLE : View.GONE);
		articlesCheck.setVisibility(articles ? View.VISIBLE : View.GONE);

		avatarDownloadImageListener = new ImageViewDownloadImageListener(R.drawable.default_avatar);
	}

	@Override
	public void onClick(View v) {
		// Trimming makes a query of only spaces count as empty below.
		String query = queryEdit.getText().toString().trim();
		List<Integer> types = new ArrayList<Integer>();
		addType(types, threadsCheck, THREAD_TYPE);
		addType(types, blogsCheck, BLOG_TYPE);
		addType(types, articlesCheck, ARTICLE_TYPE);

		// Only the first failing check is reported: a blank query with no match option and no type
		// marks only the edit field.
		if(StringUtils.isEmpty(query)) {
			queryEdit.setError(getString(R.string.search_empty_query));
		} else if(!keywordCheck.isChecked() && !usernameCheck.isChecked() && !tagCheck.isChecked()) {
			// with none of them the search would send no text at all
			Toast.makeText(this, R.string.search_no_match_option, Toast.LENGTH_SHORT).show();
		} else if(types.isEmpty()) {
			// For example, when blogs and articles are hidden and threads is unchecked, types
			// stays empty and nothing is sent.
			Toast.makeText(this, R.string.search_no_type, Toast.LENGTH_SHORT).show();
		} else {
			search(types, query);
		}
	}

	/**
	 * Called in the fixed order threads, blogs, articles, so with threads and articles checked the
	 * list is [THREAD_TYPE, ARTICLE_TYPE].
	 */
	private static void addType(List<Integer> types, CheckBox checkBox, int type) {
		if(checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked()) {
			types.add(type);
		}
	}

	/**
	 * A new request and list each time: the search runs once per request, and an earlier search's
	 * late pages then land in its own, no longer shown, list.
	 */
	private void search(List<Integer> types, String query) {
		// One request chains the two API methods: the home-process call first, then the
		// show-results call, which parses pages with SearchResultsFactory.
		SearchCompleteServerRequest<List<BasicContentItem>> request = new SearchCompleteServerRequest<List<BasicContentItem>>();
		request.setSearchApiMethods(new SearchHomeProcessServerRequest(),
				new SearchShowResultsServerRequest<List<BasicContentItem>>(SearchResultsFactory.getFactory()));
		// The three match flags are read again here rather than passed in; onClick has just
		// checked that at least one is set.
		request.setServerRequestParams(SearchHomeProcessServerRequest.createSearchHomeRequestParams(types, query,
				keywordCheck.isChecked(), usernameCheck.isChecked(), tagCheck.isChecked(), SORTBY, SEARCHDATE,
				ORDER, BEFOREAFTER));

		// The row adapter only draws items; the paginable adapter wrapping it runs the request,
		// appends each page and routes errors to the listener.
		BasicContentListAdapter listAdapter = new BasicContentListAdapter(this, avatarDownloadImageListener);
		// The cast requires the layout's list view to be a PaginableListView.
		setListAdapter(new PaginableListAdapter<BasicContentItem, List<BasicContentItem>>(this,
				(PaginableListView) getListView(), listAdapter, request, createListExtractor(),
				createSearchListener()));
	}

	private ListExtractor<BasicContentItem, List<BasicContentItem>> createListExtractor() {
		return new ListExtractor<BasicContentItem, List<BasicContentItem>>() {
			@Override
			public List<BasicContentItem> extractList(List<BasicContentItem> response) {
				// Each search results page is already the item list, so the extractor returns it
				// unchanged.
				return response;
			}
		};
	}

	/**
	 * The list adapter shows the pages; this shows errors, e.g. searchnoresults when nothing matched.
	 */
	private IServerRequest.ServerRequestListener<PaginableServerResponse<List<BasicContentItem>>> createSearchListener() {
		// Success and cancel do nothing because the paginable adapter already shows the pages;
		// only errors need the activity.
		return new IServerRequest.ServerRequestListener<PaginableServerResponse<List<BasicContentItem>>>() {
			@Override
			public void onServerRequestSuccess(PaginableServerResponse<List<BasicContentItem>> response) {
			}

			@Override
			public void onServerRequestError(AppError error) {
				// Reports the error through the activity's dialog, for example when the search
				// matched nothing.
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
			}
		};
	}
}
