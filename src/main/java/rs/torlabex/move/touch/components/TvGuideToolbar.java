/*
 * A toolbar for a TV guide screen that shows a day name, a channel logo and a pair of favourite
 * buttons. Callers attach the button listeners with the two setters, choose which button shows
 * with setFavoriteInfo, and call setInfo to set the text and load the logo. The logo comes from
 * Picasso through a Target. The Target resizes the ImageView from the bitmap's aspect ratio,
 * against a height of 36 dp scaled by MoveApplication.pixelsInDp.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.app.MoveApplication;

public class TvGuideToolbar extends LinearLayout {
    private TextView dayName;
    private ImageView logo;
    private LinearLayout favoriteContainer;
    private Button favoriteAdd;
    private Button favoriteRemove;
    /** the logo's Target, held here because Picasso holds it only weakly */
    private Target logoTarget;

    public TvGuideToolbar(Context context) {
        super(context);
        init(context);
    }

    public TvGuideToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TvGuideToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toolbar_tv_guide, this);

        dayName = (TextView) view.findViewById(R.id.day_name);
        logo = (ImageView) view.findViewById(R.id.logo);
        favoriteContainer = (LinearLayout) view.findViewById(R.id.tv_favorite_container);
        favoriteAdd = (Button) view.findViewById(R.id.tv_favorite_add);
        favoriteRemove = (Button) view.findViewById(R.id.tv_favorite_remove);
    }

    public void setFavoriteAddClickListener(OnClickListener clickListener) {
        favoriteAdd.setOnClickListener(clickListener);
    }

    public void setFavoriteRemoveClickListener(OnClickListener clickListener) {
        favoriteRemove.setOnClickListener(clickListener);
    }

    /**
     * Exactly one of the two buttons is visible; a null argument throws NullPointerException when
     * it is unboxed.
     */
    public void setFavoriteInfo(Boolean isFavorite) {
        favoriteAdd.setVisibility(isFavorite ? GONE : VISIBLE);
        favoriteRemove.setVisibility(isFavorite ? VISIBLE : GONE);
    }

    /**
     * The day text is set at once; the logo arrives later through the Target below.
     */
    public void setInfo(String dayNameText, String logoSrc) {

        dayName.setText(dayNameText);

        // Picasso holds the Target only weakly, so the toolbar keeps it until loading ends.
        Picasso.get().load(logoSrc).into(logoTarget = new Target() {
            @Override
            public void onBitmapLoaded(android.graphics.Bitmap bitmap,
                    com.squareup.picasso.Picasso.LoadedFrom from) {

                // Base logo height in pixels, e.g. 108 when pixelsInDp is 3.
                float originalLogoHeightDp = 36 * MoveApplication.pixelsInDp; // 36dp

                logo.setImageBitmap(bitmap);

                RelativeLayout.LayoutParams logoLayout =
                        (RelativeLayout.LayoutParams) logo.getLayoutParams();
                // Adding 0.0f forces float division; integer division would give 3 instead of 3.5
                // for a 350x100 bitmap.
                float aspectRatio = (0.0f + bitmap.getWidth()) / bitmap.getHeight();

                // Logos up to three times as wide as tall keep the base height, so 200x100 at base
                // 108 becomes 216x108.
                if (aspectRatio <= 3) {
                    logoLayout.width = Math.round(aspectRatio * originalLogoHeightDp);
                    logoLayout.height = Math.round(originalLogoHeightDp);

                } else {
                    // Wider logos are capped at three base heights wide and lose height, so
                    // 800x100 at base 108 becomes 324x41.
                    logoLayout.width = Math.round(3 * originalLogoHeightDp);
                    logoLayout.height = Math.round((3 * originalLogoHeightDp) / aspectRatio);
                }
            }

            // A failed load leaves the logo as it was.
            @Override
            public void onBitmapFailed(java.lang.Exception e,
                    android.graphics.drawable.Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
            }
        });
    }
}
