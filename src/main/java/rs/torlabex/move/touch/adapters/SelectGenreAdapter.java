/*
 * Lists genres as SelectGenericFilterView rows and reports a tapped genre to an optional
 * GenreSelectedHandler. Binding hands each view its position and the genre name. A click maps back
 * to a genre by reading that index from the view, so the genres list must keep the same order
 * between binding and clicking.
 */
package rs.torlabex.move.touch.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.torlabex.move.shared.entities.Genre;
import rs.torlabex.move.touch.components.SelectGenericFilterView;

public class SelectGenreAdapter extends RecyclerView.Adapter<SelectGenreAdapter.ViewHolder> {

    private List<Genre> genres;
    private GenreSelectedHandler genreSelectedHandler;

    public SelectGenreAdapter(List<Genre> genres) {
        this.genres = genres;
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    public SelectGenreAdapter setGenreSelectedHandler(GenreSelectedHandler genreSelectedHandler) {
        this.genreSelectedHandler = genreSelectedHandler;

        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectGenreAdapter.ViewHolder holder, final int position) {
        // The click listener finds the genre through the view's getIndex(), which it pairs with
        // the position given here.
        holder.selectGenericFilterView.setData(position, null, genres.get(position).getName());
    }

    @NonNull
    @Override
    public SelectGenreAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final SelectGenericFilterView genericFilterView = new SelectGenericFilterView(parent.getContext());

        genericFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null handler drops the tap.
                if (genreSelectedHandler != null)
                    genreSelectedHandler.onGenreSelected(genres.get(genericFilterView.getIndex()));
            }
        });

        return new SelectGenreAdapter.ViewHolder(genericFilterView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SelectGenericFilterView selectGenericFilterView;

        public ViewHolder(SelectGenericFilterView selectGenericFilterView) {
            super(selectGenericFilterView);
            this.selectGenericFilterView = selectGenericFilterView;
        }
    }

    public interface GenreSelectedHandler {
        void onGenreSelected(Genre genre);
    }
}
