package com.ixvetec.activity;

import android.view.View;
import android.widget.EditText;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.ImageViewDownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.Comment;
import com.ixvetec.server.requests.IServerRequest.ServerRequestListener;
import com.ixvetec.util.StringUtils;
import com.ixvetec.view.CommentListAdapter;

import java.util.List;

/**
 * Base of the blog and article comment lists: the comments through CommentListAdapter, and a form
 * that posts a new one where the entry takes comments, after which the list reloads.
 *
 * @param <A> the answer of the request that loads the comments
 */
public abstract class CommentsListActivity<A> extends BaseListActivity implements View.OnClickListener {

	/**
	 * Set by setUpCommentList. showComments and onClick need that call first.
	 */
	private CommentListAdapter commentListAdapter;
	private View addCommentButton;
	private View commentForm;
	private EditText commentEdit;

	/**
	 * Call after setContentView.
	 */
	protected void setUpCommentList() {
		commentListAdapter = new CommentListAdapter(this, new ImageViewDownloadImageListener(R.drawable.default_avatar));
		setListAdapter(commentListAdapter);
		addCommentButton = findViewById(R.id.add_comment_button);
		addCommentButton.setOnClickListener(this);
		commentForm = findViewById(R.id.comment_form);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		findViewById(R.id.post_comment_button).setOnClickListener(this);
	}

	/**
	 * @param canComment whether the entry takes comments from this user
	 * @param openForm whether the form opens at once rather than behind its button
	 */
	protected void showComments(List<Comment> comments, boolean canComment, boolean openForm) {
		commentListAdapter.onDataChanged(comments);
		// With canComment, exactly one of the button and the form shows; without it, neither does.
		// For example, canComment true and openForm false show the button only.
		addCommentButton.setVisibility(canComment && !openForm ? View.VISIBLE : View.GONE);
		commentForm.setVisibility(canComment && openForm ? View.VISIBLE : View.GONE);
	}

	/** Fetches the comments through a request answering createLoadCommentsListener. */
	protected abstract void loadComments();

	/** Shows what loadComments fetched, through showComments. */
	protected abstract void onCommentsLoaded(A response);

	protected abstract void postComment(String message, ServerRequestListener<Boolean> listener);

	@Override
	public void onClick(View v) {
		// The only other view with this listener is the post button.
		if(v == addCommentButton) {
			addCommentButton.setVisibility(View.GONE);
			commentForm.setVisibility(View.VISIBLE);
			commentEdit.requestFocus();
			return;
		}
		// The message is trimmed, so one of only spaces counts as empty and is not posted.
		String message = commentEdit.getText().toString().trim();
		if(StringUtils.isEmpty(message)) {
			commentEdit.setError(getString(R.string.comment_empty));
		} else {
			// The modal dialog stays up until the post's listener answers, which blocks a second
			// post. Each of its outcomes hides it.
			showModalProgressDialog();
			postComment(message, createPostCommentListener());
		}
	}

	/**
	 * Answers the request that loadComments runs, after it showed the progress bar.
	 */
	protected ServerRequestListener<A> createLoadCommentsListener() {
		return new ServerRequestListener<A>() {
			@Override
			public void onServerRequestSuccess(A response) {
				// Hidden on every outcome, matching the show in loadComments.
				hideInderterminateProgressBar();
				onCommentsLoaded(response);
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

	private ServerRequestListener<Boolean> createPostCommentListener() {
		return new ServerRequestListener<Boolean>() {
			@Override
			public void onServerRequestSuccess(Boolean posted) {
				hideModalProgressDialog();
				// Cleared only on success, so after an error the text stays for another try.
				commentEdit.setText("");
				// Reloads so the new comment appears. It comes back through onCommentsLoaded.
				loadComments();
			}

			@Override
			public void onServerRequestError(AppError error) {
				hideModalProgressDialog();
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
				hideModalProgressDialog();
			}
		};
	}
}
