/*
 * Serves as the history tab's menu of two rows, one for purchased movies and one for purchased
 * packages. Tapping a row starts its own list activity. Nothing is fetched here; each started
 * activity loads its list when it is created.
 */
package rs.torlabex.move.touch.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import rs.torlabex.move.R;
import rs.torlabex.move.touch.BaseFragment;

public class PurchaseHistoryFragment extends BaseFragment {

    public static BaseFragment newInstance() {
        PurchaseHistoryFragment purchaseHistoryFragment = new PurchaseHistoryFragment();

        return purchaseHistoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_history, container, false);

        // The movies row opens PurchaseHistoryMoviesActivity.
        LinearLayout navigationMovies = view.findViewById(R.id.purchase_history_navigation_movies);
        navigationMovies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, because the started activity requests its
                // purchased list on its own.
                Intent intent = new Intent(getContext(), PurchaseHistoryMoviesActivity.class);
                getContext().startActivity(intent);
            }
        });
        // The packages row mirrors the movies row but opens PurchaseHistoryPackagesActivity.
        LinearLayout navigationPackages = view.findViewById(R.id.purchase_history_navigation_packages);
        navigationPackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PurchaseHistoryPackagesActivity.class);
                getContext().startActivity(intent);
            }
        });

        return view;
    }
    public static String getBaseTag() {
        return "PurchaseHistoryFragment";
    }
    @Override
    public int getTitleResourceId() {
        // Resource id of this page's title string.
        return R.string.purchase_history_title;
    }
}
