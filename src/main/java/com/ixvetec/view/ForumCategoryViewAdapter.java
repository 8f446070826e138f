/*
 * Shows a forum category as a one-line row in the forum_category_list_item layout. buildViewHolder
 * keeps the title view, and fillView writes the category's cleaned title.
 */
package com.ixvetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Forum;

public class ForumCategoryViewAdapter
    extends ViewAdapter<Forum> 
{
    public ForumCategoryViewAdapter( Context context )
    {
        super( R.layout.forum_category_list_item, context );
    }
    
    
    protected BaseViewHolder<Forum> buildViewHolder( View view )
    {
        ViewHolder forumCategoryHolder = new ViewHolder();
        forumCategoryHolder.titleText = (TextView) view.findViewById( R.id.forum_title_text );
        return forumCategoryHolder;
    }

    
    protected View fillView( Forum category,
                             BaseViewHolder<Forum> baseHolder,
                             View view )
    {
        ViewHolder forumCategoryHolder = (ViewHolder) baseHolder;
        // Unlike ForumItemViewAdapter, this has no fallback to the raw title, so a null cleaned
        // title leaves the text empty.
        forumCategoryHolder.titleText.setText( category.getTitle_clean() );
        return view;
    }
    
    protected class ViewHolder
        extends BaseViewHolder<Forum>
    {
        TextView titleText;
    }
}
