/*
 * Shared helpers for the pages: opening screens with a bundle, checking the network and closing
 * the soft keyboard. Subclasses declare a layout id and a binding variable, as BaseActivity's
 * screens do.
 */
package order.food.online.delivery.offers.deals.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import order.food.online.delivery.offers.deals.utils.NetworkUtils;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract int getBindingVariable();

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException when the host activity is not a BaseActivity, and returns null
        // while the fragment is detached.
        return (BaseActivity) getActivity();
    }

    /**
     * Same extra as BaseActivity.openActivity: the bundle travels as "bundle".
     */
    public void openActivity(Bundle bundle, Class<?> activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    public boolean isNetworkConnected() {
        // requireContext throws IllegalStateException if the fragment is not attached.
        return NetworkUtils.isNetworkConnected(requireContext());
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to close, so nothing happens.
        View view = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
