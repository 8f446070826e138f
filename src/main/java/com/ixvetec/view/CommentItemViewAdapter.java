/*
 * Renders one comment into a row. The row shows the plain message parsed as HTML with every inline
 * image drawn blank, the formatted date, the username, and an avatar fetched through the shared
 * image cache. Only the avatar is clickable; tapping it opens the commenter's profile by user id,
 * found through the row that holds the avatar.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Comment;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

public class CommentItemViewAdapter
    extends ViewAdapter<Comment>
    implements OnClickListener
{
    private DownloadImageListener avatarDownloadListener;
    
    
    public CommentItemViewAdapter( Activity activity,
                                   DownloadImageListener avatarDownloadListener )
    {
        super( R.layout.comment_list_item, activity );
        this.avatarDownloadListener = avatarDownloadListener;
    }


    protected BaseViewHolder<Comment> buildViewHolder( View view )
    {
        ViewHolder postHolder = new ViewHolder();
        postHolder.username = (TextView) view.findViewById( R.id.username_text );
        postHolder.postDate = (TextView) view.findViewById( R.id.date_text );
        postHolder.avatar = (ImageView) view.findViewById( R.id.avatar );
        postHolder.commentText = (TextView) view.findViewById( R.id.comment_text );
        return postHolder;
    }
    
    
    /**
     * The ImageGetter ignores its source argument, so no fetch happens for images inside the body.
     * The null third argument leaves unknown tags to Html's default handling.
     */
    protected View fillView( Comment comment,
                             BaseViewHolder<Comment> baseHolder,
                             View view )
    {
        ViewHolder viewHolder = (ViewHolder) baseHolder;
        // Inline images in the comment are replaced by a blank drawable
        viewHolder.commentText.setText( Html.fromHtml( comment.getMessage_plain(),
                                                       new Html.ImageGetter()
                                                       {
                                                           public Drawable getDrawable( String source )
                                                           {
                                                               return getContext().getResources().getDrawable( R.drawable.blank );
                                                           }
                                                       },
                                                       null) );
        viewHolder.postDate.setText( comment.getFormattedDate() );
        viewHolder.username.setText( comment.getUsername() );
        // The avatar is requested on every fill, so a recycled row picks up the new commenter's
        // image.
        ServicesManager.getImageCache().asyncDownloadImage( comment.getAvatarurl(),
                                                            avatarDownloadListener,
                                                            viewHolder.avatar );
        // This class sets no listener on the row itself. Only the avatar opens the profile.
        viewHolder.avatar.setOnClickListener( this );
        return view;
    }
    
    
    /**
     * This works only while the avatar is a direct child of the row view. With a nested layout,
     * getParent would return some other view.
     */
    public void onClick( View view )
    {
        // The clicked avatar's parent is the row view that carries the comment
        Comment comment = getData( (View) view.getParent() );
        // Opens the profile of the comment's author by user id.
        NavigationActivityHelper.startProfile( getContext(),
                                               comment.getUserid() );
    }
    
    
    protected class ViewHolder
        extends BaseViewHolder<Comment>
    {
        TextView username;
        TextView postDate;
        ImageView avatar;
        TextView commentText;
    }
}
