/*
 * Shows the VODs of one Category as VodView items and forwards taps to an optional listener. The
 * category is set from outside and read on every count and bind.
 */
package rs.torlabex.move.touch.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.touch.components.VodView;

public class ShowAllVideosAdapter extends RecyclerView.Adapter<ShowAllVideosAdapter.ViewHolder> {

    private Category category;
    private OnClickListener onClickListener;

    public Category getCategory() {
        return category;
    }

    @Override
    public int getItemCount() {
        // setCategory must be called before the adapter is asked for its count, since this reads
        // the category without a null check.
        return category.getVods().size();
    }

    /**
     * Does not notify the RecyclerView, so after replacing a category that is already shown, the
     * caller must call a notify method.
     */
    public void setCategory(Category category) {
        this.category = category;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ShowAllVideosAdapter.ViewHolder holder, final int position) {
        holder.vodView.setData(category.getVods().get(position));
    }

    @NonNull
    @Override
    public ShowAllVideosAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final VodView vodView = new VodView(parent.getContext());

        vodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on the tapped view itself, not a position or a Vod.
                if (onClickListener != null)
                    onClickListener.onClick(v);
            }
        });

        return new ShowAllVideosAdapter.ViewHolder(vodView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VodView vodView;

        public ViewHolder(VodView vodView) {
            super(vodView);
            this.vodView = vodView;
        }
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
