/*
 * Builds an attachment row with two texts, the attachment's extension and its file name; no click
 * listener is set.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Attachment;

public class AttachmentFileItemViewAdapter extends ViewAdapter<Attachment> {

	public AttachmentFileItemViewAdapter(Activity context) {
		super(R.layout.attachment_file_item, context);
	}

	@Override
	protected BaseViewHolder<Attachment> buildViewHolder(View view) {
		ViewHolder holder = new ViewHolder();

		holder.fileExt = (TextView) view.findViewById(R.id.file_ext_text);
		holder.fileName = (TextView) view.findViewById(R.id.file_name_text);

		return holder;
	}

	@Override
	protected View fillView(Attachment attachment,
			BaseViewHolder<Attachment> baseHolder, View view) {

		ViewHolder holder = (ViewHolder) baseHolder;

		// Both values go in as returned, and a null one shows as empty text.
		holder.fileExt.setText(attachment.getAttachmentextension());
		holder.fileName.setText(attachment.getFilename());

		return view;
	}

	protected class ViewHolder extends BaseViewHolder<Attachment> {
		TextView fileExt;
		TextView fileName;
	}
}
