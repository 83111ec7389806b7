/* Stand-in for the laser platform's SupQueryResult (no registry serves it): one page of a query. */
package com.yqbsoft.laser.service.suppercore.transformer;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SupQueryResult<T> {
    private List<T> list;
    private long total;
}
