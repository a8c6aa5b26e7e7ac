package order.food.online.delivery.offers.deals.view.splash;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import order.food.online.delivery.offers.deals.utils.Pref;

/**
 * Once the client connects, reads the install referrer, logs it to Firebase, forwards it to the
 * activity and clears the Pref flag.
 */
public class SplashActivity$2 implements InstallReferrerStateListener {
    public SplashActivity$2(SplashActivity activity, InstallReferrerClient client) {


        super();
        this.activity = activity;
        this.client = client;

    }


    public final SplashActivity activity;
    public final InstallReferrerClient client;

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // 0 is InstallReferrerResponse.OK. Any other code leaves the Pref flag set, so the next
        // launch asks again.
        if (responseCode == 0) {
            try {
                ReferrerDetails details = this.client.getInstallReferrer();
                String referrerUrl = details.getInstallReferrer();
                Log.d("TAG", "onInstallReferrerSetupFinished: " + referrerUrl);
                Bundle bundle = new Bundle();
                bundle.putString("referrerUrl", referrerUrl);
                bundle.putLong("referrerClickTime", details.getReferrerClickTimestampSeconds());
                bundle.putLong("appInstallTime", details.getInstallBeginTimestampSeconds());
                bundle.putString("installVersion", details.getInstallVersion());

                SplashActivity.getFirebaseAnalytics(activity).logEvent("Install_Referrer", bundle);
                SplashActivity.forwardInstallReferrer(this.activity, referrerUrl);
                // Cleared only after the logging and forwarding succeed. A RemoteException leaves
                // the flag set for the next launch.
                Pref.getInstance().setInstallReferrer(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        this.client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
