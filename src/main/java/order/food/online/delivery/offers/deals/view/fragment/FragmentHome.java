/*
 * Builds the home screen: a grid of store cards, a row of hashtags, a product search field and a
 * brand-name filter, with a native ad row placed among the cards. On view creation it reads cached
 * cards from a serialized file, then observes an activity-scoped HomeViewModel for fresh cards,
 * hashtags and location data, rewriting the cache only when the stored update flag is set. Every
 * change to the grid rebuilds displayedCards, the adapter's own list, through addCardsWithAds from
 * allCards or originalCards, then notifies the adapter. Tapping a card sends its active affiliate
 * links and the current search term to a web activity.
 */
package order.food.online.delivery.offers.deals.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import order.food.online.delivery.offers.deals.PipWebSupportActivity;
import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.BaseFragment;
import order.food.online.delivery.offers.deals.model.AppConfig;
import order.food.online.delivery.offers.deals.model.Hashtags;
import order.food.online.delivery.offers.deals.model.TopCard;
import order.food.online.delivery.offers.deals.utils.ApiStatusHelper;
import order.food.online.delivery.offers.deals.utils.Constants;
import order.food.online.delivery.offers.deals.utils.IpHelper;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.MainActivity;
import order.food.online.delivery.offers.deals.view.WebActivity;
import order.food.online.delivery.offers.deals.view.adapter.HashTagsAdapter;
import order.food.online.delivery.offers.deals.view.adapter.TopCardsAdapter;
import order.food.online.delivery.offers.deals.view.listener.OnRecyclerItemClickListener;
import order.food.online.delivery.offers.deals.view.listener.TopCardItemClickListener;
import order.food.online.delivery.offers.deals.viewmodel.HomeViewModel;

public class FragmentHome extends BaseFragment implements OnRecyclerItemClickListener<Hashtags.Datum>, TopCardItemClickListener {

