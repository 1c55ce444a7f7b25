/*
 * Runs the home screen. On creation it loads ads unless the stored purchase state is "purchase",
 * wires four buttons to listener classes, fills a horizontal RecyclerView through
 * AlbumGridAdapter, and creates the billing client with purchaseListener. The client's connection
 * callback queries details for removeAdsSku and hands them to HomeSkuDetailsListener. The animated
 * button builds and launches a purchase from the first entry of skuDetailsList, delivering every
 * early failure through client.d.b.a.a. onResume loads favourites off the main thread into an
 * observer held by compositeDisposable until onDestroy, and onBackPressed builds an exit dialog
 * that onDestroy dismisses if it is still showing.
 */
package com.obbeza.vidplayer.Activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.c_2;
import c.b.a.a.d_2;
import c.b.a.a.e_2;
import c.b.a.a.f_2;
import c.b.a.a.g_2;
import c.b.a.a.h0;
import c.b.a.a.h_2;
import c.b.a.a.i0;
import c.b.a.a.i_2;
import c.b.a.a.k;
import c.b.a.a.s;

import app.ads.manager.AdManager;
import app.common.util.AppUtils;
import app.ui.list.AlbumGridAdapter;
import app.listeners.HomeExitClickListener;
import app.listeners.HomeFavouritesObserver;
import app.listeners.HomeRateDismissFirstListener;
import app.listeners.HomeRateDismissLastListener;
import app.listeners.HomeRateListener;
import app.listeners.HomeSkuDetailsListener;
import app.listeners.HomeSongsClickListener;
import app.listeners.HomeToMainClickListener;
import app.listeners.PurchaseUpdateListener;
import app.listeners.RateAppClickListener;
import app.listeners.RateClickListener;
import app.listeners.RateDismissListener;
import app.listeners.SettingsOpenListener;
import app.listeners.ShareAppClickListener;
import app.listeners.StatusClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.obbeza.vidplayer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    public static final int ZERO_INDEX = 0;

    public AlbumGridAdapter adapter;
    /**
     * Created in onCreate, so it exists before the first onResume adds an observer to it;
     * onDestroy disposes it.
     */
    public io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public LinearLayout audioButton;
    public LinearLayout videoButton;
    public LinearLayout whatsappButton;
    public LinearLayout settingButton;

    public RecyclerView recyclerView;

    public c_2 billingClient;
    /**
     * Set when the field is initialised, so it is already non-null when onCreate checks it and
     * passes it to the billing client constructor.
     */
    public final h_2 purchaseListener = new PurchaseUpdateListener(this);
    /**
     * The single product id requested, as type "inapp", once the connection callback reports a
     * result code of 0.
     */
    public String removeAdsSku = "video_remove_ads";
    /**
     * Starts empty. The purchase click returns early while it is empty and otherwise reads only
     * element 0.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();

    /**
     * Replaced by a new Dialog on every back press and stays null until the first one; onDestroy
     * dismisses whichever instance it holds last.
     */
    public Dialog exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // equals is called on the returned value, so getPurchaseState must not return null here or
        // onCreate throws NullPointerException; any other value loads ads and the native ad.
        if (!AdManager.getPurchaseState().equals("purchase")) {
            AdManager.loadAds(this);
            FrameLayout frameLayout = findViewById(R.id.fl_native);
            AdManager.showNativeAd(this, frameLayout);
        }

        audioButton = findViewById(R.id.btn_audio);
        videoButton = findViewById(R.id.btn_video);
        whatsappButton = findViewById(R.id.btn_whatsapp);
        settingButton = findViewById(R.id.btn_setting);
        recyclerView = findViewById(R.id.recyclerView);
        LottieAnimationView animButton = findViewById(R.id.la_ads);

        h_2 purchasesUpdatedListener = this.purchaseListener;
        if (purchasesUpdatedListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }

        // Stored in the field before the connection starts, because the state callback and the
        // click handler both reach the client through activity.billingClient rather than this
        // local.
        this.billingClient = new d_2(null, this, purchasesUpdatedListener);
        c_2 billingClient = this.billingClient;
        // The connection callback: a(g_2) asks for details only when the result's field a is 0,
        // and b() does nothing.
        e_2 stateListener = new e_2() {
            @Override
            public void a(g_2 billingResult) {
                // Any non-zero code skips the query, so no details request is made and the
                // purchase button keeps returning early unless skuDetailsList is filled some other
                // way.
                if (billingResult.a == 0) {
                    HomeActivity activity = HomeActivity.this;
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(activity.removeAdsSku);
                    // The parameters get their own copy of the one-element id list.
                    ArrayList arrayList2 = new ArrayList(arrayList);
                    c_2 client = activity.billingClient;
                    i_2 skuParams = new i_2();
                    skuParams.a = "inapp";
                    skuParams.b = arrayList2;
                    // The query results go to a HomeSkuDetailsListener built with this activity.
                    client.b(skuParams, new HomeSkuDetailsListener(activity));
                }
            }

            @Override
            public void b() {
            }
        };
        ((d_2) billingClient).d(stateListener);
        // Starts the purchase flow for the queried "remove ads" SKU.
        animButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to buy until the SKU details have been loaded.
                if (HomeActivity.this.skuDetailsList.isEmpty()) {
                    return;
                }
                // Only the first detail is bought, even if the query returned several.
                SkuDetails skuDetails = HomeActivity.this.skuDetailsList.get(0);
                ArrayList<SkuDetails> skuList = new ArrayList<>();
                skuList.add(skuDetails);
                // The checks below treat skuList as a general list: an empty list or a null entry
                // throws IllegalArgumentException before any client call.
                if (skuList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                int size = skuList.size();
                for (int i = 0; i < size; i++) {
                    if (skuList.get(i) == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                // With several items, every SKU must share the first one's type and package name.
                // A pair in which either SKU has type "play_pass_subs" is exempt; "inapp" mixed
                // with "subs" throws.
                if (skuList.size() > 1) {
                    SkuDetails first = skuList.get(0);
                    String firstType = first.b();
                    int typeCheckSize = skuList.size();
                    for (int i = 0; i < typeCheckSize; i++) {
                        SkuDetails other = skuList.get(i);
                        if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                                && !firstType.equals(other.b())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String firstPackage = first.c();
                    int packageCheckSize = skuList.size();
                    for (int i = 0; i < packageCheckSize; i++) {
                        SkuDetails other = skuList.get(i);
                        if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                                && !firstPackage.equals(other.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                f_2 flowParams = new f_2();
                // a is true whenever the first SKU's c() is non-empty. The rest stays at its
                // defaults (null, 0 and false), with g holding the list.
                flowParams.a = !skuList.get(0).c().isEmpty();
                flowParams.b = null;
                flowParams.e = null;
                flowParams.c = null;
                flowParams.d = null;
                flowParams.f = 0;
                flowParams.g = skuList;
                flowParams.h = false;
                HomeActivity activity = HomeActivity.this;
                d_2 client = (d_2) activity.billingClient;
                g_2 result;
                // When client.c() is false, no buy intent is built; s.m is delivered through the
                // shared call at the end.
                if (!client.c()) {
                    result = s.m;
                } else {
                    ArrayList<SkuDetails> skus = new ArrayList<>();
                    skus.addAll(flowParams.g);
                    SkuDetails firstSku = skus.get(0);
                    String skuType = firstSku.b();
                    // A "subs" SKU needs client.h; otherwise the handler logs and delivers s.o.
                    if (skuType.equals("subs") && !client.h) {
                        c.l.b.b.f.g.a_2.b("BillingClient", "Current client doesn't support subscriptions.");
                        result = s.o;
                    } else {
                        String skuToReplace = flowParams.c;
                        if (skuToReplace != null && !client.i) {
                            c.l.b.b.f.g.a_2.b("BillingClient",
                                    "Current client doesn't support subscriptions update.");
                            result = s.p;
                        } else if ((flowParams.h || flowParams.b != null || flowParams.e != null
                                || flowParams.f != 0 || flowParams.a) && !client.k) {
                            c.l.b.b.f.g.a_2.b("BillingClient",
                                    "Current client doesn't support extra params for buy intent.");
                            result = s.g;
                        } else {
                            // A single SKU always passes; a multi-item list needs client.p,
                            // otherwise control falls to the "multi-item" log and s.q.
                            if (skus.size() <= 1 || client.p) {
                                // Joins String.valueOf of each SKU with ", ", giving for two SKUs
                                // "A, B"; the text is used only in log messages.
                                String skuNames = "";
                                for (int i = 0; i < skus.size(); i++) {
                                    String prefix = String.valueOf(skuNames);
                                    String item = String.valueOf(skus.get(i));
                                    skuNames = new StringBuilder(prefix.length() + item.length())
                                            .append(prefix).append(item).toString();
                                    if (i < skus.size() - 1) {
                                        skuNames = String.valueOf(skuNames).concat(", ");
                                    }
                                }
                                int namesLength = String.valueOf(skuNames).length();
                                int typeLength = skuType.length();
                                // The extra 41 in the capacity equals "Constructing buy intent for
                                // " (28 chars) plus ", item type: " (13). The capacity is only a
                                // sizing hint.
                                c.l.b.b.f.g.a_2.a("BillingClient",
                                        new StringBuilder(namesLength + 41 + typeLength)
                                        .append("Constructing buy intent for ").append(skuNames)
                                        .append(", item type: ").append(skuType).toString());
                                g_2 errorResult;
                                Callable callable;
                                // With client.k, all parameters go into a Bundle for h0. Without
                                // it, i0 is used when a replaced SKU is set and k otherwise.
                                if (client.k) {
                                    boolean pendingSupported = client.l;
                                    boolean pendingEnabled = client.q;
                                    String libraryVersion = client.b;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    int prorationMode = flowParams.f;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        bundle.putString("accountId", flowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.e)) {
                                        bundle.putString("obfuscatedProfileId", flowParams.e);
                                    }
                                    if (flowParams.h) {
                                        bundle.putBoolean("vr", true);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                        bundle.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{flowParams.c})));
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d)) {
                                        bundle.putString("oldSkuPurchaseToken", flowParams.d);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    // The pending-purchases flag is added only when both client.l
                                    // and client.q are true.
                                    if (pendingSupported && pendingEnabled) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    ArrayList<String> detailsTokens = new ArrayList<>();
                                    ArrayList<String> offerIdTokens = new ArrayList<>();
                                    ArrayList<String> offerIds = new ArrayList<>();
                                    ArrayList<Integer> offerTypes = new ArrayList<>();
                                    int skuCount = skus.size();
                                    boolean hasOfferIdToken = false;
                                    boolean hasOfferId = false;
                                    boolean hasOfferType = false;
                                    // offerIdTokens, offerIds and offerTypes gain one entry per
                                    // SKU even when the value is empty or 0, so they stay
                                    // index-aligned with skus. detailsTokens gains only the
                                    // non-empty tokens. Each has… flag turns true if any SKU
                                    // supplies a value.
                                    for (int i = 0; i < skuCount; i++) {
                                        SkuDetails details = skus.get(i);
                                        if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                            detailsTokens.add(details.b.optString("skuDetailsToken"));
                                        }
                                        String originalJson = details.a;
                                        String offerIdToken = "";
                                        try {
                                            // The token is read from the raw JSON string in
                                            // details.a, not from details.b; optString yields ""
                                            // when the key is absent.
                                            offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                        } catch (JSONException e) {
                                            // Malformed JSON leaves the token empty.
                                        }
                                        String offerId = details.b.optString("offer_id");
                                        int offerType = details.b.optInt("offer_type");
                                        offerIdTokens.add(offerIdToken);
                                        hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                        offerIds.add(offerId);
                                        hasOfferId |= !TextUtils.isEmpty(offerId);
                                        offerTypes.add(Integer.valueOf(offerType));
                                        hasOfferType |= offerType != 0;
                                    }
                                    if (!detailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                    }
                                    // Offer-id tokens need client.n. Without it, s.h is delivered
                                    // directly and the handler returns before anything is
                                    // launched.
                                    if (hasOfferIdToken) {
                                        if (!client.n) {
                                            errorResult = s.h;
                                            // Each failure after the bundle work starts reports
                                            // through this same call with a null second argument
                                            // and then returns, bypassing the shared call at the
                                            // end.
                                            client.d.b.a.a(errorResult, null);
                                            return;
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    }
                                    if (hasOfferId) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                    }
                                    if (hasOfferType) {
                                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                    }
                                    boolean hasPackageName;
                                    // The package name is added only when the first SKU's c() is
                                    // non-empty, and hasPackageName then feeds the version choice
                                    // below.
                                    if (!TextUtils.isEmpty(firstSku.c())) {
                                        bundle.putString("skuPackageName", firstSku.c());
                                        hasPackageName = true;
                                    } else {
                                        hasPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // SKUs after the first are listed by a() and b() in matching
                                    // order, so three SKUs give two entries in each list.
                                    if (skus.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                        for (int i = 1; i < skus.size(); i++) {
                                            additionalSkus.add(skus.get(i).a());
                                            additionalSkuTypes.add(skus.get(i).b());
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                    // Reads PROXY_PACKAGE from the Intent that started this
                                    // activity. If that package is not installed, the version is
                                    // stored as the literal "package not found" instead of
                                    // failing.
                                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Picks 15 when client.o is set and a package name was added.
                                    // Otherwise it picks 9 when client.l is set, then 7 when
                                    // flowParams.h is set, else 6. For example, with o false and l
                                    // true the result is 9.
                                    int apiVersion = client.o && hasPackageName ? 15 : client.l ? 9 : flowParams.h ? 7 : 6;
                                    callable = new h0(client, apiVersion, firstSku, skuType, flowParams, bundle);
                                } else {
                                    callable = skuToReplace != null
                                            ? new i0(client, flowParams, firstSku)
                                            : new k(client, firstSku, skuType);
                                }
                                // The callable runs through client.g with a 5000 ms limit. The
                                // handler then waits up to another 5000 ms for the resulting
                                // Bundle.
                                Future future = client.g(callable, 5000L, null);
                                try {
                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = c.l.b.b.f.g.a_2.d(response, "BillingClient");
                                    c.l.b.b.f.g.a_2.e(response, "BillingClient");
                                    // Any non-zero code from a_2.d is logged and delivered in a
                                    // fresh g_2 whose field a holds that code, and no activity is
                                    // started.
                                    if (responseCode != 0) {
                                        c.l.b.b.f.g.a_2.b("BillingClient",
                                                new StringBuilder(52)
                                                .append("Unable to buy item, Error response code: ").append(responseCode)
                                                .toString());
                                        g_2 failure = new g_2();
                                        failure.a = responseCode;
                                        client.d.b.a.a(failure, null);
                                        return;
                                    }
                                    // On code 0, the PendingIntent stored under "BUY_INTENT" in
                                    // the response is forwarded to ProxyBillingActivity, which
                                    // this activity starts.
                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT",
                                            (PendingIntent) response.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    int length = String.valueOf(skuNames).length();
                                    c.l.b.b.f.g.a_2.b("BillingClient",
                                            new StringBuilder(length + 68)
                                            .append("Time out while launching billing flow: ; for sku: ").append(skuNames)
                                            .append("; try to reconnect").toString());
                                    errorResult = s.n;
                                    client.d.b.a.a(errorResult, null);
                                    return;
                                } catch (Exception e) {
                                    int length = String.valueOf(skuNames).length();
                                    c.l.b.b.f.g.a_2.b("BillingClient",
                                            new StringBuilder(length + 69)
                                            .append("Exception while launching billing flow: ; for sku: ")
                                            .append(skuNames).append("; try to reconnect").toString());
                                    errorResult = s.m;
                                    client.d.b.a.a(errorResult, null);
                                    return;
                                }
                                g_2 okResult = s.l;
                                // A successful launch returns here, so the shared call below is
                                // reached only by the precondition failures decided above.
                                return;
                            }
                            c.l.b.b.f.g.a_2.b("BillingClient",
                                    "Current client doesn't support multi-item purchases.");
                            result = s.q;
                        }
                    }
                }
                // Delivers whichever result the connection, subscription, replacement,
                // extra-parameter or multi-item check chose.
                client.d.b.a.a(result, null);
            }
        });
        this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.adapter = new AlbumGridAdapter(getApplicationContext());
        // Lays the album grid items out in a single horizontal row.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.setAdapter(adapter);
        // Each navigation button gets its own listener class, built with this activity.
        this.audioButton.setOnClickListener(new HomeSongsClickListener(this));
        this.videoButton.setOnClickListener(new HomeToMainClickListener(this));
        this.whatsappButton.setOnClickListener(new StatusClickListener(this));
        this.settingButton.setOnClickListener(new SettingsOpenListener(this));
    }

    @Override
    public void onResume() {
        // Every onResume runs loadFavourites on the io scheduler and delivers its result to a new
        // observer on the Android main thread.
        Callable callable = AppUtils::loadFavourites;
        io.reactivex.Observable observable = io.reactivex.Observable.fromCallable(callable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        HomeFavouritesObserver observer = new HomeFavouritesObserver(this);
        observable.subscribe(observer);
        // Each resume adds another observer to compositeDisposable. Earlier ones stay in it until
        // onDestroy disposes them all together.
        this.compositeDisposable.add(observer);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it builds a new sheet each time.
        // setCancelable(false) means back presses and outside taps do not close it, so only its
        // listeners can.
        this.exitDialog = new Dialog(this, R.style.ios_sheet_style);
        this.exitDialog.setContentView(R.layout.dilog_exit);
        this.exitDialog.setCancelable(false);
        // Uses the same purchase-state check as onCreate, showing a native ad in the dialog's own
        // fl_native container.
        if (!AdManager.getPurchaseState().equals("purchase")) {
            FrameLayout frameLayout = (FrameLayout) this.exitDialog.findViewById(R.id.fl_native);
            AdManager.showNativeAd(this, frameLayout);
        }
        TextView txtExit = this.exitDialog.findViewById(R.id.txtexit);
        TextView txtRate = this.exitDialog.findViewById(R.id.txtrate);
        TextView txtCancel = this.exitDialog.findViewById(R.id.txtcancel);
        ImageView imgRate1 = this.exitDialog.findViewById(R.id.img_rate_1);
        ImageView imgRate2 = this.exitDialog.findViewById(R.id.img_rate_2);
        ImageView imgRate3 = this.exitDialog.findViewById(R.id.img_rate_3);
        ImageView imgRate4 = this.exitDialog.findViewById(R.id.img_rate_4);
        ImageView imgRate5 = this.exitDialog.findViewById(R.id.img_rate_5);
        // Each of the five images and the three text views gets a separate listener built with
        // this activity.
        imgRate1.setOnClickListener(new HomeRateDismissLastListener(this));
        imgRate2.setOnClickListener(new RateAppClickListener(this));
        imgRate3.setOnClickListener(new ShareAppClickListener(this));
        imgRate4.setOnClickListener(new HomeRateListener(this));
        imgRate5.setOnClickListener(new RateClickListener(this));
        txtCancel.setOnClickListener(new RateDismissListener(this));
        txtExit.setOnClickListener(new HomeExitClickListener(this));
        txtRate.setOnClickListener(new HomeRateDismissFirstListener(this));
        this.exitDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels every favourites subscription added by onResume, so none can deliver
        // to the observers after destruction.
        this.compositeDisposable.dispose();
        // exitDialog is null until the first back press, and dismissing a dialog that is still
        // showing keeps it from outliving the activity window.
        if (this.exitDialog != null && this.exitDialog.isShowing()) {
            this.exitDialog.dismiss();
        }
    }
}
