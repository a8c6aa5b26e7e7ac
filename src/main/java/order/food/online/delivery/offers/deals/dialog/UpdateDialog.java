/*
 * Shows a dialog built from the popup_update layout whose tvOk view, when tapped, opens the store
 * URL given at construction in whatever app handles ACTION_VIEW for it, using the context kept
 * from the constructor.
 */
package order.food.online.delivery.offers.deals.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import order.food.online.delivery.offers.deals.R;

public class UpdateDialog extends BaseDialog {
    public Context context;
    public String storeUrl;

    public UpdateDialog(@NonNull Context context, int themeResId, String storeUrl) {
        super(context, themeResId);
        this.context = context;
        this.storeUrl = storeUrl;
    }

    public static void launchStore(UpdateDialog dialog, String updateUrl) {
        dialog.redirectStore(updateUrl);
    }

    @Override
    public void setWindowStyle(Window window) {

    }

    @Override
    public void initView(BaseDialog dialog, View view) {
        TextView tvOk = view.findViewById(R.id.tvOk);
        // The lambda reads storeUrl when tapped, so a later change to the public field takes
        // effect; nothing here dismisses the dialog.
        tvOk.setOnClickListener(v -> launchStore(UpdateDialog.this, storeUrl));
    }

    private void redirectStore(String updateUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // NEW_TASK lets startActivity run when the stored context is not an Activity; if no app
        // handles the URI, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.popup_update;
    }

}
