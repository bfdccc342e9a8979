/*
 * Shows the user's own audio files as list rows, with one checked row for the chosen sound and one
 * row at most marked as playing. The holder reports row taps and play taps back to this adapter,
 * which is passed to it as both listeners. A row tap changes the checked row and tells the select
 * listener. A play tap toggles which item's playing flag is set, rebinds the whole list and hands
 * that item's uri to the play listener. The checked row is kept both as selectedUri and as
 * selectedPosition, and binding takes the position from the uri. The sounds list is public and is
 * filled from outside, as MySoundListSubscriber does.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.MySoundMp3Data;

import app.alarm.viewholder.MySoundViewHolder;
import app.alarm.viewholder.SoundViewHolder;
import app.support.ImageRequests;

import java.util.ArrayList;
import java.util.List;

public class MySoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SoundViewHolder.OnItemClickListener,
        SoundViewHolder.OnPlayClickListener{
    public List<MySoundMp3Data> sounds;
    public int playingPosition;
    public String selectedUri;
    public int selectedPosition;
    public OnSoundPlayListener playListener;
    public OnSoundSelectListener selectListener;
    public Context context;

    public MySoundAdapter(Context context, String selectedUri, OnSoundPlayListener playListener, OnSoundSelectListener selectListener) {
        sounds = new ArrayList<>();
        // -9000: no sound is playing
        playingPosition = -9000;
        // -800 means no row is checked yet. Binding replaces it once a row's uri matches
        // selectedUri.
        selectedPosition = -800;
        this.playListener = playListener;
        this.selectListener = selectListener;
        this.context = context;
        this.selectedUri = selectedUri;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_my_sound_items, parent, false);

        return new MySoundViewHolder(view, context, this, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MySoundViewHolder soundHolder = (MySoundViewHolder) holder;
        MySoundMp3Data sound = sounds.get(position);
        sound.getTitle();
        soundHolder.nameText.setText(sound.getTitle());
        if (selectedUri != null) {
            sound.getUri().toString();
        }
        // The checked row is recognised by its uri string. With no selectedUri, no row is checked
        // by binding.
        if (selectedUri != null && selectedUri.equals(sound.getUri().toString())) {
            // The position is only ever set here, never cleared, so if no row's uri matches, the
            // -800 start value stays and no row is checked.
            selectedPosition = position;
        }

        if (selectedPosition == position) {
            soundHolder.setChecked(true);
        } else {
            soundHolder.setChecked(false);
        }
        sound.getTitle();
        sound.isPlaying();
        // The button image follows the item's own playing flag, which onPlayClick keeps true for
        // one item at most.
        if (sound.isPlaying()) {
            RequestBuilder request = ImageRequests.prepare(
                    Glide.with(context).load(Integer.valueOf(R.drawable.btn_media_play_on)));
            ImageRequests.configure(request);
            request.into(soundHolder.playButton);
        } else {
            RequestBuilder request = ImageRequests.prepare(
                    Glide.with(context).load(Integer.valueOf(R.drawable.btn_media_play_off)));
            ImageRequests.configure(request);
            request.into(soundHolder.playButton);
        }
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Clicking the row that is already checked skips the rebind, but the select listener is
        // still called for it.
        if (selectedPosition != pos) {
            selectedPosition = pos;
            selectedUri = sounds.get(pos).getUri().toString();
            notifyDataSetChanged();
        }
        selectListener.onSelect(sounds.get(pos));
    }

    @Override
    public void onPlayClick(ImageButton view, int pos) {
        MySoundMp3Data sound = sounds.get(pos);
        Uri uri;
        // Tapping the playing row stops it. Tapping another row clears the old row's flag first,
        // so only one row shows as playing. For example, with row 2 playing, a tap on row 5 sets 2
        // to false, sets 5 to true and sets playingPosition to 5.
        if (playingPosition == pos) {
            sound.setPlaying(false);
            playingPosition = -9000;
        } else {
            if(playingPosition != -9000)
                sounds.get(playingPosition).setPlaying(false);
            sound.setPlaying(true);
            playingPosition = pos;
        }

        uri = sound.getUri();
        notifyDataSetChanged();
        // The listener gets the same uri whether playback starts or stops, so the uri alone does
        // not say which happened.
        playListener.onPlay(uri);
    }

    public interface OnSoundPlayListener {
        public void onPlay(Uri uri);
    }

    public interface OnSoundSelectListener {
        public void onSelect(MySoundMp3Data data);
    }
}
