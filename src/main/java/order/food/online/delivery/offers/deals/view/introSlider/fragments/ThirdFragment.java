/*
 * Builds the last slide of the intro. newInstance stores the given text under the "msg" argument.
 * onCreateView inflates fragment_third and never reads that argument. It passes false for
 * attachToRoot because the fragment manager adds the returned view to its container itself.
 */
package order.food.online.delivery.offers.deals.view.introSlider.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import order.food.online.delivery.offers.deals.R;

/**
 * Last intro slide; IntroSlider shows the thumbs-up on it.
 */
public class ThirdFragment extends Fragment {

    public static ThirdFragment newInstance(String text) {
        ThirdFragment f = new ThirdFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent,
                             Bundle savedState) {
        return inflater.inflate(R.layout.fragment_third, parent, false);
    }
}
