/*
 * Hosts the main tabs under one of two bottom navigation bars, picked by the dark flag stored in
 * the "push" preferences. The chosen tab's child fragment is swapped into fragment_container.
 * onViewCreated shows the bar for the stored mode, sets both bars to index 0, attaches a listener
 * to each and loads the home tab. In both listeners, positions 0 to 4 map to home, movies, live
 * TV, TV series and favourites. The dark bar may show an interstitial first and switch only when
 * its completion callback fires, while the light bar switches directly; both paths commit through
 * replaceFragment.
 */
package com.weltatec.moviflix.country;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.tvseries.HomeTabFragment;
import com.weltatec.moviflix.tvseries.LiveTvFragment;
import com.weltatec.moviflix.tvseries.MoviesFragment;
import com.weltatec.moviflix.tvseries.TvSeriesFragment;
import com.gardevel.adsdk.AdManager;
import com.volcaniccoder.bottomify.BottomifyNavigationView;
import com.volcaniccoder.bottomify.OnNavigationItemChangeListener;

public class HomeFragment extends Fragment {

    private MainActivity mainActivity;
    /**
     * Two copies of the bar with their own listeners; only the one for the stored mode is made
     * visible here.
     */
    private BottomifyNavigationView darkNavView, lightNavView;
    LinearLayout searchRootLayout;

    /**
     * Returns false and does nothing when given null. Otherwise it replaces whatever is in
     * fragment_container and returns true. An ad closed after the user left the screen still
     * switches the tab, and one closed after this fragment was removed changes nothing.
     */
    private boolean replaceFragment(Fragment fragment) {
        // getChildFragmentManager throws IllegalStateException once the fragment has no host, so a
        // late ad callback must stop here first.
        if (!isAdded()) return false;
        if (fragment != null) {
            // The child manager keeps the tabs inside this fragment's own container; the
            // transaction is scheduled, so the new tab appears after this method returns.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Used for SharedPreferences access; the cast assumes the host is MainActivity.
        mainActivity = (MainActivity) getActivity();

        View root = inflater.inflate(R.layout.fragment_main_home, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        darkNavView = view.findViewById(R.id.bottomify_nav);
        lightNavView = view.findViewById(R.id.bottomify_nav_light);
        searchRootLayout = view.findViewById(R.id.search_root_layout);

        // The mode is read from preferences rather than MainActivity, so false is used when no
        // value was ever stored.
        SharedPreferences preferences = mainActivity.getSharedPreferences("push", Context.MODE_PRIVATE);
        boolean darkMode = preferences.getBoolean("dark", false);

        if (darkMode) {
            darkNavView.setVisibility(View.VISIBLE);
            darkNavView.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        } else {
            lightNavView.setVisibility(View.VISIBLE);
            lightNavView.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // Both bars start on position 0 to match the home tab loaded at the end of this method.
        darkNavView.setActiveNavigationIndex(0);
        darkNavView.setOnNavigationItemChangedListener(new OnNavigationItemChangeListener() {
            @Override
            public void onNavigationItemChanged(BottomifyNavigationView.NavigationItem item) {
                switch (item.getPosition()) {
                    case 0:
                        // While AdManager.extraData2 is below 10, the tab changes only in
                        // onComplete after the interstitial; at 10 or above it changes right away.
                        // The same pattern repeats for every position.
                        if (AdManager.extraData2 < 10){
                            AdManager.getInstance(getActivity()).showInterstitialAd(getActivity(), new AdManager.AdCompleteListener() {
                                @Override
                                public void onComplete() {
                                    replaceFragment(new HomeTabFragment());
                                }
                            }, "", 6);
                        }else {
                            replaceFragment(new HomeTabFragment());
                        }

                        break;
                    case 1:

                        if (AdManager.extraData2 < 10){
                            AdManager.getInstance(getActivity()).showInterstitialAd(getActivity(), new AdManager.AdCompleteListener() {
                                @Override
                                public void onComplete() {
                                    replaceFragment(new MoviesFragment());
                                }
                            }, "", 6);
                        }else {
                            replaceFragment(new MoviesFragment());
                        }

                        break;
                    case 2:

                        if (AdManager.extraData2 < 10){
                            AdManager.getInstance(getActivity()).showInterstitialAd(getActivity(), new AdManager.AdCompleteListener() {
                                @Override
                                public void onComplete() {
                                    replaceFragment(new LiveTvFragment());
                                }
                            }, "", 6);
                        }else {
                            replaceFragment(new LiveTvFragment());
                        }

                        break;
                    case 3:

                        if (AdManager.extraData2 < 10){
                            AdManager.getInstance(getActivity()).showInterstitialAd(getActivity(), new AdManager.AdCompleteListener() {
                                @Override
                                public void onComplete() {
                                    replaceFragment(new TvSeriesFragment());
                                }
                            }, "", 6);
                        }else {
                            replaceFragment(new TvSeriesFragment());
                        }

                        break;
                    case 4:

                        if (AdManager.extraData2 < 10){
                            AdManager.getInstance(getActivity()).showInterstitialAd(getActivity(), new AdManager.AdCompleteListener() {
                                @Override
                                public void onComplete() {
                                    replaceFragment(new FavouritesFragment());
                                }
                            }, "", 6);
                        }else {
                            replaceFragment(new FavouritesFragment());
                        }

                        break;
                }
            }
        });

        lightNavView.setActiveNavigationIndex(0);
        lightNavView.setOnNavigationItemChangedListener(new OnNavigationItemChangeListener() {
            @Override
            public void onNavigationItemChanged(BottomifyNavigationView.NavigationItem item) {
                // The light bar never shows an ad and maps the same positions to the same
                // fragments.
                switch (item.getPosition()) {
                    case 0:
                        replaceFragment(new HomeTabFragment());
                        break;
                    case 1:
                        replaceFragment(new MoviesFragment());
                        break;
                    case 2:
                        replaceFragment(new LiveTvFragment());
                        break;
                    case 3:
                        replaceFragment(new TvSeriesFragment());
                        break;
                    case 4:
                        replaceFragment(new FavouritesFragment());
                        break;
                }
            }
        });

        // Loads the home tab directly, with no ad, each time the view is created; every tab
        // selection builds a new fragment instance.
        replaceFragment(new HomeTabFragment());
    }

}
