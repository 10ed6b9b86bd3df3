/*
 * Row of a generic filter picker that shows a name while keeping an index and an identifier for
 * the caller to read back through getIndex and getIdent.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.torlabex.move.R;

public class SelectGenericFilterView extends LinearLayout {

    private TextView name;

    private String ident;
    private int index;

    public SelectGenericFilterView(Context context) {
        super(context);

        init(context);
    }

    public SelectGenericFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public SelectGenericFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.item_select_generic_filter, this);

        name = (TextView) rootView.findViewById(R.id.name);
        // Sets full parent width and content height on this row itself. A parent that adds the
        // view with its own layout params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getIdent() {
        return ident;
    }

    public int getIndex() { return index; }

    /**
     * Only the name reaches the screen. Index and ident are stored as given with no checks, so
     * duplicates or negative indexes pass through.
     */
    public void setData(int index, String ident, String name) {
        this.index = index;
        this.ident = ident;
        this.name.setText(name);
    }

}
