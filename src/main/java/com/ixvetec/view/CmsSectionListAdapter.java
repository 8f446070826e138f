/*
 * Supplies CMS section rows to a list by passing each item and any recycled row view to a
 * CmsSectionViewAdapter.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.CmsSection;

import java.util.ArrayList;
import java.util.List;

public class CmsSectionListAdapter
    extends UpdatableArrayAdapter<CmsSection>
{
    private CmsSectionViewAdapter viewAdapter;
    
    
    /**
     * Starts from an empty list that is filled later.
     */
    public CmsSectionListAdapter( Activity context )
    {
        this( context,
              new ArrayList<CmsSection>() );
    }


    public CmsSectionListAdapter( Activity context,
                                  List<CmsSection> objects )
    {
        // Rows are built by the view adapter, which gets the Activity. The list base gets only the
        // application context.
        super( context.getApplicationContext(), R.id.title_text, objects );
        viewAdapter =
            new CmsSectionViewAdapter( context );
    }

    
    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        return viewAdapter.getView( getItem( position ), convertView, parent );
    }
}
