package com.brarafen.whatson.bus.event;

/**
 * Immutable event pairing an int id with a boolean flag.
 */
public class IdFlag {

    private final boolean flag;
    private final int id;

    public IdFlag(int id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public boolean isFlag() {
        return flag;
    }
}
