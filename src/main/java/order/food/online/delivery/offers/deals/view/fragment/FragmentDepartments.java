/*
 * Lists department cards in a vertical list and turns brand taps into an analytics event plus a
 * web page, built from the brand's first affiliate entry. onCreate reads the page and title
 * arguments. onCreateView asks the activity-scoped DepartmentViewModel for data only when the
 * network is up, shows any DepartmentCard serialized in a private file, and then observes the
 * ViewModel. When the Pref update flag is set, the observer rewrites the file and replaces the
 * adapter items. setUserVisibleHint loads a banner into the view saved as rootView, so it depends
 * on onCreateView having run first.
 */
package order.food.online.delivery.offers.deals.view.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import order.food.online.delivery.offers.deals.PipWebSupportActivity;
import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.BaseFragment;
import order.food.online.delivery.offers.deals.model.AppConfig;
import order.food.online.delivery.offers.deals.model.DepartmentCard;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.WebActivity;
import order.food.online.delivery.offers.deals.view.adapter.DepartmentsAdapter;
import order.food.online.delivery.offers.deals.view.listener.DepartmentCardClickListener;
import order.food.online.delivery.offers.deals.view.listener.DepartmentsItemClickListener;
import order.food.online.delivery.offers.deals.viewmodel.DepartmentViewModel;

/**
 * Implements both listener interfaces, so one instance handles card taps and brand-item taps for
 * the adapter.
 */
public class FragmentDepartments extends BaseFragment implements DepartmentCardClickListener<DepartmentCard.Datum>, DepartmentsItemClickListener<DepartmentCard.Brand> {

    public RecyclerView departmentsRecyclerView;
    public DepartmentsAdapter adapter;
    /**
     * Read from the "page" argument in onCreate, falling back to 0 when the key is absent.
     */
    private int page;
    public String title;
    public AppConfig appConfig;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Saved in onCreateView so setUserVisibleHint can find the banner view later.
     */
    public View rootView;
    /**
     * Set by the first loadBannerAd call. Once it is non-null, setUserVisibleHint does not load a
     * banner again.
     */
    public AdView adView;



    /**
     * onCreateView inflates R.layout.fragment_departments itself rather than using this value.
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
     * Uses mFirebaseAnalytics, so onCreate must have run first.
     */
    private void initViews(View view) {
        departmentsRecyclerView = (RecyclerView) view.findViewById(R.id.rvDepartments);
        mFirebaseAnalytics.setCurrentScreen(getBaseActivity(), "Department Fragment", null /* class override */);

    }

