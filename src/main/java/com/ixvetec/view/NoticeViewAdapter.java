/*
 * Fills a notice row with the notice text and forwards taps on the row and on its close control to
 * a listener. When no listener is given, both taps do nothing.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Notice;

public class NoticeViewAdapter extends ViewAdapter<Notice> {

	private NoticeViewAdapterListener noticeViewAdapterListener;

	public NoticeViewAdapter(Activity context, NoticeViewAdapterListener noticeViewAdapterListener) {
		super(R.layout.notice_item, context);

		this.noticeViewAdapterListener = noticeViewAdapterListener;
	}

	@Override
	protected BaseViewHolder<Notice> buildViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.noticeLayout = convertView;

		viewHolder.noticeText = (TextView) convertView.findViewById(R.id.notice_text);
		viewHolder.closeButton = convertView.findViewById(R.id.close_button);

		return viewHolder;
	}

	@Override
	protected View fillView(final Notice item, BaseViewHolder<Notice> baseVh, final View view) {
		ViewHolder viewHolder = (ViewHolder) baseVh;

		// The plain text is used when present. The HTML form is used only when plain is null, and
		// it goes straight into setText without being parsed.
		String noticeMsg = item.getNoticePlain();

		if (noticeMsg == null) {
			noticeMsg = item.getNoticeHtml();
		}

		viewHolder.noticeText.setText(noticeMsg);

		// The handlers are rebuilt on each fill, so they capture this item and row rather than
		// those of an earlier use of a recycled view.
		viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noticeViewAdapterListener != null) {
					// The listener gets the whole row view rather than the close control that was
					// tapped.
					noticeViewAdapterListener.onNoticeClose(view, item);
				}
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noticeViewAdapterListener != null) {
					noticeViewAdapterListener.onNoticeClick(view, item);
				}
			}
		});

		return view;
	}

	protected static class ViewHolder extends BaseViewHolder<Notice> {
		View noticeLayout;
		TextView noticeText;
		View closeButton;
	}

	/**
	 * Both callbacks receive the row view and its notice.
	 */
	public static interface NoticeViewAdapterListener {
		public void onNoticeClick(View view, Notice item);

		public void onNoticeClose(View view, Notice item);
	}
}
