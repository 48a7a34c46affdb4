package com.zenranix.jiakao.android.kemu2;

public final class R {
}
