/*
 * Binds channel rows for a RecyclerView, drawing each as a featured or a plain channel view
 * depending on one flag fixed at construction. When a row's wrapper has no current show, binding
 * asks TvGuideHandler for the previous and current show through a BatchHandler shared by all rows.
 * It then stores the answer in the wrapper and redraws the row on the main thread. Each holder
 * records the position it was last bound to, so an answer that arrives after the holder has moved
 * to another row is dropped. Play requests from every row go to the one ChannelPlayHandler given
 * to the constructor.
 */
package rs.torlabex.move.touch.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.ChannelShowsWrapper;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.TvGuideHandler;
import rs.torlabex.move.touch.components.ChannelView;
import rs.torlabex.move.touch.components.FeaturedChannelView;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    /**
     * Created lazily by the first onCreateViewHolder from the parent's context. RecyclerView
     * creates a holder before binding it, so this is set by the time any bind requests shows.
     */
    private BatchHandler batchHandler = null;
    private List<ChannelShowsWrapper> channelShowsWrappers;
    /**
     * Read both at creation and at binding. A holder built for one value carries only that kind of
     * view, and its other view field stays null.
     */
    boolean isFeatured;
    private ChannelPlayHandler channelPlayHandler;

    public ChannelAdapter(List<ChannelShowsWrapper> channelShowsWrappers, boolean isFeatured, ChannelPlayHandler channelPlayHandler) {
        this.channelShowsWrappers = channelShowsWrappers;
        this.isFeatured = isFeatured;
        this.channelPlayHandler = channelPlayHandler;
    }

    @Override
    public int getItemCount() {
        return channelShowsWrappers.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ChannelShowsWrapper wrapper = channelShowsWrappers.get(position);

        // Recorded before the request below so that the callback can tell whether this holder
        // still shows this row.
        holder.position = position;

        if (isFeatured) {
            holder.featuredChannelView.setData(wrapper);
            holder.featuredChannelView.setChannelPlayHandler(channelPlayHandler);
        } else {
            holder.channelView.setData(position, wrapper);
            holder.channelView.setChannelPlayHandler(channelPlayHandler);
            LinearLayout channelView = holder.channelView;
            // Alternates row colours by position; for example, position 3 gets list_odd_row and
            // position 4 gets list_even_row.
            channelView.setBackgroundColor(channelView.getContext().getResources().getColor(position % 2 == 0 ? R.color.list_even_row : R.color.list_odd_row));
        }

        // Only rows whose wrapper lacks a current show fetch. A failed fetch leaves it null, so
        // the next bind of that row asks again.
        if(wrapper.getCurrentShow() == null) {

            final Context context;

            if(isFeatured)
                context = holder.featuredChannelView.getContext();
            else
                context = holder.channelView.getContext();

            TvGuideHandler.getPreviousAndCurrentShow(wrapper.getChannel().getId(), batchHandler, new TvGuideHandler.GetPreviousAndCurrentShowResponseHandler() {
                @Override
                public void onGetPreviousAndCurrentShowSuccess(Show previousShow, Show currentShow) {
                    // the holder may have been rebound to another row meanwhile
                    if(holder.position != position)
                        return;

                    // The wrapper is updated only while the holder still shows this position, and
                    // later binds of the row then skip the fetch.
                    wrapper.setPreviousShow(previousShow);
                    wrapper.setCurrentShow(currentShow);

                    // The view is redrawn by a Runnable posted to the context's main looper rather
                    // than directly inside the callback.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFeatured) {
                                holder.featuredChannelView.setData(wrapper);
                            } else {
                                holder.channelView.setData(position, wrapper);
                            }
                        }
                    });
                }

                // Failures are ignored, and the row keeps what the first setData drew.
                @Override
                public void onGetPreviousAndCurrentShowFailure(int code, String message) {

                }
            });
        }
    }

    /**
     * Implemented by the list's owner and handed unchanged to each row's view through
     * setChannelPlayHandler.
     */
    public interface ChannelPlayHandler {
        void playChannel(Channel channel, Show show, int positionInList);
        void playShow(Channel channel, Show show, int positionInList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Return a new holder instance
        View view;
        if(isFeatured) {
            view = new FeaturedChannelView(parent.getContext());
        } else {
            view = new ChannelView(parent.getContext());
        }

        if(batchHandler == null)
            batchHandler = new BatchHandler(parent.getContext());

        // Starts at position -1, which matches no row, until onBindViewHolder records a real one.
        ViewHolder viewHolder = new ViewHolder(view, isFeatured, -1);

        return viewHolder;

    }

    /**
     * Exactly one of the two view fields is set, matching the isFeatured value passed to the
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public FeaturedChannelView featuredChannelView;
        public ChannelView channelView;
        public int position;

        public ViewHolder(View v, boolean isFeatured, int position) {
            super(v);

            if(isFeatured) {
                featuredChannelView = (FeaturedChannelView) v;
            } else {
                channelView = (ChannelView)v;
            }

            this.position = position;
        }
    }
}
