/*
 * Shows one image post with its title, description, category, tags, view count and per-channel
 * share counts, and lets the user favorite, share, save, open or copy it. The Image comes in as a
 * parcelable under the key "value", taken from saved state first and then from the launching
 * intent; onCreate finishes at once when neither has it. onCreate binds the views, formats the
 * counters through numberFormat, and runs loadFavoriteState before the favorite button gets its
 * listener, because the fab tag carries the favorite state into toggleFavorite. share() then wires
 * the channel buttons. A banner ad loads only when a connection is found, and the ad view is
 * paused, resumed and destroyed along with the activity.
 */
package site.callabex.imagensdiasdasemana;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import site.callabex.imagensdiasdasemana.database.Database;
import site.callabex.imagensdiasdasemana.domain.Image;
import site.callabex.imagensdiasdasemana.extra.DownImage;
import site.callabex.imagensdiasdasemana.extra.Sharer;
import site.callabex.imagensdiasdasemana.extra.Util;
import site.callabex.imagensdiasdasemana.network.RegisterEvent;
import site.callabex.imagensdiasdasemana.permission.CheckPermissionUtil;
import site.callabex.imagensdiasdasemana.permission.PermissionUtils;

/**
 * Each share, save and favorite action reports an event through RegisterEvent with the post id
 * before or while it does its work. Actions that write a file ask for the storage permission only
 * below API 33.
 */
public class ImageActivity extends AppCompatActivity {
    private TextView titlePost;
    private TextView descPost;
    ImageView img;
    private AdView adView;
    private Toolbar mToolbar;
    /**
     * The post shown here, restored or received under "value" and written back in
     * onSaveInstanceState, so a recreated activity shows the same post.
     */
    private Image image;
    RelativeLayout descL;
    FrameLayout adContainerView;
    /**
     * Created in onCreate after the image is resolved; loadFavoriteState, addFavorite and
     * removeFavorite all go through it.
     */
    private Database mDatabase = null;
    private FloatingActionButton fab;
    TextView ivContextMenuWhats,
            ivContextMenuFace, ivContextMenuShare,
            ivContextMenuSave, ivContextMenuWeb;

    TextView numberClickWhats,
            numberClickFace,
            numberClickShare,
            numberClickSave,
            numberClickWeb, numberViewPost;

    Button bCopy;

    private ClipData myClip;
    private ClipboardManager myClipboard;

    /**
     * Copy of image.getId(), passed to every RegisterEvent call and to loadFavoriteState.
     */
    Integer mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // adContainerView is assigned here only when a connection is found, and the banner step
        // further down posts to it under the same connection test.
        setupBannerView();

