/*
 * Small static helpers: a null-tolerant emptiness check for collections, and a Gson reader that
 * turns a JSON integer array into a mutable list.
 */
package com.solvivik.atk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Collection and serialization helpers. This is a Utils class. We can use the methods in this
 * class without any instantiating.
 */
public class DataUtils {

  /**
   * @return true if the collection is null or has no elements
   */
  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * Reads a JSON array of integers, e.g. "[3,8,15]".
   *
   * @return the integers, or null when json is empty or not such an array
   */
  public static Collection<Integer> deserializeIntegerCollection(String json) {
    if (StringUtils.isEmpty(json)) {
      return null;
    }
    try {
      Integer[] values = new Gson().fromJson(json, Integer[].class);
      // Gson yields null for the JSON literal null. The array is copied into an ArrayList so
      // callers can add or remove elements, which the fixed-size Arrays.asList view would not
      // allow; "[3,8,15]" gives a list of three.
      return values == null ? null : new ArrayList<Integer>(Arrays.asList(values));
    } catch (JsonParseException e) {
      e.printStackTrace();
      return null;
    }
  }
}
