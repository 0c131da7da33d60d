package cn.bravirio.client;

import android.content.Context;

import cn.bravirio.R;

public final class RegionLookup {
    public static int[] provinceCodes = null;
    public static String[] provinceNames = null;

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

    public static int getAreaCode(final Context context, final int provinceIndex, final int index) {
        return context.getResources().getIntArray(R.array.area_code)[
                context.getResources().getIntArray(R.array.province_pos)[provinceIndex]
                        + index];
    }

    public static boolean isSameProvince(final int areaCode, final int provinceCode) {
        return provinceCode == (areaCode / 10000) * 10000;
    }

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
            int location2 = start;
            while (true) {
                if (location2 >= end) {
                    location = -9999999;
                    break;
                } else if (areaCodes[location2] >= areaCode) {
                    location = location2 - start;
                    break;
                } else {
                    location2++;
                }
            }
        }
        return location;
    }

    public static String getAreaName(final Context context, final int provinceCode, final int cityCode) {
        if (provinceCodes == null) provinceCodes = context.getResources().getIntArray(R.array.area_code);
        if (provinceNames == null) provinceNames = context.getResources().getStringArray(R.array.area_name);
        final int size = provinceCodes.length;
        if (size != provinceNames.length || size <= 0) return null;
        final int targetProvince;
        if (cityCode < provinceCodes[0] || cityCode > provinceCodes[size - 1] + 99) {
            targetProvince = -9999999;
        } else {
            targetProvince = (cityCode / 100) * 100;
        }
        final int provinceToLookup;
        if (provinceCode < provinceCodes[0] || provinceCode > provinceCodes[size - 1] + 9999) {
            provinceToLookup = -9999999;
        } else {
            provinceToLookup = (provinceCode / 10000) * 10000;
        }
        final int targetProvince2;
        if (targetProvince == -9999999
                || (targetProvince / 10000) * 10000 != provinceToLookup) {
            targetProvince2 = provinceToLookup;
        } else {
            targetProvince2 = targetProvince;
        }
        if (targetProvince2 == -9999999) return null;
        // Binary search over the sorted area codes; stops at the closest index if no exact match
        int minIndex = 0;
        int maxIndex = size - 1;
        int mid = size / 2;
        while (provinceCodes[mid] != targetProvince2) {
            if (provinceCodes[mid] > targetProvince2) {
                maxIndex = mid - 1;
            } else if (provinceCodes[mid] < targetProvince2) {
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
        return provinceNames[mid];
    }
}
