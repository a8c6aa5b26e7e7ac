/*
 * Shows food deals in a two-column staggered grid and opens a bottom sheet with the offer, a
 * copyable coupon and a checkout link when a card is tapped. onCreateView first shows any Deals
 * object serialized in a private file, then observes the activity-scoped DealsViewModel. When the
 * Pref update flag is set, it rewrites that file and refreshes the list. dealsData holds the plain
 * deals and dealCards is the adapter's list, rebuilt by populateDealCards with one native-ad row
 * added. setUserVisibleHint starts the ad load, and both ad callbacks rebuild dealCards from
 * dealsData.
 */
package order.food.online.delivery.offers.deals.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.BaseFragment;
import order.food.online.delivery.offers.deals.model.AppConfig;
import order.food.online.delivery.offers.deals.model.Deals;
import order.food.online.delivery.offers.deals.utils.ApiStatusHelper;
import order.food.online.delivery.offers.deals.utils.Constants;
import order.food.online.delivery.offers.deals.utils.GridSpacingItemDecoration;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.WebActivity;
import order.food.online.delivery.offers.deals.view.adapter.DealsAdapter;
import order.food.online.delivery.offers.deals.view.listener.DealsCardClickListener;
import order.food.online.delivery.offers.deals.viewmodel.DealsViewModel;

import org.jsoup.Jsoup;

public class FragmentDeals extends BaseFragment implements DealsCardClickListener {

    /**
     * Kept so the loader built in loadNativeAds stays referenced while its request is running.
     */
    private AdLoader adLoader;
    public RecyclerView dealsRecyclerView;
    /**
     * The same list object the adapter is given in setRecyclerView. It is only cleared and
     * refilled, so notifyDataSetChanged makes the adapter show the new contents.
     */
    public List<Deals.Datum> dealCards = new ArrayList<>();
    /**
     * Deals as received from the cache or the ViewModel, with no ad rows; the ad callbacks rebuild
     * dealCards from it.
     */
    public List<Deals.Datum> dealsData = new ArrayList<>();
    public DealsAdapter adapter;
    /**
     * Passed to AdLoader.loadAds as the number of native ads to request, so its value of 1 asks
     * for one ad.
     */
    public int currentPage = 1;
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * While true, populateDealCards adds no ad row. setUserVisibleHint resets it to false before
     * each new load.
     */
    private Boolean adFailedToLoad = false;

    public AppConfig appConfig;
    /**
     * The most recently loaded ad, placed in the ad row. Once it is non-null, setUserVisibleHint
     * does not start another load.
     */
    private NativeAd mNativeAd;
    private FirebaseAnalytics mFirebaseAnalytics;


    public FragmentDeals() {
    }


    /**
     * onCreateView inflates R.layout.fragment_deals itself rather than using this value.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    /**
     * Needs mFirebaseAnalytics, which onCreate sets, so it must run after onCreate.
     */
    private void initViews(View view) {
        dealsRecyclerView = (RecyclerView) view.findViewById(R.id.rvDeals);
        mFirebaseAnalytics.setCurrentScreen(getBaseActivity(), "Fragment Blog", null /* class override */);

    }


