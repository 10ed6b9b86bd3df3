/*
 * A grid cell for one VOD: a poster plus a title. init sizes the poster to fit the screen width
 * divided by the grid's column count, at a 2:3 width-to-height ratio. setData then loads the image
 * with Picasso and sets the name.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.MoveUtils;

public class VodView extends LinearLayout {
    private ImageView image;
    private TextView title;

    private TextView date;

    public VodView(Context context) {
        super(context);
        init(context);
    }

    public VodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_vod, this);

        int columnCount = MoveUtils.getVodsGridNumberOfColumns(getContext());
        int screenWidth = CommonUtils.getScreenWidth(context);
        // Margin on both sides of a column, in pixels.
        float marginTotalWidth = context.getResources().getDimension(R.dimen.vod_margin) * 2;
        // Screen width minus one margin pair, split across the columns: 1080 px, 8 px margins and
        // 3 columns give round(1064 / 3) = 355.
        int columnWidth = Math.round((screenWidth - marginTotalWidth) / columnCount);
        // One more margin pair comes off each column, so 355 becomes 339.
        columnWidth = Math.round(columnWidth - marginTotalWidth);
        // A 2:3 poster, so 339 wide becomes round(508.5) = 509 high.
        int columnHeight = Math.round(columnWidth * 1.5f);

        image = (ImageView) view.findViewById(R.id.shelf_item_image);
        image.setLayoutParams(new android.widget.LinearLayout.LayoutParams(columnWidth, columnHeight));
        title = (TextView) view.findViewById(R.id.shelf_item_title);
        date = (TextView) view.findViewById(R.id.shelf_item_date);
    }

    public void setData(Vod vod) {
        Picasso.get().load(vod.getImageUrl()).into(image);
        title.setText(vod.getName());
    }
}
