/*
 * Fragment for the second intro page that only inflates its layout. newInstance packs the given
 * text into a "msg" argument before returning the instance.
 */
package order.food.online.delivery.offers.deals.view.introSlider.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import order.food.online.delivery.offers.deals.R;

public class SecondFragment extends Fragment {

    public static SecondFragment newInstance(String text) {
        SecondFragment f = new SecondFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent,
                             Bundle savedState) {

        // Passing parent with attachToRoot false gives the view correct layout params without
        // adding it twice.
        View view = inflater.inflate(R.layout.fragment_second, parent, false);

        return view;
    }
}
