/*
 * Supplies comment rows to a list. Each position's Comment and any recycled row go to a
 * CommentItemViewAdapter, which builds the row and loads the avatar with the listener given here.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter
    extends UpdatableArrayAdapter<Comment>
{       
    private CommentItemViewAdapter viewAdapter;
    
    
    public CommentListAdapter( Activity activity,
                               DownloadImageListener avatarDownloadImageListener )
    {
        // Starts with an empty list that is filled later.
        this( activity, avatarDownloadImageListener, new ArrayList<Comment>() );
    }


    public CommentListAdapter( Activity activity,
                               DownloadImageListener avatarDownloadImageListener,
                               List<Comment> postList )
    {
        // The list base gets the application context. The Activity goes to the view adapter, which
        // opens profiles when avatars are tapped.
        super( activity.getApplicationContext(), R.id.title_text, postList );
        viewAdapter =
            new CommentItemViewAdapter( activity, avatarDownloadImageListener );
    }

    
    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        return viewAdapter.getView( getItem( position ), convertView, parent );
    }   
}
