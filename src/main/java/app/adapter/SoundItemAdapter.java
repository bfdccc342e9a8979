/*
 * Shows the built-in alarm sounds as list rows, where row 0 is an entry that opens the user's own
 * sounds and has no play button. One row is checked, starting from the position the caller passes
 * in. A row tap on row 0 calls the select callback. A tap on any other row moves the check there
 * and rebinds. Play taps toggle the playing flag on each item in turn, rebind, and pass the item's
 * resource id to the play callback.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.SoundItemData;

import app.alarm.viewholder.SoundViewHolder;
import app.support.ImageRequests;

import java.util.ArrayList;
import java.util.List;

public class SoundItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SoundViewHolder.OnItemClickListener, SoundViewHolder.OnPlayClickListener {
    public List<SoundItemData> sounds;
    public int playingPosition;
    public SoundPlayCallback playCallback;
    public SoundSelectCallback selectCallback;
    public Context context;
    /**
     * Position of the checked row. It starts at the value the caller gives and is changed only by
     * tapping a row other than 0.
     */
    public int selectedPosition;

    public SoundItemAdapter(Context context, int selectedPosition, SoundPlayCallback soundPlayCallback, SoundSelectCallback soundSelectCallback) {
        sounds = new ArrayList<>();
        // -9000: no sound is playing
        playingPosition = -9000;
        this.playCallback = soundPlayCallback;
        this.selectCallback = soundSelectCallback;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_sound_items, parent, false);

        return new SoundViewHolder(view, context,this, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SoundViewHolder viewHolder = (SoundViewHolder) holder;
        SoundItemData sound = sounds.get(position);

        // The first row opens the user's own sounds and has no play button
        if(position == 0){
            viewHolder.soundIcon.setVisibility(View.VISIBLE);
            viewHolder.playButton.setVisibility(View.GONE);
        } else {
            viewHolder.soundIcon.setVisibility(View.GONE);
            viewHolder.playButton.setVisibility(View.VISIBLE);
        }
        viewHolder.nameText.setText(sound.getUiName());
        // Row 0 can show as checked only if the caller passed 0, because tapping it never changes
        // selectedPosition.
        if (position == selectedPosition) {
            viewHolder.setChecked(true);
        } else {
            viewHolder.setChecked(false);
        }
        // The image is chosen from the item's playing flag. Row 0 has this button hidden anyway.
        if (sound.isPlaying()) {
            RequestBuilder request = ImageRequests.prepare(
                    Glide.with(context).load(Integer.valueOf(R.drawable.btn_media_play_on)));
            ImageRequests.configure(request);
            request.into(viewHolder.playButton);
        } else {
            RequestBuilder request = ImageRequests.prepare(
                    Glide.with(context).load(Integer.valueOf(R.drawable.btn_media_play_off)));
            ImageRequests.configure(request);
            request.into(viewHolder.playButton);
        }
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Row 0 does not take the check. It only tells the select callback, and the select
        // callback is never called for the other rows.
        if (pos == 0) {
            selectCallback.onSelect();
        } else if (selectedPosition != pos) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayClick(ImageButton view, int pos) {
        SoundItemData sound = sounds.get(pos);
        int rid;
        // This works as a toggle: tapping the playing row stops it, and tapping any other row
        // first clears the previous one. For example, with row 3 playing, a tap on row 1 leaves
        // row 1 as the only playing row and sets playingPosition to 1.
        if (playingPosition == pos) {
            sound.setPlaying(false);
            playingPosition = -9000;
        } else {
            if(playingPosition != -9000)
                sounds.get(playingPosition).setPlaying(false);
            sound.setPlaying(true);
            playingPosition = pos;
        }
        // The same resource id is sent on both start and stop, so the callback gets no flag
        // telling the two apart.
        rid = sound.getResId();
        notifyDataSetChanged();
        playCallback.onSoundPlay(rid);
    }
    public interface SoundSelectCallback{
        void onSelect();
    }
}
