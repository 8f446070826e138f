/*
 * Supplies blog rows to a list. The adapter holds the Blog items, and for each position it hands
 * the item and any recycled row view to a BlogViewAdapter, which builds and fills the row.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Blog;

import java.util.ArrayList;
import java.util.List;

public class BlogListAdapter
    extends UpdatableArrayAdapter<Blog>
{
    private BlogViewAdapter viewAdapter;
    
    
    /**
     * Starts with an empty ArrayList, so items can be added later.
     */
    public BlogListAdapter( Activity context,
                            DownloadImageListener avatarDownloadImageListener,
                            DownloadImageListener attachDownloadImageListener )
    {
        this( context,
              avatarDownloadImageListener,
              attachDownloadImageListener,
              new ArrayList<Blog>() );
    }


    public BlogListAdapter( Activity context,
                            DownloadImageListener avatarDownloadImageListener,
                            DownloadImageListener attachDownloadImageListener,
                            List<Blog> objects )
    {
        // The list base gets the application context. The Activity itself goes to the view
        // adapter, which uses it to build rows and open other screens when rows are tapped.
        super( context.getApplicationContext(), R.id.title_text, objects );
        viewAdapter =
            new BlogViewAdapter( context,
                                 avatarDownloadImageListener,
                                 attachDownloadImageListener );
    }

    
    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        return viewAdapter.getView( getItem( position ), convertView, parent );
    }
}
