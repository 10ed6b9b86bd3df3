/*
 * Shows purchased products grouped by month. The constructor sorts the products newest first,
 * wraps each in a PurchaseHistoryItem and marks which items open a new month. getView then fills a
 * recycled row with the product name, a price from MoveUtils.formatPrice and a month header shown
 * only on marked items. The month flags are computed once, so they match only the order made at
 * construction.
 */
package rs.torlabex.move.touch.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.entities.PurchaseHistoryItem;
import rs.torlabex.move.shared.misc.MoveUtils;

public class PurchaseHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<PurchaseHistoryItem> data;
    private List<Product> products;

    public PurchaseHistoryAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
        // Must run here: data stays null until it does, and getCount reads it.
        sortPurchaseHistoryItems();
    }

    /**
     * Collections.sort reorders the caller's own list in place, and data is then rebuilt from it
     * in that order.
     */
    private void sortPurchaseHistoryItems() {

        // newest first, products without order time last
        Collections.sort(products, new Comparator<Product>() {
            @Override
            public int compare(Product leftProduct, Product rightProduct) {
                DateTime leftOrderTime = leftProduct.getOrderTime();
                DateTime rightOrderTime = rightProduct.getOrderTime();

                // Products without a time go last. A null left time returns 1, so it moves after
                // any dated product, and two nulls tie and keep their relative order because
                // Collections.sort is stable. For example, times t2 later than t1 plus one undated
                // product sort as t2, t1, then the undated one.
                if (leftOrderTime == null && rightOrderTime == null)
                    return 0;
                else if (leftOrderTime == null)
                    return 1;
                else if (rightOrderTime == null)
                    return -1;
                else
                    return rightOrderTime.compareTo(leftOrderTime);
            }
        });

        data = new ArrayList<>();

        for (int i = 0; i < products.size(); i++) {
            PurchaseHistoryItem purchaseHistoryItem = new PurchaseHistoryItem(products.get(i));
            data.add(purchaseHistoryItem);
        }

        // Marks header rows: the first item always, and any item whose month or year differs from
        // the one before. For example, months 5, 5 and 4 of one year give flags on, off, on.
        for (int i = 0; i < data.size(); i++) {
            PurchaseHistoryItem currentItem = data.get(i);

            if(i == 0) {
                currentItem.setShowMonth(true);
                continue;
            }

            PurchaseHistoryItem previousItem = data.get(i - 1);

            // The year is compared too, so the same month in two different years still starts a
            // new group.
            if (currentItem.getMonth() != previousItem.getMonth() || currentItem.getYear() != previousItem.getYear())
                currentItem.setShowMonth(true);
        }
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_purchase_history, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PurchaseHistoryItem purchaseHistoryItem = (PurchaseHistoryItem) getItem(position);
        Product product = purchaseHistoryItem.getProduct();

        viewHolder.nameView.setText(product.getName());
        viewHolder.monthView.setText(purchaseHistoryItem.getMonthName());
        // Visibility is set on every bind because a recycled row may still carry another item's
        // header state.
        viewHolder.monthView.setVisibility(purchaseHistoryItem.getShowMonth() ? View.VISIBLE : View.GONE);
        // The localized free label is passed to MoveUtils.formatPrice along with the product, and
        // formatPrice decides which text is shown.
        viewHolder.priceView.setText(MoveUtils.formatPrice(product, context.getResources().getString(R.string.purchase_price_free)));

        return convertView;
    }

    private class ViewHolder {
        TextView monthView;
        TextView nameView;
        TextView priceView;

        public ViewHolder(View row) {
            monthView = (TextView) row.findViewById(R.id.purchase_history_month);
            nameView = (TextView) row.findViewById(R.id.purchase_history_name);
            priceView = (TextView) row.findViewById(R.id.purchase_history_price);
        }
    }
}
