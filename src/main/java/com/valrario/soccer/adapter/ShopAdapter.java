/*
 * Builds shop rows from a list of SkuDetails, an Inventory of purchases and an optional map of
 * pre-discount prices keyed by sku, all supplied together through setData. Each row shows a
 * cleaned title, a description and a price. It then shows either a buy button or a button to view
 * the active purchase, depending on whether the inventory holds a purchase for that sku. The
 * button click listeners are built with this adapter and reach the action listener through the
 * static getListener accessor.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.billing.Inventory;
import com.valrario.soccer.billing.Purchase;
import com.valrario.soccer.billing.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ShopBuyClickListener;
import unnamed.ShopDetailsClickListener;
import unnamed.ShopViewHolder;

/**
 * Lists SkuDetails for sale. Rows are never clickable as list items; only the two buttons act, and
 * they report to the Context through ShopAdapter.OnShopActionListener.
 */
public class ShopAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ShopAdapter.OnShopActionListener listener;
    private ArrayList<SkuDetails> items;
    private Inventory inventory;
    private HashMap<String, String> originalPrices;

    // Gives the button click listeners access to the action listener.
    public static ShopAdapter.OnShopActionListener getListener(ShopAdapter adapter) {
        return adapter.listener;
    }

    public ShopAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The Context must implement ShopAdapter.OnShopActionListener. If it does not, a fatal
        // exception is sent to the analytics tracker and a ClassCastException is thrown.
        try {
            this.listener = (ShopAdapter.OnShopActionListener) context;
        } catch (ClassCastException e) {
            // Requires the application context to be a BaseApplication so its tracker can be
            // reached.
            BaseApplication application = (BaseApplication) context.getApplicationContext();
            application.getTracker().send(new HitBuilders.ExceptionBuilder().setDescription(
                        new StandardExceptionParser(context, null)
                        .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(true)
                    .build()
                    );
            throw new ClassCastException(context.toString() + " must implement OnBuyActionListener");
        }

    }

    /**
     * All three are replaced at once. inventory must be non-null whenever items is non-empty,
     * because getView looks up every sku in it, while originalPrices may be null.
     */
    public void setData(ArrayList<SkuDetails> items, Inventory inventory, HashMap<String, String> originalPrices) {
        this.items = items;
        this.inventory = inventory;
        this.originalPrices = originalPrices;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ShopViewHolder holder;

        // An empty or missing list yields a bare View.
        if (items == null || items.size() == 0) {
            return new View(context);
        }

        // Any recycled view that carries a tag is taken as a shop row holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ShopViewHolder) v.getTag();
        } else {
            holder = new ShopViewHolder(null);
            v = inflater.inflate(R.layout.list_item_shop, null);
            holder.a = (TextView) v.findViewById(R.id.textShopItemTitle);
            holder.b = (TextView) v.findViewById(R.id.textShopItemDescription);
            holder.c = (TextView) v.findViewById(R.id.textShopItemDiscountInfo);
            holder.d = (TextView) v.findViewById(R.id.textShopItemPrice);
            holder.e = (TextView) v.findViewById(R.id.buttonShopItemAction);
            holder.f = (TextView) v.findViewById(R.id.buttonShopItemActiveInfo);
            v.setTag(holder);
        }

        SkuDetails skuDetails = items.get(position);

        if (skuDetails == null) {
            v = new View(context);
        } else {
            String buttonBuyText = context.getString(R.string.shop_item_action_buy);
            String buttonViewText = context.getString(R.string.shop_item_btn_view_active);
            // Button labels are upper-cased with the device's default locale.
            holder.e.setText(buttonBuyText.toUpperCase(Locale.getDefault()));
            holder.f.setText(buttonViewText.toUpperCase(Locale.getDefault()));

            // Strips a space followed by a parenthesised part from the title; for example, "Pro
            // (Example App)" becomes "Pro".
            holder.a.setText(skuDetails.getTitle().replaceAll(" [(]+(.*?)[)]+", ""));
            holder.b.setText(skuDetails.getDescription());

            // When the map holds an original price for this sku, the price field shows it struck
            // through and the discount-info field shows the current price. Otherwise the price
            // field shows the current price, the strike flag is cleared for recycled rows, and the
            // discount-info field is hidden.
            if (originalPrices != null && originalPrices.get(skuDetails.getSku()) != null) {
                holder.d.setText(originalPrices.get(skuDetails.getSku()));
                holder.d.setPaintFlags(holder.d.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.c.setText(skuDetails.getPrice());
                holder.c.setVisibility(View.VISIBLE);
            } else {
                holder.d.setText(skuDetails.getPrice());
                holder.d.setPaintFlags(holder.d.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                holder.c.setVisibility(View.GONE);
            }

            Purchase currentPurchase = inventory.getPurchase(skuDetails.getSku());

            // With no purchase for the sku, the buy button is shown and bound to this SkuDetails.
            // With an existing purchase, the view button is shown and bound to that purchase
            // instead. A new listener is set on each bind because a recycled row may have belonged
            // to another sku.
            if (currentPurchase == null) {
                holder.e.setVisibility(View.VISIBLE);
                holder.f.setVisibility(View.GONE);
                holder.e.setOnClickListener(new ShopBuyClickListener(this, skuDetails));
            } else {
                holder.e.setVisibility(View.GONE);
                holder.f.setVisibility(View.VISIBLE);
                holder.f.setOnClickListener(new ShopDetailsClickListener(this, currentPurchase));
            }
        }

        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Callbacks the Context must implement: one takes a sku string and the other takes a Purchase.
     */
    public interface OnShopActionListener {
        public void onBuyButtonClicked(String sku);
        public void onDetailsButtonClicked(Purchase purchase);
    }
}
