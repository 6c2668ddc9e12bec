/*
 * Holds the list of transfer entries found under the transfers key.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JsonTransfer {

    @SerializedName("transfers")
    public ArrayList<JsonTransferEntry> transfersList;
}
