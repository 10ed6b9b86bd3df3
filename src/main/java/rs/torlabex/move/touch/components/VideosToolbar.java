package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import rs.torlabex.move.R;

/**
 * The videos screen's toolbar: the genre filter, and the category tabs that tablets show here.
 */
public class VideosToolbar extends RelativeLayout {
    /**
     * Both constructors inflate the same layout into this view, so the toolbar's children are
     * there whichever one the inflater or the code calls.
     */
    public VideosToolbar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.toolbar_videos, this);
    }

    public VideosToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.toolbar_videos, this);
    }
}
