/*
 * Lists products that can be bought and starts a purchase when one is tapped. onCreateView fetches
 * the products with the arguments 0 and 100 and, on the main thread, creates the adapter and
 * attaches it. A tap opens PurchaseProductActivity for result with request code 111. When that
 * returns RESULT_OK with "result" true, the user is told the purchase worked and the same fetch
 * runs again. The new list is pushed into the existing adapter. The adapter field is shared by
 * both fetch callbacks and the click listener.
 */
package rs.torlabex.move.touch.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.ProductHandler;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.adapters.ProductAdapter;

public class PurchaseProductsFragment extends BaseFragment {

    ListView listView;
    /**
     * Stays null until the first fetch in onCreateView succeeds and its posted runnable runs.
     */
    ProductAdapter adapter;

    public static BaseFragment newInstance() {
        PurchaseProductsFragment purchaseProductsFragment = new PurchaseProductsFragment();

        return purchaseProductsFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        // 111 is the request code passed to startActivityForResult in the click listener, so only
        // purchase results are handled here.
        if (requestCode == 111) {
            // A back press out of the purchase screen gives a result other than RESULT_OK, and
            // possibly a null intent, so both are checked before reading the extra.
            if (resultCode == Activity.RESULT_OK && returnIntent != null) {
                // Defaults to false when the extra is missing, which counts as no purchase.
                boolean result = returnIntent.getBooleanExtra("result", false);

                if (result) {
                    CommonUtils.informUser(getContext(), R.string.buy_success);

                    // The context is captured once before the asynchronous call and used to build
                    // the BatchHandler.
                    final Context context = getContext();

                    ProductHandler.getAvailableProducts(0, 100, new BatchHandler(context), new ProductHandler.GetProductsResponseHandler() {
                        @Override
                        public void onSuccess(final List<Product> list, int i) {
                            // Move back to main looper
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Before the first load in onCreateView has set the adapter,
                                    // that load shows the products.
                                    if (adapter != null) {
                                        // The existing adapter is refilled and then notified, so
                                        // the list redraws without a new adapter being attached.
                                        adapter.setData(list);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, String message) {
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_purchase_products, container, false);
        // The list view is stored before the fetch starts, so the posted runnable can attach the
        // adapter to it.
        listView = view.findViewById(R.id.purchase_products_list);

        ProductHandler.getAvailableProducts(0, 100, new BatchHandler(view.getContext()), new ProductHandler.GetProductsResponseHandler() {
            @Override
            public void onSuccess(final List<Product> list, int i) {
                // Move back to main looper
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter uses the inflated view's context, which the runnable
                        // captures through the final view variable.
                        adapter = new ProductAdapter(view.getContext(), list);
                        listView.setAdapter(adapter);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });

        // The listener is set before the data arrives. The list has no rows to tap until the
        // adapter exists, so adapter is set by the time a click comes in.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Product item = (Product) adapter.getItem(i);
                // Rows whose item is null open nothing.
                if (item != null) {
                    Intent intent = new Intent(getContext(), PurchaseProductActivity.class);
                    intent.putExtra("product", (Product) adapter.getItem(i));
                    // Starting the activity from the fragment sends the result back to this
                    // fragment's onActivityResult with code 111.
                    startActivityForResult(intent, 111);
                }
            }
        });

        return view;
    }
    public static String getBaseTag() {
        return "PurchaseProductsFragment";
    }
    @Override
    public int getTitleResourceId() {
        // Resource id of the products page title string.
        return R.string.purchase_products_title;
    }
}
