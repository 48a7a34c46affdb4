/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not on Maven Central): the listener
 * that receives one location reply as a JSON string.
 */
package com.baidu.location;

public interface i {
    void a(String result);
}
