/*
 * Fills a list view with one row per product, showing its name and the price that
 * MoveUtils.formatPrice makes when given the purchase_price_free string.
 */
package rs.torlabex.move.touch.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.misc.MoveUtils;

/**
 * The products that can be bought, with their prices.
 */
public class ProductAdapter extends BaseAdapter {
    private final Context context;
    private List<Product> products;

    public ProductAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Only swaps the list; nothing here notifies the view, so the caller calls
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<Product> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the order and change when setData reorders
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come back as they were, so both texts are set on every call to replace
        // those of the old product.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        Product product = products.get(position);
        ((TextView) row.findViewById(R.id.name)).setText(product.getName());
        ((TextView) row.findViewById(R.id.price)).setText(MoveUtils.formatPrice(product, context.getString(R.string.purchase_price_free)));
        return row;
    }
}
