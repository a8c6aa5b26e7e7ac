/*
 * Fragment for the first intro page. It inflates its layout and, once the view exists, sets the
 * description text in a font loaded from the app's assets. newInstance packs the given text into
 * an arguments Bundle.
 */
package order.food.online.delivery.offers.deals.view.introSlider.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import order.food.online.delivery.offers.deals.R;

public class FirstSlide extends Fragment {
    /**
     * The text travels through setArguments, so it is kept when the system recreates the fragment.
     */
    public static FirstSlide newInstance(String text) {
        FirstSlide f = new FirstSlide();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent,
                             Bundle savedState) {



        // attachToRoot is false because the pager adds the returned view to parent itself.
        return inflater.inflate(R.layout.fragment_first_slide, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView descriptionText = view.findViewById(R.id.desc_text);
        // This runs after inflation, so desc_text can be found. The typeface is read from assets
        // again on each view creation.
        descriptionText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "EtharnigSc.ttf"));
        Log.e("TAG", "onViewCreated: ------------------------------------");
    }
}
