/*
 * Shows the user's purchased movies. onCreate asks ProductHandler for purchased movies with the
 * arguments 0 and 100. On success it builds a PurchaseHistoryAdapter on the main thread and
 * attaches it to the list view. The list stays empty until that callback arrives.
 */
package rs.torlabex.move.touch.purchase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.ProductHandler;
import rs.torlabex.move.touch.adapters.PurchaseHistoryAdapter;

public class PurchaseHistoryMoviesActivity extends AppCompatActivity {

    ListView listView;
    PurchaseHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history_movies);

        listView = findViewById(R.id.purchase_history_list);
        // The BatchHandler is created from this activity and passed along with the request.
        ProductHandler.getPurchasedMovies(0, 100, new BatchHandler(this), new ProductHandler.GetProductsResponseHandler() {
            @Override
            public void onSuccess(final List<Product> list, int i) {
                // Move back to main looper
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is built from the returned list on each success instead of
                        // updating an earlier one.
                        adapter = new PurchaseHistoryAdapter(PurchaseHistoryMoviesActivity.this, list);
                        listView.setAdapter(adapter);
                    }
                });

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }
}