        // Get the Current Object
        if (savedInstanceState != null) {
            // Saved state wins over the intent, so after a rotation the Image saved in
            // onSaveInstanceState is used and the intent extras are ignored.
            image = savedInstanceState.getParcelable("value");
        } else if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().getParcelable("value") != null){
            image = getIntent().getExtras().getParcelable("value");
        } else {
            // Without the return, every later line would dereference a null image, so the activity
            // shows a short message and closes before any view setup.
            Toast.makeText(this, "Fail!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setTitle("Imagem");
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            // The toolbar shows the post title only when one exists; otherwise the title area is
            // turned off.
            if (image.getTitulo() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setTitle(image.getTitulo());
            } else {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        AppBarLayout appbar = findViewById(R.id.appbar);

        mDatabase = new Database(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        fab = findViewById(R.id.fab);
        img = findViewById(R.id.iv_image);
        descL = findViewById(R.id.descLL);
        bCopy = findViewById(R.id.butCopy);

        TextView catPost = findViewById(R.id.catPost);
        titlePost = findViewById(R.id.titlePost);
        descPost = findViewById(R.id.descricao);


        titlePost.setText(image.getTitulo());
        descPost.setText(image.getDescricao());

        TextView tagCloud = findViewById(R.id.tag_cloud);
        ivContextMenuWhats = findViewById(R.id.iv_buttom_whats);
        ivContextMenuFace = findViewById(R.id.iv_buttom_face);
        ivContextMenuShare = findViewById(R.id.iv_buttom_share);
        ivContextMenuSave = findViewById(R.id.iv_buttom_save);
        ivContextMenuWeb = findViewById(R.id.iv_buttom_web);

        numberClickWhats = findViewById(R.id.notification_whats);
        numberClickFace = findViewById(R.id.notification_face);
        numberClickSave = findViewById(R.id.notification_save);
        numberClickShare = findViewById(R.id.notification_share);
        numberClickWeb = findViewById(R.id.notification_web);
        numberViewPost = findViewById(R.id.viewPost);

        // mId is unboxed when passed to loadFavoriteState, so a null id throws there.
        mId = image.getId();

        makeTagLinks(image.getTag(), tagCloud);
        // Each counter is a numeric string from the Image, shortened by numberFormat (for example
        // "1340" shows as "1.3m"); the accessibility descriptions below use the raw value.
        numberClickWhats.setText(numberFormat(image.getCliqueWhats()));
        numberClickFace.setText(numberFormat(image.getCliqueFacebook()));
        numberClickSave.setText(numberFormat(image.getCliqueDown()));
        numberClickShare.setText(numberFormat(image.getCliqueShare()));
        numberClickWeb.setText(numberFormat(image.getCliqueSite()));

        //Acessibilidades
        numberClickWhats.setContentDescription(image.getCliqueWhats()+" compartilharam pelo WhatsApp");
        numberClickFace.setContentDescription(image.getCliqueFacebook()+" compartilharam pelo Facebook");
        numberClickSave.setContentDescription(image.getCliqueDown()+" baixaram no dispositivo");
        numberClickWeb.setContentDescription(image.getCliqueSite()+" viram no site");
        numberClickShare.setContentDescription(image.getCliqueShare()+" compartilharam");
        numberViewPost.setText(getString(R.string.visualizacoes, image.getCliques(), "visualizações"));
        numberViewPost.setContentDescription(getString(R.string.visualizacoes, image.getCliques(), "visualizações"));

        catPost.setText(image.getNomeCat());
        catPost.setContentDescription(image.getNomeCat());

        // When click go to category
        catPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImageActivity.this, Categorias.class);
                // The category id is sent as a string under "nCategoria", the same key
                // MyClickableSpan uses to send a tag text to the search screen.
                intent.putExtra("nCategoria", String.valueOf(image.getCat()));
                intent.putExtra("tituloCategoria", image.getNomeCat());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ImageActivity.this, getString(R.string.error_new_intent), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // With NetworkPolicy.OFFLINE, Picasso serves the image only from its cache and never
        // fetches it, so a post that was not cached shows the no_image drawable.
        Picasso.get()
                .load(image.getPhoto())
                .networkPolicy(NetworkPolicy.OFFLINE)
                .error(R.drawable.no_image)
                .into(img);

        img.setContentDescription("Imagem de "+image.getTitulo());

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar is fully collapsed when the offset's magnitude equals the scroll range,
                // e.g. offset -300 with range 300. Then the title moves into the toolbar. The
                // visibility checks make each switch happen once, not on every offset event.
                if (Math.abs(verticalOffset)-appBarLayout.getTotalScrollRange() == 0) {
                    if (titlePost.getVisibility() == View.VISIBLE)
                        showOption();
                } else if (titlePost.getVisibility() == View.GONE)
                    hideOption();
            }
        });

        // This must run before the fab listener can be clicked, because toggleFavorite reads the
        // tag it sets.
        loadFavoriteState(mId);
        share();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite();
            }
        });

        // A web-site flag of 0 hides the web button and its counter; share() may also hide them
        // when the browser package is missing.
        if (image.getWebSite() == 0) {
            ivContextMenuWeb.setVisibility(View.GONE);
            numberClickWeb.setVisibility(View.GONE);
        }

        if (Util.verifyConnection(this)) {
            // Posting defers loadBanner until the container has been laid out, so getAdSize can
            // read a real container width instead of 0.
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });
        }

        // A null description hides the whole description block and the copy button. Other
        // descriptions keep the visibility the layout gives them, except that those of at most two
        // characters are made visible explicitly.
        if (image.getDescricao() == null) {
            descL.setVisibility(View.GONE);
            descPost.setVisibility(View.GONE);
            bCopy.setVisibility(View.GONE);
        } else if (image.getDescricao().length() <= 2) {
            descL.setVisibility(View.VISIBLE);
            descPost.setVisibility(View.VISIBLE);
            bCopy.setVisibility(View.VISIBLE);
        }

        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the text currently in descPost, not image.getDescricao(), as a plain-text clip
        // labelled "text", then confirms with a toast.
        bCopy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String text;
                text = descPost.getText().toString();

                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getApplicationContext(), "Texto Copiado",
                        Toast.LENGTH_SHORT).show();
            }});
    }

    /**
     * Reads the stored favorite flag and sets the fab icon and tag to match: "red" with the filled
     * heart, "grey" otherwise. Any exception from the database counts as not a favorite, so the
     * button starts in the add state.
     */
    private void loadFavoriteState(int mId) {
        boolean isFavorite;
        try {
            isFavorite = mDatabase.isFavorite(mId);
        } catch (Exception e) {
            isFavorite = false;
        }
        if (isFavorite) {
            if (fab != null) {
                fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_heart_on));
                fab.setTag("red");
            }
        } else {
            if (fab != null) {
                fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_heart_off));
                fab.setTag("grey");
            }
        }
    }

    /**
     * Adding a favorite also reports a "favoritos" event; removing one reports nothing. Both
     * branches pass image.getFavorite() to the database. The hide and show around the drawable
     * swap animate the icon change.
     */
    private void toggleFavorite(){
        // The fab tag, "grey" or "red", is the favorite state. loadFavoriteState sets it before this
        // listener can fire, and each branch here flips it.
        if (fab.getTag().toString().equalsIgnoreCase("grey")){
            new RegisterEvent(this, "favoritos",
                    mId).execute();
            mDatabase.addFavorite(image.getFavorite());
            fab.hide();
            fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_heart_on));
            fab.setTag("red");
            fab.show();
            Toast.makeText(this, getResources().getString(R.string.txt_favorite_add), Toast.LENGTH_SHORT).show();
        } else {
            mDatabase.removeFavorite(image.getFavorite());
            fab.hide();
            fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_heart_off));
            fab.setTag("grey");
            fab.show();
            Toast.makeText(this, getResources().getString(R.string.txt_remove_favorite), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the five channel buttons. Each listener checks for null first, so a layout without a
     * given button skips it. The two messaging-app buttons and the save button go straight to work
     * on API 33 and up. Below that they first run CheckPermissionUtil.checkWriteSd and act only in
     * its callback, and a refusal shows msg_permissao_adicional. The permission result reaches
     * that callback through onRequestPermissionsResult, which forwards to PermissionUtils.
     */
    private void share() {

        if (ivContextMenuWhats != null) {
            ivContextMenuWhats.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        // Tries the first package name and falls back to the second. The event is
                        // reported only when one of them is installed and the share is really
                        // started; otherwise only a toast appears.
                        if (isPackageInstalled("com.whatsapp")) {
                            new RegisterEvent(ImageActivity.this, "whats",
                                    mId).execute();
                            Sharer.superShare(img, image.getFoto(),
                                    ImageActivity.this, "com.whatsapp");
                        } else if (isPackageInstalled("com.whatsapp.w4b")) {
                            new RegisterEvent(ImageActivity.this, "whats",
                                    mId).execute();
                            Sharer.superShare(img, image.getFoto(),
                                    ImageActivity.this, "com.whatsapp.w4b");
                        } else Toast.makeText(ImageActivity.this, "WhatsApp não instalado", Toast.LENGTH_SHORT).show();
                    }else {
                        CheckPermissionUtil.checkWriteSd(ImageActivity.this, new PermissionUtils.ReqPermissionCallback() {
                            @Override
                            public void onResult(boolean isAllow) {
                                if (isAllow) {
                                    if (isPackageInstalled("com.whatsapp")) {
                                        new RegisterEvent(ImageActivity.this, "whats",
                                                mId).execute();
                                        Sharer.superShare(img, image.getFoto(),
                                                ImageActivity.this, "com.whatsapp");
                                    } else if (isPackageInstalled("com.whatsapp.w4b")) {
                                        new RegisterEvent(ImageActivity.this, "whats",
                                                mId).execute();
                                        Sharer.superShare(img, image.getFoto(),
                                                ImageActivity.this, "com.whatsapp.w4b");
                                    } else Toast.makeText(ImageActivity.this, "WhatsApp não instalado", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ImageActivity.this, R.string.msg_permissao_adicional, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            }));
        }
        if (ivContextMenuFace != null) {
            ivContextMenuFace.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        // Same flow as the button above, with a single package name and no
                        // fallback.
                        if (isPackageInstalled("com.facebook.katana")){
                            new RegisterEvent(ImageActivity.this, "facebook",
                                    mId).execute();
                            Sharer.superShare(img, image.getFoto(),
                                    ImageActivity.this, "com.facebook.katana");
                        }else {
                            Toast.makeText(ImageActivity.this, "Facebook não instalado", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        CheckPermissionUtil.checkWriteSd(ImageActivity.this, new PermissionUtils.ReqPermissionCallback() {
                            @Override
                            public void onResult(boolean isAllow) {
                                if (isAllow) {
                                    if (isPackageInstalled("com.facebook.katana")){
                                        new RegisterEvent(ImageActivity.this, "facebook",
                                                mId).execute();
                                        Sharer.superShare(img, image.getFoto(),
                                                ImageActivity.this, "com.facebook.katana");
                                    }else {
                                        Toast.makeText(ImageActivity.this, "Facebook não instalado", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ImageActivity.this, R.string.msg_permissao_adicional, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            }));
        }
        if (ivContextMenuShare != null) {
            ivContextMenuShare.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The generic share reports its event before the size check, so it is counted
                    // even when the view is not yet laid out and the loading message shows
                    // instead.
                    new RegisterEvent(ImageActivity.this, "share",
                            mId).execute();

                    // A zero width or height means the image view has not been measured yet, so no
                    // bitmap can be taken from it for Sharer.superShare.
                    if (img.getWidth() != 0 && img.getHeight() != 0) {

                        Sharer.superShare(img, image.getFoto(),
                                ImageActivity.this, "share");
                    } else {
                        Toast.makeText(ImageActivity.this, R.string.msg_img_carregando, Toast.LENGTH_LONG).show();
                    }
                }
            }));
        }
        if (ivContextMenuSave != null) {
            ivContextMenuSave.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        new RegisterEvent(ImageActivity.this, "down",
                                mId).execute();
                        // DownImage receives both the file name from getFoto and the source from
                        // getPhoto. The event is reported just before the download starts.
                        new DownImage(ImageActivity.this, image.getFoto(),
                                image.getPhoto()).execute();
                    }else {
                        CheckPermissionUtil.checkWriteSd(ImageActivity.this, new PermissionUtils.ReqPermissionCallback() {
                            @Override
                            public void onResult(boolean isAllow) {
                                if (isAllow) {
                                    new RegisterEvent(ImageActivity.this, "down",
                                            mId).execute();
                                    new DownImage(ImageActivity.this, image.getFoto(),
                                            image.getPhoto()).execute();
                                } else
                                    Toast.makeText(ImageActivity.this, R.string.msg_permissao_adicional, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }));
        }

        if (ivContextMenuWeb != null) {
            // The browser check runs once, when share() is called from onCreate. If the package is
            // absent, the web button and its counter are hidden and get no listener.
            if (isPackageInstalled("com.android.chrome")) {
                ivContextMenuWeb.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null site URL makes the click do nothing.
                        if (image.getUrlSite() != null) {
                            Uri uri = Uri.parse(image.getUrlSite());
                            CustomTabColorSchemeParams schemeParams = new CustomTabColorSchemeParams.Builder()
                                    .setNavigationBarColor(ContextCompat.getColor(ImageActivity.this, R.color.colorPrimary))
                                    .setToolbarColor(ContextCompat.getColor(ImageActivity.this, R.color.colorPrimary))
                                    .setSecondaryToolbarColor(ContextCompat.getColor(ImageActivity.this, R.color.colorPrimary))
                                    .build();

                            // A null session builds a Custom Tab that is not bound to a prewarmed
                            // browser session. The primary color is applied only to the dark color
                            // scheme.
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(null);
                            builder.setShowTitle(true);
                            builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, schemeParams);
                            CustomTabsIntent customTabsIntent = builder.build();

                            customTabsIntent.launchUrl(ImageActivity.this, uri);
                        }
                    }
                }));
            } else {
                ivContextMenuWeb.setVisibility(View.GONE);
                numberClickWeb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shortens a numeric string for the counters. Double.parseDouble throws on null or non-numeric
     * input, and the caller does not catch it. Worked cases: "999.6" gives "1000"; "1000" gives
     * "1m" because the remainder 0 is under 100; "1340" gives "1.3m"; "25600" rounds 25.6 to
     * "26m"; "2500000" gives "2.5M".
     */
    public static String numberFormat(String n) {
        double d = Double.parseDouble(n);
        // less than one thousand, show the nearest whole number
        if( d < 1000)
            return String.valueOf(Math.round(d));

        // a decimal formatter
        DecimalFormat df = new DecimalFormat("#.0");
        // more than equal to thousands and less than ten thousand
        if(d < 10000) {
            // if the remainder under a thousand is below 100 (1000, 2050, etc.), show 1m, 2m, etc.
            // else show one decimal
            return (d % 1000 < 100 ? new DecimalFormat("#") : df).format(d / 1000) + "m";
        }

        // more than equal to ten thousand and less than million
        if(d < 1000000)
            return Math.round(d / 1000) + "m";

        // return the number in millions
        return df.format(d / 1000000) + "M";
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package. In that case the full
     * installed list is scanned as a second check, and the method returns false only when neither
     * finds the name.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            for (PackageInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(packagename))
                    return true;
            }
            return false;
        }
    }

    /**
     * Called when the bar is not fully collapsed: the toolbar title is cleared and the title text
     * view below the image is shown.
     */
    private void hideOption() {
        mToolbar.setTitle("");
        titlePost.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the bar is fully collapsed: the post title goes into the toolbar and the title
     * view is hidden, so the title never shows twice.
     */
    private void showOption() {
        mToolbar.setTitle(image.getTitulo());
        titlePost.setVisibility(View.GONE);
    }

    /**
     * Turns a comma-separated tag string into clickable spans, one per tag. The offset advances by
     * each tag's length plus 2 for the separator. Example: "flor, sol" splits into "flor" and
     * "sol", giving spans 0–4 and 6–9. The offset < span test skips empty tags, so no zero-length
     * span is set. The LinkMovementMethod is needed for the spans to receive taps.
     */
    private void makeTagLinks(String text, TextView view) {
        if (text != null && view != null) {
            SpannableString ss = new SpannableString(text);

            String[] tags = text.split("\\s*,\\s");
            int offset = 0;
            int span;
            for (String spec : tags) {
                span = spec.length()+offset;
                if (offset < span) {
                    ss.setSpan(new MyClickableSpan(spec), offset, span, 0);
                }
                offset += spec.length() + 2;
            }
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(ss, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Holds one tag, trimmed, and opens the search screen with it under "nCategoria". An
     * ActivityNotFoundException is logged, not shown to the user.
     */
    private class MyClickableSpan extends ClickableSpan {
        private final String mTags;
        private MyClickableSpan(String tags) {
            this.mTags = tags.trim();
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(getApplicationContext(), SearchableActivity.class);
            intent.putExtra("nCategoria", mTags);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("Erro: ", String.valueOf(e));
            }
        }
    }

    /**
     * When no connection is found, a toast is shown and adContainerView stays null; onCreate
     * checks the connection again before it uses the container.
     */
    public void setupBannerView() {
        if (!Util.verifyConnection(this)) {
            Toast.makeText(this, getResources().getString(R.string.message_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            // Get reference to the adView
            adContainerView = findViewById(R.id.adView_container);
        }
    }

    /**
     * Converts the container width from pixels to dp for an adaptive anchored banner, e.g. 1080 px
     * at density 2.625 gives 411 dp. If the container has no width yet, the full screen width is
     * used instead.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        //fix when device width 0
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /*
        Load the adView
     */
    private void loadBanner() {
        // A new AdView is made on each call, and removeAllViews keeps the container to a single ad
        // view. The unit id and size are set before loadAd, which needs both.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Begin loading container - adView.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        adView.loadAd(adRequest);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the previous one. Every item is
        // reported as handled.
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current Image under the same "value" key that onCreate reads first.
        outState.putParcelable("value", image);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {

        //Pause the AdView
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
    }
}
