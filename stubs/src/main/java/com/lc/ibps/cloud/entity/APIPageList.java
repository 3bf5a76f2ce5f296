// Stand-in for the platform's page of results: the page's rows and the total count.
package com.lc.ibps.cloud.entity;

import java.util.List;

import lombok.Data;

@Data
public class APIPageList<T> {
    private List<T> rows;
    private long total;
}
