package com.valrario.soccer.fragments;

import com.google.mygson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the list of product detail entries.
 */
public class ProductDetailsDialogFragment$ProductDetails {
	
	/**
	 * Must match the JSON key "detials" exactly as spelled. Any other spelling leaves details null
	 * after parsing.
	 */
	@SerializedName("detials")
	private ArrayList<ProductDetailsDialogFragment$ProductDetailsEntry> details;
	
	public ProductDetailsDialogFragment$ProductDetails(ArrayList<ProductDetailsDialogFragment$ProductDetailsEntry> details) {
		this.details = details;
	}

	public ArrayList<ProductDetailsDialogFragment$ProductDetailsEntry> getDetails() {
		return details;
	}

	public void setDetails(ArrayList<ProductDetailsDialogFragment$ProductDetailsEntry> details) {
		this.details = details;
	}
}
