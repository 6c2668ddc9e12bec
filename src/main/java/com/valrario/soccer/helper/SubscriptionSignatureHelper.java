/*
 * Stores in-app purchase records as a JSON list in the "subscription" preferences and checks them
 * against two hashes bound to the device's push identifiers. processSignature fills a record's two
 * signatures from its token with the GCM id and its order id with the APID, and saveSignature then
 * replaces the whole stored list. verifySignature reloads that list, rebuilds the same two strings
 * and passes when any one record matches both. Records must therefore go through processSignature
 * before saveSignature, and verification depends on the push identifiers being the same as when
 * the hashes were made.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valrario.soccer.data.json.GsonManager;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;

public class SubscriptionSignatureHelper {
    public static void saveSignature(Context context, ArrayList<PurchaseDetials> purchaseDetails) {
        String json = new Gson().toJson(new SubscribeSignature(purchaseDetails));

        // clear() drops every earlier key before the write, so the stored list is fully replaced
        // rather than merged; apply() writes asynchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.putString("details", json);
        editor.apply();
    }

    public static boolean verifySignature(Context context) {
        SubscribeSignature subscribeSignature = getSignature(context);
        boolean isSuccess = false;

        // The null check covers the case where nothing could be read back, which yields false.
        if (subscribeSignature != null) {
            ArrayList<PurchaseDetials> purchaseDetails = subscribeSignature.getPurchaseDetails();

            // A single record matching both hashes is enough and the loop stops at the first one;
            // an empty list leaves the result false.
            for (int i = 0; i < purchaseDetails.size(); i++) {
                PurchaseDetials purchaseDetial = purchaseDetails.get(i);
                // These concatenations must match processSignature exactly, the token with the GCM
                // id and the order id with the APID, or the check cannot pass.
                String signatureData1 = purchaseDetial.getToken() + PushManager.shared().getGcmId();
                String signatureData2 = purchaseDetial.getOrderId() + PushManager.shared().getAPID();
                String signature1 = purchaseDetial.getSignature1();
                String signature2 = purchaseDetial.getSignature2();

                boolean isSuccess1 = false;
                boolean isSuccess2 = false;

                try {
                    isSuccess1 = HashingManager.check(signatureData1, signature1);
                    isSuccess2 = HashingManager.check(signatureData2, signature2);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isSuccess1 && isSuccess2) {
                    isSuccess = true;
                    break;
                }
            }
        }

        return isSuccess;
    }

    public static void clearSignature(Context context) {
        context.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Concatenates the two decrypted blobs in order; if either decryption throws, the empty string
     * is returned.
     */
    public static String getPublicKey() {
        String key = "";
        try
        {
            key = new String(EncryptionManager.decrypt(EncryptionManager.KEY_BYTES, "PKCS5Padding", Base64.decode("8uMGd1HCmyq+Yn90uU3h72YdM6BWQmN2H+5z9zlhbESbBEzDiyMD3PiJ5lm076K5oxO4NVMdrSqLIQqinnrEUeOdR2MeVRJ+/V0qKcnXaikI/fSvlBKQ+XMW8cr8vQXmO2bUxeXVKwiXyhJYeT5L1BN2VgzWc+Du7mBj5F8dWSFOD5Dg5p2F5Q62u7KZNy1Be39rXOT3Z3/P/fZlq64zXWiO9voEhERX2p7IyxSW8SFHA56O9O7kL3vWRFp1EVoYUAOJ9pHOvPsh9YRnLgZeHg==".getBytes(), Base64.DEFAULT)))
                    + new String(EncryptionManager.decrypt(EncryptionManager.KEY_BYTES, "PKCS5Padding", Base64.decode("mkHO8m+3EhXVi53V3fKbewr+EtKLFauwG1t52C0oEDzaGftaLYaqUcpMy3qGO7XS6ThcVSvz+JyDeaC/eZHwyWwde1FhS4tno9Y6amo0Zht5mi5kCq6yeEOkvOFmSBhO+0jkL5FIf1DASqp49ZR6y62GkUPlM9H5E/yPJRhFP8JbhJlKJrQSh6AAjpXtKeHlp4zi/sOKeyZ7idpQj4BLeohjKfPr7Ssf8TxMY5Hnwsi4zRkp/RF5br8vvO2gsrozEdh+KYwVj2JpUQwSs5NYGg==".getBytes(), Base64.DEFAULT)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return key;
    }

    public static SubscribeSignature getSignature(Context context) {
        SharedPreferences sp = context.getSharedPreferences("subscription", Context.MODE_PRIVATE);
        // A missing key passes the empty string to GsonManager.
        return GsonManager.fromJson(sp.getString("details", ""), SubscribeSignature.class);
    }

    /**
     * Mutates the given record in place and returns nothing. If hashing throws, any signature not
     * yet computed stays "". For example, a failure in the second hash keeps signature1 and leaves
     * signature2 empty.
     */
    public static void processSignature(Context context, PurchaseDetials purchaseDetial) {
        String signatureData1 = purchaseDetial.getToken() + PushManager.shared().getGcmId();
        String signatureData2 = purchaseDetial.getOrderId() + PushManager.shared().getAPID();
        String signature1 = "";
        String signature2 = "";

        try {
            signature1 = HashingManager.getSaltedHash(signatureData1);
            signature2 = HashingManager.getSaltedHash(signatureData2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        purchaseDetial.setSignature1(signature1);
        purchaseDetial.setSignature2(signature2);
    }

    /**
     * Wraps the list so the saved JSON is an object with a "purchaseDetails" array, the same shape
     * getSignature parses back.
     */
    public static class SubscribeSignature {
        @SerializedName("purchaseDetails")
        ArrayList<PurchaseDetials> purchaseDetails;

        public SubscribeSignature(ArrayList<PurchaseDetials> purchaseDetails) {
            this.purchaseDetails = purchaseDetails;
        }

        public ArrayList<PurchaseDetials> getPurchaseDetails() {
            return purchaseDetails;
        }
    }

    /**
     * One purchase record. The constructor leaves both signatures null until processSignature sets
     * them.
     */
    public static class PurchaseDetials {
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("itemType")
        private String itemType;
        @SerializedName("token")
        private String token;
        @SerializedName("signature1")
        private String signature1;
        @SerializedName("signature2")
        private String signature2;
        /**
         * purchaseTime is serialized but takes no part in either signature.
         */
        @SerializedName("purchaseTime")
        private long purchaseTime;

        public PurchaseDetials(String orderId, String itemType, String token, long purchaseTime) {
            this.orderId = orderId;
            this.itemType = itemType;
            this.token = token;
            this.purchaseTime = purchaseTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSignature1() {
            return signature1;
        }

        public void setSignature1(String signature1) {
            this.signature1 = signature1;
        }

        public String getSignature2() {
            return signature2;
        }

        public void setSignature2(String signature2) {
            this.signature2 = signature2;
        }

        public long getPurchaseTime() {
            return purchaseTime;
        }

        public void setPurchaseTime(long purchaseTime) {
            this.purchaseTime = purchaseTime;
        }
    }
}
