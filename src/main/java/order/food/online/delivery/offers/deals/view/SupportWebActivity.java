/*
 * Shows a web page in an embedded WebView, taking its address from the "supportUrl" entry of the
 * launching intent's "bundle" extra. Two toolbar images handle navigation: one closes the screen,
 * and the other uses the same back logic as the system back key. That logic steps back through the
 * page history before it closes anything. Links whose scheme is not http or https go to another
 * app through an ACTION_VIEW intent instead of loading in the page.
 */
package order.food.online.delivery.offers.deals.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import order.food.online.delivery.offers.deals.R;

public class SupportWebActivity extends AppCompatActivity {

    public AppCompatImageView exitButton,backPressButton;
    public WebView webView;
    public String supportUrl;

    @Override
    public void onBackPressed() {
        // Back first undoes in-page navigation one step at a time; the activity finishes only when
        // the WebView has no earlier page left.
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_web);
        exitButton=findViewById(R.id.exit_button);
        backPressButton=findViewById(R.id.iv_back_press);
        // If the extra or its key is missing, supportUrl keeps its field default.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            supportUrl = bundle.getString("supportUrl");
        }
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        backPressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling onBackPressed instead of finish makes this button walk back through page
                // history, like the system back key.
                SupportWebActivity.this.onBackPressed();
            }
        });


        webView = (WebView) findViewById(R.id.webViewSupport);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG", "shouldOverrideUrlLoading: coupons "+url);
                // let the OS handle links that are not http(s)
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                    // Returning true stops the WebView from loading the URL itself; returning
                    // false lets http(s) pages load in place.
                    return true;
                }
                return false;
            }
        });
        webSettings.setJavaScriptEnabled(true); // enable javascript
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webView.loadUrl(supportUrl);
    }
}
