// Stand-in for the platform's result states.
package com.lc.ibps.api.base.constants;

public enum StateEnum {
    SUCCESS(200), ERROR(500), UNAVAILABLE_SERVICE(503);

    private final int code;

    StateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
