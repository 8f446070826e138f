/*
 * Binds VisitorMessage items to rows of the visitor-message layout and opens the sender's profile
 * when a row is tapped. buildViewHolder looks up the row's child views once and keeps them in a
 * ViewHolder. fillView then fills the username, the message rendered from HTML, the formatted
 * date, and an asynchronous avatar download. fillView also registers the adapter as the row's
 * click listener. onClick takes the message that getData returns for the clicked view and starts
 * the profile screen only when the sender differs from the stored userId.
 */
package com.ixvetec.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.VisitorMessage;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

public class VisitorMessageViewAdapter extends ViewAdapter<VisitorMessage>
        implements View.OnClickListener {

    private DownloadImageListener downloadImageListener;
    private String userId;

    /**
     * userId is the id that onClick compares each sender against; downloadImageListener is handed
     * to every avatar download.
     */
    public VisitorMessageViewAdapter(Context context, DownloadImageListener downloadImageListener,
                                     String userId) {
        super(R.layout.visitor_message_item, context);
        this.userId = userId;
        this.downloadImageListener = downloadImageListener;
    }

    @Override
    protected BaseViewHolder<VisitorMessage> buildViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.usernameText = (TextView) view.findViewById(R.id.username_text);
        holder.messageText = (TextView) view.findViewById(R.id.message_text);
        holder.dateText = (TextView) view.findViewById(R.id.message_date_text);
        holder.avatarImageView = (ImageView) view.findViewById(R.id.avatar);
        return holder;
    }

    @Override
    protected View fillView(VisitorMessage dataItem,
                            BaseViewHolder<VisitorMessage> baseViewHolder,
                            View view) {
        VisitorMessageViewAdapter.ViewHolder holder =
                (VisitorMessageViewAdapter.ViewHolder) baseViewHolder;
        holder.usernameText.setText(dataItem.getUsername());
        // The message is parsed as HTML, so its markup shows as formatting instead of literal
        // tags.
        holder.messageText.setText(Html.fromHtml(dataItem.getMessage()));
        holder.dateText.setText(dataItem.getFormattedDate());
        // The download is asynchronous: the avatar view is passed with the listener, and this call
        // does not wait for the image.
        ServicesManager.getImageCache().asyncDownloadImage(dataItem.getAvatarurl(), downloadImageListener, holder.avatarImageView);
        // A single listener, the adapter itself, serves every row; onClick works out which message
        // was tapped from the view.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        VisitorMessage message = getData(v);
        // open the sender's profile unless it is the user whose profile is already shown
        if (!message.getUserid().equals(userId)) {
            NavigationActivityHelper.startProfile(getContext(),
                    message.getUserid(), NavigationActivityHelper.SHOW_VISITOR_MESSAGES_ACTION);
        }
    }

    protected class ViewHolder extends BaseViewHolder<VisitorMessage> {
        ImageView avatarImageView;
        TextView usernameText;
        TextView messageText;
        TextView dateText;
    }
}
