/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not on Maven Central): the request
 * mode passed to the client. Only the member the app uses.
 */
package com.baidu.location;

public enum a {
    Immediat
}
