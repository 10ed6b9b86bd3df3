/*
 * Feeds a RecyclerView one VodCategoryView per category; the views are built in code and rebound
 * through setData as they scroll into place.
 */
package rs.torlabex.move.touch.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.touch.components.VodCategoryView;

/**
 * The shelves of VOD categories; a shelf opens the category's full list.
 */
public class VodCategoryAdapter extends RecyclerView.Adapter<VodCategoryAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; changes to it show only after the caller notifies the
     * adapter.
     */
    private final List<Category> categories;

    public VodCategoryAdapter(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs for recycled holders too, handing an existing view a new category.
        holder.vodCategoryView.setData(categories.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VodCategoryView view = new VodCategoryView(parent.getContext());
        // Set because a view built in code has no layout params from XML; MATCH_PARENT makes each
        // shelf as wide as the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VodCategoryView vodCategoryView;

        public ViewHolder(VodCategoryView vodCategoryView) {
            super(vodCategoryView);
            this.vodCategoryView = vodCategoryView;
        }
    }
}
