/*
 * Row of a day picker that inflates item_select_day into itself and shows a MoveDay as two lines:
 * its label and its date-time formatted with the shared MoveUtils output format. The day passed to
 * setMoveDay is stored and returned by getMoveDay.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.MoveDay;
import rs.torlabex.move.shared.misc.MoveUtils;

public class SelectDayItemView extends LinearLayout {

    private TextView title;
    private TextView subTitle;
    private MoveDay moveDay;

    public SelectDayItemView(Context context) {
        super(context);

        init(context);
    }

    public SelectDayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public SelectDayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this row because the root is passed to inflate. Both text
        // views are bound once here.
        View rootView = inflater.inflate(R.layout.item_select_day, this);

        title = (TextView) rootView.findViewById(R.id.select_day_item_view_day_name);
        subTitle = (TextView) rootView.findViewById(R.id.select_day_item_view_date);
    }

    public MoveDay getMoveDay() {
        return moveDay;
    }

    public void setMoveDay(MoveDay moveDay) {
        this.moveDay = moveDay;
        title.setText(moveDay.getLabel());
        // Every row formats its date through the same MoveUtils pattern. A null day or a null
        // date-time throws a NullPointerException in this method.
        subTitle.setText(moveDay.getDateTime().toString(MoveUtils.outputDateTimeFormat));
    }
}
