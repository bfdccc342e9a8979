/*
 * Holds the single text view that shows an expanded notice's body in the notice list. It attaches
 * no listeners of its own.
 */
package app.alarm.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.bananaalarm.R;

public class NoticeBodyViewHolder extends RecyclerView.ViewHolder {

    public TextView bodyText;

    public NoticeBodyViewHolder(View view){
        super(view);

        bodyText = (TextView) view.findViewById(R.id.text_contents_notice_body);
    }
}
