package com.valrario.soccer.data.json.model;

/**
 * One entry of the "params" list of the squads response. Nothing reads its contents, so it binds
 * no keys.
 */
public class JsonParams {
}
