/*
 * A tile for one VOD category: its name over a full-width 16:9 poster loaded with Picasso. setData
 * fills the tile and wires the poster click. The click starts ShowAllVodsActivity with the
 * category as an extra, so the tile must be given a category before it is tapped.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.touch.videos.ShowAllVodsActivity;

public class VodCategoryView extends LinearLayout {
    /**
     * Kept so the click listener can build and start the Intent.
     */
    private Context context;
    private Category category;

    private TextView title;
    private ImageView shelfPoster;

    public VodCategoryView(Context context) {
        super(context);
        init(context);
    }

    public VodCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VodCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_vod_category, this);

        title = (TextView) view.findViewById(R.id.shelf_title);
        shelfPoster = (ImageView) view.findViewById(R.id.shelf_poster);
    }

    public void setData(Category category) {
        this.category = category;
        // category must be non-null, because getName is called on it directly.
        title.setText(category.getName());
        int width = CommonUtils.getScreenWidth(getContext());
        // 16:9 at full screen width: 1080 px wide gives round(607.5) = 608 px high; centerCrop
        // fills that box without stretching.
        int height = Math.round((width / 16f) * 9);
        Picasso.get().load(category.getImageUrl()).resize(width, height).centerCrop()
                .into(shelfPoster);

        shelfPoster.setOnClickListener(showAllClickListener);
    }

    /**
     * This field initializer runs before init in each constructor, so the listener exists when
     * setData attaches it. It reads the category field at click time, so the latest category set
     * is the one opened.
     */
    OnClickListener showAllClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(context, ShowAllVodsActivity.class);
            // The Category must be Serializable or Parcelable for this putExtra overload.
            i.putExtra("category", category);
            context.startActivity(i);
        }
    };
}
