/*
 * Renders one CMS article into a list row and handles taps on its comment counter and on the row.
 * fillView writes the counter, title, byline, HTML body and optional preview image into the holder
 * built by buildViewHolder. Tapping the counter fetches the article's first page from the server,
 * shows the host activity's progress bar until the request succeeds, fails or is cancelled, and on
 * success opens the comments screen. Tapping the row opens the article by node id. The host must
 * be a BaseListActivity, because the constructor casts to it.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetec.activity.BaseListActivity;
import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.Article;
import com.ixvetec.model.beans.CmsViewResponse;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.util.StringUtils;

public class CmsViewAdapter
    extends ViewAdapter<Article> 
    implements OnClickListener
{  
    private DownloadImageListener downloadImageListener;
    /**
     * Kept as BaseListActivity so the request callbacks can show and hide its progress bar and
     * show error dialogs.
     */
    private BaseListActivity activity;
    
    
    public CmsViewAdapter( Activity activity,
                           DownloadImageListener downloadImageListener )
    {
        super( R.layout.cms_list_item, activity );
        this.downloadImageListener = downloadImageListener;
        // Throws ClassCastException if the activity passed in is not a BaseListActivity.
        this.activity = (BaseListActivity) activity;
    }
    
    
    protected BaseViewHolder<Article> buildViewHolder( View view )
    {
        ViewHolder holder = new ViewHolder();
        holder.countText = (TextView) view.findViewById( R.id.count_text );
        holder.titleText = (TextView) view.findViewById( R.id.title_text );
        holder.usernameAndDateText =
            (TextView) view.findViewById( R.id.username_and_date_text );
        holder.previewImageView =
            (ImageView) view.findViewById( R.id.content_image );
        holder.contentText = (TextView) view.findViewById( R.id.content_text );            
        return holder;
    }

    
    protected View fillView( final Article content,
                             BaseViewHolder<Article> baseHolder,
                             View view )
    {
        ViewHolder holder = (ViewHolder) baseHolder;
        // Captured at fill time. The success callback branches on this count, not on anything in
        // the server response.
        final int commentsTotal = content.getCommentsTotal();
        // "+" invites the first comment when there are none yet
        holder.countText.setText( "" + (commentsTotal == 0 ? "+" : commentsTotal) );
        holder.countText.setOnClickListener( new OnClickListener()
        {
            public void onClick( View view )
            {
                // Shown before the request starts. Each of the three callbacks below hides it
                // again.
                activity.showInderterminateProgressBar();
                // The comments screen needs the full article, so load its first page before opening it
                ServicesManager.getServerRequestBuilder()
                    .buildCmsViewServerRequest( new IServerRequest.ServerRequestListener<PaginableServerResponse<CmsViewResponse>>()
                    {
                        public void onServerRequestSuccess( PaginableServerResponse<CmsViewResponse> response )
                        {
                            // With comments, the screen opens normally. With a count of 0, the
                            // extra true argument is passed, matching the "+" shown on the
                            // counter.
                            if( commentsTotal > 0 )
                            {
                                NavigationActivityHelper.startCmsCommentsList( getContext(), response.getResponseContent() );
                            }
                            else
                            {
                                NavigationActivityHelper.startCmsCommentsList( getContext(),
                                                                               response.getResponseContent(),
                                                                               true );
                            }
                            activity.hideInderterminateProgressBar();
                        }
                        
                        
                        public void onServerRequestError( AppError serverError )
                        {
                            // On failure, the error goes to the activity's dialog and no screen is
                            // opened.
                            activity.hideInderterminateProgressBar();
                            activity.showDialog( serverError );
                        }
                        
                        public void onServerRequestCanceled()
                        {
                            activity.hideInderterminateProgressBar();
                        }
                    },
                    content.getNodeId(),
                    1 ).asyncExecute();
            }
        } );
        holder.titleText.setText( content.getTitle() );
        // The byline depends only on isPublished. Published articles show the author and publish
        // date, and others show only the author; the blog string resources are reused for both
        // cases.
        if( content.isPublished() )
        {
            holder.usernameAndDateText.setText( getContext().getString( R.string.blogs_by_username_published_on_tag,
                                                                        content.getAuthorname(),
                                                                        content.getFormattedPublishDate() ) );
        }
        else
        {
            holder.usernameAndDateText.setText( getContext().getString( R.string.blogs_by_username_not_published,
                                                                        content.getAuthorname() ) );
        }
        // The message is HTML, so it is converted to styled text before display.
        holder.contentText.setText( Html.fromHtml( content.getMessage() ) );
        // A null or empty preview URL hides the image, and any other value shows it and starts a
        // download. Both branches set visibility because the row may be recycled from an article
        // in the opposite state.
        if( StringUtils.isEmpty( content.getPreviewimageUrl() ) )
        {
            holder.previewImageView.setVisibility( View.GONE );
        }
        else
        {
            holder.previewImageView.setVisibility( View.VISIBLE );
            ServicesManager.getImageCache().asyncDownloadImage( content.getPreviewimageUrl(),
                                                                downloadImageListener,
                                                                holder.previewImageView );
        }
        // One listener serves all rows, and onClick finds the article bound to the tapped view.
        view.setOnClickListener( this );
        return view;
    }
    
    
    public void onClick( View view )
    {
        Article content = getData( view );
        NavigationActivityHelper.startCmsActivity( getContext(),
                                                   content.getNodeId() );
    }
    
    
    /**
     * Holds the five child views of one article row.
     */
    protected class ViewHolder
        extends BaseViewHolder<Article>
    {
        TextView countText;
        TextView titleText;
        TextView usernameAndDateText;
        ImageView previewImageView;
        TextView contentText;
    }
}
