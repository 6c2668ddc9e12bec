/*
 * Builds an ItemMedia from a match editorials response, turning the preview and review texts into
 * labeled ItemEditorials entries.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.text.TextUtils;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonMatchInfoEditorials;
import com.valrario.soccer.item.ItemEditorials;
import com.valrario.soccer.item.ItemMedia;

import java.io.StringReader;
import java.util.ArrayList;

public class MatchInfoEditorialParsingHelper {

    public static ItemMedia parse(Context context, String response) {
        ItemMedia itemEditorial = null;

        StringReader stringReader = new StringReader(response);
        JsonMatchInfoEditorials data =
                GsonManager.fromJson(stringReader, JsonMatchInfoEditorials.class);
        if (data != null) {
            // Preview is added before review, and a null or empty text is skipped, so the list
            // holds zero, one or two entries.
            ArrayList<ItemEditorials> list = new ArrayList<>();

            String preview = data.preview;
            String review = data.review;

            if (!TextUtils.isEmpty(preview)){
                // The label comes from a string resource, while the body text is passed through
                // unchanged.
                list.add(new ItemEditorials(context.getString(R.string.Preview), preview));
            }

            if (!TextUtils.isEmpty(review)){
                list.add(new ItemEditorials(context.getString(R.string.Review), review));
            }

            // An ItemMedia is returned even when both texts were empty; only a null
            // deserialization result gives null.
            itemEditorial = new ItemMedia(list);
        }

        return itemEditorial;
    }

}
