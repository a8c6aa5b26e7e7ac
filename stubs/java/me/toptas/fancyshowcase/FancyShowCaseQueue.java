// Stand-in for the FancyShowCaseView library: shows its views one after another, the next once the
// current one is dismissed, skipping views already shown once.
package me.toptas.fancyshowcase;

import java.util.ArrayList;
import java.util.List;

public class FancyShowCaseQueue {

    private final List<FancyShowCaseView> pending = new ArrayList<>();

    public FancyShowCaseQueue add(FancyShowCaseView view) {
        pending.add(view);
        return this;
    }

    public void show() {
        while (!pending.isEmpty()) {
            FancyShowCaseView next = pending.remove(0);
            if (!next.isShownBefore()) {
                next.queue = this;
                next.show();
                return;
            }
        }
    }

    void onDismissed() {
        show();
    }
}
