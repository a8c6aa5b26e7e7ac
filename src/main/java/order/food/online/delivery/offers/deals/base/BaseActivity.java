package order.food.online.delivery.offers.deals.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Every screen sets its own content, so getLayoutId and getBindingVariable return 0 in all of them.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract int getBindingVariable();

    /**
     * The screens opened here read their data with getBundleExtra("bundle").
     */
    public void openActivity(Bundle bundle, Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
