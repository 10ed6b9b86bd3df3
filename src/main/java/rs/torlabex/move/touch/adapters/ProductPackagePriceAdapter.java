/*
 * Lists package price items, showing each one as the image of the channel whose id matches the
 * item's content id. When no such channel or image URL exists, the item's name is shown as text
 * instead. The channel list is read once from Storage at construction and searched with
 * MoveUtils.findChannelIndexById on every getView. Rows are recycled through a ViewHolder kept in
 * the row's tag.
 */
package rs.torlabex.move.touch.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.PackageItemPrice;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;

public class ProductPackagePriceAdapter extends BaseAdapter {
    private Context context;
    private List<PackageItemPrice> data;
    private List<Channel> channels;

    public ProductPackagePriceAdapter(Context context, List<PackageItemPrice> data) {
        this.context = context;
        this.data = data;

        // Read once here. getView searches this list, not Storage, on each call.
        channels = Storage.getInstance(context).getChannels();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not stay tied to an item if the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_package_price, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PackageItemPrice packageItemPrice = (PackageItemPrice) getItem(position);

        String imageUrl = null;

        // A negative index means no channel has this content id, which leaves imageUrl null and
        // shows the name instead.
        int channelIndex = MoveUtils.findChannelIndexById(packageItemPrice.getContentId(), channels);

        if(channelIndex >= 0)
            imageUrl = channels.get(channelIndex).getImageUrl();

        // Each branch hides the other view, which a recycled row may have left visible.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setVisibility(View.GONE);

            // Picasso loads the image asynchronously into the row's ImageView.
            Picasso.get().load(imageUrl).into(viewHolder.imageView);
        } else {
            viewHolder.nameView.setText(packageItemPrice.getName());

            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the two row views, looked up once per inflated row.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView nameView;

        public ViewHolder(View row) {
            imageView = (ImageView)row.findViewById(R.id.package_price_item_image);
            nameView = (TextView)row.findViewById(R.id.package_price_item_name);
        }
    }
}
