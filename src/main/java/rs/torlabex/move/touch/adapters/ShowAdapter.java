/*
 * Lists one channel's shows as ShowView rows, giving every row the same Channel and
 * ChannelPlayHandler. On phones, each row is sized to the full screen width, with a height made of
 * a 16:9 picture plus a fixed strip. That size is computed once and shared, while on tablets the
 * view keeps its own size.
 */
package rs.torlabex.move.touch.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.torlabex.move.shared.app.MoveApplication;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.touch.components.ShowView;

public class ShowAdapter extends RecyclerView.Adapter<ShowAdapter.ViewHolder> {

    private List<Show> shows;
    private Channel channel;
    private ChannelAdapter.ChannelPlayHandler channelPlayHandler;
    private RelativeLayout.LayoutParams layoutParams;

    public ShowAdapter(Channel channel, List<Show> shows, ChannelAdapter.ChannelPlayHandler channelPlayHandler) {
        this.channel = channel;
        this.shows = shows;
        this.channelPlayHandler = channelPlayHandler;
    }

    @Override
    public int getItemCount() {
        return shows.size();
    }

    @Override
    public void onBindViewHolder(final ShowAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final Show show = shows.get(position);

        holder.showView.setShow(channel, show);
        holder.showView.setHandler(channelPlayHandler);
    }

    @Override
    public ShowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Return a new holder instance
        View view = new ShowView(parent.getContext());

        if(!MoveApplication.isTablet) {
            // Computed for the first holder only and then reused, so every phone row shares one
            // LayoutParams object sized from the screen width seen at that time.
            if(layoutParams == null) {
                int screenWidth = CommonUtils.getScreenWidth(parent.getContext());

                // The height is 9/16 of the width plus 69 dp converted with pixelsInDp. For
                // example, a width of 1080 at 3 pixels per dp gives 607.5 + 207 = 814.5, which
                // rounds to 815.
                int height = (int)Math.round(screenWidth * (9.0 / 16.0) + 69 * MoveApplication.pixelsInDp);

                layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
            }

            view.setLayoutParams(layoutParams);

            Le.d("height set to %d x %d", layoutParams.width, layoutParams.height);
        }

        ShowAdapter.ViewHolder viewHolder = new ShowAdapter.ViewHolder(view);

        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ShowView showView;

        public ViewHolder(View v) {
            super(v);

            showView = (ShowView) v;
        }
    }
}
