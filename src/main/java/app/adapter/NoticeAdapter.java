/*
 * Shows a list of notices in which each header can be followed by its body row. The row type comes
 * from each notice's own getType value: 800 for a header and 801 for a body. Creating and binding
 * both switch on that value, so the holder casts line up. A body row appears only when a caller
 * asks insertBodyAfter to put it under its header.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.notice.Notice;
import com.bribedex.bananaalarm.model.notice.NoticeBodyData;
import com.bribedex.bananaalarm.model.notice.NoticeHeaderData;

import app.alarm.viewholder.NoticeBodyViewHolder;
import app.alarm.viewholder.NoticeHeaderViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements NoticeHeaderViewHolder.NoticeAdapterCallback {

    /**
     * The weak reference is read straight away, so this field holds an ordinary strong reference
     * to the context.
     */
    public final Context context;
    /**
     * This is the header holder bound most recently, replaced each time a header row is bound.
     */
    public NoticeHeaderViewHolder headerHolder;
    public List<Notice> notices;

    public NoticeAdapter(Context context) {
        this.notices = new ArrayList<>();
        WeakReference<Context> weakContext = new WeakReference<>(context);
        this.context = weakContext.get();
    }

    // View types: 800 is a notice header, 801 is a notice body
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case 800:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_notice_header, parent, false);
                return new NoticeHeaderViewHolder(headerView, this);
            case 801:
                View bodyView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_notice_body, parent, false);
                return new NoticeBodyViewHolder(bodyView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type read here is the same value getItemViewType returned for this position, so
        // holder is the matching holder class.
        Notice notice = notices.get(position);
        int type = notice.getType();
        switch(type) {
            case 800:
                NoticeHeaderData headerData = (NoticeHeaderData)notice;
                headerHolder = (NoticeHeaderViewHolder)holder;
                headerHolder.titleText.setText(headerData.getTitle());
                headerHolder.dateText.setText(headerData.getDate());
                // The arrow is shown only when the header has a body that can be inserted under
                // it.
                if (headerData.getNoticeBodyData() == null) {
                    headerHolder.arrowIcon.setVisibility(View.GONE);
                } else {
                    headerHolder.arrowIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 801:
                NoticeBodyData bodyData = (NoticeBodyData)notice;
                NoticeBodyViewHolder bodyHolder = (NoticeBodyViewHolder)holder;
                bodyHolder.bodyText.setText(bodyData.getContent());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each notice has to report 800 or 801 here, because onCreateViewHolder builds holders
        // only for those two values.
        return notices.get(position).getType();
    }

    /**
     * The body goes directly below its header, and every later row moves down by one. For example,
     * a header at 3 puts its body at 4, and the row that was at 4 moves to 5.
     */
    public final void insertBodyAfter(int listPosition, NoticeHeaderData noticeHeaderData) {
        notices.add(listPosition + 1,  noticeHeaderData.getNoticeBodyData());
        notifyDataSetChanged();
    }

}
