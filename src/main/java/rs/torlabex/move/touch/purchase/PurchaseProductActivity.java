/*
 * Shows one Product, passed as the parcelable extra "product", and lets the user buy it. onCreate
 * fills the title, description and price. When the product has a package item, its prices are
 * listed in a grid. The buy button opens a PIN dialog, and only a confirmed PIN triggers
 * SubscribeHandler.subscribe. On success the activity returns RESULT_OK with the boolean extra
 * "result" set to true and finishes. PurchaseProductsFragment reads that result and reloads its
 * list. On failure an error message is shown and the screen stays open.
 */
package rs.torlabex.move.touch.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.PackageItem;
import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.SimpleResponseHandler;
import rs.torlabex.move.shared.network.SubscribeHandler;
import rs.torlabex.move.touch.adapters.ProductPackagePriceAdapter;
import rs.torlabex.move.touch.components.PinDialogFragment;
import rs.torlabex.move.touch.components.ToolbarTitle;
import rs.torlabex.move.touch.components.WrappingGridView;

public class PurchaseProductActivity extends AppCompatActivity {

    private Product product;
    private WrappingGridView gridView;
    private ProductPackagePriceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_product);

        Intent intent = getIntent();
        // The caller must supply a Product under "product", because the lines below dereference it
        // straight away.
        product = intent.getParcelableExtra("product");

        gridView = findViewById(R.id.purchase_product_package_price_items);

        ToolbarTitle title = findViewById(R.id.purchase_product_title);
        title.setTitle(product.getName());
        TextView description = findViewById(R.id.purchase_product_description);
        description.setText(product.getDescription());
        TextView price = findViewById(R.id.purchase_product_price);
        // The localised "free" string is handed to the price formatter along with the product.
        price.setText(MoveUtils.formatPrice(product, getResources().getString(R.string.purchase_price_free)));

        Button buyButton = findViewById(R.id.purchase_product_button);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                // A new BatchHandler is made on each tap from the button's context and captured
                // for the subscribe call.
                final BatchHandler batchHandler = new BatchHandler(context);

                // The PIN title repeats the product name and uses the same price formatting as the
                // price label, so the dialog and the screen show the same price text.
                String pinTitle = context.getString(R.string.buy_pin_title, product.getName(), MoveUtils.formatPrice(product, context.getResources().getString(R.string.purchase_price_free)));
                String pinMessage = "";

                PinDialogFragment pinDialog = new PinDialogFragment();
                pinDialog.setData(pinTitle, pinMessage, new PinDialogFragment.PinDialogListener() {
                    @Override
                    public void onPinCanceled() {
                        // Cancelling only logs. No request is sent and the screen stays as it was.
                        Le.d("PinCanceled");
                    }

                    @Override
                    public void onPinConfirmed() {
                        // Subscribing happens only after the PIN is confirmed.
                        SubscribeHandler.subscribe(product, batchHandler, new SimpleResponseHandler() {
                            @Override
                            public void onSuccess() {
                                Intent returnIntent = new Intent();

                                // Callers read "result" together with RESULT_OK to tell that the
                                // purchase succeeded.
                                returnIntent.putExtra("result", true);
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // The activity is not finished here, so the user can press buy
                                // again.
                                CommonUtils.informUser(context, R.string.buy_error);
                            }
                        });
                    }
                });
                // The dialog is shown through the support fragment manager under the tag
                // "PinDialogFragment".
                pinDialog.show(getSupportFragmentManager(), "PinDialogFragment");
            }
        });

        PackageItem packageItem = product.getPackageItem();
        // Products without a package item leave the price grid without an adapter.
        if (packageItem != null) {
            adapter = new ProductPackagePriceAdapter(this, packageItem.getPackageItemPrices());
            gridView.setAdapter(adapter);
        }
    }
}
