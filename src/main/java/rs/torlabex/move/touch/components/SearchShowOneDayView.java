/*
 * Shows one titled day of search results as a list of shows inside a RecyclerView that does not
 * scroll vertically on its own. The constructors inflate the layout through init, which binds the
 * title and list views and then calls display. setData stores the title and shows and calls
 * display again. display does nothing until a show list exists, so a freshly built view stays
 * empty until setData runs.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.touch.adapters.ShowAdapter;

public class SearchShowOneDayView extends RelativeLayout {

    private LayoutInflater layoutInflater;

    private List<Show> shows;
    private String title;

    private TextView titleView;

    private RecyclerView recyclerView;


    public SearchShowOneDayView(Context context) {
        super(context);
        this.layoutInflater = LayoutInflater.from(context);
        init();
    }

    public SearchShowOneDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutInflater = LayoutInflater.from(context);
        init();
    }

    public SearchShowOneDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.layoutInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Each pass builds a new adapter from MoveUtils over the current list and a new layout
     * manager, replacing whatever the RecyclerView held before.
     */
    private void display() {
        if (this.titleView != null && this.shows != null) {
            titleView.setText(title);

            ShowAdapter adapter = MoveUtils.getShowAdapterWithPlayerInvoking(shows, this.getContext());
            recyclerView.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    private void init() {
        View outerView = layoutInflater.inflate(R.layout.item_search_show_one_day, this, true);

        titleView = (TextView) outerView.findViewById(R.id.title);
        recyclerView = (RecyclerView) outerView.findViewById(R.id.recycler);

        display();
    }


    /**
     * A null list leaves the previous content on screen, while an empty list still sets the title
     * and shows no rows.
     */
    public void setData(String title, List<Show> shows) {
        this.title = title;
        this.shows = shows;

        display();
    }
}
