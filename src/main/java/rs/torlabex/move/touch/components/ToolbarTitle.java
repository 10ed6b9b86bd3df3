/*
 * Inflates a title text and a back control into a RelativeLayout. The back control calls
 * onBackPressed on the Activity the view was built with. The title comes from the ToolbarTitle
 * styleable attribute in XML or from either setTitle overload.
 */
package rs.torlabex.move.touch.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rs.torlabex.move.R;

/**
 * ToolbarTitle is to be used in place of standard Toolbar title. It provides
 * title and back button.
 */
public class ToolbarTitle extends RelativeLayout {
    private String title;
    /**
     * Set from getContext() in init; setTitle(int) resolves string resources through it.
     */
    private Context context;

    private TextView titleView;
    private View backView;

    public ToolbarTitle(Context context) {
        super(context);
        init(context, null);
    }

    public ToolbarTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ToolbarTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(final Context ctx, AttributeSet attrs) {
        context = getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        View view = layoutInflater.inflate(R.layout.toolbar_title, this, true);

        titleView = (TextView) view.findViewById(R.id.title);
        backView = view.findViewById(R.id.back);

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The creating context must be an Activity, or this cast throws ClassCastException
                // on click.
                Activity a = (Activity) ctx;
                a.onBackPressed();
            }
        });

        if (attrs != null) {
            TypedArray a =
                    ctx.getTheme().obtainStyledAttributes(attrs, R.styleable.ToolbarTitle, 0, 0);
            try {
                // Index 0 is the styleable's first attribute; if it is absent the result is null
                // and the layout's own text stays.
                title = a.getString(0);
            } finally {
                // Runs even if reading throws, so the TypedArray is always given back.
                a.recycle();
            }
        }

        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }
}
