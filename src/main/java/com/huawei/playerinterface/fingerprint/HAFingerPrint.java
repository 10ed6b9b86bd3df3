/*
 * Runs a text popup that moves about over the video. show() starts a cycle, and update(), called
 * repeatedly, times it with elapsedMs: it dismisses the popup after duration seconds up and places
 * it again after interval seconds down. shown is the switch the cycle obeys, and hide() clears it.
 * setProperties edits the shared para object while the cycle runs.
 */
package com.huawei.playerinterface.fingerprint;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.playerinterface.PlayerLogic;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.popupwindow.HAMessageStyle;

import java.util.Random;

/**
 * The anti-capture fingerprint: a text over the picture, shown for the duration at a new random
 * place each time, then hidden for the interval. update() is called on every player tick.
 */
public class HAFingerPrint {
    private final View anchor;
    private final FingerPrintPara para;
    private final PopupWindow window;
    private final TextView text;
    private final Random random = new Random();
    private boolean shown;
    /**
     * Milliseconds counted since the last show, dismissal or placement, and reset to 0 at each of
     * them and in create.
     */
    private int elapsedMs;

    public HAFingerPrint(Context context, View anchor, HAMessageStyle style, FingerPrintPara para) {
        this.anchor = anchor;
        this.para = para;
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        window = new PopupWindow(text, style.getWidth(), style.getHeight());
    }

    public void create() {
        text.setText(para.content);
        elapsedMs = 0;
    }

    public void setProperties(HASetParam key, Object value) {
        switch (key) {
            case FINGER_PRINT_CONTENT:
                para.content = String.valueOf(value);
                text.setText(para.content);
                break;
            case FINGER_PRINT_DURATION:
                // The value must be an Integer, because any other type fails the cast and null
                // fails the unboxing. A new duration or interval takes effect on the next update.
                para.duration = (Integer) value;
                break;
            case FINGER_PRINT_INTERVAL:
                para.interval = (Integer) value;
                break;
            default:
                break;
        }
    }

    public void show() {
        shown = true;
        elapsedMs = 0;
        place();
    }

    public void hide() {
        shown = false;
        window.dismiss();
    }

    public void update() {
        // Example with duration 5 and interval 2: the popup stays up until 5000 ms are counted, is
        // dismissed, then reappears at a new spot once 2000 more have passed.
        elapsedMs += PlayerLogic.getPlayerSysTick();
        if (shown && window.isShowing() && elapsedMs >= para.duration * 1000) {
            window.dismiss();
            elapsedMs = 0;
        } else if (shown && !window.isShowing() && elapsedMs >= para.interval * 1000) {
            place();
        }
    }

    private void place() {
        if (anchor.getWindowToken() == null) {
            return;
        }
        // Math.max keeps nextInt's bound at least 1, since a zero bound throws. The offsets stay
        // below half the anchor's width and height.
        int x = random.nextInt(Math.max(1, anchor.getWidth() / 2));
        int y = random.nextInt(Math.max(1, anchor.getHeight() / 2));
        window.dismiss();
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        elapsedMs = 0;
    }
}
