package com.lanvavel.tianjinaccessibility.base;

/**
 * EventBus message between screens. tag: 1 logged out, 2 close the password flow, 4 a facility
 * was picked (obj WzaPoiInfo), 5 registration done, 6 logged in, 7 avatar changed, 8 text to
 * speak (obj String).
 */
public class MessageEvent {
    public int tag;
    public Object obj;

    public MessageEvent(int tag) {
        this.tag = tag;
    }

    public MessageEvent(int tag, Object obj) {
        this.tag = tag;
        this.obj = obj;
    }
}
