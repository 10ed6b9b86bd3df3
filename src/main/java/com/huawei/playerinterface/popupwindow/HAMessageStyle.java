package com.huawei.playerinterface.popupwindow;

/**
 * Size of a message window over the picture (a LayoutParams value or pixels).
 */
public class HAMessageStyle {
    private final int width;
    private final int height;

    /**
     * Stored as given and passed straight to the PopupWindow constructor, so LayoutParams
     * constants such as WRAP_CONTENT work as well as pixels.
     */
    public HAMessageStyle(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
