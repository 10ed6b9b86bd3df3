/*
 * Shows the vods of one category in a grid, loading more pages as the user scrolls and offering a
 * genre filter in an overlay list. The category passed in the intent is copied into a working
 * Category, and the grid adapter reads that same object, so changing its vod list or total count
 * and then calling notifyDataSetChanged updates the grid. categoryInitial keeps the unfiltered
 * vods and count so that choosing all genres can restore them. The scroll listener appends further
 * pages of 100 starting at the current list size. Choosing a genre replaces the list with that
 * genre's first page. The shared loading flag stops a second request from starting while one is
 * still running.
 */
package rs.torlabex.move.touch.videos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Genre;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.VodHandler;
import rs.torlabex.move.touch.adapters.SelectGenreAdapter;
import rs.torlabex.move.touch.adapters.ShowAllVideosAdapter;

public class ShowAllVodsActivity extends AppCompatActivity implements ShowAllVideosAdapter.OnClickListener, SelectGenreAdapter.GenreSelectedHandler {
    private RecyclerView recyclerView;
    private ShowAllVideosAdapter showAllVideosAdapter;
    private TextView title;
    private ImageView backButton;
    private ViewGroup genresOverlay;
    private RecyclerView genresView;
    private TextView filterName;
    private ImageView filterButton;
    private Category category;
    private Category categoryInitial;
    private List<Genre> genres;
    private Genre selectedGenre;
    private Storage storage;
    private Context context = this;
    /**
     * True from the moment a request starts until its callback runs on the UI thread; the scroll
     * listener checks it so one scroll does not send duplicate page requests.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Sets the flag before the spinner call, so a spinner failure is only logged and the paging
     * guard still works.
     */
    private void toggleLoading(boolean show) {
        loading.set(show);
        try {
            CommonUtils.toggleSpinnerAnimation(show, this);
        } catch (Exception e) {
            Le.e("Could not set spinner animation to %s: %s", show, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // The layout position of the tapped cell is used as an index into the adapter's vod list,
        // which matches because the grid shows that list in order.
        int childPosition = recyclerView.getChildLayoutPosition(v);
        Vod vod = showAllVideosAdapter.getCategory().getVods().get(childPosition);
        Intent intent = new Intent(this, SingleVodActivity.class);
        intent.putExtra("VOD", vod);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_vods);

        storage = Storage.getInstance(context);
        genres = storage.getVodGenres();
        // Starts with the all-genres entry; later checks compare against a freshly obtained
        // all-genres value with equals.
        selectedGenre = MoveUtils.getAllGenresCategory(context);

        // The caller must supply this extra, since its id, vods and count are read straight away.
        categoryInitial = getIntent().getParcelableExtra("category");
        // Only the id, vods and total count are copied here; the title reads its name from
        // categoryInitial instead.
        category = new Category();
        category.setId(categoryInitial.getId());
        category.setVods(categoryInitial.getVods());
        category.setVodsTotalCount(categoryInitial.getVodsTotalCount());

        // Puts the all-genres entry at index 0 so it is the first option in the genre list.
        genres.add(0, MoveUtils.getAllGenresCategory(context));

        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);

        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Le.d("Toolbar");
            }
        });

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title = findViewById(R.id.title);
        title.setText(categoryInitial.getName());

        recyclerView = findViewById(R.id.all_videos_recycler_view);

        showAllVideosAdapter = new ShowAllVideosAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, MoveUtils.getVodsGridNumberOfColumns(this));
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(showAllVideosAdapter);

        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Le.d("loading %s, first pos: %d completely: %d, pos: %d completely: %d", loading.get(), layoutManager.findFirstVisibleItemPosition(), layoutManager.findFirstCompletelyVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), layoutManager.findLastCompletelyVisibleItemPosition());

                // load the next page once the last loaded item becomes visible
                if (!loading.get()) {
                    // A page is requested only when the server reports more vods than are loaded
                    // and the last loaded item is on screen; for example, with 100 of 250 loaded
                    // and position 99 visible, it asks for offset 100, count 100.
                    if (category.getVods().size() < category.getVodsTotalCount() && layoutManager.findLastVisibleItemPosition() == category.getVods().size() - 1) {
                        toggleLoading(true);

                        // A null genre means no filter, which is what is sent while all genres is
                        // selected.
                        String genre = null;

                        if (!selectedGenre.equals(MoveUtils.getAllGenresCategory(context))) {
                            genre = selectedGenre.getName();
                        }

                        VodHandler.getVods(category.getId(), genre, category.getVods().size(), 100, new BatchHandler(context), new VodHandler.GetVodsResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, String message) {
                                // The response callbacks switch to the UI thread because they
                                // touch views, the flag and the list the adapter reads.
                                runOnUiThread(() -> {
                                    toggleLoading(false);
                                    CommonUtils.informUser(context, R.string.error_fetching_more);
                                });
                            }

                            @Override
                            public void onSuccess(List<Vod> vods, int vodsTotalCount) {
                                runOnUiThread(() -> {
                                    toggleLoading(false);
                                    // New vods are appended and the whole grid is refreshed; the
                                    // total from this response is not used, so the original total
                                    // still limits paging.
                                    category.getVods().addAll(vods);
                                    showAllVideosAdapter.notifyDataSetChanged();
                                });
                            }
                        });
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(listener);

        // The adapter holds the same category object the listener and genre handler change, which
        // is why they only need to call notifyDataSetChanged.
        showAllVideosAdapter.setCategory(category);
        showAllVideosAdapter.setOnClickListener(this);

        genresOverlay = findViewById(R.id.genres_overlay);
        // Tapping the dimmed overlay outside the list closes it.
        genresOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genresOverlay.setVisibility(View.GONE);
            }
        });

        genresView = findViewById(R.id.genres);
        genresView.setLayoutManager(new LinearLayoutManager(this));
        // Picking a row calls back into onGenreSelected on this activity.
        SelectGenreAdapter selectGenreAdapter = new SelectGenreAdapter(genres).setGenreSelectedHandler(ShowAllVodsActivity.this);
        genresView.setAdapter(selectGenreAdapter);
        filterName = findViewById(R.id.filter_name);
        filterButton = findViewById(R.id.filter_button);
        // The filter icon and the chosen genre name both toggle the overlay, so whichever one is
        // visible opens it.
        View.OnClickListener toggleGenresListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genresOverlay.setVisibility(genresOverlay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        };
        filterButton.setOnClickListener(toggleGenresListener);
        filterName.setOnClickListener(toggleGenresListener);
    }

    @Override
    public void onGenreSelected(Genre genre) {
        // The overlay closes on any selection, and picking the current genre sends no request.
        genresOverlay.setVisibility(View.GONE);
        if (genre.equals(selectedGenre)) {
            Le.d("same genre, doing nothing");
        } else {
            selectedGenre = genre;
            // Returning to all genres restores the initial vods and count without a network call,
            // and swaps the genre name back to the filter icon.
            if (genre.equals(MoveUtils.getAllGenresCategory(context))) {
                filterButton.setVisibility(View.VISIBLE);
                filterName.setVisibility(View.GONE);
                Le.d("all genres selected");
                category.setVods(categoryInitial.getVods());
                category.setVodsTotalCount(categoryInitial.getVodsTotalCount());
                showAllVideosAdapter.notifyDataSetChanged();
            } else {
                Le.d("got genre %s", genre);
                Le.d("between %s", Looper.getMainLooper().getThread() == Thread.currentThread());
                filterName.setText(genre.getName());
                filterButton.setVisibility(View.GONE);
                filterName.setVisibility(View.VISIBLE);
                // The flag is set directly, so no spinner shows, but scroll paging stays blocked
                // until this request ends.
                loading.set(true);
                // A new genre always starts from offset 0 with a page of 100.
                VodHandler.getVods(category.getId(), selectedGenre.getName(), 0, 100, new BatchHandler(context), new VodHandler.GetVodsResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String message) {
                        ShowAllVodsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.set(false);
                                CommonUtils.informUser(context, R.string .error_fetching_more);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<Vod> vods, int vodsTotalCount) {
                        Le.d("mid %s", Looper.getMainLooper().getThread() == Thread.currentThread());

                        // Posting to the main looper has the same effect as runOnUiThread: the
                        // list is only replaced on the UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Le.d("end %s", Looper.getMainLooper().getThread() == Thread.currentThread());
                                loading.set(false);
                                category.setId(categoryInitial.getId());
                                category.setName(categoryInitial.getName());
                                // The server's total for this genre becomes the paging limit, so
                                // later scroll requests continue within the filtered results.
                                category.setVods(vods);
                                category.setVodsTotalCount(vodsTotalCount);
                                showAllVideosAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }
    }
}
