package com.valrario.soccer.item;

/**
 * Sub entry of an ItemLeftDrawer. Nothing reads its contents.
 */
public class SubItemLeftDrawer {
}
