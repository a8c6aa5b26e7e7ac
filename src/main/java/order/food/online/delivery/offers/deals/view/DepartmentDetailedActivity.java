/*
 * Shows the brands of one department in a staggered grid, with hashtag chips, a home search box, a
 * brand filter box and a sort menu, and opens WebActivity when a brand is tapped. Brands load
 * first from a Java-serialized DepartmentCard file in internal storage, if that file exists. They
 * load again from DepartmentDetailsViewModel LiveData, which also rewrites that file when the Pref
 * update flag is set. Three brand lists are shared by the handlers: allBrands holds the working
 * order, defaultOrderBrands the order as loaded, and displayedBrands is what BrandCardsAdapter
 * binds. The text from home search or a hashtag, or else the department title, becomes the search
 * term passed on when a brand is clicked.
 */
package order.food.online.delivery.offers.deals.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.model.AppConfig;
import order.food.online.delivery.offers.deals.model.DepartmentCard;
import order.food.online.delivery.offers.deals.model.DepartmentDetailsCard;
import order.food.online.delivery.offers.deals.utils.ApiStatusHelper;
import order.food.online.delivery.offers.deals.utils.Constants;
import order.food.online.delivery.offers.deals.utils.IpHelper;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.adapter.BrandCardsAdapter;
import order.food.online.delivery.offers.deals.view.adapter.DeptHashTagsAdapter;
import order.food.online.delivery.offers.deals.view.listener.BrandCardItemClickListener;
import order.food.online.delivery.offers.deals.view.listener.DepartmentsItemClickListener;
import order.food.online.delivery.offers.deals.view.listener.OnRecyclerItemClickListener;
import order.food.online.delivery.offers.deals.viewmodel.DepartmentDetailsViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the click listener for three item types: hashtag chips (onItemClicked), brand cards
 * (onBrandCardItemClick) and department items (onDepartmentItemClickListener); the two brand
 * handlers start WebActivity.
 */
