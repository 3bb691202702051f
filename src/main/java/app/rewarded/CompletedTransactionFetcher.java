/*
 * Fetches a user's completed transactions on a new thread and reports the ones not yet notified to
 * a CompletedOffersListener. A 204 reply yields an empty list. Any other success filters the
 * transaction list against comma-separated ids saved under "Transaction" in the "ObroroMediaSDK"
 * preferences, and clears that file when ids were saved. Failures are logged and only call
 * callback.onFailure().
 */
package app.rewarded;

import obroro.sdk.request.ObroroClient;
import obroro.sdk.request.CompletedOffersTask;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.network.ResponseCallback;
import app.offers.CompletedOffersListener;

import com.adscendmedia.sdk.rest.model.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CompletedTransactionFetcher {
  public static void fetchCompletedTransactions(
      final Context context,
      String publisherId,
      String publisherUserId,
      String userId, final CompletedOffersListener
      callback) {
    ResponseCallback listener =
        new ResponseCallback() {
      @Override
      public void onSuccess(int status, Object result) {
        // 204 carries no body, so the callback gets an empty list rather than null.
        if (status == 204) {
          Log.d("ObroroMediaWrapper", "204 Received, Offers Complete");
          callback.onOffersCompleted(new ArrayList<Map<String, String>>());
        } else {
          Log.d("ObroroMediaWrapper", "200 Ok Received, Completed offers");
          // Unchecked cast. A null result skips filtering, and an empty list is still reported.
          ArrayList<Transaction> transactionArrayList = (ArrayList<Transaction>) result;
          ArrayList<Map<String, String>> completedOffers = new ArrayList<>();
          if (transactionArrayList != null) {
            SharedPreferences pref =
                context.getSharedPreferences("ObroroMediaSDK", Context.MODE_PRIVATE);
            // The default is empty, so a read that throws behaves as though no ids were saved.
            String previousTransactionId = "";
            try {
              previousTransactionId = pref.getString("Transaction", "");
            } catch (Exception e) {
              e.printStackTrace();
            }
            // Only read in the branch where saved ids are non-empty; splitting "T1,T2" gives
            // ["T1", "T2"].
            String[] transactionIdArray = previousTransactionId.split(",");
            // The scan below leaves this true when some saved id matches the transaction
            // case-insensitively, and false otherwise.
            boolean isContain = false;
            for (Transaction transaction : transactionArrayList) {
              Map<String, String> data = new HashMap<>();
              // With no saved ids, every transaction whose notification is 0 is reported. For
              // example, T1 (0) and T2 (1) report only T1.
              if (previousTransactionId.isEmpty() && transaction.notification == 0) {
                data.put("CurrencyAdjustment", transaction.getCurrencyAdjustment());
                data.put("OfferName", transaction.getOfferName());
                // The key ends in a space, so readers must look it up with that exact key.
                data.put("TransactionID ", transaction.transactionId);
                completedOffers.add(data);
              } else {
                // Reached when nothing is saved and notification is nonzero; such transactions are
                // dropped.
                if (previousTransactionId.isEmpty()) {
                  continue;
                }
                // With saved ids "t1,T2", transaction "T1" matches case-insensitively, so
                // isContain becomes true and T1 is not reported.
                for (String item : transactionIdArray) {
                  if (item.equalsIgnoreCase(transaction.transactionId)) {
                    isContain = true;
                    break;
                  } else {
                    isContain = false;
                  }
                }
                // A transaction is reported only if it is absent from the saved ids and its
                // notification is 0.
                if (!isContain && transaction.notification == 0) {
                  data.put("CurrencyAdjustment", transaction.getCurrencyAdjustment());
                  data.put("OfferName", transaction.getOfferName());
                  data.put("TransactionID ", transaction.transactionId);
                  completedOffers.add(data);
                }
              }
            }
            // clear() erases every key in the preferences file, not only "Transaction", and
            // commit() writes synchronously before the callback runs.
            if (!previousTransactionId.isEmpty()) {
              SharedPreferences.Editor editor =
                  context.getSharedPreferences("ObroroMediaSDK", Context.MODE_PRIVATE).edit();
              editor.clear();
              editor.commit();
            }
          }
          // This runs even when nothing passed the filter, in which case the list is empty.
          callback.onOffersCompleted(completedOffers);
        }
      }

      @Override
      public void onFailure(int code, String response) {
        Log.d("ObroroMediaWrapper", "response code of getCompletedTransactions " + code);
        callback.onFailure();
      }
    };
    ObroroClient client = ObroroClient.getInstance();
    // Each call starts a fresh thread, and the task is given this main-looper handler together
    // with the listener.
    Handler handler = new Handler(Looper.getMainLooper());
    new Thread(new CompletedOffersTask(
        client,
        publisherId,
        publisherUserId,
        userId,
        context,
        handler,
        listener)).start();
  }
}
