package androidx.cardview;

/**
 * <p>A class that documents the various resource IDs.
 */
@SuppressWarnings("all")
public final class R {
    private R() {
    }

    /**
     * Resource identifiers for the CardView library.
     */
    public static final class attr {
        private attr() {
        }

        public static final int cardBackgroundColor = 0x7f03006d;

        public static final int cardCornerRadius = 0x7f03006e;

        public static final int cardElevation = 0x7f03006f;

        public static final int cardMaxElevation = 0x7f030071;

        public static final int cardPreventCornerOverlap = 0x7f030072;

        public static final int cardUseCompatPadding = 0x7f030074;

        public static final int cardViewStyle = 0x7f030075;

        public static final int contentPadding = 0x7f0300b6;

        public static final int contentPaddingBottom = 0x7f0300b7;

        public static final int contentPaddingLeft = 0x7f0300b8;

        public static final int contentPaddingRight = 0x7f0300b9;

        public static final int contentPaddingTop = 0x7f0300ba;
    }

    /**
     * Resource identifiers for the CardView library.
     */
    public static final class color {
        private color() {
        }

        public static final int cardview_dark_background = 0x7f05002a;

        public static final int cardview_light_background = 0x7f05002b;

        public static final int cardview_shadow_end_color = 0x7f05002c;

        public static final int cardview_shadow_start_color = 0x7f05002d;
    }

    /**
     * Resource identifiers for the CardView library.
     */
    public static final class dimen {
        private dimen() {
        }

        public static final int cardview_compat_inset_shadow = 0x7f06004e;

        public static final int cardview_default_elevation = 0x7f06004f;

        public static final int cardview_default_radius = 0x7f060050;
    }

    /**
     * Resource identifiers for the CardView library.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Attributes that can be used with a CardView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardBackgroundColor androidx:cardBackgroundColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardCornerRadius androidx:cardCornerRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardElevation androidx:cardElevation}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardMaxElevation androidx:cardMaxElevation}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardUseCompatPadding androidx:cardUseCompatPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardPreventCornerOverlap androidx:cardPreventCornerOverlap}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPadding androidx:contentPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingLeft androidx:contentPaddingLeft}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingRight androidx:contentPaddingRight}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingTop androidx:contentPaddingTop}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingBottom androidx:contentPaddingBottom}</code></td><td></td></tr>
         * </table>
         *
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         * @see #CardView_contentPaddingBottom
         */
        public static final int[] CardView = {
                0x0101013f, 0x01010140, 0x7f03006d,
                0x7f03006e, 0x7f03006f, 0x7f030071,
                0x7f030072, 0x7f030074, 0x7f0300b6,
                0x7f0300b7, 0x7f0300b8, 0x7f0300b9,
                0x7f0300ba
        };

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:cardElevation
         */
        public static final int CardView_cardElevation = 4;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:contentPadding
         */
        public static final int CardView_contentPadding = 8;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;
    }

    /**
     * Resource identifiers for the CardView library.
     */
    public static final class style {
        private style() {
        }

        public static final int Base_CardView = 0x7f10000b;

        public static final int CardView = 0x7f1000c3;

        public static final int CardView_Dark = 0x7f1000c4;

        public static final int CardView_Light = 0x7f1000c5;
    }
}
