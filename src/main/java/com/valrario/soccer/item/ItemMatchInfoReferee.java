package com.valrario.soccer.item;

/**
 * Referee entry of ItemMatchFacts. Nothing reads its contents.
 */
public class ItemMatchInfoReferee {
}
