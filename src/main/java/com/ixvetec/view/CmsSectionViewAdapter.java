/*
 * Shows a CMS section as one title line, using the same category_item layout as
 * CmsCategoryViewAdapter. buildViewHolder keeps the title view, and fillView sets the section's
 * title.
 */
package com.ixvetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.CmsSection;

public class CmsSectionViewAdapter
    extends ViewAdapter<CmsSection> 
{
    public CmsSectionViewAdapter( Context context )
    {
        super( R.layout.category_item, context );
    }
    
    
    protected BaseViewHolder<CmsSection> buildViewHolder( View view )
    {
        ViewHolder holder = new ViewHolder();
        holder.titleText = (TextView) view.findViewById( R.id.title_text );
        return holder;
    }

    
    /**
     * Only the text changes for each section, and the same row view is returned to the caller.
     */
    protected View fillView( final CmsSection section,
                             BaseViewHolder<CmsSection> baseHolder,
                             View view )
    {
        ViewHolder holder = (ViewHolder) baseHolder;
        holder.titleText.setText( section.getTitle() );
        return view;
    }
    
    
    protected class ViewHolder
        extends BaseViewHolder<CmsSection>
    {
        TextView titleText;
    }
}
