/*
 * A horizontal scroller that snaps the item under its centre into place and toasts that item's
 * label once scrolling pauses. On the first layout, onLayoutChange adds a spacer to the header and
 * to the footer, so that the first and last items can reach the middle. Each onScrollChanged call
 * restarts a 500 ms Timer and looks for the TextView child under the view's centre. When that
 * label changes, it records the label and a new target offset. The TimerTask from
 * initializeTimerTask then hops to the UI thread to smooth-scroll to the target and show the
 * toast.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import rs.torlabex.move.R;
import rs.torlabex.move.touch.main.MainActivity;

public class TimeSeekBarView extends HorizontalScrollView implements View.OnLayoutChangeListener {

    /**
     * Lets onLayoutChange add the spacers only once, even though adding them causes more layout
     * changes.
     */
    boolean firstLayout = true;

    /**
     * Replaced on every scroll event; cancelling the old Timer drops its pending task, so only the
     * latest schedule fires.
     */
    Timer timer;
    TimerTask timerTask;

    LinearLayout headerView;
    LinearLayout footerView;
    LinearLayout containerView;

    /**
     * Width of each spacer, also used to convert between scroll offset and item position; 0 until
     * the first layout.
     */
    int sidePadding = 0;

    String currentLabel = "";
    int itemWidth = 0;

    /**
     * Offset of the last centred item, reused as the snap target when a scroll does not change the
     * label.
     */
    int targetScrollX = 0;

    public TimeSeekBarView(Context context) {
        super(context);
        init(context);
    }

    public TimeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.component_time_seek_bar, this);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        headerView = (LinearLayout) findViewById(R.id.timeSeekBarHeader);
        footerView = (LinearLayout) findViewById(R.id.timeSeekBarFooter);
        containerView = (LinearLayout) findViewById(R.id.timeSeekBarContainer);
        // Spacer setup waits for a layout pass, because only then are the child widths known.
        addOnLayoutChangeListener(this);
    }

    /**
     * Builds a task that runs on the Timer thread: it posts the scroll to targetX and the toast to
     * the UI thread, so the context must be a MainActivity.
     */
    public void initializeTimerTask(final int targetX) {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(targetX, 0);
                        Toast.makeText(getContext(), currentLabel, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {

        if (firstLayout) {
            firstLayout = false;
            // Needs at least two children in containerView by the first layout; child 1's width
            // stands for every item's width.
            itemWidth = containerView.getChildAt(1).getWidth();
            // For a 1080 px view and 200 px items this gives 440, so a 440 px spacer lets the
            // first or last item sit centred.
            sidePadding = ((getWidth() / 2) - (itemWidth / 2));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sidePadding,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            View spacerLeft = new View(getContext());
            spacerLeft.setLayoutParams(params);

            View spacerRight = new View(getContext());
            spacerRight.setLayoutParams(params);
            headerView.addView(spacerLeft);
            footerView.addView(spacerRight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Every scroll event pushes the snap 500 ms later, so the snap and toast come only after
        // scrolling pauses that long.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        initializeTimerTask(targetScrollX);
        timer.schedule(timerTask, 500);

        for (int i = 0; i < containerView.getChildCount() - 1; i++) {
            View child = containerView.getChildAt(i);
            if (child != null) {
                Rect bounds = new Rect();
                child.getHitRect(bounds);
                // Adding sidePadding and half the child's width to the scroll offset gives the
                // view's horizontal centre, tested against each child's bounds in its parent.
                int offset = l + sidePadding;
                int childCenter = child.getWidth() / 2;
                if (bounds.contains(offset + childCenter, 0)) {
                    if (child instanceof TextView) {
                        String newLabel = ((TextView) child).getText().toString();
                        // A new label restarts the timer with this child's offset; an unchanged
                        // label keeps the schedule made above.
                        if (!currentLabel.equals(newLabel)) {
                            currentLabel = newLabel;
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            timer = new Timer();
                            // Scrolling to the child's x minus sidePadding centres it, e.g. x 1040
                            // with sidePadding 440 scrolls to 600.
                            targetScrollX = (int) ((child.getX()) - sidePadding);
                            initializeTimerTask(targetScrollX);
                            timer.schedule(timerTask, 500);
                        }
                    }
                }
            }
        }
    }
}