    public static FragmentDepartments newInstance(int page, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("page", page);
        FragmentDepartments fragment = new FragmentDepartments();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fragment is passed both to the constructor and to setListener, one route for each
     * listener interface it implements.
     */
    private void setRecyclerView() {
        adapter = new DepartmentsAdapter(getActivity(), this);
        adapter.setListener(this);
        departmentsRecyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        departmentsRecyclerView.setLayoutManager(manager);
    }
    /**
     * The banner's visibility follows the last result: shown after a load, hidden after a failure.
     */
    public void loadBannerAd(String placementId, View view){
        adView = view.findViewById(R.id.adView);
        // Size and unit ID are set before loadAd, because AdMob needs both before an AdView can
        // request an ad.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(placementId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("onLoadBanner", "onAdLoaded ");
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                Log.d("onLoadBanner", "onAdFailedToLoad " + loadAdError.getMessage());
                if (adView.getVisibility() == View.VISIBLE) {
                    adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * getArguments must be non-null here, as it is for instances made through newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("page", 0);
        title = getArguments().getString("title");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_departments, container, false);
        rootView = view;
        initViews(view);
        setRecyclerView();

        // Scoped to the activity, so it is shared with other fragments of that activity.
        DepartmentViewModel departmentViewModel = new ViewModelProvider(getActivity()).get(DepartmentViewModel.class);

        // Offline, no request is made, and the screen shows only the cached file, if one exists.
        if (isNetworkConnected()) {
            departmentViewModel.loadData();
        }

        String path = getContext().getFilesDir().getAbsolutePath() + "/" + "departments_card_storage.json";
        //check whether file exists
        File file = new File(path);
        boolean isFilePresent = file.exists();
        if (isFilePresent) {
            Log.d("TAG", "onChanged: departments isFilePresent " + isFilePresent);
            DepartmentCard cachedCard = null;
            // The file holds a Java-serialized DepartmentCard. A read failure leaves cachedCard
            // null, and the cache is skipped.
            try (FileInputStream fis = getContext().openFileInput("departments_card_storage.json");
                 ObjectInputStream iS = new ObjectInputStream(fis)) {
                cachedCard = (DepartmentCard) iS.readObject();
                Log.d("TAG", "read: " + new Gson().toJson(cachedCard));
            } catch (IOException | ClassNotFoundException ioException) {
                Log.d("TAG", "read: exception " + ioException.getLocalizedMessage());
                ioException.printStackTrace();
            }

            Log.d("TAG", "onChanged: departments jsonData " + new Gson().toJson(cachedCard));


            // Cached items are shown before the observer is attached, so they appear before any
            // fresh data arrives.
            if (cachedCard != null) {

                adapter.setItems(cachedCard.getData());
            }

        }

        departmentViewModel.departmentCardLiveData.observe(getViewLifecycleOwner(), data -> {
            if (Pref.getInstance().getUpdateJson()){
                Log.d("TAG", "onChanged: department updateTopCardJsonFile");

                // MODE_PRIVATE replaces the previous file. A write failure is only logged, and the
                // adapter is still updated below.
                try (FileOutputStream fos = getContext().openFileOutput("departments_card_storage.json", Context.MODE_PRIVATE);
                     ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                    oos.flush();
                    oos.writeObject(data);

                } catch (IOException e) {
                    Log.d("TAG", "accept: DepartmentCard exception " + e.getMessage());
                    e.printStackTrace();
                }


                // Replaces the items and then redraws the whole list.
                adapter.setItems(data.getData());
                adapter.notifyDataSetChanged();

            }
        });

        return view;
    }


    /**
     * The banner is requested at most once, on the first time the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adView==null) {
            // The Pref singleton is initialized here before getInstance reads the stored app
            // config.
            Pref.initializeInstance(getContext());
            Gson gson = new Gson();
            appConfig = gson.fromJson(Pref.getInstance().getAppConfig(), AppConfig.class);

            if (appConfig != null) {
                // Every enabled "admob_web_banner_departments" entry calls loadBannerAd into the
                // same adView, so later entries overwrite earlier ones.
                for (int i=0; i<appConfig.getData().getAdsData().size(); i++) {
                    if (appConfig.getData().getAdsData().get(i).getAdType().equals("admob_web_banner_departments") && appConfig.getData().getAdsData().get(i).isStatus()) {
                        loadBannerAd(appConfig.getData().getAdsData().get(i).getPlacementId(), rootView);
                    }
                }
            } else {
                loadBannerAd("YOUR_DEPARTMENTS_BANNER_AD_UNIT_ID", rootView);
            }
        }
    }




    @Override
    public void onDepartmentClickListener(DepartmentCard.Datum object) {


    }

    /**
     * Only the brand's first affiliate entry is read, so at least one entry must exist. The bundle
     * sends the brand name, the brand URL, the search URL and the searched item, which is null
     * unless a search URL was built.
     */
    @Override
    public void onDepartmentItemClickListener(DepartmentCard.Brand brand, String searchedItem, boolean isShowSearchedItem) {

        String brandUrl ;
        String searchBrandUrl ;
        String searchedItemAppender = null;
        Log.d("TAG", "onDepartmentItemClickListener: " + searchedItem);
        // The search URL is built only when showing a searched item and the status is "ACTIVE",
        // ignoring case. The item is appended URL-encoded: "search?q=" plus "thin crust" gives
        // "search?q=thin%20crust". Otherwise both URLs are the brand URL and searchedItem stays
        // null.
        if (isShowSearchedItem) {
            if (brand.getAffiliateData().get(0).getStatus().equalsIgnoreCase("ACTIVE")) {
                brandUrl = brand.getAffiliateData().get(0).getBrandUrl();
                searchBrandUrl = brand.getAffiliateData().get(0).getSearchUrl();
                searchedItemAppender = searchedItem;
                searchBrandUrl = searchBrandUrl.concat(Uri.encode(searchedItemAppender));
            } else {
                brandUrl = brand.getAffiliateData().get(0).getBrandUrl();
                searchBrandUrl = brand.getAffiliateData().get(0).getBrandUrl();
            }
        } else {
            brandUrl = brand.getAffiliateData().get(0).getBrandUrl();
            searchBrandUrl = brand.getAffiliateData().get(0).getBrandUrl();
        }
        Bundle bundle = new Bundle();
        bundle.putString("storeTitle", brand.getName());
        bundle.putString("url", brandUrl);
        bundle.putString("searchUrl", searchBrandUrl);
        bundle.putString("searchedItem", searchedItemAppender);
        mFirebaseAnalytics.logEvent("url_visited", bundle);

        // The static WebActivity.isPip flag decides whether the picture-in-picture screen or the
        // plain web screen opens.
        if (WebActivity.isPip) {
            openActivity(bundle, PipWebSupportActivity.class);
        } else {
            openActivity(bundle, WebActivity.class);

        }
    }
}