    /**
     * Both outcomes rebuild the cards from dealsData and notify the adapter, so the adapter from
     * setRecyclerView must already exist.
     */
    private void loadNativeAds(String placementId) {
        Log.d("checking ads", "ads");

        AdLoader.Builder builder = new AdLoader.Builder(getContext(), placementId);

        // Each loaded ad replaces mNativeAd, and the rebuilt list places it in the ad row.
        adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                mNativeAd = nativeAd;
                populateDealCards(dealsData);
                adapter.notifyDataSetChanged();
                }

        }).withAdListener(new AdListener() {
            // Marks the failure so the rebuilt list leaves out the ad row and shows only deals.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                adFailedToLoad = true;
                populateDealCards(dealsData);
                adapter.notifyDataSetChanged();
            }
        }).build();

        adLoader.loadAds(new AdRequest.Builder().build(), currentPage);

    }

    /**
     * Stores the page number and title in the arguments bundle under "page" and "title".
     */
    public static FragmentDeals newInstance(int page, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("page", page);
        FragmentDeals fragment = new FragmentDeals();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter gets dealCards by reference, and clicks are routed back to onDealsClickListener.
     */
    private void setRecyclerView() {

        adapter = new DealsAdapter(getActivity(), dealCards, this::onDealsClickListener);
        dealsRecyclerView.setAdapter(adapter);
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        dealsRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The decoration is given the layout manager together with a spacing value of 30.
        dealsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(staggeredGridLayoutManager,30, false));

    }

    /**
     * Inserts one ad row before the third deal and marks every deal row with setAd(0). With five
     * deals and no ad failure the result is d0, d1, AD, d2, d3, d4, six rows in all. With two
     * deals or fewer, index 2 is never reached, so no ad row appears.
     */
    public void populateDealCards(List<Deals.Datum> dealsData) {
        // The copy is taken before dealCards is cleared, so the loop still has its items even if
        // the argument is dealCards itself.
        List<Deals.Datum> datumList = new ArrayList<>(dealsData);

        if (!dealCards.isEmpty()){
            dealCards.clear();
        }


        for (int i = 0; i < datumList.size(); i++) {
            if ((!adFailedToLoad) && (i == 2)) {
                Log.d("TAG", "setTopCardList: " + i);
                Deals.Datum datum = new Deals.Datum();
                datum.setAd(1);
                datum.setNativeAd(mNativeAd);
                dealCards.add(datum);
            }

            Deals.Datum data = datumList.get(i);
            data.setAd(0);
            dealCards.add(data);
        }

    }

    /**
     * The analytics instance is created here because initViews, called from onCreateView, uses it
     * at once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals, container, false);
        initViews(view);
        setRecyclerView();


        // The cache is read before the observer is attached, so stored deals appear right away
        // without waiting for the network.
        String path = getContext().getFilesDir().getAbsolutePath() + "/" + "deals_card_storage.json";
        //check whether file exists
        File file = new File(path);
        boolean isFilePresent = file.exists();
        if (isFilePresent) {
            Log.d("TAG", "onChanged: deals isFilePresent " + isFilePresent);
            Deals cachedDeals = null;
            // The file holds a Java-serialized Deals object, not JSON. Changing Deals
            // incompatibly makes readObject throw. The exception is caught, cachedDeals stays
            // null, and the cached display is skipped.
            try (FileInputStream fis = getContext().openFileInput("deals_card_storage.json");
                 ObjectInputStream iS = new ObjectInputStream(fis)) {
                cachedDeals = (Deals) iS.readObject();
                Log.d("TAG", "read: " + new Gson().toJson(cachedDeals));
            } catch (IOException | ClassNotFoundException ioException) {
                Log.d("TAG", "read: exception " + ioException.getLocalizedMessage());
                ioException.printStackTrace();
            }

            Log.d("TAG", "onChanged: deals jsonData " + new Gson().toJson(cachedDeals));
            // A cached result is handled like a fresh one: the deals are replaced, the cards
            // rebuilt, the "api_deals" status set, and the remote-config date stored when
            // shouldStoreDate allows.
            if (cachedDeals != null) {
                if (!dealsData.isEmpty()){
                    dealsData.clear();
                }
                dealsData.addAll(cachedDeals.getData());
                populateDealCards(dealsData);
                adapter.notifyDataSetChanged();
                ApiStatusHelper.setAPisStatus(requireContext(), "api_deals",true);
                Log.e("TAG", "onChanged: "+ApiStatusHelper.shouldStoreDate(requireContext()));
                if (ApiStatusHelper.shouldStoreDate(requireContext()))
                {
                    Pref.getInstance().setLastFetchedDate(FirebaseRemoteConfig.getInstance().getLong(Constants.DATA_CHANGED_DATE));
                }
            }
        }

        // Scoped to the activity, so other fragments of the same activity get this ViewModel
        // instance. loadData is called on each view creation.
        DealsViewModel dealsViewModel = new ViewModelProvider(getActivity()).get(DealsViewModel.class);
        dealsViewModel.loadData();
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again on the next onCreateView.
        dealsViewModel.dealsLiveData.observe(getViewLifecycleOwner(), deals -> {
            // When the update flag is off, new data is ignored and the cached deals stay on
            // screen.
            if (Pref.getInstance().getUpdateJson()){
                Log.d("TAG", "onChanged: Deals " + deals.getData().size());
                // MODE_PRIVATE replaces the earlier file. If writing fails, only a log entry
                // follows, and the list below is still refreshed from the new data.
                try (FileOutputStream fos = getContext().openFileOutput("deals_card_storage.json", Context.MODE_PRIVATE);
                     ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                    oos.flush();
                    oos.writeObject(deals);
                } catch (IOException e) {
                    Log.d("TAG", "accept: topCard exception " + e.getMessage());
                    e.printStackTrace();
                }
                if (!dealsData.isEmpty()){
                    dealsData.clear();
                }
                dealsData.addAll(deals.getData());
                populateDealCards(dealsData);
                adapter.notifyDataSetChanged();
                ApiStatusHelper.setAPisStatus(requireContext(), "api_deals",true);
                Log.e("TAG", "onChanged: "+ApiStatusHelper.shouldStoreDate(requireContext()));
                if (ApiStatusHelper.shouldStoreDate(requireContext()))
                {
                    Pref.getInstance().setLastFetchedDate(FirebaseRemoteConfig.getInstance().getLong(Constants.DATA_CHANGED_DATE));
                }
            }

        });

        return view;
    }

    /**
     * Builds a new bottom sheet on each tap. Image, offer, coupon and terms are filled only when
     * their views are found in the sheet layout.
     */
    @Override
    public void onDealsClickListener(Deals.Datum data) {

        BottomSheetDialog sheetDialog = new BottomSheetDialog(getContext());
        sheetDialog.setContentView(R.layout.deals_bottom_sheet_layout);
        sheetDialog.setCanceledOnTouchOutside(true);
        ImageView portal;
        TextView offer;
        TextView terms;
        TextView couponCode;
        Button checkOutButton;

        portal = sheetDialog.findViewById(R.id.ivDealPortal);
        offer = sheetDialog.findViewById(R.id.tvDealsDesc);
        terms = sheetDialog.findViewById(R.id.Terms);
        couponCode = sheetDialog.findViewById(R.id.couponCode);
        checkOutButton = sheetDialog.findViewById(R.id.btCheckout);

        if (portal != null) {
            Glide.with(portal.getContext())
                    .load(data.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(portal);
        }
        if (offer != null) {
            offer.setText(data.getOffer());
        }
        if (couponCode != null) {
            couponCode.setText(data.getCoupon());
        }
        // Jsoup turns the HTML terms into plain text, so "<b>Min</b> order" is shown as "Min
        // order".
        String term = Jsoup.parse(data.getTerm().toString()).text();
        if (terms != null) {
            terms.setText(term);
        }
        // Copies whatever the coupon view is showing at tap time, labelled "Coupon Code", to the
        // clipboard.
        couponCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Coupon Code", couponCode.getText().toString());

                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getContext(), "Copied to clopboard.", Toast.LENGTH_SHORT).show();

            }
        });
        // The same bundle is logged as two analytics events and then passed to WebActivity. It
        // carries the merchant as the title, the deal URL, the image URL as the logo and "blog" as
        // the sending fragment.
        checkOutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("storeTitle", data.getMerchant());
                        bundle.putString("url", data.getUrl());
                        bundle.putString("sendingFragment", "blog");
                        bundle.putString("storeLogo", data.getImageUrl());

                        mFirebaseAnalytics.logEvent("url_visited", bundle);
                        mFirebaseAnalytics.logEvent("deals_visited", bundle);

                        openActivity(bundle, WebActivity.class);

                    }
                }

        );
        sheetDialog.show();

    }

    /**
     * Ads are requested only when the page becomes visible and no ad is held yet, so paging back
     * to a fragment that has an ad does not load again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mNativeAd == null) {
            Gson gson = new Gson();
            appConfig = gson.fromJson(Pref.getInstance().getAppConfig(), AppConfig.class);

            // Cleared so a new attempt after an earlier failure can show the ad row again.
            adFailedToLoad = false;
            if (appConfig != null) {
                // Every enabled "admob_native_deals" entry starts its own load. If there are
                // several such entries, the last ad to arrive ends up in mNativeAd.
                for (int i=0; i<appConfig.getData().getAdsData().size(); i++) {
                    if (appConfig.getData().getAdsData().get(i).getAdType().equals("admob_native_deals") && appConfig.getData().getAdsData().get(i).isStatus()) {
                        loadNativeAds(appConfig.getData().getAdsData().get(i).getPlacementId());
                    }
                }
            } else {
                loadNativeAds("YOUR_DEALS_NATIVE_AD_UNIT_ID");
            }
        }
    }

    private void setClipboard(String copy) {

    }


}
