/*
 * Shows one LanguageType named in its own language and marks it when selected; both setData and
 * the framework's selection go through setSelected, which shows or hides the mark.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.LanguageType;

/**
 * A language of the settings, named in itself; the chosen one is marked.
 */
public class LanguageView extends LinearLayout {
    private TextView name;
    private View mark;

    public LanguageView(Context context) {
        super(context);
        init(context);
    }

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, this);
        name = (TextView) view.findViewById(R.id.name);
        mark = view.findViewById(R.id.mark);
    }

    public void setData(LanguageType language, boolean selected) {
        Locale locale = new Locale(language.getIsoCode());
        // The display name uses the locale itself: ISO code de gives Deutsch, fr gives français.
        name.setText(locale.getDisplayLanguage(locale));
        setSelected(selected);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // mark is assigned only in init, after the superclass constructor has run, so this check
        // covers any earlier setSelected call.
        if (mark != null) {
            // INVISIBLE, not GONE, keeps the mark's space, so the name doesn't shift when the
            // selection changes.
            mark.setVisibility(selected ? VISIBLE : INVISIBLE);
        }
    }
}
