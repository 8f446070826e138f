/*
 * Supplies article rows to a list. getView passes the item at each position and any recycled row
 * to a CmsViewAdapter, which builds and fills the row.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Article;

import java.util.ArrayList;
import java.util.List;

public class CmsListAdapter
    extends UpdatableArrayAdapter<Article>
{   
    private CmsViewAdapter viewAdapter;
    
    
    public CmsListAdapter( Activity activity,
                           DownloadImageListener imageDownloadListener )
    {
        this( activity, imageDownloadListener, new ArrayList<Article>() );
    }


    public CmsListAdapter( Activity activity,
                           DownloadImageListener imageDownloadListener,
                           List<Article> objects )
    {
        // The activity is passed on whole because the view adapter casts it to BaseListActivity to
        // drive its progress bar and error dialogs. The list base only gets the application
        // context.
        super( activity.getApplicationContext(), R.id.title_text, objects );
        viewAdapter =
            new CmsViewAdapter( activity, imageDownloadListener );
    }

    
    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        return viewAdapter.getView( getItem( position ), convertView, parent );
    }
}
