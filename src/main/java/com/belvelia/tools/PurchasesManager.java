/*
 * Bridges the Play Billing client to native game code through a lazily created singleton whose
 * static methods are the entry points. initialize must run first: it builds the BillingClient on
 * the UI thread and starts the connection. Once setup reports OK, any price requests queued while
 * disconnected are sent. Product details come back on the GL thread, are cached by ID and reported
 * through reportPrice, then trigger a purchase query whose results pass through handlePurchase to
 * reportPurchaseWithJson. Native code later calls approvePurchase to acknowledge or consume.
 * bConnected, products and purchasedProducts are shared by all these paths.
 */
package com.belvelia.tools;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

/**
 * Registered as both the purchase listener and the connection listener of its own BillingClient,
 * so every client callback lands on this one instance.
 */
public class PurchasesManager implements PurchasesUpdatedListener, BillingClientStateListener
{
  /**
   * Stored by initializeService; the client itself is built from AppActivity.getInstance(), not
   * from this value.
   */
  private Context context = null;
  /**
   * Created on the first getInstance call; every static entry point goes through it.
   */
  private static PurchasesManager instance;

  /**
   * Set only when setup finishes OK and cleared on disconnect. While it is false, purchase, query
   * and restore return early, getProductPurchased returns false, and requestPricesInternal queues
   * its IDs instead.
   */
  private boolean bConnected = false;

  private BillingClient billingClient = null;
  /**
   * Keyed by product ID and filled only on the GL thread from product-detail responses;
   * handlePurchase and purchaseInternal ignore any ID missing here.
   */
  private HashMap<String, ProductDetails> products;
  /**
   * Maps product ID to purchase token for subscriptions already acknowledged; a non-null entry is
   * what getProductPurchased reports as owned. Created in initializeService, so it is null before
   * that runs.
   */
  private HashMap<String, String> purchasedProducts;

  /**
   * One-time product IDs waiting for a price request at the first successful setup;
   * onBillingSetupFinished sends them with subscriptions=false and then nulls the field so a later
   * reconnect does not resend them.
   */
  private String requestedIDs[] =
  {
    "com.lucky.irish.seven.casino.iap1", "com.lucky.irish.seven.casino.iap2",
    "com.lucky.irish.seven.casino.iap3", "com.lucky.irish.seven.casino.iap4",
    "com.lucky.irish.seven.casino.iap5", "com.lucky.irish.seven.casino.iap6",
    "com.lucky.irish.seven.casino.iap7", "com.lucky.irish.seven.casino.iap8",

    "com.lucky.irish.seven.casino.gems1", "com.lucky.irish.seven.casino.gems2",
    "com.lucky.irish.seven.casino.gems3", "com.lucky.irish.seven.casino.gems4",
    "com.lucky.irish.seven.casino.gems5", "com.lucky.irish.seven.casino.gems6",
    "com.lucky.irish.seven.casino.gems7", "com.lucky.irish.seven.casino.gems8"
  };
  /**
   * Subscription IDs queued by requestPricesInternal while disconnected; null means nothing is
   * pending.
   */
  private String requestedSubsIDs[] = null;
  
