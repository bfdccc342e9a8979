/*
 * Binds a notice title row and expands or collapses its body when the row is tapped. The tap reads
 * the header at the current position from the adapter's notices list. If the next item is not a
 * body item, the adapter inserts one after the header. Otherwise the body is removed, the
 * adapter's header arrow is reset to point down, and the whole list is redrawn.
 */
package app.alarm.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NoticeAdapter;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.notice.NoticeHeaderData;

public class NoticeHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText, dateText;
    public ImageView arrowIcon;
    /**
     * This must be a NoticeAdapter, since the click handler casts it to reach notices, context and
     * headerHolder.
     */
    public final NoticeAdapterCallback adapter;

    public NoticeHeaderViewHolder(View view, final NoticeAdapterCallback adapter){
        super(view);
        this.adapter = adapter;

        titleText = (TextView) view.findViewById(R.id.text_title_notice_header);
        dateText = (TextView) view.findViewById(R.id.text_date_notice_header);
        arrowIcon = (ImageView) view.findViewById(R.id.checkbox_arrow_notice_header);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                if (position == -1) {
                    return;
                }

                NoticeAdapter noticeAdapter = (NoticeAdapter) adapter;
                // The item at a tapped header's position must be NoticeHeaderData, or this cast
                // throws.
                NoticeHeaderData headerData = (NoticeHeaderData) noticeAdapter.notices.get(position);
                // 801: the item after the header is its expanded body
                if (noticeAdapter.notices.size() < position + 2 || noticeAdapter.notices.size() <= position ||
                        noticeAdapter.notices.get(position + 1).getType() != 801){
                    noticeAdapter.insertBodyAfter(position, headerData);
                } else {
                    // Changes the arrow held in the adapter's headerHolder field, not this
                    // holder's own arrowIcon.
                    noticeAdapter.headerHolder.arrowIcon.setImageDrawable(noticeAdapter.context.getResources().getDrawable(R.drawable.ic_arrow_down_40));
                    noticeAdapter.notices.remove(position + 1);
                    // notifyDataSetChanged redraws every row after the body is removed.
                    noticeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public interface NoticeAdapterCallback{
    }
}
