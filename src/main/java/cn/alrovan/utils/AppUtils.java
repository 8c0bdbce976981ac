package cn.alrovan.utils;

/**
 * Small text helpers.
 */
class AppUtils {
    /**
     * The number formed by the digits in the text, 0 when there are none.
     */
    static int extractNumber(String text) {
        // Example: "v1.2.3" gives 123. A value beyond the int range throws NumberFormatException.
        String digits = text.replaceAll("[^0-9]", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }
}
