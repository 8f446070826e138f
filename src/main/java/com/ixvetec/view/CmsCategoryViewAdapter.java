/*
 * Shows a CMS category as a single title line in a category_item row. buildViewHolder keeps the
 * title view, and fillView writes the category's title into it. No click handler is set in this
 * class.
 */
package com.ixvetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.CmsCategory;

public class CmsCategoryViewAdapter
    extends ViewAdapter<CmsCategory> 
{
    public CmsCategoryViewAdapter( Context context )
    {
        super( R.layout.category_item, context );
    }
    
    
    protected BaseViewHolder<CmsCategory> buildViewHolder( View view )
    {
        ViewHolder holder = new ViewHolder();
        holder.titleText = (TextView) view.findViewById( R.id.title_text );
        return holder;
    }

    
    /**
     * Returns the same row view it was given, with only the title text changed.
     */
    protected View fillView( final CmsCategory category,
                             BaseViewHolder<CmsCategory> baseHolder,
                             View view )
    {
        ViewHolder holder = (ViewHolder) baseHolder;
        holder.titleText.setText( category.getTitle() );
        return view;
    }
    
    
    protected class ViewHolder
        extends BaseViewHolder<CmsCategory>
    {
        TextView titleText;
    }
}
