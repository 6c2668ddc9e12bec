/*
 * Lays ItemKeyValue entries out two per row; the static builder walks a flat list in steps of two
 * and copies each entry into a new ItemKeyValue before pairing them.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemKeyValueDouble {

    private ItemKeyValue item1;
    private ItemKeyValue item2;

    public void setItem1(ItemKeyValue item) {

        this.item1 = item;
    }

    public void setItem2(ItemKeyValue item) {
        this.item2 = item;
    }

    public ItemKeyValue getItem1() {
        return item1;
    }

    public ItemKeyValue getItem2() {
        return item2;
    }

    /**
     * Returns an empty list for null or empty input; otherwise, for example, five entries give
     * three rows, the last with only item1 set and item2 left null.
     */
    public static ArrayList<ItemKeyValueDouble> buildKeyValueDoubleFromKeyValue(ArrayList<ItemKeyValue> keyValueList) {
        if (keyValueList == null || keyValueList.size() == 0) {
            return new ArrayList<>();
        }

        // Capacity is size/2 rounded down, so odd sizes make the list grow once; this only affects
        // allocation.
        ArrayList<ItemKeyValueDouble> keyValueDouble = new ArrayList<>(keyValueList.size() / 2);
        for (int i = 0; i < keyValueList.size(); i = i + 2) {
            ItemKeyValue item1 = keyValueList.get(i);

            ItemKeyValueDouble itemDouble = new ItemKeyValueDouble();
            // A new ItemKeyValue is built from key, value and clickable id, so the row holds its
            // own object rather than the caller's.
            itemDouble.setItem1(new ItemKeyValue(item1.getKey(), item1.getValue(), item1.getClickableId()));

            // Guards odd-length input, where the last row has no partner.
            if (i + 1 < keyValueList.size()) {
                ItemKeyValue item2 = keyValueList.get(i + 1);
                itemDouble.setItem2(new ItemKeyValue(item2.getKey(), item2.getValue(), item2.getClickableId()));
            }

            keyValueDouble.add(itemDouble);
        }

        return keyValueDouble;
    }
}
