/*
 * Base class for fragments whose subclasses supply a tag, a factory and a title resource. Those
 * three methods throw UnsupportedOperationException here, while getCustomToolbar returns null
 * unless a subclass replaces it.
 */
package rs.torlabex.move.touch;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public static String getBaseTag() {
        throw new UnsupportedOperationException("getBaseTag() must be overridden");
    }

    public static BaseFragment newInstance() {
        throw new UnsupportedOperationException("newInstance() must be overridden");
    }

    public int getTitleResourceId() {
        throw new UnsupportedOperationException("getTitleResourceId() must be overridden");
    }

    public View getCustomToolbar(Context context) {
        return null;
    }

}
