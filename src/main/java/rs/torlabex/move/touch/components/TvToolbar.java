/*
 * A TV screen toolbar with a title plus a filter control that shows either a category name or a
 * filter icon. setCategory picks the title text and which of the two filter views is visible.
 * setOnFilterListener wires one click listener to both views, so either one opens the filter. The
 * sport category is looked up once at construction, and setCategory compares against it.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.misc.MoveUtils;

public class TvToolbar extends RelativeLayout {
    /**
     * Resolved once in init through MoveUtils and may be null, which setCategory checks before
     * comparing.
     */
    private Category sportCategory;

    private TextView title;
    private TextView filterName;
    private OnClickListener onClickListener;
    private ImageView filterButton;

    public TvToolbar(Context context) {
        super(context);
        init(context);
    }

    public TvToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TvToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toolbar_tv, this);

        title = (TextView) view.findViewById(R.id.title);

        filterName = (TextView) view.findViewById(R.id.filter_name);
        filterButton = (ImageView) view.findViewById(R.id.filter_button);

        if (onClickListener != null) {
            filterName.setOnClickListener(onClickListener);
            filterButton.setOnClickListener(onClickListener);
        }

        sportCategory = MoveUtils.getSpecialTvCategory("sport", context);
    }

    public void setCategory(Category category) {
        // Calling equals on sportCategory keeps a null category valid; the sport category gets the
        // sport label, and anything else gets the default TV title.
        if (sportCategory != null && sportCategory.equals(category)) {
            title.setText(R.string.navigation_sport_label);
        } else {
            title.setText(R.string.tv_title);
        }
        // No category shows only the filter icon; a category shows its name instead, so exactly
        // one of the two is visible at a time.
        if (category == null) {
            filterName.setText("");
            filterName.setVisibility(GONE);
            filterButton.setVisibility(VISIBLE);
        } else {
            filterName.setText(category.getName());
            filterName.setVisibility(VISIBLE);
            filterButton.setVisibility(GONE);
        }
    }

    public void setOnFilterListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // Attaches now if init has already found the views; the field copy is also kept.
        if (filterName != null && filterButton != null) {
            filterName.setOnClickListener(onClickListener);
            filterButton.setOnClickListener(onClickListener);
        }
    }

}
