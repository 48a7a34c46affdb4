/*
 * Holds a title and a count tied to one Login instance; both fields stay mutable.
 */
package com.zenranix.jiakao.android.kemu2;

final class LoginPendingItem {
    final Login login;
    int count;
    String title;

    public LoginPendingItem(Login login, String title, int count) {
        this.login = login;
        this.title = title;
        this.count = count;
    }
}
