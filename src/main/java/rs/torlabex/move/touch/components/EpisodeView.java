/*
 * Shows an episode's number, name and duration, and when the play view is clicked hands the
 * handler the episode last given to setVod. The vod is read at click time, so setVod and
 * setEpisodeHandler may be called in either order.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.misc.MoveUtils;

/**
 * An episode of a series on the VOD screen; its play button hands the episode to the handler.
 */
public class EpisodeView extends LinearLayout {
    private TextView name;
    private TextView duration;
    private View play;
    /**
     * Null until setVod runs; a click before that passes null to the handler.
     */
    private Vod vod;

    public interface EpisodeHandler {
        void play(Vod vod);
    }

    public EpisodeView(Context context) {
        super(context);
        init(context);
    }

    public EpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_episode, this);
        name = (TextView) view.findViewById(R.id.name);
        duration = (TextView) view.findViewById(R.id.duration);
        play = view.findViewById(R.id.play);
    }

    public void setVod(Vod vod) {
        // Episode 3 named Pilot reads "3. Pilot".
        name.setText(vod.getEpisodeNumber() + ". " + vod.getName());
        duration.setText(MoveUtils.formatDuration(vod));
        this.vod = vod;
    }

    /**
     * Each call replaces the play view's listener, so only the last handler hears clicks.
     */
    public void setEpisodeHandler(final EpisodeHandler handler) {
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.play(vod);
            }
        });
    }
}
