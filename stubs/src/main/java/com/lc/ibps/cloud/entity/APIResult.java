// Stand-in for the platform's API result: a state code, a cause and the data.
package com.lc.ibps.cloud.entity;

import lombok.Data;

@Data
public class APIResult<T> {
    private int state;
    private String cause;
    private T data;
}
