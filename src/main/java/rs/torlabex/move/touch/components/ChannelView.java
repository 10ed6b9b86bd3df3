/*
 * Binds a ChannelShowsWrapper to a row: the logo through Picasso, the number and name, the current
 * show, and the previous show when there is one. Clicks go to the ChannelPlayHandler set
 * beforehand. The row plays the channel with its current show, and the previous show plays only
 * when it exists and the channel is TV on demand. setData resets the texts, visibility and
 * listeners on each call, so a recycled row keeps nothing from its last channel.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.ChannelShowsWrapper;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.touch.adapters.ChannelAdapter;

/**
 * A row of the channel list: the channel, the show on it now and the one before. The row plays the
 * channel; the show before plays from its start where the channel keeps its shows.
 */
public class ChannelView extends LinearLayout {
    private ImageView logo;
    private TextView name;
    private TextView currentShow;
    private TextView previousShow;
    /**
     * Read at click time, so it must be set before the first click; setting it again replaces it
     * for later clicks.
     */
    private ChannelAdapter.ChannelPlayHandler channelPlayHandler;

    public ChannelView(Context context) {
        super(context);
        init(context);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated with this view as parent, so the layout's views become children of this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel, this);
        logo = (ImageView) view.findViewById(R.id.logo);
        name = (TextView) view.findViewById(R.id.name);
        currentShow = (TextView) view.findViewById(R.id.current_show);
        previousShow = (TextView) view.findViewById(R.id.previous_show);
    }

    public void setChannelPlayHandler(ChannelAdapter.ChannelPlayHandler channelPlayHandler) {
        this.channelPlayHandler = channelPlayHandler;
    }

    public void setData(final int position, final ChannelShowsWrapper wrapper) {
        final Channel channel = wrapper.getChannel();
        Picasso.get().load(channel.getImageUrl()).into(logo);
        // A channel numbered 5 with the name X shows as "5 X".
        name.setText(channel.getChannelNumer() + " " + channel.getName());
        final Show current = wrapper.getCurrentShow();
        currentShow.setText(current != null ? current.getName() : "");
        final Show previous = wrapper.getPreviousShow();
        // A previous show on a channel that isn't on demand still has its name shown, but its
        // listener is null, so a tap does nothing.
        boolean catchUp = previous != null && channel.isTvOnDemand();
        previousShow.setText(previous != null ? previous.getName() : "");
        previousShow.setVisibility(previous != null ? VISIBLE : GONE);
        previousShow.setOnClickListener(catchUp ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                channelPlayHandler.playShow(channel, previous, position);
            }
        } : null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                channelPlayHandler.playChannel(channel, current, position);
            }
        });
    }
}
