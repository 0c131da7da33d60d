/*
 * Maps region codes to positions and names using the province_code, province_pos, area_code and
 * area_name resource arrays, where province_pos gives each province's first index in area_code. A
 * province code is an area code truncated to a multiple of 10000, getAreaIndex and getAreaName
 * need area_code in ascending order, and -9999999 means not found.
 */
package cn.bravirio.client;

import android.content.Context;

import cn.bravirio.R;

public final class RegionLookup {
    /**
     * Loaded once by getAreaName; the other methods re-read their arrays on each call.
     */
    public static int[] areaCodes = null;
    public static String[] areaNames = null;

    /**
     * Returns the matching position, or -9999999.
     */
    public static int indexOfProvince(final Context context, final int provinceCode) {
        int index = 0;
        final int[] provinces = context.getResources().getIntArray(R.array.province_code);
        while (index < provinces.length) {
            if (provinces[index] == provinceCode) {
                break;
            }
            index++;
        }
        int result;
        if (index == provinces.length) {
            result = -9999999;
        } else {
            result = index;
        }
        return result;
    }

    /**
     * Adds the province's start offset to index: if province_pos[2] is 30 and index is 4, it
     * returns area_code[34].
     */
    public static int getAreaCode(final Context context, final int provinceIndex, final int index) {
        return context.getResources().getIntArray(R.array.area_code)[
                context.getResources().getIntArray(R.array.province_pos)[provinceIndex]
                        + index];
    }

    /**
     * Drops the last four digits of areaCode, so 110105 becomes 110000, which must equal
     * provinceCode.
     */
    public static boolean isSameProvince(final int areaCode, final int provinceCode) {
        return provinceCode == (areaCode / 10000) * 10000;
    }

    /**
     * Returns the offset within its province of the first area code at or above areaCode. The last
     * province's range runs to the end of area_code.
     */
    public static int getAreaIndex(final Context context, final int areaCode) {
        int location = -9999999;
        final int[] provinces = context.getResources().getIntArray(R.array.province_code);
        final int[] provincePos = context.getResources().getIntArray(R.array.province_pos);
        final int[] areaCodes = context.getResources().getIntArray(R.array.area_code);
        if (areaCode >= areaCodes[0] && areaCode <= areaCodes[areaCodes.length - 1]) {
            int provinceIndex = 0;
            while (provinceIndex < provinces.length) {
                if (provinces[provinceIndex] == (areaCode / 10000) * 10000) {
                    break;
                }
                provinceIndex++;
            }
            if (provinceIndex == provinces.length) {
                return location;
            }
            final int start = provincePos[provinceIndex];
            final int end;
            if (provinceIndex >= provincePos.length - 1) {
                end = areaCodes.length;
            } else {
                end = provincePos[provinceIndex + 1];
            }
            int index = start;
            while (true) {
                if (index >= end) {
                    location = -9999999;
                    break;
                } else if (areaCodes[index] >= areaCode) {
                    // With the province starting at 30 and area_code[30..31] holding 110100 and
                    // 110200, areaCode 110200 gives 31 - 30 = 1, and 110150 also gives 1.
                    location = index - start;
                    break;
                } else {
                    index++;
                }
            }
        }
        return location;
    }

    /**
     * Returns null when the cached arrays are empty or differ in length, or when neither code
     * falls in range.
     */
    public static String getAreaName(final Context context, final int provinceCode, final int cityCode) {
        if (areaCodes == null) areaCodes = context.getResources().getIntArray(R.array.area_code);
        if (areaNames == null) areaNames = context.getResources().getStringArray(R.array.area_name);
        final int size = areaCodes.length;
        if (size != areaNames.length || size <= 0) return null;
        final int cityTarget;
        if (cityCode < areaCodes[0] || cityCode > areaCodes[size - 1] + 99) {
            cityTarget = -9999999;
        } else {
            cityTarget = (cityCode / 100) * 100;
        }
        final int provinceTarget;
        if (provinceCode < areaCodes[0] || provinceCode > areaCodes[size - 1] + 9999) {
            provinceTarget = -9999999;
        } else {
            provinceTarget = (provinceCode / 10000) * 10000;
        }
        final int target;
        // The city is used only when it lies in the given province, assuming both codes are in
        // range. provinceCode 110000 with cityCode 110105 targets 110100, but cityCode 120105
        // falls back to 110000.
        if (cityTarget == -9999999
                || (cityTarget / 10000) * 10000 != provinceTarget) {
            target = provinceTarget;
        } else {
            target = cityTarget;
        }
        if (target == -9999999) return null;
        // Binary search over the sorted area codes; stops at the closest index if no exact match
        int minIndex = 0;
        int maxIndex = size - 1;
        int mid = size / 2;
        while (areaCodes[mid] != target) {
            if (areaCodes[mid] > target) {
                maxIndex = mid - 1;
            } else if (areaCodes[mid] < target) {
                minIndex = mid + 1;
            } else {
                break;
            }
            minIndex = Math.max(0, Math.min(size - 1, minIndex));
            maxIndex = Math.max(0, Math.min(size - 1, maxIndex));
            mid = (minIndex + maxIndex) / 2;
            if (minIndex >= maxIndex) {
                break;
            }
        }
        return areaNames[mid];
    }
}
