/*
 * Renders one forum into a row and opens that forum's thread list when the row is tapped. The row
 * shows the title, description, a subforum line that appears only when subforums exist, and the
 * thread and reply counts. buildViewHolder collects the five text views, and fillView fills them
 * for each forum. onClick passes the whole Forum object on rather than an id.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Forum;
import com.ixvetec.util.NavigationActivityHelper;

import java.util.List;

public class ForumItemViewAdapter
    extends ViewAdapter<Forum>
    implements OnClickListener
{   
    public ForumItemViewAdapter( Activity context )
    {
        super( R.layout.forum_list_item, context );
    }


    protected BaseViewHolder<Forum> buildViewHolder( View view )
    {
        ViewHolder forumHolder = new ViewHolder();
        forumHolder.titleText = (TextView) view.findViewById( R.id.forum_title_text );
        forumHolder.descriptionText = (TextView) view.findViewById( R.id.forum_description_text );
        forumHolder.subforumTag = (TextView) view.findViewById( R.id.forum_sub_forum_tag );
        forumHolder.subforumText = (TextView) view.findViewById( R.id.forum_sub_forum_text );
        forumHolder.threadsAndRepliesText = (TextView) view.findViewById( R.id.forum_threads_and_replies_text );
        return forumHolder;
    }
    
    
    protected View fillView( Forum forum,
                             BaseViewHolder<Forum> baseHolder,
                             View view )
    {
        ViewHolder forumHolder = (ViewHolder) baseHolder;
        // Prefers the cleaned title and description, and falls back to the raw ones only when the
        // cleaned value is null.
        forumHolder.titleText.setText( forum.getTitle_clean() != null ? forum.getTitle_clean() : forum.getTitle() );
        forumHolder.descriptionText.setText( forum.getDescription_clean() != null ? forum.getDescription_clean() : forum.getDescription());
        List<Forum> subForums = forum.getSubforums();
        // The tag and text are hidden together when the list is null or empty, and shown together
        // otherwise. Both branches set visibility because a recycled row may come from a forum in
        // the opposite state.
        if( subForums == null || subForums.isEmpty() )
        {
            forumHolder.subforumTag.setVisibility( View.GONE );
            forumHolder.subforumText.setVisibility( View.GONE );
        }
        else
        {
            forumHolder.subforumTag.setVisibility( View.VISIBLE );
            forumHolder.subforumText.setVisibility( View.VISIBLE );
            forumHolder.subforumText.setText( forum.getSubforumsText() );
        }
        
        // Both counts fill the placeholders of one formatted string, threads first, then replies.
        forumHolder.threadsAndRepliesText.setText( getContext().getString( R.string.forum_threads_and_replies_forums_tag,
                                                                           forum.getThreadcount(),
                                                                           forum.getReplycount() ) );
        view.setOnClickListener( this );
        return view;
    }
    
    
    public void onClick( View view )
    {
        // Finds the forum bound to the tapped row and opens its thread list.
        Forum forum = getData( view );
        NavigationActivityHelper.startForumsThreadList( getContext(), forum );
    }
    
    
    protected class ViewHolder
        extends BaseViewHolder<Forum>
    {
        TextView titleText;
        TextView descriptionText;
        TextView subforumTag;
        TextView subforumText;
        TextView threadsAndRepliesText;
    }
}
