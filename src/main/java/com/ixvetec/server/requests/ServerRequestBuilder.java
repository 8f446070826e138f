/*
 * Creates the requests behind the screens, one fresh object per call: each builder asks the
 * request class's static createServerRequestParams for the query and body, stores those params and
 * the listener on the request, and returns it unstarted. Nothing is sent until the caller runs
 * asyncExecute, which copies the params and listener held at that moment into its own task, so the
 * same request can be run again. Cancelling by listener later matches on the listener object
 * passed here.
 */
package com.ixvetec.server.requests;

import com.ixvetec.model.beans.AlbumPictureResponse;
import com.ixvetec.model.beans.ApiForumResponse;
import com.ixvetec.model.beans.BlogBlogResponse;
import com.ixvetec.model.beans.CmsViewResponse;
import com.ixvetec.model.beans.ForumDisplayResponse;
import com.ixvetec.model.beans.MemberResponse;
import com.ixvetec.model.beans.NewTopResponse;
import com.ixvetec.model.beans.ShowThreadResponse;
import com.ixvetec.model.beans.ViewSubscriptionResponse;
import com.ixvetec.server.requests.IServerRequest.ServerRequestListener;
import com.ixvetec.server.requests.apimethods.AlbumPictureServerRequest;
import com.ixvetec.server.requests.apimethods.AlbumServerRequest;
import com.ixvetec.server.requests.apimethods.BlogEntryServerRequest;
import com.ixvetec.server.requests.apimethods.CmsViewServerRequest;
import com.ixvetec.server.requests.apimethods.DismissNoticeServerRequest;
import com.ixvetec.server.requests.apimethods.ForumDisplayServerRequest;
import com.ixvetec.server.requests.apimethods.ForumServerRequest;
import com.ixvetec.server.requests.apimethods.GetNewTopServerRequest;
import com.ixvetec.server.requests.apimethods.MemberServerRequest;
import com.ixvetec.server.requests.apimethods.ShowThreadServerRequest;
import com.ixvetec.server.requests.apimethods.ViewSubscriptionServerRequest;

/**
 * Makes the requests the screens run: each holds its params and listener, ready for asyncExecute
 * (or asyncExecuteForPage for the paged ones).
 */
public class ServerRequestBuilder {

	public GetNewTopServerRequest buildGetNewTopServerRequest(ServerRequestListener<NewTopResponse> listener) {
		GetNewTopServerRequest request = new GetNewTopServerRequest();
		// createServerRequestParams takes no arguments here, so every new-top request starts from
		// the same params.
		request.setServerRequestParams(GetNewTopServerRequest.createServerRequestParams());
		request.setServerRequestListener(listener);
		return request;
	}

	public ViewSubscriptionServerRequest buildViewSubscriptionServerRequest(
			ServerRequestListener<ViewSubscriptionResponse> listener) {
		// A new request for each call, so two screens asking for subscriptions never share params
		// or listener.
		ViewSubscriptionServerRequest request = new ViewSubscriptionServerRequest();
		request.setServerRequestParams(ViewSubscriptionServerRequest.createServerRequestParams());
		request.setServerRequestListener(listener);
		return request;
	}

	public ForumServerRequest buildForumServerRequest(ServerRequestListener<ApiForumResponse> listener) {
		ForumServerRequest request = new ForumServerRequest();
		request.setServerRequestParams(ForumServerRequest.createServerRequestParams());
		request.setServerRequestListener(listener);
		return request;
	}

	/**
	 * @param tab the profile tab to open, or "" for the default
	 */
	public MemberServerRequest buildMemberServerRequest(
			ServerRequestListener<PaginableServerResponse<MemberResponse>> listener, String userId, String tab) {
		MemberServerRequest request = new MemberServerRequest();
		// userId and tab are passed on unchanged to createServerRequestParams.
		request.setServerRequestParams(MemberServerRequest.createServerRequestParams(userId, tab));
		request.setServerRequestListener(listener);
		return request;
	}

	/**
	 * No listener: AlbumPictureListAdapter gives each page its own.
	 */
	public AlbumServerRequest buildAlbumServerRequest(int albumId) {
		// Unlike the others no listener is set: a plain asyncExecute would run the call but its
		// answer would be dropped, since a task with a null listener returns without calling
		// anyone.
		AlbumServerRequest request = new AlbumServerRequest();
		request.setServerRequestParams(AlbumServerRequest.createServerRequestParams(albumId));
		return request;
	}

	public AlbumPictureServerRequest buildAlbumPictureServerRequest(ServerRequestListener<AlbumPictureResponse> listener,
			String albumId, String pictureId) {
		AlbumPictureServerRequest request = new AlbumPictureServerRequest();
		// The album id is a string here, unlike the int buildAlbumServerRequest takes; both ids
		// are passed on unchanged.
		request.setServerRequestParams(AlbumPictureServerRequest.createServerRequestParams(albumId, pictureId));
		request.setServerRequestListener(listener);
		return request;
	}

	public DismissNoticeServerRequest buildDismissNoticetServerRequest(String noticeId,
			ServerRequestListener<Boolean> listener) {
		DismissNoticeServerRequest request = new DismissNoticeServerRequest();
		// Only the notice id goes into the params; the listener's result type is Boolean.
		request.setServerRequestParams(DismissNoticeServerRequest.createServerRequestParams(noticeId));
		request.setServerRequestListener(listener);
		return request;
	}

	/**
	 * @param page the comments page asyncExecute asks for, from 1
	 */
	public CmsViewServerRequest buildCmsViewServerRequest(
			ServerRequestListener<PaginableServerResponse<CmsViewResponse>> listener, String nodeId, int page) {
		CmsViewServerRequest request = new CmsViewServerRequest();
		// The page number is stored in the params now, so asyncExecute on this request always asks
		// for that same page.
		request.setServerRequestParams(CmsViewServerRequest.createServerRequestParams(nodeId, page));
		request.setServerRequestListener(listener);
		return request;
	}

	public ForumDisplayServerRequest buildForumDisplayServerRequest(
			ServerRequestListener<PaginableServerResponse<ForumDisplayResponse>> listener, String forumId) {
		ForumDisplayServerRequest request = new ForumDisplayServerRequest();
		// The builder takes no page; when run with asyncExecuteForPage, that method adds a
		// pagenumber query parameter of its own, dropping any earlier one, and swaps in its own
		// listener.
		request.setServerRequestParams(ForumDisplayServerRequest.createServerRequestParams(forumId));
		request.setServerRequestListener(listener);
		return request;
	}

	/**
	 * @param forumPassword the protected forum's password, or null
	 */
	public ShowThreadServerRequest buildShowThreadServerRequest(
			ServerRequestListener<PaginableServerResponse<ShowThreadResponse>> listener, String threadId,
			String forumPassword) {
		ShowThreadServerRequest request = new ShowThreadServerRequest();
		// As with the forum display request, paging is left to asyncExecuteForPage, whose listener
		// replaces the one stored here.
		request.setServerRequestParams(ShowThreadServerRequest.createServerRequestParams(threadId, forumPassword));
		request.setServerRequestListener(listener);
		return request;
	}

	public BlogEntryServerRequest buildBlogEntryServerRequest(ServerRequestListener<BlogBlogResponse> listener,
			String blogId) {
		BlogEntryServerRequest request = new BlogEntryServerRequest();
		// blogId goes to createServerRequestParams unchanged; the answer arrives as one
		// BlogBlogResponse, not a page.
		request.setServerRequestParams(BlogEntryServerRequest.createServerRequestParams(blogId));
		request.setServerRequestListener(listener);
		return request;
	}
}
