/*
 * All fixtures with their round header; currentFixtureIndex is an index into fixtures supplied by
 * the caller and stored without any bounds check here.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.data.json.model.JsonRoundHeader;

import java.util.ArrayList;

public class ItemFixturesData {
    public ArrayList<ItemFixture> fixtures;
    public JsonRoundHeader header;
    public int currentFixtureIndex;

    public ItemFixturesData(ArrayList<ItemFixture> fixtures, JsonRoundHeader header, int currentFixtureIndex) {
        this.fixtures = fixtures;
        this.header = header;
        this.currentFixtureIndex = currentFixtureIndex;
    }
}
