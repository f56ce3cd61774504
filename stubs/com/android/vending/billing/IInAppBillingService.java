/*
 * Stand-in for Google Play's in-app billing service (its AIDL interface, API version 3), which
 * can't be had here and is not rebuilt. asInterface hands out an in-memory store for the running
 * application, also for the null binder that an unregistered bindService gives. The store answers
 * unpaid: it owns nothing, and no purchase completes by itself. Only a test's own call may give it
 * an owned item (Store.own) or bring a purchase result (Store.confirmPurchase).
 */
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder instanceof IInAppBillingService) return (IInAppBillingService) binder;
            return Store.current();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    final class Store extends Stub {
        private static final int RESULT_OK = 0;
        private static final int RESULT_ITEM_ALREADY_OWNED = 7;
        private static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
        private static Store store;

        private final Application application;
        private final ArrayList<String> ownedSkus = new ArrayList<String>();
        private final ArrayList<String> purchaseData = new ArrayList<String>();
        private String pendingSku;
        private String pendingPayload;
        private boolean purchasesAsked;

        private Store(Application application) {
            this.application = application;
        }

        private static synchronized Store current() {
            Application application = ActivityThread.currentApplication();
            if (store == null || store.application != application) store = new Store(application);
            return store;
        }

        /** Test's own call: the player already owns sku. */
        public static void own(String sku) {
            current().addOwned(sku, null);
        }

        /** Test's own call: waits, at most five seconds, until the app has asked what the player owns. */
        public static void awaitPurchasesAsked() throws InterruptedException {
            Store store = current();
            synchronized (store) {
                if (!store.purchasesAsked) store.wait(5000);
            }
        }

        /**
         * Test's own call: the player pays for the item of the last buy intent. Returns the data
         * that the store hands back to onActivityResult, or null when no purchase was asked for.
         */
        public static Intent confirmPurchase() {
            Store store = current();
            if (store.pendingSku == null) return null;
            String data = store.addOwned(store.pendingSku, store.pendingPayload);
            store.pendingSku = null;
            return new Intent().putExtra("RESPONSE_CODE", RESULT_OK)
                    .putExtra("INAPP_PURCHASE_DATA", data)
                    .putExtra("INAPP_DATA_SIGNATURE", "");
        }

        private synchronized String addOwned(String sku, String payload) {
            String data;
            try {
                data = new JSONObject().put("productId", sku).put("developerPayload", payload)
                        .put("purchaseState", 0).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            ownedSkus.add(sku);
            purchaseData.add(data);
            return data;
        }

        @Override
        public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                                String continuationToken) {
            purchasesAsked = true;
            notifyAll();
            Bundle owned = new Bundle();
            owned.putInt("RESPONSE_CODE", RESULT_OK);
            owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(ownedSkus));
            owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(purchaseData));
            ArrayList<String> signatures = new ArrayList<String>();
            for (int i = 0; i < ownedSkus.size(); i++) signatures.add("");
            owned.putStringArrayList("INAPP_DATA_SIGNATURE", signatures);
            return owned;
        }

        @Override
        public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                                String developerPayload) {
            Bundle buy = new Bundle();
            if (ownedSkus.contains(sku)) {
                buy.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
                return buy;
            }
            pendingSku = sku;
            pendingPayload = developerPayload;
            Intent purchase = new Intent(ACTION_PURCHASE).putExtra("sku", sku);
            buy.putParcelable("BUY_INTENT",
                    PendingIntent.getActivity(application, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
            buy.putInt("RESPONSE_CODE", RESULT_OK);
            return buy;
        }
    }
}
