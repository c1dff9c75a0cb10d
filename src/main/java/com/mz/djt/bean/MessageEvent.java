package com.mz.djt.bean;

/** An EventBus message: {@code what} says what happened, {@code obj} carries an optional payload. */
public class MessageEvent {
    public int what;
    public Object obj;

    public MessageEvent() {
    }

    public MessageEvent(int what) {
        this.what = what;
    }
}
