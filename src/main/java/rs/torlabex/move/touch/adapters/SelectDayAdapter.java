/*
 * Shows selectable days as SelectDayItemView items and reports a tapped item's MoveDay to an
 * optional handler. The day list comes from MoveUtils.getTvGuideDates for the current time. It is
 * rebuilt on every onCreateViewHolder call, while binding only reads it.
 */
package rs.torlabex.move.touch.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.joda.time.DateTime;

import rs.torlabex.move.shared.entities.MoveDay;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.touch.components.SelectDayItemView;

public class SelectDayAdapter extends RecyclerView.Adapter<SelectDayAdapter.ViewHolder> {

    private List<MoveDay> tvGuideDays;
    private onDaySelectedHandler onDaySelectedHandler;

    public SelectDayAdapter setOnDaySelectedHandler(SelectDayAdapter.onDaySelectedHandler onDaySelectedHandler) {
        this.onDaySelectedHandler = onDaySelectedHandler;

        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        MoveDay moveDay = tvGuideDays.get(position);

        holder.shelfItemView.setMoveDay(moveDay);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final SelectDayItemView dayItemView = new SelectDayItemView(parent.getContext());

        // Recomputed from the current time each time a holder is made. Because RecyclerView
        // creates a holder before its first bind, the list exists by the time onBindViewHolder
        // reads it.
        this.tvGuideDays = MoveUtils.getTvGuideDates(new DateTime(), parent.getContext());

        dayItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDaySelectedHandler != null)
                    onDaySelectedHandler.onDaySelected(dayItemView.getMoveDay());
            }
        });

        return new ViewHolder(dayItemView);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 11 and does not read tvGuideDays, which is built later in
        // onCreateViewHolder.
        return 11;
    }

    public interface onDaySelectedHandler {
        void onDaySelected(MoveDay moveDay);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SelectDayItemView shelfItemView;

        public ViewHolder(SelectDayItemView shelfItemView) {
            super(shelfItemView);
            this.shelfItemView = shelfItemView;
        }
    }
}
