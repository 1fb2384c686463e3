/*
 * Shows twelve category tiles and opens a screen for whichever one is tapped. The first three
 * tiles start Categorias with a numeric id string and a title, and the other nine start
 * SearchableActivity with only a text label. An interstitial ad is loaded in onCreate and kept in
 * mInterstitialAd, which every tile reads. A tap while an ad is loaded shows the ad and waits
 * until it is dismissed; then requestNewInterstitial loads a replacement and the target screen
 * opens. A tap with no ad loaded opens the screen at once. The fragment lifecycle runs onAttach
 * before onCreate, so mActivity is set before the first load uses it.
 */
package site.callabex.imagensdiasdasemana.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import site.callabex.imagensdiasdasemana.Categorias;
import site.callabex.imagensdiasdasemana.R;
import site.callabex.imagensdiasdasemana.SearchableActivity;

public class CategoriasFragment extends Fragment
{
    /**
     * Set as the inflated root view's tag in onCreateView. The ad callbacks log under their own
     * literal tags, not this constant.
     */
    private static final String TAG = "RecyclerViewFragment";
    /**
     * Holds the single loaded ad that all twelve tiles share. It is null until a load succeeds,
     * after a load fails, once the ad has been shown (through the onCreate callback), and while
     * requestNewInterstitial is waiting for a new ad. Each tile checks it for null to choose
     * between showing an ad first and navigating at once.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Host activity captured in onAttach. It is passed to both ad loads and to show(), so it must
     * be set before onCreate runs and before any tap.
     */
    Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // The field is only assigned when the context is an Activity. For any other context it
        // stays null, and the load in onCreate and the show in displayLoadedAd then receive null.
        if (context instanceof Activity){
            this.mActivity =(Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstancesState)
    {
        super.onCreate(savedInstancesState);

        // AdMob network extras for this first request only. The reload in requestNewInterstitial
        // builds a plain request without them.
        Bundle extras = new Bundle();
        // max_ad_content_rating is the AdMob extra that caps the content rating of served ads, and
        // "T" is the cap chosen here.
        extras.putString("max_ad_content_rating", "T");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // The load is asynchronous and this method returns before it finishes. Until onAdLoaded
        // runs, the field keeps its default null, so taps in that window take the no-ad branch and
        // navigate directly.
        InterstitialAd.load(mActivity, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Runs only on a successful first load. The callback installed below is
                        // meant to be replaced by the tile that later shows this ad.
                        Log.i("InterstitialAd", "onAdLoaded");



                        // A full-screen callback set at load time, which only logs and clears the
                        // field once the ad is shown. The setter keeps only one callback, so the
                        // one each tile installs right after show() replaces this one.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                // Clearing the field means a later tap takes the direct-navigation
                                // branch unless a new ad has loaded by then.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("InterstitialAd", loadAdError.getMessage());
                        // A failed first load leaves the field null, and nothing here retries.
                        // Every tap then navigates without an ad until requestNewInterstitial
                        // runs, and in this class only a dismissed ad triggers it, so the fragment
                        // can stay ad-free.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstancesState)
    {
        // The tiles are found by id in this layout. A layout without any of the ids
        // rl_cat1..rl_cat12 makes that lookup return null, and the setOnClickListener call below
        // throws.
        View view = inflater.inflate(R.layout.recycler_view_item, container, false);
        // Tags the root view with the TAG string so it can be identified by tag.
        view.setTag(TAG);

        // The twelve tiles map in order to the category values used below: 1–3 go to Categorias
        // and 4–12 go to SearchableActivity.
        RelativeLayout rl_cat1 = view.findViewById(R.id.rl_cat1);
        RelativeLayout rl_cat2 = view.findViewById(R.id.rl_cat2);
        RelativeLayout rl_cat3 = view.findViewById(R.id.rl_cat3);
        RelativeLayout rl_cat4 = view.findViewById(R.id.rl_cat4);
        RelativeLayout rl_cat5 = view.findViewById(R.id.rl_cat5);
        RelativeLayout rl_cat6 = view.findViewById(R.id.rl_cat6);
        RelativeLayout rl_cat7 = view.findViewById(R.id.rl_cat7);
        RelativeLayout rl_cat8 = view.findViewById(R.id.rl_cat8);
        RelativeLayout rl_cat9 = view.findViewById(R.id.rl_cat9);
        RelativeLayout rl_cat10 = view.findViewById(R.id.rl_cat10);
        RelativeLayout rl_cat11 = view.findViewById(R.id.rl_cat11);
        RelativeLayout rl_cat12 = view.findViewById(R.id.rl_cat12);

        // Every tile handler follows the same pattern, and only the target class and extras
        // change. In the ad branch the navigation is deferred into the dismiss callback; in the
        // else branch it runs immediately.
        rl_cat1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The null check is the only guard before show(), because displayLoadedAd does not
                // check the field itself.
                if (mInterstitialAd != null) {
                    // show() is called before the callback is replaced on the same object.
                    // Navigation therefore depends on the callback installed on the next statement
                    // being the one that receives the dismiss event.
                    displayLoadedAd();
                    // Replaces any earlier callback on this ad, including the logging one from
                    // onCreate, so that dismissing the ad leads to this tile's destination.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            // Runs before startActivity, so the field reset and the next ad load
                            // happen however the launch ends, including when
                            // ActivityNotFoundException is caught below.
                            requestNewInterstitial();

                            // getActivity() is read when the ad is dismissed, not when the tile is
                            // tapped, so it returns whatever activity the fragment is attached to
                            // at that time.
                            Intent intentCat1 = new Intent(getActivity(), Categorias.class);
                            // Categorias receives the category as a String extra, "9" here,
                            // together with a display title under tituloCategoria.
                            intentCat1.putExtra("nCategoria", "9");
                            intentCat1.putExtra("tituloCategoria", "Bom Dia");

                            try
                            {
                                // Launching can throw ActivityNotFoundException. It is caught so
                                // that a failed launch shows a toast and does not crash the ad
                                // callback.
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                // The toast text comes from the error_new_refresh string resource,
                                // and the user stays on this fragment.
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    // No ad is loaded, for example before the first load finishes, after a failed
                    // load, or during a reload, so Categorias opens straight away with the same
                    // extras as the ad branch.
                    Intent intentCat1 = new Intent(getActivity(), Categorias.class);
                    intentCat1.putExtra("nCategoria", "9");
                    intentCat1.putExtra("tituloCategoria", "Bom Dia");

                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Same flow as tile 1 with different values. A tap while an ad is loaded shows it, and on
        // dismissal requestNewInterstitial sets the field to null and starts a load. Categorias
        // then opens with "88" and "Boa Tarde". A second tap before that load succeeds finds the
        // field null and opens Categorias at once, with no ad.
        rl_cat2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            requestNewInterstitial();

                            Intent intentCat1 = new Intent(getActivity(), Categorias.class);
                            // Numeric id string for this tile; Categorias reads it from the
                            // nCategoria extra.
                            intentCat1.putExtra("nCategoria", "88");
                            intentCat1.putExtra("tituloCategoria", "Boa Tarde");

                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    // Direct path with the same extras as the deferred path above, so both
                    // branches open the same screen.
                    Intent intentCat1 = new Intent(getActivity(), Categorias.class);
                    intentCat1.putExtra("nCategoria", "88");
                    intentCat1.putExtra("tituloCategoria", "Boa Tarde");

                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Third and last tile that targets Categorias, with id "11" and title "Boa Noite".
        rl_cat3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            requestNewInterstitial();

                            Intent intentCat1 = new Intent(getActivity(), Categorias.class);
                            // Passed as a String, not an int, matching the other Categorias tiles.
                            intentCat1.putExtra("nCategoria", "11");
                            intentCat1.putExtra("tituloCategoria", "Boa Noite");

                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    Intent intentCat1 = new Intent(getActivity(), Categorias.class);
                    intentCat1.putExtra("nCategoria", "11");
                    intentCat1.putExtra("tituloCategoria", "Boa Noite");

                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // From this tile on, the target is SearchableActivity, and nCategoria carries a text label
        // instead of a numeric id. No tituloCategoria extra is sent.
        rl_cat4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            requestNewInterstitial();

                            // Built inside the dismiss callback, like the Categorias tiles, so the
                            // launch happens only after the ad closes.
                            Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                            // The label "Segunda-feira" goes in the same nCategoria key that the
                            // Categorias tiles use for numeric ids; the two targets read different
                            // kinds of value under it.
                            intentCat1.putExtra("nCategoria", "Segunda-feira");

                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    // No ad is loaded, so SearchableActivity opens directly with the same label.
                    Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                    intentCat1.putExtra("nCategoria", "Segunda-feira");

                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Tile 5 sends the label "Terça-feira". The text includes a non-ASCII character and is
        // passed through unchanged as the extra value.
        rl_cat5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            requestNewInterstitial();

                            Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                            // Only the label differs from tile 4; the ad handling and the error
                            // toast are identical.
                            intentCat1.putExtra("nCategoria", "Terça-feira");

                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                    intentCat1.putExtra("nCategoria", "Terça-feira");

                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        // Tile 6 sends the label "Quarta-feira" through the same deferred-or-direct flow.
        rl_cat6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            // Reloading here keeps mInterstitialAd null until the new ad arrives,
                            // so rapid taps on other tiles navigate without an ad.
                            requestNewInterstitial();

                            Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                            intentCat1.putExtra("nCategoria", "Quarta-feira");

                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
                else {
                    Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                    intentCat1.putExtra("nCategoria", "Quarta-feira");
                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        // Tile 7 sends "Quinta-feira" to SearchableActivity.
        rl_cat7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            // Clears the shared field before this tile's startActivity call.
                            requestNewInterstitial();

                            Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                            intentCat1.putExtra("nCategoria", "Quinta-feira");
                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
                else {
                    Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                    intentCat1.putExtra("nCategoria", "Quinta-feira");
                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Tile 8 sends "Sexta-feira" to SearchableActivity.
        rl_cat8.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            requestNewInterstitial();

                            Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                            // Text label in nCategoria, with no title extra.
                            intentCat1.putExtra("nCategoria", "Sexta-feira");
                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                    intentCat1.putExtra("nCategoria", "Sexta-feira");
                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Tile 9 sends "Sábado", which also contains a non-ASCII character.
        rl_cat9.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            // Reload is started before the launch, as in every tile.
                            requestNewInterstitial();

                            Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                            intentCat1.putExtra("nCategoria", "Sábado");
                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                    intentCat1.putExtra("nCategoria", "Sábado");
                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Tile 10 sends "Domingo" to SearchableActivity.
        rl_cat10.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            requestNewInterstitial();

                            Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                            // Same key and target as tiles 4–9.
                            intentCat1.putExtra("nCategoria", "Domingo");
                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                    intentCat1.putExtra("nCategoria", "Domingo");
                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Tile 11 sends the multi-word label "Fim de semana", spaces included, as the nCategoria
        // value.
        rl_cat11.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            requestNewInterstitial();

                            Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                            // The label is passed as-is, without any encoding step.
                            intentCat1.putExtra("nCategoria", "Fim de semana");
                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                    intentCat1.putExtra("nCategoria", "Fim de semana");
                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // The last tile sends "Boa semana" and follows the same ad-then-navigate flow.
        rl_cat12.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (mInterstitialAd != null) {
                    displayLoadedAd();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            super.onAdDismissedFullScreenContent();
                            // Same reload step as the other tiles, so the next tap can show the
                            // new ad once its load succeeds.
                            requestNewInterstitial();

                            Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                            // Multi-word label with spaces, like tile 11.
                            intentCat1.putExtra("nCategoria", "Boa semana");
                            try
                            {
                                startActivity(intentCat1);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    Intent intentCat1 = new Intent(getActivity(), SearchableActivity.class);
                    intentCat1.putExtra("nCategoria", "Boa semana");
                    try
                    {
                        startActivity(intentCat1);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getActivity(), getString(R.string.error_new_refresh), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The view is returned with all twelve listeners attached. They read mInterstitialAd when
        // tapped, not when attached, so ads that load later are still picked up.
        return view;
    }
    /**
     * Drops the dismissed ad, so that no tile shows it again, and loads the next one. Unlike the
     * load in onCreate, it sends no network extras, sets no full-screen callback at load time and
     * handles only success, leaving the field null on failure. The tile that later shows this ad
     * installs its own callback.
     */
    private void requestNewInterstitial() {
        // Setting the field to null before the load makes any tap during the reload take the no-ad
        // branch, so the dismissed ad is never shown again.
        mInterstitialAd = null;
        // Built without the content-rating extras that the onCreate request adds.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Uses mActivity and getString. Because it is called from the dismiss callback before
        // startActivity, the fragment is still in the state it was in when the ad closed.
        InterstitialAd.load(mActivity,getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                    }
                });}
    /**
     * Precondition: mInterstitialAd is non-null. Every caller checks this first, and the method
     * itself does no null check. It shows the ad over mActivity, the activity captured in
     * onAttach.
     */
    public void displayLoadedAd() {
        mInterstitialAd.show(mActivity);
    }


    /**
     * Only calls the superclass and saves no ad state. A recreated fragment starts with a null
     * field and loads a new ad in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstancesState)
    {
        super.onSaveInstanceState(savedInstancesState);
    }
}