    /**
     * Key of a boolean in the default SharedPreferences; onViewCreated sets it to false each time
     * the home view is built.
     */
    private static final String SPLASH_SCREEN_OPENED = "splash screen opened";
    private static SharedPreferences sharedPreferences;
    public AppConfig appConfig;
    public RecyclerView hashTagsRecycler;
    public HashTagsAdapter hashTagsAdapter;
    public TopCardsAdapter topCardsAdapter;
    public List<Hashtags.Datum> hashTags = new ArrayList<>();
    public SearchView homeSearchView;
    public SearchView brandSearchView;
    /**
     * One manager serves the card grid, the spacing decoration and addCardsWithAds, so its span
     * count (3 or 4) decides both the column layout and where the ad row falls.
     */
    public StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL );
    /**
     * The list handed to TopCardsAdapter. It is cleared and refilled in place rather than
     * replaced, so each change must be followed by notifyDataSetChanged.
     */
    public List<TopCard.Datum> displayedCards = new ArrayList<>();
    /**
     * Working card list that sorting, the brand filter and ad rebuilds read from; alphaSort
     * reorders it in place.
     */
    public List<TopCard.Datum> allCards = new ArrayList<>();
    /**
     * Cards in the order they were received, kept so defSort can restore that order after
     * alphaSort.
     */
    public List<TopCard.Datum> originalCards = new ArrayList<>();
    public ImageView filterIcon;
    public ImageView sequenceIcon;
    public RelativeLayout progressLoader;
    /**
     * Current product search term. It is set by submitting the home search or tapping a hashtag,
     * cleared by the close button, and read by onTopCardClick to build the search URL.
     */
    private String searchedItem;
    public HomeViewModel homeViewModel;
    public LinearLayout searchContainer, shopContainer;
    public TextView shopNowText, shopText;
    private FirebaseAnalytics mFirebaseAnalytics;
    public Button suggestBrandButton;

    public RecyclerView topCardsRecycler;
    private FirebaseRemoteConfig remoteConfig;

    private AdLoader adLoader;
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Once true, addCardsWithAds stops inserting ad rows. It is reset to false on each view
     * creation before ads are requested again.
     */
    private Boolean adFailedToLoad = false;
    /**
     * Count passed to AdLoader.loadAds; only one ad is requested per load.
     */
    public static final int NUMBER_OF_ADS = 1;
    /**
     * Latest loaded ad; it stays null until onNativeAdLoaded runs, and ad rows built before then
     * carry a null nativeAd.
     */
    public NativeAd nativeAd = null;

    @Override
    public int getBindingVariable() {
        // Returns 0; the layout is inflated directly in onCreateView instead.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics is obtained here, before the view exists, because initViews logs the current
        // screen through it.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Binds every view field used by the listeners in onViewCreated, so it has to run before any
     * of them are set up.
     */
    private void initViews(View view) {
        progressLoader = view.findViewById(R.id.iv_progress_loader);
        hashTagsRecycler = view.findViewById(R.id.rvHashTags);
        topCardsRecycler = view.findViewById(R.id.rvTopCards);
        sequenceIcon = view.findViewById(R.id.ivSequence);
        filterIcon = view.findViewById(R.id.ivFilter);
        searchContainer = view.findViewById(R.id.llSearchContainer);
        shopContainer = view.findViewById(R.id.llShopContainer);
        mFirebaseAnalytics.setCurrentScreen(getBaseActivity(), " Fragment Home", null);
        homeSearchView = view.findViewById(R.id.svHomeSearch);
        brandSearchView = view.findViewById(R.id.svBrandSearch);
        shopNowText = view.findViewById(R.id.tvShopNow);
        shopText = view.findViewById(R.id.tvShop);
        suggestBrandButton = view.findViewById(R.id.btnSuggestBrand);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAG", "onResume: ");
        // Drops focus from the home search field whenever the fragment resumes, so no search field
        // stays focused on return.
        if (homeSearchView.isFocusable()) {
            homeSearchView.setFocusable(false);
            homeSearchView.clearFocus();
        }
    }

    @Override
    public void onTopCardClick(TopCard.Datum cardData) {
        String url = null;
        String searchUrl = null;
        // Each ACTIVE affiliate entry overwrites the previous one, so the last active entry wins;
        // if none is active, url and searchUrl both stay null.
        for (int i = 0; i < cardData.getAffiliateData().size(); i++) {
            if (cardData.getAffiliateData().get(i).getStatus().equalsIgnoreCase("ACTIVE")) {
                url = cardData.getAffiliateData().get(i).getBrandUrl();
                searchUrl = cardData.getAffiliateData().get(i).getSearchUrl();
            }
        }
        Log.d("TAG", "onTopCardClick: " + searchUrl);
        Bundle bundle = new Bundle();
        bundle.putString("storeTitle", cardData.getName());
        bundle.putString("url", url);
        bundle.putString("searchUrl", searchUrl);
        bundle.putString("storeLogo", cardData.getLogoUrl());
        ((MainActivity) getActivity()).onClickPortal();
        // When a search term is set, it is encoded and appended to searchUrl; without a searchUrl
        // the brand URL is opened. The analytics bundle and the opened page both get that URL.
        if (searchedItem != null) {
            // Example: with searchUrl "…/search?q=" and searchedItem "pizza hut", the value
            // becomes that URL followed by "pizza%20hut"; with no searchUrl it falls back to the
            // brand url.
            bundle.putString("searchUrl", searchUrl != null ? searchUrl + Uri.encode(searchedItem) : url);
            bundle.putString("searchedItem", searchedItem);
        } else {
            bundle.putString("searchUrl", searchUrl);
            bundle.putString("searchedItem", null);
        }
        mFirebaseAnalytics.logEvent("url_visited", bundle);
        homeSearchView.clearFocus();
        // A static flag on WebActivity chooses which activity receives the bundle; both get the
        // same keys.
        if (WebActivity.isPip) {
            Log.d("checking","pipWebSupportActivity");
            openActivity(bundle, PipWebSupportActivity.class);
        } else {
            Log.d("checking","webActivity");
            openActivity(bundle, WebActivity.class);
        }
    }

    private void setHashTagsRecycler() {
        // Replaced with a fresh adapter on every hashtag update, so any highlighted row in the old
        // adapter is lost.
        hashTagsAdapter = new HashTagsAdapter(getActivity(), hashTags);
        hashTagsAdapter.setListener(this);
        hashTagsRecycler.setAdapter(hashTagsAdapter);
        // Hashtags are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        hashTagsRecycler.setLayoutManager(manager);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Gson returns null when the stored config string is null, which takes the fallback ad
        // branch below.
        appConfig = new Gson().fromJson(Pref.getInstance().getAppConfig(), AppConfig.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Cleared on every home view creation, so whoever reads this key sees false once the home
        // screen has been shown.
        editor.putBoolean(SPLASH_SCREEN_OPENED,false);
        editor.apply();

        adFailedToLoad = false;

        // An ad load starts for each ads entry whose type is "admob_native_home" and whose status
        // is true; several such entries would start several loads.
        if (appConfig != null){
            for (int i = 0 ; i < appConfig.getData().getAdsData().size() ; i++){
                if (appConfig.getData().getAdsData().get(i).getAdType().equals("admob_native_home")){
                    Log.d("TAG", "onCheckAds: " + appConfig.getData().getAdsData().get(i).isStatus());
                    if (appConfig.getData().getAdsData().get(i).isStatus()){
                        String adUnitId = appConfig.getData().getAdsData().get(i).getPlacementId();
                        Log.d("TAG", "onCheckAds: " + appConfig.getData().getAdsData().get(i).getPlacementId());
                        loadNativeAds(adUnitId);

                    }
                }
            }
        }else {
            String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            loadNativeAds(adUnitId);
        }

        // Creates topCardsAdapter, which the ad callbacks, cache read and every listener below
        // call notifyDataSetChanged on.
        setRecyclerView();

        progressLoader.setVisibility(View.VISIBLE);
        ImageView ivLoader = view.findViewById(R.id.ivLoader);
        Glide.with(requireContext()).asGif().load(R.drawable.loader_gif).into(ivLoader);
        suggestBrandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Define the email intent
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggest Brand : " + getResources().getString(R.string.app_name));

                // Try to start the email intent
                startActivity(Intent.createChooser(emailIntent, "Email via..."));

                Bundle bundle = new Bundle();
                bundle.putString("suggest_brand", "count");
                mFirebaseAnalytics.logEvent("App_Usage", bundle);
            }
        });

        sequenceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 3 and 4 columns and rebuilds the list, since the ad position
                // depends on the span count (after index 5 for 3 columns, index 8 for 4). Any
                // other count resets to 3.
                if (gridLayoutManager.getSpanCount() == 3) {
                    gridLayoutManager.setSpanCount(4);
                    addCardsWithAds(allCards);
                    sequenceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_3));
                    Bundle bundle = new Bundle();
                    bundle.putString("grid_icon_clicked", "span_count_four");
                    mFirebaseAnalytics.logEvent("App_Usage", bundle);
                } else if (gridLayoutManager.getSpanCount() == 4) {
                    gridLayoutManager.setSpanCount(3);
                    addCardsWithAds(allCards);
                    sequenceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_squares));
                    Bundle bundle = new Bundle();
                    bundle.putString("grid_icon_clicked", "span_count_three");
                    mFirebaseAnalytics.logEvent("App_Usage", bundle);
                } else {
                    gridLayoutManager.setSpanCount(3);
                    addCardsWithAds(allCards);
                    sequenceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_squares));
                    Bundle bundle = new Bundle();
                    bundle.putString("grid_icon_clicked", "span_count_three");
                    mFirebaseAnalytics.logEvent("App_Usage", bundle);
                }
                topCardsAdapter.notifyDataSetChanged();
            }
        });

        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(requireContext(), filterIcon);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.filter_menu, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        Log.d("TAG", "onMenuItemClick: " + menuItem);

                        int id = menuItem.getItemId();
                        // defSort copies originalCards back into allCards, undoing an earlier
                        // alphabetical sort so later rebuilds keep the received order.
                        if (id == R.id.defSort) {
                            addCardsWithAds(originalCards);
                            topCardsAdapter.notifyDataSetChanged();
                            if (!allCards.isEmpty()) {
                                allCards.clear();
                            }
                            allCards.addAll(originalCards);
                            restoreShopLayout();
                        } else if (id == R.id.alphaSort) {
                            // Sort data alphabetically
                            Collections.sort(allCards, new Comparator<TopCard.Datum>() {
                                @Override
                                public int compare(TopCard.Datum o1, TopCard.Datum o2) {
                                    // String.compareTo is case-sensitive, so names starting with
                                    // an uppercase letter sort before lowercase ones; a null name
                                    // would throw here.
                                    return o1.getName().compareTo(o2.getName());
                                }
                            });

                            addCardsWithAds(allCards);
                            topCardsAdapter.notifyDataSetChanged();
                            restoreShopLayout();
                        } else if (id == R.id.brandSearch) {
                            // Swaps the shop banner for the brand filter field; restoreShopLayout
                            // does the reverse.
                            if (shopContainer.getVisibility() == View.VISIBLE) {
                                shopContainer.setVisibility(View.GONE);
                            }
                            if (searchContainer.getVisibility() == View.GONE) {
                                searchContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        return true;
                    }
                });

                popupMenu.show();
            }
        });

        homeSearchView.setQueryHint("Search for products or brands");
        homeSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The stored term is only applied when a card is tapped; submitting does not
                // change the grid.
                searchedItem = query;
                shopText.setText("Shop now for");
                shopNowText.setText("\"" + searchedItem + "\"");

                homeSearchView.setIconified(false);
                homeSearchView.clearFocus();
                hideKeyboard();
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        homeSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeSearchView.setIconifiedByDefault(true);
                homeSearchView.setIconified(false);
            }
        });

        // The close button is a platform-internal view found by resource name, since SearchView
        // exposes no getter for it.
        int searchCloseButtonId = homeSearchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButton = homeSearchView.findViewById(searchCloseButtonId);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the search term so later card taps open plain search URLs, and
                // row_index -1 removes the hashtag highlight.
                searchedItem = null;
                shopText.setText("Shop now");
                shopNowText.setText("");
                homeSearchView.setQuery("", false);
                homeSearchView.setIconified(false);
                homeSearchView.clearFocus();

                if (hashTagsAdapter != null) {
                    hashTagsAdapter.row_index = -1;
                    hashTagsAdapter.notifyDataSetChanged();
                }
            }
        });
        // for brand search view
        brandSearchView.setQueryHint("Search portal name");
        // The platform text field inside the brand SearchView is looked up by name only to shrink
        // its text size.
        int id = brandSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        AutoCompleteTextView et = brandSearchView.findViewById(id);
        et.setTextSize(14);

        brandSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Handle search query submission
                brandSearchView.setIconified(false);
                brandSearchView.clearFocus();
                hideKeyboard();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters by case-insensitive substring of the card name into displayedCards.
                // Filtered results contain no ad row, and an empty query matches every card, e.g.
                // "piz" keeps "Pizza Hut" and drops "Subway".
                if (!displayedCards.isEmpty()) {
                    displayedCards.clear();
                }
                for (int i = 0; i < allCards.size(); i++) {
                    if (allCards.get(i).getName().toLowerCase().contains(newText.toLowerCase())) {
                        displayedCards.add(allCards.get(i));
                    }
                }
                topCardsAdapter.notifyDataSetChanged();

                // Handle search query change
                return false;
            }
        });

        brandSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandSearchView.setIconifiedByDefault(true);
                brandSearchView.setIconified(false);
            }
        });

        int closeButtonId = brandSearchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView close = brandSearchView.findViewById(closeButtonId);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the filter restores the shop banner and rebuilds the full grid, with its
                // ad row, from allCards.
                restoreShopLayout();
                Log.d("TAG", "onClick: close " + allCards.size());
                brandSearchView.setQuery("", false);
                addCardsWithAds(allCards);
                topCardsAdapter.notifyDataSetChanged();
                brandSearchView.setIconified(false);
                brandSearchView.clearFocus();
            }
        });
        // Scoped to the activity, so the LiveData below keeps its last value across view
        // recreation and a new observer receives it at once.
        homeViewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);
        homeViewModel.loadData(getContext());
        // One-element holder filled inside the try block and read after it.
        TopCard[] cachedCard = new TopCard[1];

        // The cache is read before the LiveData observers are attached, so stored cards can show
        // at once and hide the loader. The file holds a Java-serialized TopCard written by
        // ObjectOutputStream, not JSON text. A class mismatch surfaces as an IOException or
        // ClassNotFoundException and leaves cachedCard[0] null.
        String fileName = getContext().getFilesDir().getAbsolutePath() + "/top_card_storage.json";
        File file = new File(fileName);
        boolean isFilePresent = file.exists();
        if (isFilePresent) {
            Context context = getContext();
            try (FileInputStream fis = context.openFileInput("top_card_storage.json");
                 ObjectInputStream is = new ObjectInputStream(fis)) {
                cachedCard[0] = (TopCard) is.readObject();
                Log.d("TAG", "read: " + new Gson().toJson(cachedCard[0]));
            } catch (IOException | ClassNotFoundException e) {
                Log.d("TAG", "read: exception " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            Log.d("TAG", "onChanged: topCard jsonData " + new Gson().toJson(cachedCard[0]));

            if (cachedCard[0] != null && cachedCard[0].getData() != null) {
                allCards.addAll(cachedCard[0].getData());
                originalCards.addAll(cachedCard[0].getData());
            }
            if (!allCards.isEmpty()) {
                allCards.clear();
                originalCards.clear();
            }
            if (cachedCard[0] != null && cachedCard[0].getData() != null) {
                allCards.addAll(cachedCard[0].getData());
                originalCards.addAll(cachedCard[0].getData());
            }
            if (cachedCard[0] != null) {
                addCardsWithAds(cachedCard[0].getData());
            }
            topCardsAdapter.notifyDataSetChanged();
            progressLoader.setVisibility(View.GONE);
        }
        // Fresh cards are applied only when the update flag in Pref is true; otherwise the cached
        // cards stay on screen and the loader is not hidden here.
        homeViewModel.topCardsLiveData.observe(getViewLifecycleOwner(), new Observer<TopCard>() {
            @Override
            public void onChanged(TopCard topCard) {
                Log.d("TAG", "onChanged: topCard apiCall isFilePresent " + isFilePresent);
                Log.d("TAG", "onChanged: topCard getUpdateJson " + Pref.getInstance().getUpdateJson());

                if (Pref.getInstance().getUpdateJson()) {
                    Context context = getContext();
                    try (FileOutputStream fos = context.openFileOutput("top_card_storage.json", Context.MODE_PRIVATE);
                         ObjectOutputStream os = new ObjectOutputStream(fos)) {
                        // The stream is flushed before the object is written; the
                        // try-with-resources close writes the rest, and the whole TopCard replaces
                        // the previous file.
                        os.flush();
                        os.writeObject(topCard);
                    } catch (IOException e) {
                        Log.d("TAG", "accept: topCard exception " + e.getMessage());
                        e.printStackTrace();
                    }
                    // Both lists are replaced with the new data, so a fresh delivery never
                    // duplicates cached cards.
                    if (!allCards.isEmpty()) {
                        allCards.clear();
                        originalCards.clear();
                    }
                    allCards.addAll(topCard.getData());
                    originalCards.addAll(topCard.getData());
                    Log.d("TAG", "onChanged: topCard" + topCard.getData().size());
                    addCardsWithAds(topCard.getData());
                    topCardsAdapter.notifyDataSetChanged();
                    progressLoader.setVisibility(View.GONE);

                    // Records that the card request succeeded, and stores the remote config change
                    // date as the last fetch date when ApiStatusHelper allows it.
                    ApiStatusHelper.setAPisStatus(requireContext(), "top_cards", true);
                    if (ApiStatusHelper.shouldStoreDate(requireContext())) {
                        Pref.getInstance().setLastFetchedDate(remoteConfig.getLong(Constants.DATA_CHANGED_DATE));
                    }
                }

            }
        });
        homeViewModel.hashTagsLiveData.observe(getViewLifecycleOwner(), new Observer<List<Hashtags.Datum>>() {
            @Override
            public void onChanged(List<Hashtags.Datum> datum) {
                Log.d("TAG", "onChanged: " + datum.size());
                // The list is replaced, not appended to. The ViewModel is scoped to the activity,
                // so a recreated view receives the last list again.
                hashTags.clear();
                hashTags.addAll(datum);
                setHashTagsRecycler();

                ApiStatusHelper.setAPisStatus(requireContext(), "hash_tags", true);
                if (ApiStatusHelper.shouldStoreDate(requireContext())) {
                    Pref.getInstance().setLastFetchedDate(remoteConfig.getLong(Constants.DATA_CHANGED_DATE));
                }
            }
        });
        // The IP-based address lookup runs only until a country has been stored, so later launches
        // skip it.
        if (Pref.getInstance().getCOUNTRY()==null) {
            homeViewModel.fetchAddress(IpHelper.getLocalIpAddress());
        }
        homeViewModel.addressData.observe(getViewLifecycleOwner(), new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                try {
                    // Each field is saved only if its key is present. An exception, such as
                    // getAsString on a JSON null or object, is logged and skips the remaining
                    // fields.
                    if (jsonObject.get("country_name")!=null)
                        Pref.getInstance().setCOUNTRY(jsonObject.get("country_name").getAsString());
                    if (jsonObject.get("city")!=null)
                        Pref.getInstance().setCITY(jsonObject.get("city").getAsString());
                    if (jsonObject.get("region_name")!=null)
                        Pref.getInstance().setSTATE(jsonObject.get("region_name").getAsString());

                    Log.e("TAG", "address: "+jsonObject.toString() );
                }catch (Exception e){
                    Log.e("TAG", "onChanged: "+e.getLocalizedMessage() );
                }
            }
        });
    }

    /**
     * Shows the shop banner and hides the brand filter field; called after sorting and when the
     * filter is closed.
     */
    public void restoreShopLayout() {
        if (searchContainer.getVisibility() == View.VISIBLE) {
            searchContainer.setVisibility(View.GONE);
        }
        if (shopContainer.getVisibility() == View.GONE) {
            shopContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setRecyclerView() {
        Log.d("TAG", "setRecyclerView: " + hashTags.size());
        // The adapter holds displayedCards itself, and taps are routed back to onTopCardClick.
        topCardsAdapter = new TopCardsAdapter(getActivity(), displayedCards, this::onTopCardClick);
        topCardsRecycler.setAdapter(topCardsAdapter);
        topCardsRecycler.setLayoutManager(gridLayoutManager);
        // Added once, with a spacing of 30; the decoration rereads the span count on each call, so
        // toggling columns needs no new decoration.
        topCardsRecycler.addItemDecoration(new GridSpacingItemDecoration(gridLayoutManager.getSpanCount(), 30, false));
        topCardsRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void onItemClicked(Hashtags.Datum data) {
        // Two events are logged: hashtag_visited with the name, and App_Usage with
        // hashtag_clicked.
        Bundle bundle = new Bundle();
        bundle.putString("hashtag", data.getName());

        Bundle usageBundle = new Bundle();
        usageBundle.putString("hashtag_clicked",data.getName());
        mFirebaseAnalytics.logEvent("App_Usage", usageBundle);

        mFirebaseAnalytics.logEvent("hashtag_visited", bundle);
        if (hashTagsAdapter != null) {
            Log.d("TAG", "onItemClicked: " + hashTagsAdapter.row_index);
            hashTagsAdapter.notifyDataSetChanged();
        }
        // Example: "#Pizza" becomes "Pizza". setQuery with false puts the text in the field
        // without submitting it, so searchedItem is set directly here.
        searchedItem = data.getName().replace("#", "");
        shopText.setText("Shop now for");
        shopNowText.setText("\"" + searchedItem + "\"");
        homeSearchView.setQuery(searchedItem, false);
        // Keeps the home search field expanded so the hashtag term stays visible.
        homeSearchView.setIconifiedByDefault(false);
    }

    /**
     * Splits a fixed gap between grid columns. Only a span count of 3 gets offsets; with 4 columns
     * the rectangle is left unchanged.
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

            // The span count passed to the constructor is overwritten on every call with the
            // manager's current value.
            spanCount = gridLayoutManager.getSpanCount();
            int position = parent.getChildAdapterPosition(view); // item position
            // Column is derived from the adapter position, so inserted ad rows shift the columns
            // of the cards after them.
            int column = position % spanCount; // item column

            if (spanCount == 3){
                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                    // With edges included, the first row gets a fixed top gap of 20 rather than
                    // the spacing value.
                    if (position < spanCount) { // top edge
                        outRect.top = 20;
                    }
                    outRect.bottom = spacing; // item bottom
                } else {
                    // Example with spacing 30 and 3 columns: column 0 gets left 0, right 20;
                    // column 1 gets 10 and 10; column 2 gets 20 and 0. Every pair of neighbours is
                    // thus 30 apart, and rows after the first get a top gap of 30.
                    outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                    outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                    if (position >= spanCount) {
                        outRect.top = spacing; // item top
                    }
                }
            }
        }
    }

    /**
     * Packs the page number and title into the arguments bundle under "page" and "title".
     */
    public static FragmentHome newInstance(int page, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("page", page);
        FragmentHome fragment = new FragmentHome();
        fragment.setArguments(args);
        return fragment;
    }

    public void addCardsWithAds(List<TopCard.Datum> cards) {
        // Copied first so that passing displayedCards itself would not be emptied by the clear
        // below.
        List<TopCard.Datum> cardsCopy = new ArrayList<>(cards);

        if (!displayedCards.isEmpty()) {
            displayedCards.clear();
        }

        int adSpace = gridLayoutManager.getSpanCount() == 3 ? 5 : 8;

        for (int i = 0; i < cardsCopy.size(); i++) {
            TopCard.Datum content = cardsCopy.get(i);
            // Marks each card as a regular item; this changes the shared card objects, which
            // allCards and originalCards also hold.
            content.setAd(0);
            displayedCards.add(content);

            // insert the native ad after the card at position adSpace
            if ((!adFailedToLoad) && (i == adSpace || (i == cardsCopy.size()))) {
                TopCard.Datum ad = new TopCard.Datum();
                ad.setAd(1);
                ad.setNativeAd(nativeAd);
                displayedCards.add(ad);
            }
        }
    }

    /**
     * Both callbacks rebuild the grid from allCards: a loaded ad fills the ad row, and a failure
     * sets adFailedToLoad so the rebuild leaves the ad row out.
     */
    private void loadNativeAds(String adUnitId) {
        Log.d("checking ads","ads");
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), adUnitId);
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        nativeAd = ad;
                        addCardsWithAds(allCards);
                        topCardsAdapter.notifyDataSetChanged();
                    }
                })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                adFailedToLoad = true;
                                addCardsWithAds(allCards);
                                topCardsAdapter.notifyDataSetChanged();
                            }
                        })
                .build();
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adLoader.loadAds(adBuilder.build(), NUMBER_OF_ADS);
    }
}
