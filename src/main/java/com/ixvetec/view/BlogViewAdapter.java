/*
 * Renders one blog post into a list row and routes taps on it. buildViewHolder collects the row's
 * child views into a holder, and fillView writes one post into them: comment counter, title,
 * status byline, body, avatar and optional attachment. onClick later resolves a tapped row back to
 * its post. The two image listeners go to the shared image cache, one for the avatar download and
 * one for the attachment download.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Blog;
import com.ixvetec.model.beans.BlogBlogResponse;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

public class BlogViewAdapter
    extends ViewAdapter<Blog> 
    implements OnClickListener
{
    private DownloadImageListener avatarDownloadImageListener;
    private DownloadImageListener atachDownloadImageListener;
    
    
    public BlogViewAdapter( Activity context,
                            DownloadImageListener avatarDownloadImageListener,
                            DownloadImageListener atachDownloadImageListener )
    {
        super( R.layout.blog_list_item, context );
        this.avatarDownloadImageListener = avatarDownloadImageListener;
        this.atachDownloadImageListener = atachDownloadImageListener;
    }
    
    
    /**
     * Collects the row's child views by id into a holder. fillView casts the holder back to
     * ViewHolder, so the two methods must agree on that type.
     */
    protected BaseViewHolder<Blog> buildViewHolder( View view )
    {
        ViewHolder holder = new ViewHolder();
        holder.avatarImageView = (ImageView) view.findViewById( R.id.avatar );
        holder.countText = (TextView) view.findViewById( R.id.count_text );
        holder.titleText = (TextView) view.findViewById( R.id.title_text );
        holder.usernameAndDateText =
            (TextView) view.findViewById( R.id.username_and_date_text );
        holder.attachImageView =
            (ImageView) view.findViewById( R.id.content_image );
        holder.contentText = (TextView) view.findViewById( R.id.content_text );            
        return holder;
    }

    
    protected View fillView( final Blog blog,
                             BaseViewHolder<Blog> baseHolder,
                             View view )
    {
        ViewHolder holder = (ViewHolder) baseHolder;
        // Captured as final so the click handler below sees the count as it was at fill time.
        final int commentsTotal = blog.getCommentsTotal();
        // "+" invites the first comment when there are none yet
        holder.countText.setText( "" + (commentsTotal == 0 ? "+" : commentsTotal) );
        // A fresh listener is set on every fill because rows are recycled. Keeping the old one
        // would open the comments of whichever post the row showed before.
        holder.countText.setOnClickListener( new OnClickListener()
        {
            public void onClick( View view )
            {
                // With comments, the list opens normally. With a count of 0, the extra true
                // argument is passed; this is the same case that shows "+" on the counter.
                if( commentsTotal > 0 )
                {
                    BlogBlogResponse blogResponse = new BlogBlogResponse();
                    blogResponse.setBlog( blog );
                    NavigationActivityHelper.startBlogCommentsList( getContext(),
                                                                    blogResponse );
                }
                else
                {
                    BlogBlogResponse blogResponse = new BlogBlogResponse();
                    blogResponse.setBlog( blog );
                    NavigationActivityHelper.startBlogCommentsList( getContext(),
                                                                    blogResponse,
                                                                    true );
                }
            }
        } );
        holder.titleText.setText( blog.getTitle() );
        // The status picks the byline. "draft" shows only the author, and "pending" shows the
        // author and the date it will be published. Any other value, including a null status, is
        // treated as published and shows the post date.
        if( blog.getStatus() != null &&
            blog.getStatus().equals( "draft" ) )
        {
            holder.usernameAndDateText.setText( getContext().getString( R.string.blogs_by_username_not_published,
                                                                        blog.getPostedby_username() ) );
        }
        else if( blog.getStatus() != null && 
                 blog.getStatus().equals( "pending" ) )
        {
            holder.usernameAndDateText.setText( getContext().getString( R.string.blogs_by_username_will_be_published_on_tag,
                                                                        blog.getPostedby_username(),
                                                                        blog.getFormattedPostDate() ) );
        }
        else
        {
            holder.usernameAndDateText.setText( getContext().getString( R.string.blogs_by_username_published_on_tag,
                                                                        blog.getPostedby_username(),
                                                                        blog.getFormattedPostDate() ) );
        }
        holder.contentText.setText( blog.getMessage() );
        // The avatar is requested on every fill, so a recycled row gets the new author's image,
        // loaded into the holder's view with the avatar listener.
        ServicesManager.getImageCache().asyncDownloadImage( blog.getAvatarurl(),
                                                            avatarDownloadImageListener,
                                                            holder.avatarImageView );
        String attachUrl = blog.getFirstAttachmentUrl();
        // Visibility is set in both branches because a recycled row may still show a previous
        // post's attachment. Only a non-null URL starts a download.
        if( attachUrl != null )
        {
            holder.attachImageView.setVisibility( View.VISIBLE );
            ServicesManager.getImageCache().asyncDownloadImage( attachUrl, 
                                                                atachDownloadImageListener,
                                                                holder.attachImageView );
        }
        else
        {
            holder.attachImageView.setVisibility( View.GONE );
        }     
        // One shared listener serves every row. onClick tells rows apart by looking up the post
        // bound to the tapped view.
        view.setOnClickListener( this );
        return view;
    }
    
    
    public void onClick( View view )
    {
        // Opens the single-blog screen by blog id for the post bound to the tapped row.
        Blog blog = getData( view );
        NavigationActivityHelper.startBlogActivity( getContext(),
                                                    blog.getBlogid() );
    }
    
    
    /**
     * Holds the six child views of one row, so each fill can reuse them.
     */
    protected class ViewHolder
        extends BaseViewHolder<Blog>
    {
        TextView countText;
        TextView titleText;
        TextView usernameAndDateText;
        ImageView avatarImageView;
        ImageView attachImageView;
        TextView contentText;
    }
}
