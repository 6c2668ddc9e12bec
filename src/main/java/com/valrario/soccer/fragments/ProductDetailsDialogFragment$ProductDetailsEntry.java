package com.valrario.soccer.fragments;

import com.google.mygson.annotations.SerializedName;

/**
 * One key/value row in the details grid. Each field stays null when its key is absent from the
 * JSON.
 */
public class ProductDetailsDialogFragment$ProductDetailsEntry {
	
	@SerializedName("key")
	private String key;
	
	@SerializedName("value")
	private String value;
	
	public ProductDetailsDialogFragment$ProductDetailsEntry(String key, String value) {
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
