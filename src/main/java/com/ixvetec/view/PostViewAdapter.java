/*
 * Binds a Post to the comment row layout, so posts and comments share one row design. The holder
 * is built once per inflated row and keeps the four child views. fillView sets the author, the
 * date and the BBCode-rendered body, then starts an asynchronous avatar download into the avatar
 * view. The adapter itself is the click listener of every avatar. On a tap it finds the Post
 * through the holder tagged on the row and opens that user's profile.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Post;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.util.bbcode.HtmlHelper;

/**
 * Fills a post row: author, avatar (a tap opens the author's profile), date and the body rendered
 * from BBCode.
 */
public class PostViewAdapter extends ViewAdapter<Post> implements OnClickListener {

	private final DownloadImageListener avatarDownloadListener;

	public PostViewAdapter(Activity activity, DownloadImageListener avatarDownloadListener) {
		// the comment row has the same parts: avatar, name, date and text
		super(R.layout.comment_list_item, activity);
		this.avatarDownloadListener = avatarDownloadListener;
	}

	@Override
	protected BaseViewHolder<Post> buildViewHolder(View view) {
		ViewHolder holder = new ViewHolder();
		holder.username = (TextView) view.findViewById(R.id.username_text);
		holder.postDate = (TextView) view.findViewById(R.id.date_text);
		holder.avatar = (ImageView) view.findViewById(R.id.avatar);
		holder.postText = (TextView) view.findViewById(R.id.comment_text);
		// links in the body open when tapped
		holder.postText.setMovementMethod(LinkMovementMethod.getInstance());
		// One listener serves all rows, so onClick cannot capture a post and must look it up from
		// the tapped view at click time.
		holder.avatar.setOnClickListener(this);
		return holder;
	}

	@Override
	protected View fillView(Post post, BaseViewHolder<Post> baseHolder, View view) {
		ViewHolder holder = (ViewHolder) baseHolder;
		holder.username.setText(post.getUsername());
		holder.postDate.setText(post.getFormattedPostDate());
		holder.postText.setText(HtmlHelper.bbCodeToSpanned(holder.postText, post.getMessage()));
		// The download finishes later, with the constructor's listener passed along on every
		// request. A recycled row starts a new request for the post it now shows.
		ServicesManager.getImageCache().asyncDownloadImage(post.getAvatarurl(), avatarDownloadListener, holder.avatar);
		return view;
	}

	@Override
	public void onClick(View view) {
		// getData walks up from the avatar to the row's holder and reads the post that getView
		// last stored there.
		NavigationActivityHelper.startProfile(getContext(), getData(view).getUserid());
	}

	protected static class ViewHolder extends BaseViewHolder<Post> {
		TextView username;
		TextView postDate;
		ImageView avatar;
		TextView postText;
	}
}
