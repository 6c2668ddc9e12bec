/*
 * Shows a product's details in a dialog without a title. newInstance stores a JSON string in the
 * arguments, and onCreateDialog parses it with Gson into ProductDetails and shows its key/value
 * entries in a grid, with a close button. ProductDetails and ProductDetailsEntry exist as the Gson
 * mapping targets for that JSON.
 */
package com.valrario.soccer.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.google.gson.Gson;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.ShopDetailsAdapter;
import com.valrario.soccer.custom.views.SupportDialogBuilder;

import unnamed.DismissButtonListener;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class ProductDetailsDialogFragment extends DialogFragment {
	
	public static ProductDetailsDialogFragment newInstance(String data) {
		final ProductDetailsDialogFragment result = new ProductDetailsDialogFragment();
		final Bundle args = new Bundle();
		args.putString("EXTRA_DATA", data);
		result.setArguments(args);
		return result;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The fragment must be created through newInstance so that the arguments carry EXTRA_DATA.
		final String data = getArguments().getString("EXTRA_DATA");
		final Gson gson = new Gson();
		final ProductDetailsDialogFragment.ProductDetails details = gson.fromJson(data, ProductDetailsDialogFragment.ProductDetails.class);
		final ShopDetailsAdapter adapter = new ShopDetailsAdapter(getActivity());
		// Inflated with a null parent because the dialog builder, not a container, hosts the view.
		final View view = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_product_details, null);
		GridView detailsView = (GridView)view.findViewById(R.id.detailsGrid);
		detailsView.setAdapter(adapter);
		// The data is set after the adapter is attached, and notifyDataSetChanged then redraws the
		// grid.
		adapter.setData(details.getDetails());
		adapter.notifyDataSetChanged();
		com.valrario.soccer.custom.views.SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
		builder.setWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setView(view);
        // The neutral button's listener holds this fragment so the dialog can be dismissed through
        // it.
        builder.setNeutralButton(R.string.btn_close, new DismissButtonListener(this));
        return builder.supportCreate();
	}
	

	public static class ProductDetails {
	
		/**
		 * Gson fills this list only from a JSON member named exactly "detials"; under any other
		 * name the list stays null.
		 */
		@SerializedName("detials")
		private ArrayList<ProductDetailsDialogFragment.ProductDetailsEntry> details;
	
		public ProductDetails(ArrayList<ProductDetailsDialogFragment.ProductDetailsEntry> details) {
			this.details = details;
		}

		public ArrayList<ProductDetailsDialogFragment.ProductDetailsEntry> getDetails() {
			return details;
		}

		public void setDetails(ArrayList<ProductDetailsDialogFragment.ProductDetailsEntry> details) {
			this.details = details;
		}
	}

	public static class ProductDetailsEntry {
	
		/**
		 * Each entry maps the JSON members "key" and "value" to one label and its text in the
		 * grid.
		 */
		@SerializedName("key")
		private String key;
	
		@SerializedName("value")
		private String value;
	
		public ProductDetailsEntry(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
