/*
 * Two-value holder; both fields are typed Object, so callers cast what they read, as
 * CallPhoneClickListener does with second.
 */
package cn.callalin.android.common.activity;

final class ObjectPair<F, S> {
    public Object first;
    public Object second;

    ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