public class DepartmentDetailedActivity extends AppCompatActivity implements OnRecyclerItemClickListener<DepartmentDetailsCard.Hashtag>, BrandCardItemClickListener<DepartmentCard.Brand>, DepartmentsItemClickListener<DepartmentCard.Brand> {
    /**
     * Count passed to AdLoader.loadAds, so each loader started in onCreate requests this many
     * native ads.
     */
    public static final int NUMBER_OF_ADS = 1;
    public DepartmentDetailsViewModel viewModel;
    public AppConfig appConfig;
    public RecyclerView topCardsRecycler, hashTagsRecycler;
    public TextView topText, shopNowText, shopText;
    public BrandCardsAdapter brandCardsAdapter;
    /**
     * Filled by every hashTagsLiveData emission and handed to each DeptHashTagsAdapter built in
     * setHashTagsRecycler.
     */
    public List<DepartmentDetailsCard.Hashtag> hashTags = new ArrayList<>();
    /**
     * Starts with 4 columns; sequenceIcon switches between 3 and 4, and both displayBrands and
     * GridSpacingItemDecoration read the current span count from here.
     */
    public StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, RecyclerView.VERTICAL);
    /**
     * The one list instance bound to BrandCardsAdapter; it is only cleared and refilled in place,
     * never reassigned, so the adapter always sees the current contents after
     * notifyDataSetChanged.
     */
    public List<DepartmentCard.Brand> displayedBrands = new ArrayList<>();
    /**
     * Working order of the department's brands; alphabetic sort mutates it, and it is the source
     * for grid toggles, ad refreshes and brand-search filtering.
     */
    public List<DepartmentCard.Brand> allBrands = new ArrayList<>();
    /**
     * Brands in the order they were loaded; the alphabetic sort never touches it, so the
     * default-sort menu item can restore that order.
     */
    public List<DepartmentCard.Brand> defaultOrderBrands = new ArrayList<>();
    /**
     * Null until the user submits a home search or taps a hashtag, and set back to null by the
     * home search close button; while non-null it replaces the department title as the search term
     * in onBrandCardItemClick.
     */
    private String searchedItem;
    public ImageView closeIcon, sequenceIcon, filterIcon;
    public LinearLayout shopContainer, searchContainer;
    public RelativeLayout progressLoader;
    public SearchView homeSearch, brandSearch;
    public Button suggestBrandButton;
    public DeptHashTagsAdapter hashTagsAdapter;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Appended by the native ad callback; displayBrands only checks whether it is empty.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept in a field so the ad-loaded callback can ask whether the loader is still loading.
     */
    private com.google.android.gms.ads.AdLoader adLoader;

    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_detailed);
        // Used only to read Constants.DATA_CHANGED_DATE when the observers store the last fetched
        // date.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Must be assigned before initViews, which calls setCurrentScreen on it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initViews();
        String appConfigJson = Pref.getInstance().getAppConfig();
        Gson gson = new Gson();
        // Gson returns null for a null or empty stored string, which sends control to the else
        // branch below.
        appConfig = gson.fromJson(appConfigJson, AppConfig.class);
        if (appConfig != null) {
            // Scans every ads entry; each entry typed admob_native_home whose status is true
            // starts its own loader, so the adLoader field ends up holding the last one started.
            for (int i = 0; i < appConfig.getData().getAdsData().size(); i++) {
                if (appConfig.getData().getAdsData().get(i).getAdType().equals("admob_native_home")) {
                    Log.d("TAG", "onCheckAds: " + appConfig.getData().getAdsData().get(i).isStatus());
                    if (appConfig.getData().getAdsData().get(i).isStatus()) {
                        String adUnitId = appConfig.getData().getAdsData().get(i).getPlacementId();
                        Log.d("TAG", "onCheckAds: " + appConfig.getData().getAdsData().get(i).getPlacementId());
                        loadNativeAds(adUnitId);
                    }
                }
            }
        } else {
            // With no stored config, ads are requested with this fixed unit id string.
            loadNativeAds("YOUR_NATIVE_AD_UNIT_ID");
        }
        // Creates brandCardsAdapter; every later notifyDataSetChanged call, including the one from
        // the ad callback, relies on it existing.
        setRecyclerView();
        // The loader stays visible until brands arrive from the cached file or from
        // brandCardsLiveData with the update flag set.
        progressLoader.setVisibility(View.VISIBLE);
        ImageView ivLoader = findViewById(R.id.ivLoader);
        Glide.with(this).asGif().load(R.drawable.loader_gif).into(ivLoader);
        closeIcon.setOnClickListener(view -> {
            finish();
        });
        suggestBrandButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Suggest Brand : " + getResources().getString(R.string.app_name));
            startActivity(Intent.createChooser(intent, "Email via..."));

            Bundle params = new Bundle();
            params.putString("suggest_brand", "count");
            mFirebaseAnalytics.logEvent("App_Usage", params);
        });
        // Span count 3 becomes 4, 4 becomes 3, and any other value becomes 3; the list is rebuilt
        // from allBrands each time because displayBrands computes its position from the span
        // count.
        sequenceIcon.setOnClickListener(v -> {
            if (layoutManager.getSpanCount() == 3) {
                layoutManager.setSpanCount(4);
                displayBrands(allBrands);
                sequenceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_3));
                Bundle bundle = new Bundle();
                bundle.putString("grid_icon_clicked", "span_count_four");
                mFirebaseAnalytics.logEvent("App_Usage", bundle);
            } else if (layoutManager.getSpanCount() == 4) {
                layoutManager.setSpanCount(3);
                displayBrands(allBrands);
                sequenceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_squares));
                Bundle bundle = new Bundle();
                bundle.putString("grid_icon_clicked", "span_count_three");
                mFirebaseAnalytics.logEvent("App_Usage", bundle);
            } else {
                layoutManager.setSpanCount(3);
                displayBrands(allBrands);
                sequenceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_squares));
                Bundle bundle = new Bundle();
                bundle.putString("grid_icon_clicked", "span_count_three");
                mFirebaseAnalytics.logEvent("App_Usage", bundle);
            }
            brandCardsAdapter.notifyDataSetChanged();
        });

        // The popup offers default order, alphabetic order and switching to the brand filter box.
        filterIcon.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(DepartmentDetailedActivity.this, filterIcon);
            popupMenu.getMenuInflater().inflate(R.menu.filter_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @SuppressLint("NonConstantResourceId")
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Log.d("TAG", "onMenuItemClick: " + item);
                    switch (item.getItemId()) {
                        // Displays the loaded order and also copies it back into allBrands, so
                        // later toggles, ad refreshes and filtering use the default order again.
                        case R.id.defSort:
                            displayBrands(defaultOrderBrands);
                            brandCardsAdapter.notifyDataSetChanged();
                            if (!allBrands.isEmpty()) {
                                allBrands.clear();
                            }
                            allBrands.addAll(defaultOrderBrands);
                            showShopContainer();
                            break;
                        case R.id.alphaSort:
                            // Sorts allBrands in place with case-sensitive String.compareTo, so
                            // "Zeta" sorts before "alpha"; a brand with a null name makes this
                            // throw.
                            Collections.sort(allBrands, new Comparator<DepartmentCard.Brand>() {
                                @Override
                                public int compare(DepartmentCard.Brand brand, DepartmentCard.Brand t1) {
                                    return brand.getName().compareTo(t1.getName());
                                }
                            });
                            displayBrands(allBrands);
                            brandCardsAdapter.notifyDataSetChanged();
                            showShopContainer();
                            break;
                        // Hides the shop row and shows the brand filter box; the actual filtering
                        // happens in brandSearch's onQueryTextChange.
                        case R.id.brandSearch:
                            if (shopContainer.getVisibility() == View.VISIBLE) {
                                shopContainer.setVisibility(View.GONE);
                            }
                            if (searchContainer.getVisibility() == View.GONE) {
                                searchContainer.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    return true;
                }
            });
            popupMenu.show();
        });

        homeSearch.setQueryHint("Search for products or brands");
        homeSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchedItem = query;
                shopText.setText("Shop now for");
                shopNowText.setText("\"" + searchedItem + "\"");
                homeSearch.setIconified(false);
                homeSearch.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });

        homeSearch.setOnClickListener(view -> {
            homeSearch.setIconifiedByDefault(true);
            homeSearch.setIconified(false);
        });

        // The close button is not exposed by SearchView, so it is found by its platform resource
        // name and cast straight to ImageView.
        Resources res = homeSearch.getContext().getResources();
        int res_searchBtnId = res.getIdentifier("android:id/search_close_btn", null, null);
        ImageView searchClose = (ImageView) homeSearch.findViewById(res_searchBtnId);
        // Resetting searchedItem to null makes brand clicks fall back to the department title;
        // row_index -1 clears the hashtag highlight if the hashtag adapter already exists.
        searchClose.setOnClickListener(v -> {
            searchedItem = null;
            shopText.setText("Shop now");
            shopNowText.setText("");
            homeSearch.setQuery("", false);
            homeSearch.setIconified(false);
            homeSearch.clearFocus();
            if (hashTagsAdapter != null) {
                hashTagsAdapter.row_index = -1;
                hashTagsAdapter.notifyDataSetChanged();
            }
        });

        brandSearch.setQueryHint("Search portal name");
        // The SearchView's inner text field is also found by its platform resource name, only to
        // set a 14sp text size.
        AutoCompleteTextView searchTextView_brand = (AutoCompleteTextView) brandSearch.findViewById(brandSearch.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        searchTextView_brand.setTextSize(14);
        brandSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                brandSearch.setIconified(false);
                brandSearch.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                displayedBrands.clear();
                for (int i = 0; i < allBrands.size(); i++) {
                    if (allBrands.get(i).getName().toLowerCase().contains(s.toLowerCase())) {
                        displayedBrands.add(allBrands.get(i));
                    }
                }
                brandCardsAdapter.notifyDataSetChanged();
                return false;
            }
        });

        brandSearch.setOnClickListener(view -> {
            brandSearch.setIconifiedByDefault(true);
            brandSearch.setIconified(false);
        });

        // The brand box's close button is forced visible even with no text, and tapping it returns
        // to the shop row with the full allBrands list.
        Resources res1 = brandSearch.getContext().getResources();
        int res_searchBtnId1 = res1.getIdentifier("android:id/search_close_btn", null, null);
        ImageView searchClose1 = (ImageView) brandSearch.findViewById(res_searchBtnId1);
        searchClose1.setVisibility(View.VISIBLE);
        searchClose1.setOnClickListener(v -> {
            showShopContainer();
            Log.d("TAG", "onClick: close " + allBrands.size());
            displayBrands(allBrands);
            brandCardsAdapter.notifyDataSetChanged();
            brandSearch.setQuery("", false);
            brandSearch.setIconified(false);
            brandSearch.clearFocus();
        });
        viewModel = new ViewModelProvider(this).get(DepartmentDetailsViewModel.class);
        // Index into departmentCard.getData() for both the cached file and live data; defaults to
        // 1 when the extra is missing.
        int position = getIntent().getIntExtra("Dept Icon Position", 1);
        // Results of this request arrive through brandCardsLiveData and hashTagsLiveData, observed
        // below.
        viewModel.loadData(this, position);

        // This absolute path is used only for the existence check; openFileInput with the same
        // name reads the same file from getFilesDir.
        final String PATH = getApplicationContext().getFilesDir().getAbsolutePath() + "/departments_card_storage.json";

        Log.d("JSON file Path", PATH);
        // initialize the File Instance
        File f = new File(PATH);
        // check the file if is exist
        boolean isFilePresent = f.exists();
        // The file holds a Java-serialized DepartmentCard despite the .json name; if reading
        // fails, departmentCard stays null, the lists stay empty and the loader is still hidden.
        if (isFilePresent) {
            Log.d("TAG", "onChanged: topCard isFilePresent " + isFilePresent);
            Context context = getApplicationContext();
            DepartmentCard departmentCard = null;
            try (FileInputStream fileIn = context.openFileInput("departments_card_storage.json");
                 ObjectInputStream in = new ObjectInputStream(fileIn)) {
                departmentCard = (DepartmentCard) in.readObject();
                Log.d("TAG", "read: " + new Gson().toJson(departmentCard));
            } catch (IOException | ClassNotFoundException e) {
                Log.d("TAG", "read: exception " + e.getLocalizedMessage());
                e.printStackTrace();
            }

            Log.d("TAG", "onChanged: topCard jsonData " + new Gson().toJson(departmentCard));

            // Clearing both lists before adding keeps brands from being duplicated if they were
            // filled earlier.
            if (!allBrands.isEmpty()) {
                allBrands.clear();
                defaultOrderBrands.clear();
            }
            if (departmentCard != null && departmentCard.getData() != null) {
                // get(position) requires the cached data to hold at least position + 1
                // departments.
                allBrands.addAll(departmentCard.getData().get(position).getBrands());
                defaultOrderBrands.addAll(departmentCard.getData().get(position).getBrands());
                displayBrands(departmentCard.getData().get(position).getBrands());
            }
            brandCardsAdapter.notifyDataSetChanged();
            progressLoader.setVisibility(View.GONE);
        }
        // Acts only when Pref's update flag is true; otherwise the emission is ignored and
        // whatever the cached file supplied stays on screen.
        viewModel.brandCardsLiveData.observe(this, new Observer<DepartmentCard>() {
            @Override
            public void onChanged(DepartmentCard departmentCard) {
                Log.d("TAG", "onChanged: topCard apiCall isFilePresent " + isFilePresent);
                Log.d("TAG", "onChanged: topCard getUpdateJson " + Pref.getInstance().getUpdateJson());
                if (Pref.getInstance().getUpdateJson()) {
                    // creating the instance of FileOutputStream
                    // an ObjectOutputStream for sending output, both streams closed by the try.
                    try (FileOutputStream fos = getApplicationContext().openFileOutput("departments_card_storage.json", Context.MODE_PRIVATE);
                         ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                        // flushing the stream
                        oos.flush();
                        // writing the Object
                        oos.writeObject(departmentCard);
                    } catch (IOException ioException) {
                        Log.d("TAG", "accept: topCard exception " + ioException.getMessage());
                        ioException.printStackTrace();
                    }


                    // Reloads both lists from the fresh data, in the same way as the cached path
                    // above.
                    if (!allBrands.isEmpty()) {
                        allBrands.clear();
                        defaultOrderBrands.clear();
                    }
                    allBrands.addAll(departmentCard.getData().get(position).getBrands());
                    defaultOrderBrands.addAll(departmentCard.getData().get(position).getBrands());
                    Log.d("TAG", "onChanged: topCard" + departmentCard.getData().size());
                    displayBrands(departmentCard.getData().get(position).getBrands());
                    brandCardsAdapter.notifyDataSetChanged();
                    progressLoader.setVisibility(View.GONE);
                    // Both this observer and the hashtag observer mark their status and then store
                    // the last fetched date, but only when ApiStatusHelper.shouldStoreDate allows
                    // it, so either observer may be the one that records it.
                    ApiStatusHelper.setAPisStatus(getApplicationContext(), "top_cards", true);
                    if (ApiStatusHelper.shouldStoreDate(getApplicationContext()))
                        Pref.getInstance().setLastFetchedDate(remoteConfig.getLong(Constants.DATA_CHANGED_DATE));
                }
            }
        });

        viewModel.hashTagsLiveData.observe(this, new Observer<List<DepartmentDetailsCard.Hashtag>>() {
            @Override
            public void onChanged(List<DepartmentDetailsCard.Hashtag> hashtags) {
                // Each emission appends to hashTags and builds a brand new adapter, so a second
                // emission with the same tags shows them twice.
                hashTags.addAll(hashtags);
                setHashTagsRecycler();
                ApiStatusHelper.setAPisStatus(getApplicationContext(), "hash_tags", true);
                if (ApiStatusHelper.shouldStoreDate(getApplicationContext()))
                    Pref.getInstance().setLastFetchedDate(remoteConfig.getLong(Constants.DATA_CHANGED_DATE));
            }
        });

        // The IP-based address lookup runs only while no country is stored; its result is handled
        // by the addressData observer below.
        if (Pref.getInstance().getCOUNTRY() == null) {
            viewModel.fetchAddress(IpHelper.getLocalIpAddress());
        }

        viewModel.addressData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {

                try {
                    // JsonObject.get returns null for absent keys, so missing fields are skipped;
                    // a JSON null value makes getAsString throw, and the catch below only logs it.
                    if (jsonObject.get("country_name") != null) {
                        Pref.getInstance().setCOUNTRY(jsonObject.get("country_name").getAsString());
                    }
                    if (jsonObject.get("city") != null) {
                        Pref.getInstance().setCITY(jsonObject.get("city").getAsString());
                    }
                    if (jsonObject.get("region_name") != null) {
                        Pref.getInstance().setSTATE(jsonObject.get("region_name").getAsString());
                    }
                    Log.e("TAG", "address: " + jsonObject.toString());
                } catch (Exception e) {
                    Log.e("TAG", "onChanged: " + e.getLocalizedMessage());
                }
            }
        });

        // The department title is shown here and is also the fallback search term in
        // onBrandCardItemClick.
        topText.setText(getIntent().getStringExtra("Dept Selected"));
    }

    /**
     * Switches from the brand filter box back to the shop row; the visibility checks make repeated
     * calls harmless.
     */
    public void showShopContainer() {
        if (searchContainer.getVisibility() == View.VISIBLE) {
            searchContainer.setVisibility(View.GONE);
        }
        if (shopContainer.getVisibility() == View.GONE) {
            shopContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        closeIcon = findViewById(R.id.closeIcon);
        topText = findViewById(R.id.tvTopText);
        progressLoader = findViewById(R.id.iv_progress_loader);
        hashTagsRecycler = findViewById(R.id.rvHashTags);
        topCardsRecycler = findViewById(R.id.rvTopCards);
        sequenceIcon = findViewById(R.id.ivSequence);
        filterIcon = findViewById(R.id.ivFilter);
        searchContainer = findViewById(R.id.llSearchContainer);
        shopContainer = findViewById(R.id.llShopContainer);
        // Runs inside initViews, so mFirebaseAnalytics must already be assigned.
        mFirebaseAnalytics.setCurrentScreen(this, " Fragment Home", null /* class override */);
        homeSearch = findViewById(R.id.svHomeSearch);
        brandSearch = findViewById(R.id.svBrandSearch);
        shopNowText = findViewById(R.id.tvShopNow);
        shopText = findViewById(R.id.tvShop);
        suggestBrandButton = findViewById(R.id.btnSuggestBrand);
    }

    /**
     * Builds a loader for one unit id; each loaded ad is kept in mNativeAds, and once loading has
     * stopped the grid is rebuilt, while a failed load is only logged.
     */
    private void loadNativeAds(String adUnitId) {

        adLoader = new com.google.android.gms.ads.AdLoader.Builder(getApplicationContext(), adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NotNull NativeAd nativeAd) {
                        Log.d("TAG", "onNativeAdLoaded: Home");
                        mNativeAds.add(nativeAd);
                        // isLoading turns false once the batch is finished, so the grid is
                        // refreshed after the last ad of the request rather than after each one.
                        if (!adLoader.isLoading()) {
                            displayBrands(allBrands);
                            brandCardsAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                    }
                })
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);

    }

    /**
     * Called for each hashtag emission; it replaces the adapter and lays the chips out in 4
     * columns, with taps reaching onItemClicked.
     */
    private void setHashTagsRecycler() {
        hashTagsAdapter = new DeptHashTagsAdapter(this, hashTags);
        hashTagsAdapter.setListener(this);
        hashTagsRecycler.setAdapter(hashTagsAdapter);
        hashTagsRecycler.setLayoutManager(new GridLayoutManager(this, 4));
    }

    private void setRecyclerView() {
        Log.d("TAG", "setRecyclerView: " + hashTags.size());
        // The adapter is given the displayedBrands instance itself, which is why that list is only
        // ever mutated in place.
        brandCardsAdapter = new BrandCardsAdapter(this, displayedBrands, this::onBrandCardItemClick);
        topCardsRecycler.setAdapter(brandCardsAdapter);
        topCardsRecycler.setLayoutManager(layoutManager);
        // Spacing 30 without edges; the span count passed here is replaced on every offset call by
        // the layout manager's current value.
        topCardsRecycler.addItemDecoration(new GridSpacingItemDecoration(layoutManager.getSpanCount(), 30, false));
        topCardsRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Copies the input first, so the call still works when the argument is displayedBrands itself,
     * which is cleared on the next lines.
     */
    public void displayBrands(List<DepartmentCard.Brand> list) {
        List<DepartmentCard.Brand> brandList = new ArrayList<>(list);
        if (!displayedBrands.isEmpty()) {
            displayedBrands.clear();
        }
        // Span count 4 gives position 15 and span count 3 gives position 11.
        int spanCount = 4;
        int position = 0;
        if (layoutManager.getSpanCount() == 3) {
            spanCount = 3;
        } else {
            spanCount = 4;
        }
        // index of the last card in the fourth row
        position = 4*spanCount - 1;
        for (int i = 0; i < brandList.size(); i++) {
            DepartmentCard.Brand brand = brandList.get(i);
            displayedBrands.add(brand);
            if (i == position) {
                if (!mNativeAds.isEmpty()) {
                    // no ad card is inserted into the list
                }
            }
        }
    }

    /**
     * After the first resume homeSearch is no longer focusable, so this block runs only once; from
     * then on the home search box keeps no focus on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAG", "onResume: ");
        if (homeSearch.isFocusable()) {
            homeSearch.setFocusable(false);
            homeSearch.clearFocus();
        }
    }

    /**
     * Declared as an inner class so that it can read the activity's layoutManager.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Re-reading the span count on each call lets offsets follow the 3/4 toggle; only 3
            // columns get offsets, and with 4 columns outRect is left unchanged.
            spanCount = layoutManager.getSpanCount();
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (spanCount == 3) {
                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                    if (position < spanCount) { // top edge
                        outRect.top = 20;
                    }
                    outRect.bottom = spacing; // item bottom
                } else {
                    // With spacing 30 and 3 columns, columns 0, 1 and 2 get left 0, 10, 20 and
                    // right 20, 10, 0, so each gap between neighbours adds up to 30, and every row
                    // after the first gets a top offset of 30.
                    outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                    outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                    if (position >= spanCount) {
                        outRect.top = spacing; // item top
                    }
                }
            }
        }
    }

    @Override
    public void onBrandCardItemClick(DepartmentCard.Brand brand) {
        String baseSearchUrl = null;
        String storeUrl = null;
        String storeTitle = null;
        String searchUrl = null;
        for (int i = 0; i < brand.getAffiliateData().size(); i++) {
            if (brand.getAffiliateData().get(i).getStatus().equalsIgnoreCase("ACTIVE")) {
                storeTitle = brand.getName();
                storeUrl = brand.getAffiliateData().get(i).getBrandUrl();
                baseSearchUrl = brand.getAffiliateData().get(i).getSearchUrl();
                searchUrl = baseSearchUrl.concat(Uri.encode(topText.getText().toString()));
            } else if (baseSearchUrl == null) {
                storeTitle = brand.getName();
                storeUrl = brand.getAffiliateData().get(i).getBrandUrl();
                searchUrl = brand.getAffiliateData().get(i).getBrandUrl();
            }
        }
        Log.d("TAG", "onTopCardClick: " + searchUrl);
        Bundle bundle = new Bundle();
        bundle.putString("url", storeUrl);
        bundle.putString("searchUrl", searchUrl);
        bundle.putString("storeLogo", brand.getLogoUrl());
        // A searched term takes priority: the search URL becomes the ACTIVE entry's search base
        // plus the encoded term, or the brand URL when no entry was ACTIVE. The term also becomes
        // the second line of the title, and the department title is used the same way when no term
        // is set.
        if (searchedItem != null) {
            bundle.putString("searchUrl", baseSearchUrl != null ? baseSearchUrl + Uri.encode(searchedItem) : searchUrl);
            bundle.putString("searchedItem", searchedItem);
            bundle.putString("storeTitle", storeTitle + "\n" + "(" + searchedItem + ")");
        } else {
            bundle.putString("searchUrl", searchUrl);
            bundle.putString("searchedItem", topText.getText().toString());
            bundle.putString("storeTitle", storeTitle + "\n" + "(" + topText.getText().toString() + ")");
        }
        // The same bundle is logged as the analytics event and then passed to WebActivity nested
        // under the "bundle" extra.
        mFirebaseAnalytics.logEvent("url_visited", bundle);
        homeSearch.clearFocus();
        Intent intent = new Intent(DepartmentDetailedActivity.this, WebActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onDepartmentItemClickListener(DepartmentCard.Brand brand, String value, boolean status) {
        Log.d("TAG", "onDepartmentItemClickListener: " + value);
        Bundle bundle = new Bundle();
        bundle.putString("storeTitle", brand.getName());
        bundle.putString("url", brand.getAffiliateData().get(0).getBrandUrl());
        bundle.putString("searchUrl", brand.getAffiliateData().get(0).getSearchUrl().concat(value));
        bundle.putString("searchedItem", value);
        mFirebaseAnalytics.logEvent("url_visited", bundle);
        Intent intent = new Intent(DepartmentDetailedActivity.this, WebActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemClicked(DepartmentDetailsCard.Hashtag hashtag) {
        Bundle hashTagBundle = new Bundle();
        hashTagBundle.putString("hashtag", hashtag.getName());

        Bundle bundle = new Bundle();
        bundle.putString("hashtag_clicked", hashtag.getName());
        mFirebaseAnalytics.logEvent("App_Usage", bundle);

        mFirebaseAnalytics.logEvent("hashtag_visited", hashTagBundle);
        if (hashTagsAdapter != null) {
            Log.d("TAG", "onItemClicked: " + hashTagsAdapter.row_index);
            hashTagsAdapter.notifyDataSetChanged();
        }
        searchedItem = hashtag.getName().replace("#", "");
        shopText.setText("Shop now for");
        shopNowText.setText("\"" + searchedItem + "\"");
        // Passing false only fills the box without submitting, so onQueryTextSubmit does not run
        // and searchedItem is set directly above instead.
        homeSearch.setQuery(searchedItem, false);
        homeSearch.setIconifiedByDefault(false);

    }
}
