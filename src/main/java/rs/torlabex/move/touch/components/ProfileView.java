/*
 * Inflates the profile item layout into this row and keeps its name view, so that setName alone
 * changes what the row shows.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.torlabex.move.R;

/**
 * A profile to choose on the profiles screen.
 */
public class ProfileView extends LinearLayout {
    private TextView name;

    public ProfileView(Context context) {
        super(context);
        init(context);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views to this LinearLayout and
        // returns it, so the lookup below searches those attached children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_profile, this);
        name = (TextView) view.findViewById(R.id.name);
    }

    /**
     * Both constructors run init, so the name view is always set before any call here.
     */
    public void setName(String name) {
        this.name.setText(name);
    }
}
