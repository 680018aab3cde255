/*
 * Builds the filter of the base-data rows that any of several organisations may use.
 */
package kd.hrmp.hbjm.common.util;

import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;

public class PermOrgQFilterUtil {

    /**
     * The platform's base-data filter of each org joined with or; null for no orgs.
     */
    public static QFilter assembleFilterByOr(String entityName, List<Long> orgIds) {
        if (orgIds == null || orgIds.isEmpty()) {
            return null;
        }
        QFilter filter = BaseDataServiceHelper.getBaseDataFilter(entityName, orgIds.get(0));
        for (Long orgId : orgIds.subList(1, orgIds.size())) {
            filter.or(BaseDataServiceHelper.getBaseDataFilter(entityName, orgId));
        }
        return filter;
    }
}