  /*
  ======================================================================================================================
  calls from other threads
  ======================================================================================================================
  */
  @Override
  public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases)
  {
    // Only an OK result with a non-null list is processed; handlePurchase reports each purchase to
    // native code itself.
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
    {
      for (Purchase purchase: purchases)
      {
        handlePurchase(purchase);
      }
    }
    else
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
    {
      // The failure is reported on the GL thread, where every native callback in this class is
      // invoked, not on the billing callback's thread.
      AppActivity.getInstance().runOnGLThread(new Runnable() {
        @Override
        public void run()
        {
          Log.i("hackyhack_billing", "------------------------------");
          Log.i("hackyhack_billing", "PURCHASE FAILED: User cancelled!");

          PurchasesManager.reportPurchaseFailed();
        }
      });
    }
    else
    {
      // Any other code, including OK with a null list, ends up here and is reported as the same
      // generic failure.
      AppActivity.getInstance().runOnGLThread(new Runnable() {
        @Override
        public void run()
        {
          Log.i("hackyhack_billing", "------------------------------");
          Log.i("hackyhack_billing", "PURCHASE FAILED: Other undefined Billing ERROR!");

          PurchasesManager.reportPurchaseFailed();
        }
      });
    }
  }
  /*
  ======================================================================================================================
  calls from billing client
  ======================================================================================================================
  */
  @Override
  public void onBillingSetupFinished(@NonNull BillingResult billingResult)
  {
    // A non-OK setup leaves bConnected false, and no retry is started here.
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
    {
      bConnected = true;

      if (requestedIDs != null && requestedIDs.length > 0)
      {
        // bConnected is already true at this point, so this call sends the query instead of
        // re-queuing; nulling the field afterwards empties the queue.
        requestPricesInternal(requestedIDs, false);
        requestedIDs = null;
      }
      if (requestedSubsIDs != null && requestedSubsIDs.length > 0)
      {
        requestPricesInternal(requestedSubsIDs, true);
        requestedSubsIDs = null;
      }
    }
  }
  /**
   * Only clears the flag; nothing reconnects, so later calls return early until setup succeeds
   * again.
   */
  @Override
  public void onBillingServiceDisconnected()
  {
    bConnected = false;
  }
  /*
  ======================================================================================================================
  calls from activity thread (internal)
  ======================================================================================================================
  */
  private void handlePurchase(final Purchase purchase)
  {
    // Each product ID on the purchase is looked up in the details cache to pick its type: SUBS
    // gives 2, anything else 1. An acknowledged subscription is only recorded as owned. Any other
    // purchased product is handed to native code with its JSON receipt and signature. Purchases in
    // any state other than PURCHASED are not reported.
    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
    {
      List<String> ids = purchase.getProducts();
      for (String sku : ids)
      {
        // A product whose details were never loaded is skipped, so prices must be requested before
        // purchases of it can be reported.
        ProductDetails productDetails = products.get(sku);
        if (productDetails != null)
        {
          final int purchaseType; // 1=consumable 2=subscription
          if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS))
            purchaseType = 2;
          else
            purchaseType = 1;

          // The return leaves the whole method, so later product IDs on the same purchase are not
          // visited.
          if (purchaseType == 2 && purchase.isAcknowledged())
          {
            purchasedProducts.put(sku, purchase.getPurchaseToken());
            return;
          }

          // Copied into final locals so the Runnable can capture them; sku is effectively final
          // within each loop iteration.
          final String mySignature = purchase.getSignature();
          final String myReceipt = purchase.getOriginalJson();
          AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run()
            {
              Log.i("hackyhack_billing", "------------------------------");
              Log.i("hackyhack_billing", "USER DID PURCHASE" + " with | productID --> " + sku + " | Receipt --> " + myReceipt +
              " | signature --> " + mySignature + " | purchaseType --> " + purchaseType);

              PurchasesManager.reportPurchaseWithJson(sku, myReceipt, mySignature, purchaseType);
            }
          });
        }
      }
    }
    else
    if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
    {
      // Pending purchases are not handled here.
    }
  }
  /**
   * Records the subscription as owned once the acknowledge call answers; the entry is written
   * whatever the response code.
   */
  private void acknowledgePurchase(final String purchaseID, final String purchaseToken)
  {
    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
    AcknowledgePurchaseResponseListener ackPurchaseResponseListener = new AcknowledgePurchaseResponseListener()
    {
      @Override
      public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult)
      {
        purchasedProducts.put(purchaseID, purchaseToken);
      }
    };
    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchaseResponseListener);
  }
  /**
   * Consuming the token lets a one-time item be bought again; the response code is read but not
   * acted on.
   */
  private void consumePurchase(final String purchaseToken)
  {
    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
    ConsumeResponseListener listener = new ConsumeResponseListener()
    {
      @Override
      public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken)
      {
        billingResult.getResponseCode();
      }
    };
    billingClient.consumeAsync(consumeParams, listener);
  }
  /**
   * Lazy creation without locking; whichever entry point is called first creates the instance.
   */
  static private PurchasesManager getInstance()
  {
    if (instance == null)
      instance = new PurchasesManager();
    return instance;
  }
  /**
   * Must run before any entry point touches products or purchasedProducts, which are created here.
   * The client uses this object as its PurchasesUpdatedListener and has pending purchases enabled;
   * startConnection answers through onBillingSetupFinished.
   */
  private void initializeService(Context context)
  {
    this.context = context;
    this.products = new HashMap<String, ProductDetails>();
    this.purchasedProducts = new HashMap<String, String>();

    //Initialize
    billingClient = BillingClient.newBuilder(AppActivity.getInstance()).setListener(this)
      . enablePendingPurchases()
      . build();
    //Connect
    billingClient.startConnection(this);
  }
  /**
   * Ends the connection if a client was built; bConnected is not changed here.
   */
  private void releaseService()
  {
    if (billingClient != null)
      billingClient.endConnection();
  }
  private void purchaseInternal(final String purchaseID)
  {
    Log.i("hackyhack_billing", "------------------------------");
    Log.i("hackyhack_billing", "PURCHASE with | purchaseID --> " + purchaseID);
    // When not connected, it returns without any failure report.
    if (!bConnected)
      return;

    AppActivity.getInstance().runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        // Retrieve a value for "productDetails" by calling queryProductDetailsAsync()
        ProductDetails productDetails = products.get(purchaseID);
        // An ID with no cached details is ignored, with no failure report.
        if (productDetails != null)
        {
          ImmutableList productDetailsParamsList = ImmutableList.of(
            BillingFlowParams.
              ProductDetailsParams.
              newBuilder().
              setProductDetails(productDetails).
              build());
          BillingFlowParams billingFlowParams = BillingFlowParams.
              newBuilder().
              setProductDetailsParamsList(productDetailsParamsList).
              build();
          // Launch the billing flow
          BillingResult billingResult = billingClient.launchBillingFlow(AppActivity.getInstance(), billingFlowParams);

          // Only a refused launch is reported here; the outcome of a launched flow arrives later
          // through onPurchasesUpdated.
          if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            AppActivity.getInstance().runOnGLThread(new Runnable()
            {
              @Override
              public void run()
              {
                Log.i("hackyhack_billing", "------------------------------");
                Log.i("hackyhack_billing", "PURCHASE FAILED: Billing code NOT OK");

                PurchasesManager.reportPurchaseFailed();
              }
            });
        }
      }});
  }
  /**
   * Runs two independent queries, for one-time products and for subscriptions. Their results can
   * arrive in either order, and each goes through handlePurchase.
   */
  private void queryPurchasesInternal()
  {
    if (!bConnected)
      return;

    AppActivity.getInstance().runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        billingClient.
          queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
          new PurchasesResponseListener ()
          {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list)
            {
              if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
              {
                for (Purchase purchase: list)
                  handlePurchase(purchase);
              }
            }
          });
        billingClient.
          queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
          new PurchasesResponseListener ()
          {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list)
            {
              if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
              {
                for (Purchase purchase: list)
                  handlePurchase(purchase);
              }
            }
          });
      }});
  }
  /**
   * Restoring is the same as re-querying owned purchases; this check repeats the one inside
   * queryPurchasesInternal.
   */
  private void restorePurchasesInternal()
  {
    if (!bConnected)
      return;

    queryPurchasesInternal();
  }
  /**
   * When disconnected, the IDs are stored for onBillingSetupFinished, replacing any earlier queued
   * array of the same kind. For example, two one-time IDs passed before setup wait in
   * requestedIDs, then go out together in one query after setup is OK. When connected, a single
   * details query covers all IDs, all typed SUBS or all INAPP according to subscriptions.
   */
  private void requestPricesInternal(final String[] purchaseIDs, final boolean subscriptions)
  {
    if (!bConnected)
    {
      if (subscriptions)
        requestedSubsIDs = purchaseIDs;
      else
        requestedIDs = purchaseIDs;
      return;
    }

    AppActivity.getInstance().runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        List<QueryProductDetailsParams.Product> productList;

        productList = new ArrayList<>();
        for (String id : purchaseIDs)
          productList.add(QueryProductDetailsParams.Product.newBuilder().
            setProductId(id).setProductType(subscriptions? BillingClient.ProductType.SUBS: BillingClient.ProductType.INAPP).
            build());
  
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener()
        {
          @Override
          public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList)
          {
            // ITEM_ALREADY_OWNED is accepted alongside OK; any other code drops the response
            // without a report.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || 
                billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
            {
              AppActivity.getInstance().runOnGLThread(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    // Each product is cached before its price is reported, so handlePurchase can
                    // later match a purchase of it. Price and currency come from the one-time
                    // offer details.
                    for (ProductDetails details: productDetailsList)
                    {
                      products.put(details.getProductId(), details);

                      Log.i("hackyhack_billing", "------------------------------");
                      Log.i("hackyhack_billing", "REPORT PRICE" +
                        " with | productID --> " + details.getProductId() + " | Price --> " + 
                        details.getOneTimePurchaseOfferDetails().getFormattedPrice() + " | type = " + details.getProductType());

                      PurchasesManager.reportPrice(
                        details.getProductId(),
                        details.getOneTimePurchaseOfferDetails().getFormattedPrice(),
                        details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                    }

                    // Owned purchases are queried only after the cache is filled, because
                    // handlePurchase skips products it cannot find; each price response therefore
                    // triggers a fresh purchase query.
                    AppActivity.getInstance().runOnUiThread(new Runnable()
                    {
                      @Override
                      public void run()
                      {
                        queryPurchasesInternal();
                      }
                    });
                  }
                });

            }
          }});
      }});
  }
  /*
  ======================================================================================================================
  calls from java: external
  ======================================================================================================================
  */
  static public void initialize(final Context context)
  {
    // Posting to the UI thread means initialize returns before the client exists; entry points
    // called right after it still find bConnected false.
    AppActivity.getInstance().runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          getInstance().initializeService(context);
        }
      });
  }
  /**
   * Unlike initialize, this runs on the caller's thread.
   */
  static public void release()
  {
    getInstance().releaseService();
  }
  static public void purchase(String purchaseID)
  {
    getInstance().purchaseInternal(purchaseID);
  }
  static public void restorePurchases()
  {
    getInstance().restorePurchasesInternal();
  }
  static public void requestPrices(String[] purchaseIDs, boolean subscriptions)
  {
    getInstance().requestPricesInternal(purchaseIDs, subscriptions);
  }
  /**
   * True only while connected and only for IDs recorded in purchasedProducts, which is filled by
   * the subscription paths in handlePurchase and acknowledgePurchase.
   */
  static public boolean getProductPurchased(String purchaseID)
  {
    if (!getInstance().bConnected)
      return false;
    
    return getInstance().purchasedProducts.get(purchaseID) != null;
  }
  static public void onResume()
  {
  }
  /**
   * Completes a purchase reported to native code: type 2 acknowledges and records ownership, any
   * other value consumes the token. The work is posted to the UI thread, like the other client
   * requests.
   */
  static public void approvePurchase(final String purchaseID, final String purchaseToken, final int purchaseType)
  {
    Log.i("hackyhack_billing", "------------------------------");
    Log.i("hackyhack_billing", "APPROVE purchase with | purchaseID --> " + purchaseID + " | purchaseToken --> " + purchaseToken + " | purchaseType --> " + purchaseType);

    AppActivity.getInstance().runOnUiThread(new Runnable() {
      @Override
      public void run()
      {
        if (purchaseType == 2)
        {
          Log.i("hackyhack_billing", "------------------------------");
          Log.i("hackyhack_billing", "APPROVE SUBSCRIPTION purchase with | purchaseID --> " + purchaseID);

          getInstance().acknowledgePurchase(purchaseID, purchaseToken);          
        }
        else
        {
          Log.i("hackyhack_billing", "------------------------------");
          Log.i("hackyhack_billing", "APPROVE CONSUMABLE ITEM purchase with | purchaseID --> " + purchaseID);

          getInstance().consumePurchase(purchaseToken);          
        }
      }
    });
  }
  /*
  ======================================================================================================================
  native calls
  ======================================================================================================================
  */
  private static native void reportBillingAvailable();
  /**
   * purchaseType carries the same code, 1 or 2, that approvePurchase expects back.
   */
  private static native void reportPurchaseWithJson(String productID, String receipt, String signature, final int purchaseType);
  private static native void reportPurchaseFailed();
  /**
   * priceText is the store's formatted price string, passed together with its currency code.
   */
  private static native void reportPrice(String productID, String priceText, String priceCurrencyCode);
}
