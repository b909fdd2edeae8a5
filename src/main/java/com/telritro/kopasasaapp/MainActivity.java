/*
 * Home screen that shows the current borrow and invest rates, a loan estimator, and a navigation
 * drawer with the user's avatar. onCreate binds views, styles the drawer, wires listeners and
 * requests rates unless the device is offline. onResume and pull-to-refresh both go through
 * refreshProfile, which requests rates again and rereads the stored user. fetchRate fills the rate
 * fields and preferences, and calculateLoan reads the rate field each time the amount or period
 * changes, so estimates use 0% until a rate arrives.
 */
package com.telritro.kopasasaapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.squareup.picasso.Picasso;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gturedi.views.StatefulLayout;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;
import com.telritro.kopasasaapp.util.CustomTypefaceSpan;
import com.telritro.kopasasaapp.util.ImageTransformation;
import com.telritro.kopasasaapp.util.response.StatusResponse;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    static final String TAG = MainActivity.class.getSimpleName();

    private EditText amountInput;
    private Spinner periodSpinner;
    private TextView totalPayableView;
    private TextView totalInterestView;
    /**
     * These are whole percentages, so 10 means 10%. They stay 0 until fetchRate sets them from the
     * server or from cached preferences.
     */
    private int rate, investRate, borrowLimit;
    StatefulLayout stateLayout;
    private UserProfile user;
    private ImageView userImage;
    private BootstrapButton borrowButton, investButton;
    private BootstrapCircleThumbnail avatar;
    private TextView nameView;
    private SwipeRefreshLayout refreshLayout;
    private Typeface headerTypeface, iconTypeface;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppController.getInstance().setupActionBar(getSupportActionBar());
        // Read before setupNavigationHeader, which uses the user's name, phone, reference number
        // and picture URL.
        user = AppController.getInstance().getPrefManager().getUser();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle );
        toggle.syncState();
        refreshLayout = findViewById( R.id.refreshLayout );
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Loaded before setupNavigationHeader, which applies this font to every menu title.
        iconTypeface = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
        stateLayout = findViewById(R.id.stateful);
        userImage =  findViewById(R.id.useracc);
        borrowButton =  findViewById(R.id.borrowbtn);
        investButton =  findViewById(R.id.investbtn);
        // The header setup and listeners need userImage, the two buttons and refreshLayout, which
        // are all looked up just above.
        setupNavigationHeader(navigationView );
        initListeners();
        setfontToTextViews(getWindow().getDecorView().getRootView() );

        // When starting offline, the offline view's button only restores the content once the
        // network is back and requests nothing itself. Rates are next fetched by refreshProfile on
        // resume or on pull-to-refresh.
        if(!AppController.getInstance().isNetworkAvailable()){
            stateLayout.showOffline(view -> {
                if (AppController.getInstance().isNetworkAvailable()) {
                    stateLayout.showContent();
                }
            } );
        } else {
            fetchRate();
        }
        AdView mAdView = findViewById(R.id.adView);
        AppController.getInstance().loadBannerAd( mAdView );
    }


    /**
     * Applies the icon font to each top-level menu title and to each item of any non-empty
     * submenu. It then fills the drawer header with the user's reference number, display name and
     * avatar.
     */
    private void setupNavigationHeader(NavigationView navigationView) {
        Menu m = navigationView.getMenu();
        for ( int i = 0; i < m.size(); i++ ) {
            MenuItem mi = m.getItem( i );
            SpannableString mNewTitle = new SpannableString( mi.getTitle() );
            mNewTitle.setSpan(new CustomTypefaceSpan("", iconTypeface), 0, mNewTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mi.setTitle( mNewTitle );

            SubMenu subMenu = mi.getSubMenu();
            if ( subMenu != null && subMenu.size() > 0 ) {
                for ( int j = 0; j < subMenu.size(); j++ ) {
                    MenuItem subMenuItem = subMenu.getItem( j );
                    SpannableString subMenuNewTitle = new SpannableString( subMenuItem.getTitle() );
                    subMenuNewTitle.setSpan(new CustomTypefaceSpan("", iconTypeface), 0, subMenuNewTitle
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subMenuItem.setTitle( subMenuNewTitle );
                }
            }
        }

        // Index 0 is the drawer's first header view, which holds the avatar, name and reference
        // views.
        View header = navigationView.getHeaderView( 0 );
        avatar = header.findViewById( R.id.avatar );
        nameView = header.findViewById( R.id.myname );
        TextView refView = header.findViewById( R.id.myref );
        refView.setTypeface(iconTypeface );
        // Appends to any text the layout already gives this view, so the reference number follows
        // that label.
        refView.append( user.getRefnumber());
        // Falls back to the phone number when the user has no names.
        nameView.setText(TextUtils.isEmpty( user.getNames() ) ? user.getPhone() : user.getNames() );
        // tapping the header opens the profile
        header.setOnClickListener( view -> startActivity( new Intent(
                MainActivity.this, Userprofile.class ) ) );
        // Both image loads are 50x50 center crops with the user drawable as placeholder and error
        // image. Any exception is swallowed, so a bad picture cannot abort onCreate.
        try {
            Picasso.with( getApplicationContext() )
                    .load( user.getPicUrl() )
                    .placeholder( R.drawable.user ).error( R.drawable.user )
                    .resize( 50, 50 )
                    .centerCrop().transform( new ImageTransformation() )
                    .into( avatar );
        } catch ( Exception e ) {
            // ignored
        }
        // Loads the same picture again, this time into the toolbar image that opens the profile.
        try {
            Picasso.with( getApplicationContext() )
                    .load( user.getPicUrl() )
                    .placeholder( R.drawable.user ).error( R.drawable.user )
                    .resize( 50, 50 )
                    .centerCrop().transform( new ImageTransformation() )
                    .into( userImage );
        } catch ( Exception e ) {
            // ignored
        }
    }

    /**
     * Estimates the repayment from the amount field, the selected period and the borrow rate,
     * compounding the rate once per period. With rate 10, the first period entry and 1000 entered:
     * loanRate is 0.1, physicalRate 1.1, monthly 1100, total payable 1100.0 and interest 100.0.
     * With the third entry the factor is about 1.331, giving roughly 1331 before rounding up.
     */
    final void calculateLoan() {
        // Spinner positions start at 0, so the first entry means one period.
        int loanPeriod = periodSpinner.getSelectedItemPosition()+1;
        double borrowedAmount;
        float loanRate = rate / 100f;
        // An empty field counts as 0, which shows totals of 0.0.
        if( !TextUtils.isEmpty( amountInput.getText() ) ) {
            borrowedAmount =
                    Double.parseDouble( amountInput.getText().toString() );
        } else {
            borrowedAmount = 0.0;
        }

        // This check runs before any math, so an over-limit amount leaves the previous totals on
        // screen behind the error view.
        if( borrowedAmount > 20000 ) {
            stateLayout.showError( "You can only borrow a maximum of KSh 20,000", view -> stateLayout.showContent() );
            return;
        }

        float physicalRate = (float) Math.pow( 1+loanRate, loanPeriod );
        float monthlyInstallment = (float) (physicalRate * borrowedAmount / loanPeriod);
        // monthlyInstallment times loanPeriod equals physicalRate times the amount, so the period
        // matters only through the compounding. Both totals are rounded up with Math.ceil and
        // shown as doubles such as 1100.0.
        totalPayableView.setText( String.valueOf(  Math.ceil( monthlyInstallment*loanPeriod ) ) );
        totalInterestView.setText( String.valueOf( Math.ceil(monthlyInstallment*loanPeriod - borrowedAmount ) ));
        Log.e(TAG, "Rate:" + loanRate + ",x=" + physicalRate +
                ",monthly=" + monthlyInstallment + "oldrate:"+ rate);

    }

    /**
     * Requests the current rates and shows the loading view until a reply arrives. On success, the
     * borrow rate, invest rate and borrow limit go into the fields, the rate and limit views, and
     * preferences. On an error reply the cached values are used if any exist; otherwise an error
     * view offers to call this method again.
     */
    final void fetchRate() {
        final Gson gson = new GsonBuilder().create();
        stateLayout.showLoading();
        MainRequest request = new MainRequest( this, Request.Method.POST,
                "http://loans.example/api/rate", response -> {
            Log.e( TAG, response );
            StatusResponse resp = new StatusResponse();
            try {
                // A body that fails to parse becomes an error response whose message is the raw
                // body.
                resp = gson.fromJson( response, StatusResponse.class );
            } catch ( Exception e ) {
                Log.e( TAG, "" + e.getMessage(), e );
                resp.setError( true );
                resp.setMsg( response );
            }
            // Gson returns null for an empty body, which is handled the same as an error reply.
            if ( resp == null || resp.isError() ) {
                // A stored invest rate of 0 is taken to mean nothing was ever cached, so there is
                // nothing to fall back to.
                if(AppController.getInstance().getPrefManager().getInvestRate() == 0 ) {
                    stateLayout.showError( "Got an error while fetching rate", view -> fetchRate() );
                    return;
                } else {
                    rate = AppController.getInstance().getPrefManager().getBorrowRate();
                    investRate = AppController.getInstance().getPrefManager().getInvestRate();
                    borrowLimit = AppController.getInstance().getPrefManager().getInt("borrow_limit" );
                    ((TextView) findViewById( R.id.rate_bh )).setText( rate + "%" );
                    ((TextView) findViewById( R.id.rate_ih )).setText( investRate + "%" );
                    ((TextView) findViewById( R.id.rate )).setText( rate + "%" );
                    ((TextView) findViewById( R.id.limit )).setText( "" + borrowLimit );
                }

            } else {
                // The server's count field is used as the borrow rate percentage.
                rate = resp.getCount();
                investRate = resp.getRate();
                borrowLimit = resp.getLimit();
                ((TextView) findViewById( R.id.rate_bh )).setText( rate + "%" );
                ((TextView) findViewById( R.id.rate_ih )).setText( investRate + "%" );
                ((TextView) findViewById( R.id.rate )).setText( rate + "%" );
                ((TextView) findViewById( R.id.limit )).setText( "" + borrowLimit );
                // Persisted so a later failed reply can fall back to these values. invest_limit
                // and spin are stored but not read in this class.
                AppController.getInstance().getPrefManager().setBorrowRate(rate );
                AppController.getInstance().getPrefManager().setInvestRate(investRate );
                AppController.getInstance().getPrefManager().put( "borrow_limit", borrowLimit );
                AppController.getInstance().getPrefManager().put( "invest_limit", resp.getInvestLimit() );
                AppController.getInstance().getPrefManager().put( "spin", resp.getSpin() );
            }

                // Reached after either a fresh or a cached result; the error-without-cache branch
                // returns before this line.
                stateLayout.showContent();

        }, error -> {
            // Network or server failures never use the cached rates; they always show the retry
            // view.
            Log.e( TAG, error.getMessage(), error );
            stateLayout.showError( "Got an error while fetching rate", view -> fetchRate() );
        } );
        AppController.getInstance().addToRequestQueue( request, TAG );

    }

    /**
     * Called from onResume and from pull-to-refresh. It requests rates again, rereads the stored
     * user, and reloads both avatar images only when the stored picture URL differs from the
     * user's picture URL.
     */
    private void refreshProfile(){

        // The avatar is bound by setupNavigationHeader in onCreate; until it is, the header views
        // cannot be updated, so nothing is done.
        if (avatar == null) return;
        Log.e(TAG, "Refreshing... "+TAG  );
        // On first launch, onCreate and then onResume both reach fetchRate, so two rate requests
        // are sent when online.
        fetchRate();
        user = AppController.getInstance().getPrefManager().getUser();
        final String picutre_url =  AppController.getInstance().getPrefManager().getPictureUrl();
        if( !picutre_url.equals( user.getPicUrl() ) ) {
            Log.e( TAG, "Image updated" );
            // Each Picasso load is wrapped on its own, so a failure on one image still lets the
            // other image and the name update run.
            try {
                Picasso.with( getApplicationContext() )
                        .load( picutre_url )
                        .placeholder( R.drawable.user ).error( R.drawable.user )
                        .resize( 50, 50 )
                        .centerCrop().transform( new ImageTransformation() )
                        .into( avatar );
            } catch ( Exception e ) {
                Log.e( TAG, e.getMessage(), e );
            }
            try {
                Picasso.with( getApplicationContext() )
                        .load( picutre_url )
                        .placeholder( R.drawable.user ).error( R.drawable.user )
                        .resize( 50, 50 )
                        .centerCrop().transform( new ImageTransformation() )
                        .into( userImage );
            } catch ( Exception e ) {
                Log.e( TAG, e.getMessage(), e );
            }
        }
        nameView.setText(TextUtils.isEmpty(user.getNames() ) ? user.getPhone() : user.getNames() );

        // The pull indicator is cleared at once, not when the rate request started above
        // completes.
        refreshLayout.setRefreshing( false );
    }

    /**
     * Binds the calculator views and sets the click, refresh and change listeners. It relies on
     * userImage, the two buttons and refreshLayout already having been found in onCreate.
     */
    private void initListeners() {

        amountInput = findViewById( R.id.amount );
        periodSpinner =  findViewById( R.id.period );
        totalPayableView = findViewById( R.id.total_payable );
        totalInterestView = findViewById( R.id.total_interest );
        userImage.setOnClickListener( view -> startActivity( new Intent(
                MainActivity.this, Userprofile.class ) ) );
        // Both action buttons open their screen and then ask for an interstitial ad.
        borrowButton.setOnClickListener( view -> {
            startActivity( new Intent( MainActivity.this, Borrowing.class ) );
            AppController.getInstance().loadInterstitialAd( MainActivity.this );
        } );
        investButton.setOnClickListener( view -> {
            startActivity( new Intent( MainActivity.this, Invest.class ) );
            AppController.getInstance().loadInterstitialAd( MainActivity.this );
        } );

        refreshLayout.setOnRefreshListener(this::refreshProfile);
        // Posted to the view's queue, so it runs after the current setup has finished.
        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright);
        headerTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.headerfont));
        // A second way into the borrowing screen, alongside the borrow button.
        findViewById( R.id.borrow ).setOnClickListener( view ->
                startActivity( new Intent( MainActivity.this, Borrowing.class ) ) );

        // Changing the period or editing the amount both rerun calculateLoan, so the totals update
        // on every keystroke.
        periodSpinner.setOnItemSelectedListener( new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected( AdapterView<?> parent, View view, int pos, long id ) {
                calculateLoan();
            }

            public void onNothingSelected( AdapterView<?> parent ) {
            }
        });

        amountInput.addTextChangedListener( new TextWatcher() {
                                                    public void beforeTextChanged( CharSequence s,
                                                                                   int start, int count, int after
                                                    ) {
                                                    }

                                                    public void onTextChanged( CharSequence s, int start,
                                                                               int before, int count ) {

                                                    }

                                                    public void afterTextChanged( Editable s ) {
                                                        calculateLoan();
                                                    }
                                                }
        );
        setfontToTextViews(getWindow().getDecorView().getRootView() );
    }

    private void setfontToTextViews( View v ){
    }


    /**
     * Closes the drawer, starts the screen for the chosen item, then asks for an interstitial ad
     * whatever was chosen, logout included. Returning true keeps the item shown as selected.
     */
    @Override public boolean onNavigationItemSelected( MenuItem item ) {
        DrawerLayout drawer = findViewById( R.id.drawer_layout );
        drawer.closeDrawer( Gravity.START );
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;
        switch ( id ) {
            case R.id.nav_account:
                intent = new Intent( MainActivity.this, Userprofile.class );
                startActivity( intent );
                break;
            case R.id.nav_loans:
                intent = new Intent( MainActivity.this, Reports.class );
                // Reports serves both loans and savings; the isLoan extra chooses which one.
                intent.putExtra( "isLoan", true );
                startActivity( intent );
                break;
            case R.id.nav_borrow:
                intent = new Intent( MainActivity.this, Borrowing.class );
                startActivity( intent );
                break;
            case R.id.nav_invest:
                intent = new Intent( MainActivity.this, Invest.class );
                startActivity( intent );
                break;
            case R.id.nav_saving:
                intent = new Intent( MainActivity.this, Reports.class );
                intent.putExtra( "isLoan", false );
                startActivity( intent );
                break;
            case R.id.nav_about:
                intent = new Intent( MainActivity.this, SettingsActivity.class );
                startActivity( intent );
                break;
            case R.id.nav_logout:
                AppController.getInstance().logout();
                break;
            case R.id.nav_refer:
                shareReferral();
                break;
            // Opens the app's store page through the market scheme, falling back to the web store
            // URL when no app handles that scheme.
            case R.id.rate:
                try {
                    startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse( "market://details?id=" +
                            getPackageName() ) ) );
                } catch ( ActivityNotFoundException anfe ) {
                    startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id=" + getPackageName() ) ) );
                }
                break;
        }
        AppController.getInstance().loadInterstitialAd( MainActivity.this );
        return true;
    }

    /**
     * Builds a plain-text invitation with the user's reference number and names and offers it
     * through a share chooser. Any failure is only logged.
     */
    public void shareReferral() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBodyText = "Hi, Freind\nI've been using " + "http://loans.example/api/" +
                    " to grow my business.\nI thought it good to invite you, " +
                    "kindly join our community by signing up on " + "http://loans.example/api/" +
                    " using Reference number: " + user.getRefnumber() + "\n" + user.getNames();
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    shareBodyText);
            startActivity(Intent.createChooser(sharingIntent, "Share using?"));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * Back first closes an open drawer and only leaves the screen when the drawer is already
     * closed.
     */
    @Override public void onBackPressed() {
        DrawerLayout drawer = findViewById( R.id.drawer_layout );
        if ( drawer.isDrawerOpen( Gravity.START ) ) {
            drawer.closeDrawer( Gravity.START );
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns true without inflating any menu resource.
     */
    @Override public boolean onCreateOptionsMenu( Menu menu ) {
        return true;
    }

    @Override public boolean onOptionsItemSelected( MenuItem item ) {
        int id = item.getItemId();

        if ( id == R.id.action_settings ) {
            startActivity( new Intent( this, SettingsActivity.class ) );
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    /**
     * Every return to this screen refreshes the rates and the profile, including right after
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshProfile();
    }
}
