// Stand-in for the platform's query request: property to text it contains, page number from 1, page size.
package com.lc.ibps.cloud.entity;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class APIRequest {
    private Map<String, String> parameters = new HashMap<>();
    private int pageNo = 1;
    private int pageSize = 10;
}
