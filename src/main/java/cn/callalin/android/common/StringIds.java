package cn.callalin.android.common;

/**
 * Literal id, so renumbered resources leave it pointing elsewhere.
 */
public final class StringIds {
    /**
     * FeedBack reads this as a string resource for the "application" field.
     */
    public static final int feedbackApplication = 2131099716;
}
