// Stand-in for the platform's result states.
package com.lc.ibps.api.base.constants;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StateEnum {
    SUCCESS(200), ERROR(500), UNAVAILABLE_SERVICE(503);

    private final int code;
}
