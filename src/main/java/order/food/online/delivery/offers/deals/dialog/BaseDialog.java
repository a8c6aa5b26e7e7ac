/*
 * Template for the app's dialogs. Subclasses supply a theme through the constructor and the three
 * hooks, and onCreate calls those hooks in a fixed order.
 */
package order.food.online.delivery.offers.deals.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Inflates the subclass's layout, then lets it bind its views and style its window.
 */
public abstract class BaseDialog extends AppCompatDialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int bindLayout();

    public abstract void initView(BaseDialog dialog, View view);

    public abstract void setWindowStyle(Window window);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView receives this root view, so it can look up the children before the window is
        // styled.
        View view = LayoutInflater.from(getContext()).inflate(bindLayout(), null);
        setContentView(view);
        initView(this, view);
        // Runs after setContentView, so the window already holds the content when the subclass
        // sizes or styles it.
        setWindowStyle(getWindow());
    }
}
