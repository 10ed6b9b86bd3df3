/*
 * Inflates the search result row into itself and fills its name text and logo image from either a
 * Show or a Vod, with the image fetched by Picasso. Every constructor runs init, which binds the
 * two child views. setShow and setVod then store the entity and write its name and image into
 * those views. Both setters write the same two views, so the one called last decides what the row
 * shows, while the other entity stays stored.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.entities.Vod;

public class SearchItemView extends RelativeLayout {

    private LayoutInflater layoutInflater;

    private Vod vod;
    private Show show;

    private TextView name;
    private ImageView logo;


    public SearchItemView(Context context) {
        super(context);
        this.layoutInflater = LayoutInflater.from(context);
        init();
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutInflater = LayoutInflater.from(context);
        init();
    }

    public SearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.layoutInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Inflates item_search with this as root and attaches it. When an entity is already stored,
     * the show is rendered ahead of the vod.
     */
    public void init() {
        View outerView = layoutInflater.inflate(R.layout.item_search, this, true);

        this.name = (TextView) outerView.findViewById(R.id.name);
        this.logo = (ImageView) outerView.findViewById(R.id.logo);

        if (this.show != null) {
            name.setText(show.getName());
            Picasso.get().load(show.getImageUrl()).into(logo);
        } else if (this.vod != null) {
            name.setText(vod.getName());
            Picasso.get().load(vod.getImageUrl()).into(logo);
        }
    }

    public void setShow(Show show) {
        this.show = show;

        // Without bound views only the field is stored, and a later init call renders it.
        if (name != null) {
            name.setText(show.getName());
            Picasso.get().load(show.getImageUrl()).into(logo);
        }
    }

    public void setVod(Vod vod) {
        this.vod = vod;

        if (name != null) {
            name.setText(vod.getName());
            Picasso.get().load(vod.getImageUrl()).into(logo);
        }
    }

}
