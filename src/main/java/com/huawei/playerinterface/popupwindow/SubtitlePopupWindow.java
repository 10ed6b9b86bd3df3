package com.huawei.playerinterface.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.PEPlayerInterface.PESubtitle;

/**
 * Shows the engine's subtitle at the bottom of the picture while the playing time is within it.
 */
public class SubtitlePopupWindow extends PopupWindow {
    private final View anchor;
    private final TextView text;
    private PESubtitle subtitle;

    public SubtitlePopupWindow(Context context, View anchor, HAMessageStyle style) {
        // The TextView built here is the content view. The cast below relies on that.
        super(new TextView(context), style.getWidth(), style.getHeight());
        this.anchor = anchor;
        text = (TextView) getContentView();
        text.setTextColor(Color.WHITE);
        text.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    public void show() {
        // Does nothing while already showing or before the anchor is attached, so it can be called
        // repeatedly.
        if (!isShowing() && anchor.getWindowToken() != null) {
            showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void setSubtitle(PESubtitle subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The subtitle's text while time (ms of the playing position) is within it; nothing outside.
     */
    public void update(Long time) {
        // Read once into a local so the checks and the text use the same subtitle.
        PESubtitle current = subtitle;
        // Both ends are inclusive: with startTS 1000 and endTS 3000 the text shows at 1000 and at
        // 3000. A null time or subtitle clears it.
        boolean within = current != null && time != null && time >= current.startTS && time <= current.endTS;
        text.setText(within ? current.subtitle : "");
    }

    public CharSequence getText() {
        return text.getText();
    }
}
