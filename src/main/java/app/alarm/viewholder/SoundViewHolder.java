/*
 * Shows one sound in a pick list with a radio-style check icon, a sound icon and a play button. It
 * also defines the two listener interfaces that both this holder and MySoundViewHolder take. Row
 * taps go to the item listener with the adapter position. Play-button taps go to the play listener
 * with the button and the position, but only when the position is not -1. Null listeners make the
 * matching taps do nothing. The checked flag implements Checkable, and every setChecked reloads
 * the radio icon through Glide to match it.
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

public class SoundViewHolder extends RecyclerView.ViewHolder implements Checkable {
    public static final String TAG = SoundViewHolder.class.getSimpleName();
    public final SoundViewHolder.OnItemClickListener itemClickListener;
    public final SoundViewHolder.OnPlayClickListener playClickListener;
    public final Context context;
    public ImageButton playButton;
    public ImageView checkIcon, soundIcon;
    public TextView nameText;
    public boolean checked;

    public SoundViewHolder(View view, Context context, final SoundViewHolder.OnItemClickListener itemListener, final SoundViewHolder.OnPlayClickListener playListener) {
        super(view);
        itemClickListener = itemListener;
        playClickListener = playListener;
        this.context = context;
        checkIcon = (ImageView)view.findViewById(R.id.check_sound_name);
        nameText = (TextView)view.findViewById(R.id.text_show_sound_name_list);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(SoundViewHolder.this.itemClickListener != null) {
                    // Forwards the position read at tap time together with the clicked row view.
                    SoundViewHolder.this.itemClickListener.onItemClick(view, SoundViewHolder.this.getAdapterPosition());
                }
            }
        });
        soundIcon = (ImageView) view.findViewById(R.id.img_my_sound);
        playButton = (ImageButton) view.findViewById(R.id.play_sound);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(playClickListener != null) {
                    int position = SoundViewHolder.this.getAdapterPosition();
                    if(position != -1) {
                        SoundViewHolder.this.playClickListener.onPlayClick(SoundViewHolder.this.playButton, position);
                    }
                }
            }
        });
    }

    public final void updateCheckIcon(boolean checked) {
        if(checked) {
            // Each call builds a new Glide request for the on or off drawable and loads it into
            // checkIcon, so the icon follows the last value passed.
            RequestBuilder req = ImageRequests.prepare(Glide.with(context).load(Integer.valueOf(R.drawable.btn_radio_on)));
            ImageRequests.configure(req);
            req.into(this.checkIcon);

        } else {
            RequestBuilder req = ImageRequests.prepare(Glide.with(context).load(Integer.valueOf(R.drawable.btn_radio_off)));
            ImageRequests.configure(req);
            req.into(this.checkIcon);

        }
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * The flag changes only when on differs from it, but the icon reloads either way. For example,
     * calling setChecked(true) twice loads btn_radio_on twice.
     */
    public void setChecked(boolean on) {
        if(this.checked != on) {
            this.checked = on;
            this.updateCheckIcon(this.checked);
        } else {
            this.updateCheckIcon(this.checked);
        }
    }

    public void toggle() {
        this.setChecked(!this.checked);
    }

    /**
     * Receives the row's play button itself and the adapter position. Both holders call it only
     * with a position other than -1.
     */
    public interface OnPlayClickListener {
        void onPlayClick(ImageButton playButton, int position);
    }

    /**
     * Receives the clicked row view and the adapter position read when the tap happened.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
