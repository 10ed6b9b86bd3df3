/*
 * Row of a category picker that inflates item_select_category into itself and shows a Category's
 * name. The category passed to setCategory is stored and handed back by getCategory.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Category;

public class SelectCategoryItemView extends LinearLayout {

    private TextView title;
    private Category category;

    public SelectCategoryItemView(Context context) {
        super(context);

        init(context);
    }

    public SelectCategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public SelectCategoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two-argument inflate with this as root attaches the layout's views to this row.
        View rootView = inflater.inflate(R.layout.item_select_category, this);

        title = (TextView) rootView.findViewById(R.id.name);
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Relies on the name view bound in the constructor. A null category throws a
     * NullPointerException at getName.
     */
    public void setCategory(Category category) {
        this.category = category;
        title.setText(category.getName());
    }

}
