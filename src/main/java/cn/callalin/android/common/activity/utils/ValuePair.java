package cn.callalin.android.common.activity.utils;

final class ValuePair {
    public Object first;
    public Object second;

    ValuePair(Object first2, Object second2) {
        this.first = first2;
        this.second = second2;
    }
}
