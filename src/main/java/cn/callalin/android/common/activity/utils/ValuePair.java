/*
 * Mutable pair of two values; AdDialogStatsClickListener reads second as a phone number string.
 */
package cn.callalin.android.common.activity.utils;

final class ValuePair<F, S> {
    public F first;
    public S second;

    ValuePair(F first2, S second2) {
        this.first = first2;
        this.second = second2;
    }
}
