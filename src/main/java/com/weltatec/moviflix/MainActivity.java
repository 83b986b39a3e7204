/*
 * Runs the app's main screen: a drawer whose entries are a RecyclerView list, and a container
 * whose fragment changes as entries are tapped. onCreate reads the saved dark-mode flag and sets
 * the theme before inflating the layout, then checks for an active VPN. If one is found, it only
 * shows the warning and skips all drawer, adapter and fragment setup. Otherwise it builds the
 * entries from resource arrays picked by login state, shows HomeFragment, and sends most taps
 * through an interstitial ad whose completion callback swaps the fragment or starts an activity.
 */
package com.weltatec.moviflix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.adapter.NavAdapter;
import com.weltatec.moviflix.adapter.NavAdapter.NavItemListener;
import com.weltatec.moviflix.adapter.NavAdapter.NavViewHolder;
import com.weltatec.moviflix.country.CountryFragment;
import com.weltatec.moviflix.country.FavouritesFragment;
import com.weltatec.moviflix.country.GenreFragment;
import com.weltatec.moviflix.country.HomeFragment;
import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.model.NavItem;
import com.weltatec.moviflix.tvseries.LiveTvFragment;
import com.weltatec.moviflix.tvseries.MoviesFragment;
import com.weltatec.moviflix.tvseries.TvSeriesFragment;
import com.weltatec.moviflix.utils.AccessChecker;
import com.weltatec.moviflix.utils.ActivityInitializer;
import com.weltatec.moviflix.utils.DimenUtils;
import com.weltatec.moviflix.utils.GridSpacingItemDecoration;
import com.weltatec.moviflix.utils.SecurityChecker;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OneSignal;
import com.gardevel.adsdk.AdManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Serializable {
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private Switch themeSwitch;
    private LinearLayout navHeaderLayout;
    /**
     * Read once in onCreate from the "dark" key of the "push" preferences. It picks the theme, the
     * nav header colours, the highlight colour and the search bar colours in bindSearchBar.
     */
    public boolean darkMode;
    /**
     * Filled once in onCreate. The order of entries fixes which tap position leads to which
     * destination in the click listener below.
     */
    private List<NavItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private NavAdapter adapter;
    /**
     * Parallel arrays: entry i of an icon array pairs with entry i of the matching title array.
     * The arrays without the "_2" suffix are used when logged in, and the "_2" arrays when logged
     * out.
     */
    private String[] navIcons, navTitles, altNavIcons;
    private LocalDataStore sessionManager;
    /**
     * Menu style from the stored configuration. Only the exact value "grid" gives a two-column
     * grid; null or any other value gives a plain list.
     */
    private String layoutMode;
    private FirebaseAnalytics analytics;
    /**
     * Set once in onCreate. It decides both which item set is shown and what positions 7 and up
     * mean.
     */
    private boolean loggedIn = false;
    private SecurityChecker vpnChecker;
    /**
     * Once true, onResume stops re-checking. When it is true in onCreate, the drawer and adapter
     * are never set up.
     */
    private boolean vpnDetected;
    private boolean[] menuFlags = new boolean[3];
    private final int requestCode = 100;

    /**
     * Puts the fragment into fragment_container in place of whatever is there. commit() schedules
     * the transaction instead of running it at once. Returns false, doing nothing, only for a null
     * fragment.
     */
    private boolean showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment).commit();

            return true;
        }
        return false;
    }

    public void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * drawerLayout is assigned only on the no-VPN path of onCreate, so this needs that setup to
     * have run.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /** The search bar of a tab that has none of its own: its title, dark colours, the drawer and search buttons. */
    public void bindSearchBar(View view, int title) {
        CardView searchBar = view.findViewById(R.id.search_bar);
        ImageView menuButton = view.findViewById(R.id.bt_menu);
        ImageView searchButton = view.findViewById(R.id.search_iv);
        TextView titleText = view.findViewById(R.id.page_title_tv);
        // title is a string resource id, resolved here.
        titleText.setText(getString(title));
        // Only dark mode overrides colours and icons; in light mode the layout's own values stay.
        if (darkMode) {
            titleText.setTextColor(getResources().getColor(R.color.white));
            searchBar.setCardBackgroundColor(getResources().getColor(R.color.black_window_light));
            menuButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu));
            searchButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_white));
        }
        menuButton.setOnClickListener(v -> openDrawer());
        searchButton.setOnClickListener(v -> openSearch());
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handles NavigationView menu items, not the RecyclerView entries. Returning true shows
        // the item as selected.
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it ask whether to
        // exit.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START))
            this.drawerLayout.closeDrawers();
        else {
            new AlertDialog.Builder(this)
                    .setMessage("Do you want to exit ?")
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.this.finish();
                            // After finishing this activity, System.exit ends the whole process,
                            // not just this screen.
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create()
                    .show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before the preferences are read and before the theme is set.
        ActivityInitializer.initialize(MainActivity.this);
        sessionManager = new LocalDataStore(this);

        // The "push" preferences hold the "dark" flag that the theme switch below writes and
        // PapalPaymentActivity also reads. A missing key gives false, which means the light theme.
        SharedPreferences prefs = getSharedPreferences("push", Context.MODE_PRIVATE);
        darkMode = prefs.getBoolean("dark", false);
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        // setTheme has to come before super.onCreate and setContentView. Otherwise the views
        // inflate with the manifest theme.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Pushes that arrive while the app is in front show as system notifications. The device is
        // unsubscribed when the user turns notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        AdManager.getInstance(this).closeIfConnected(MainActivity.this);

        vpnChecker = new SecurityChecker(this);
        vpnDetected = vpnChecker.isVpnActive();
        // Everything after this check sits in the else branch. With a VPN active, fields such as
        // drawerLayout, adapter and themeSwitch stay null and no fragment is shown.
        if (vpnDetected) {
            vpnChecker.showVpnWarning(this, getString(R.string.vpn_detected), getString(R.string.close_vpn));
        } else {
            // Called for its side effect of creating the shared CastContext; the session manager
            // it returns is discarded.
            CastContext.getSharedInstance(this).getSessionManager();
            layoutMode = sessionManager.getConfigurationData().getAppConfig().getMenuStyle();

            analytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "main_activity");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
            // One SELECT_CONTENT event is logged per creation, including each recreation after the
            // theme is toggled.
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            if (AccessChecker.isLoggedIn(this)) AccessChecker.refreshUserStatus(this);

            navigationView = (NavigationView) findViewById(R.id.nav_view);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            navHeaderLayout = (LinearLayout) findViewById(R.id.nav_head_layout);

            themeSwitch = (Switch) findViewById(R.id.theme_switch);
            // The checked state is set before the listener is attached further down, so this first
            // setChecked cannot trigger the restart.
            themeSwitch.setChecked(darkMode);

            if (!darkMode) {

                navHeaderLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                navHeaderLayout.setBackgroundColor(getResources().getColor(R.color.nav_head_bg));
                navigationView.setBackgroundColor(getResources().getColor(R.color.black_window));
            }

            navigationView.setNavigationItemSelectedListener(this);

            String[] navItems = getResources().getStringArray(R.array.nav_item_name);
            navIcons = getResources().getStringArray(R.array.nav_item_image);
            altNavIcons = getResources().getStringArray(R.array.nav_item_image_2);
            navTitles = getResources().getStringArray(R.array.nav_item_name_2);

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);


            // Example: "grid" gives two columns and a 15 dp gap, converted to pixels for the
            // current screen. null, "list" or anything else gives a vertical list.
            if (null == layoutMode) recyclerView.setLayoutManager(new LinearLayoutManager(this));
            else if (layoutMode.equals("grid")) {

                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DimenUtils.dpToPx(this, 15), true));
            } else recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);

            loggedIn = AccessChecker.isLoggedIn(this);

            if (!loggedIn) {
                // The loop runs to the length of navTitles, so altNavIcons needs at least that
                // many entries. The logged-in loop below has the same rule for navIcons against
                // navItems.
                for (int i = 0; i < navTitles.length; i++) {
                    NavItem item = new NavItem(altNavIcons[i], navTitles[i]);
                    items.add(item);
                }
            } else {

                AccessChecker.refreshUserStatus(this);

                for (int i = 0; i < navItems.length; i++) {
                    NavItem item = new NavItem(navIcons[i], navItems[i]);
                    items.add(item);
                }
            }


            // Shows an interstitial at start-up, using the first id of each ad network's array.
            AdManager.getInstance(MainActivity.this).showInterstitial(this, AdManager.admobInterstitialIds[0], AdManager.facebookInterstitialIds[0]);

            // The adapter gets layoutMode too, so its item views match the grid or list layout
            // chosen above.
            adapter = new NavAdapter(this, items, layoutMode);
            recyclerView.setAdapter(adapter);


            // A one-element array, so the anonymous listener can replace the reference. It holds
            // the last highlighted holder and is null until the first highlighted tap.
            final NavViewHolder[] selectedHolder = {null};
            adapter.setListener(new NavItemListener() {
                @Override
                public void onItemClick(View v, NavItem item, final int position, final NavViewHolder itemViewHolder) {

                    // Positions 0 to 6 mean the same in both item sets. Each one navigates only
                    // inside the ad manager's onComplete callback, so nothing opens until that
                    // callback runs.
                    if (position == 0) {
                        AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this,
                                new AdManager.AdCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        showFragment(new HomeFragment());
                                    }
                                }, "", AdManager.mainClickCount);
                    } else if (position == 1) {
                        AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdManager.AdCompleteListener() {
                            @Override
                            public void onComplete() {
                                showFragment(new MoviesFragment());
                            }
                        }, "", AdManager.mainClickCount);
                    } else if (position == 2) {
                        AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdManager.AdCompleteListener() {
                            @Override
                            public void onComplete() {
                                showFragment(new TvSeriesFragment());
                            }
                        }, "", AdManager.mainClickCount);
                    } else if (position == 3) {
                        AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdManager.AdCompleteListener() {
                            @Override
                            public void onComplete() {
                                showFragment(new LiveTvFragment());
                            }
                        }, "", AdManager.mainClickCount);
                    } else if (position == 4) {
                        AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdManager.AdCompleteListener() {
                            @Override
                            public void onComplete() {
                                showFragment(new GenreFragment());
                            }
                        }, "", AdManager.mainClickCount);
                    } else if (position == 5) {
                        AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdManager.AdCompleteListener() {
                            @Override
                            public void onComplete() {
                                showFragment(new CountryFragment());
                            }
                        }, "", AdManager.mainClickCount);
                    } else if (position == 6) {
                        AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdManager.AdCompleteListener() {
                            @Override
                            public void onComplete() {
                                Intent m = new Intent(MainActivity.this, LiveCricketScroreActivity.class);
                                startActivity(m);
                            }
                        }, "", AdManager.mainClickCount);
                    } else {
                        // From position 7 on, the meaning depends on login state. Logged in: 7
                        // profile, 8 favourites, 9 downloads, 10 settings, 11 logout. Logged out:
                        // 7 login, 8 settings, both without an ad. Any other position only closes
                        // the drawer.
                        if (loggedIn) {
                            if (position == 7) {
                                AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdManager.AdCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        Intent i = new Intent(MainActivity.this, ProfileActivity.class);
                                        startActivity(i);
                                    }
                                }, "", AdManager.mainClickCount);
                            } else if (position == 8) {
                                AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdManager.AdCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        showFragment(new FavouritesFragment());
                                    }
                                }, "", AdManager.mainClickCount);
                            } else if (position == 9) {
                                AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdManager.AdCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        Intent k = new Intent(MainActivity.this, DownloadActivity.class);
                                        startActivity(k);
                                    }
                                }, "", AdManager.mainClickCount);
                            } else if (position == 10) {
                                AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdManager.AdCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        Intent j = new Intent(MainActivity.this, SettingsActivity.class);
                                        startActivity(j);
                                    }
                                }, "", AdManager.mainClickCount);
                            } else if (position == 11) {
                                new MaterialAlertDialogBuilder(MainActivity.this)
                                        .setMessage("Are you sure to logout ?")
                                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {

                                                // Signs out of Firebase only if a user is signed in
                                                // there.
                                                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                                    FirebaseAuth.getInstance().signOut();
                                                }
                                                // Marks the user as logged out in "login_status",
                                                // then clears both the LocalDataStore user data and
                                                // the AccessChecker status.
                                                SharedPreferences.Editor editor = getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
                                                editor.putBoolean("login_status", false);
                                                editor.apply();
                                                editor.commit();

                                                LocalDataStore session = new LocalDataStore(MainActivity.this);
                                                session.clearUserData();
                                                AccessChecker.clearUserStatus(MainActivity.this);

                                                Intent i2 = new Intent(MainActivity.this, LoginActivity.class);
                                                startActivity(i2);

                                                // Finishing here means Back from LoginActivity does
                                                // not return to this logged-in screen.
                                                finish();
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.cancel();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        } else if (position == 7) {
                            Intent j = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(j);
                        } else if (position == 8) {
                            Intent j = new Intent(MainActivity.this, SettingsActivity.class);
                            startActivity(j);
                        }
                    }

                /*reset the previous selection and highlight the selected item*/
                    if (!item.getTitle().equals("Settings") && !item.getTitle().equals("Login") && !item.getTitle().equals("Sign Out")) {


                        // This block is skipped for entries titled exactly "Settings", "Login" or
                        // "Sign Out", so the previous highlight stays. Otherwise the previous
                        // holder, null on the first tap, is reset with the mode's background
                        // colour.
                        if (darkMode) adapter.applyColors(selectedHolder[0], position, R.color.nav_bg);
                        else adapter.applyColors(selectedHolder[0], position, R.color.white);

                        // Grid mode marks the tapped card with the primary colour and white text.
                        // List mode uses a rounded grey background with primary-coloured text.
                        if ("grid".equals(layoutMode)) {
                            itemViewHolder.card.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            itemViewHolder.title.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            itemViewHolder.selectedLayout.setBackground(getResources().getDrawable(R.drawable.round_grey_transparent));
                            itemViewHolder.title.setTextColor(getResources().getColor(R.color.colorPrimary));

                        }
                        // Remembered so the next highlighted tap can reset it.
                        selectedHolder[0] = itemViewHolder;
                    }

                    // The drawer closes after every tap, including the logout tap that opens a
                    // dialog.
                    drawerLayout.closeDrawers();

                }
            });

        /*set default fragment*/
            showFragment(new HomeFragment());

            // Saves the new flag, then starts a fresh MainActivity and finishes this one, so the
            // new onCreate picks the theme before inflating. Example: switching on writes
            // "dark"=true, and the new instance uses AppThemeDark.
            themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        SharedPreferences pushPrefs = getSharedPreferences("push", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pushPrefs.edit();
                        editor.putBoolean("dark", true);

                        // apply() writes to disk in the background, but the in-memory value
                        // changes at once, so the restarted activity reads the new flag.
                        editor.apply();
                    } else {

                        SharedPreferences pushPrefs = getSharedPreferences("push", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pushPrefs.edit();
                        editor.putBoolean("dark", false);

                        editor.apply();
                    }

                    drawerLayout.closeDrawers();


                    startActivity(new Intent(MainActivity.this, MainActivity.class));
                    finish();
                }
            });


        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_action, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {

            // The query listener is attached each time the search action is selected. Submitting
            // opens SearchResultActivity with the text in the "q" extra.
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    Intent i = new Intent(MainActivity.this, SearchResultActivity.class);
                    i.putExtra("q", s);
                    startActivity(i);
                    // Returning false lets the SearchView also run its default submit handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            });
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new checker runs on every resume, so the dialog can appear after the user returns from
     * another app. Once shown it stays up, as it can't be cancelled, so it is not shown twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Also returns at once on the first resume after onCreate has already found a VPN.
        if (vpnDetected) return;
        vpnChecker = new SecurityChecker(this);
        vpnDetected = vpnChecker.isVpnActive();
        if (vpnDetected) {
            vpnChecker.showVpnWarning(this, getString(R.string.vpn_detected), getString(R.string.close_vpn));
        }
    }

}
