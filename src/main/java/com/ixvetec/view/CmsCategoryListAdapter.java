/*
 * Supplies CMS category rows to a list by passing each item and any recycled view to a
 * CmsCategoryViewAdapter. The constructor that takes no list starts from an empty one.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.CmsCategory;

import java.util.ArrayList;
import java.util.List;

public class CmsCategoryListAdapter
    extends UpdatableArrayAdapter<CmsCategory>
{
    private CmsCategoryViewAdapter viewAdapter;
    
    
    public CmsCategoryListAdapter( Activity context )
    {
        this( context,
              new ArrayList<CmsCategory>() );
    }


    public CmsCategoryListAdapter( Activity context,
                                   List<CmsCategory> objects )
    {
        // Rendering goes through the view adapter in getView, and that adapter receives the
        // Activity. The list base only gets the application context.
        super( context.getApplicationContext(), R.id.title_text, objects );
        viewAdapter =
            new CmsCategoryViewAdapter( context );
    }

    
    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        return viewAdapter.getView( getItem( position ), convertView, parent );
    }
}
