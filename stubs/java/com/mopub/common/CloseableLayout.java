// Stand-in for the MoPub SDK: the layout around a full-screen ad; c(View) performs the close
// (here it hides the layout).
package com.mopub.common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CloseableLayout extends FrameLayout {

    public CloseableLayout(Context context) {
        super(context);
    }

    public void c(View view) {
        setVisibility(View.GONE);
    }
}
