/*
 * Shows one selectable sound row with a radio-style check icon and a play button, and forwards
 * taps to listeners supplied by the caller. A tap on the row calls the item listener, and a tap on
 * the play button calls the play listener. Each call passes the holder's current position and
 * happens only when that listener is non-null and the position is not -1. The checked flag backs
 * the Checkable interface. Every setChecked or toggle reloads the radio icon through Glide so the
 * image matches the flag.
 */
package app.alarm.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bribedex.bananaalarm.R;

import app.support.ImageRequests;

public class MySoundViewHolder extends RecyclerView.ViewHolder implements Checkable {
    public static final String TAG = MySoundViewHolder.class.getSimpleName();

    public ImageView checkIcon;
    public TextView nameText;
    public ImageButton playButton;
    /**
     * Reuses SoundViewHolder's listener interfaces, so the same listener objects fit both kinds of
     * sound rows.
     */
    public final SoundViewHolder.OnItemClickListener itemClickListener;
    public final SoundViewHolder.OnPlayClickListener playClickListener;
    public final Context context;
    public boolean checked;

    public MySoundViewHolder(View view, Context context, final SoundViewHolder.OnItemClickListener itemListener, final SoundViewHolder.OnPlayClickListener playListener){
        super(view);
        itemClickListener = itemListener;
        playClickListener = playListener;
        this.context = context;

        checkIcon = (ImageView) view.findViewById(R.id.check_my_sound_name);
        nameText = (TextView) view.findViewById(R.id.text_my_show_sound_name_list);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (itemClickListener != null) {
                    int position = MySoundViewHolder.this.getAdapterPosition();
                    if (position != -1) {
                        itemClickListener.onItemClick(view, position);
                    }
                }

            }
        });
        playButton = (ImageButton) view.findViewById(R.id.my_play_sound);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (playClickListener != null) {
                    int position = MySoundViewHolder.this.getAdapterPosition();
                    if (position != -1) {
                        // Passes the holder's own playButton field, which is the same view that
                        // was clicked.
                        playClickListener.onPlayClick(MySoundViewHolder.this.playButton, position);
                    }
                }
            }
        });
    }

    public final void updateCheckIcon(boolean checked) {
        if (checked) {
            // Loads the drawable by resource id through Glide. ImageRequests.prepare and configure
            // are applied to the request, in that order, before it loads into checkIcon.
            RequestBuilder req = ImageRequests.prepare(Glide.with(context).load(Integer.valueOf(R.drawable.btn_radio_on)));
            ImageRequests.configure(req);
            req.into(checkIcon);
        } else {
            RequestBuilder req = ImageRequests.prepare(Glide.with(context).load(Integer.valueOf(R.drawable.btn_radio_off)));
            ImageRequests.configure(req);
            req.into(checkIcon);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only a change updates the flag, but both branches reload the icon, so calling this with the
     * current value still redraws it.
     */
    public void setChecked(boolean on) {
        if (checked != on) {
            checked = on;
            updateCheckIcon(on);
        } else {
            updateCheckIcon(on);
        }
    }

    /**
     * Flips the flag and redraws. For example, an unchecked row becomes checked and loads
     * btn_radio_on.
     */
    public void toggle() {
        setChecked(!checked);
    }
}
