/*
 * Plain record of a question's title and its page path, displayed by QuestionListAdapter.
 */
package com.zenranix.jiakao.android.kemu2.data;

public final class QuestionItem {
    public String pagePath;
    public String title;
}
