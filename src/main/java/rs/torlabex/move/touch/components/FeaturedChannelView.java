/*
 * Shows a channel's logo, loaded through Picasso, with the name of its current show, and plays the
 * channel on a click through the ChannelPlayHandler set beforehand.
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
import rs.torlabex.move.shared.entities.ChannelShowsWrapper;
import rs.torlabex.move.touch.adapters.ChannelAdapter;

/**
 * A recently watched channel in the bar above the channel list; it plays the channel.
 */
public class FeaturedChannelView extends LinearLayout {
    private ImageView logo;
    private TextView currentShow;
    /**
     * Read at click time, so setChannelPlayHandler must come before the first click.
     */
    private ChannelAdapter.ChannelPlayHandler channelPlayHandler;

    public FeaturedChannelView(Context context) {
        super(context);
        init(context);
    }

    public FeaturedChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_featured_channel, this);
        logo = (ImageView) view.findViewById(R.id.logo);
        currentShow = (TextView) view.findViewById(R.id.current_show);
    }

    public void setChannelPlayHandler(ChannelAdapter.ChannelPlayHandler channelPlayHandler) {
        this.channelPlayHandler = channelPlayHandler;
    }

    public void setData(final ChannelShowsWrapper wrapper) {
        Picasso.get().load(wrapper.getChannel().getImageUrl()).into(logo);
        // Without a current show the text falls back to the channel's own name, so a missing show
        // doesn't leave it blank.
        currentShow.setText(wrapper.getCurrentShow() != null ? wrapper.getCurrentShow().getName() : wrapper.getChannel().getName());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wrapper is read again at click time, and 0 is passed as the position
                // whatever this view's place in the bar.
                channelPlayHandler.playChannel(wrapper.getChannel(), wrapper.getCurrentShow(), 0);
            }
        });
    }
}
