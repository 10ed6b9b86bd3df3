/*
 * Shows categories as SelectCategoryItemView rows and reports a tapped row's category to an
 * optional CategorySelectedHandler. Each view gets one click listener when it is created. That
 * listener asks the view for the category it currently holds, so it stays correct after the view
 * is rebound to another position.
 */
package rs.torlabex.move.touch.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.touch.components.SelectCategoryItemView;

public class SelectCategoryAdapter extends RecyclerView.Adapter<SelectCategoryAdapter.ViewHolder> {

    private List<Category> categories;
    /**
     * May stay null, in which case taps are ignored. The field shares the interface's name, but
     * inside this class that name always refers to this field.
     */
    private CategorySelectedHandler CategorySelectedHandler;

    public SelectCategoryAdapter(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Returns the adapter so the call can be chained after the constructor. The handler can be
     * replaced at any time, because clicks read the field only when they happen.
     */
    public SelectCategoryAdapter setCategorySelectedHandler(CategorySelectedHandler categorySelectedHandler) {
        this.CategorySelectedHandler = categorySelectedHandler;

        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectCategoryAdapter.ViewHolder holder, final int position) {
        holder.selectCategoryItemView.setCategory(categories.get(position));
    }

    @NonNull
    @Override
    public SelectCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final SelectCategoryItemView categoryItemView = new SelectCategoryItemView(parent.getContext());

        categoryItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CategorySelectedHandler != null)
                    CategorySelectedHandler.onCategorySelected(categoryItemView.getCategory());
            }
        });

        return new SelectCategoryAdapter.ViewHolder(categoryItemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SelectCategoryItemView selectCategoryItemView;

        public ViewHolder(SelectCategoryItemView categoryItemView) {
            super(categoryItemView);
            selectCategoryItemView = categoryItemView;
        }
    }

    public interface CategorySelectedHandler {
        void onCategorySelected(Category category);
    }
}
