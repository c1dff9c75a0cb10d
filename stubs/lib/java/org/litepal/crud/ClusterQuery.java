// Stand-in for LitePal 1.x (org.litepal.crud.ClusterQuery), not served: a query built from
// where(...) / order(...) with limit and offset, run by find.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    String[] conditions;
    private String orderBy;
    private Integer limit;
    private Integer offset;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String limitClause = null;
        if (limit != null) {
            limitClause = offset != null ? offset + "," + limit : String.valueOf(limit);
        }
        return DataSupport.query(modelClass, DataSupport.whereClause(conditions), DataSupport.args(conditions),
                orderBy, limitClause);
    }
}
