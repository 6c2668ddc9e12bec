/*
 * Decodes an encoded image byte array into a mutable Bitmap, or returns null for a null or empty
 * array.
 */
package com.valrario.soccer.wearable.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap getBitmapFromByte(byte[] byteArray){
        if (byteArray != null && byteArray.length > 0){

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Makes the decoded bitmap editable instead of immutable.
            options.inMutable = true;

            // decodeByteArray itself returns null for data it cannot decode, so callers must check
            // for null in either case.
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        } else {
            return null;
        }
    }
}
