/*
 * Stand-in of the hosting platform: which base-data rows organisations may use.
 */
package kd.bos.servicehelper.basedata;

import java.util.Collections;
import java.util.List;

import kd.bos.orm.query.QFilter;

public class BaseDataServiceHelper {

    public static QFilter getBaseDataFilter(String entityName, Long orgId) {
        return getBaseDataFilter(entityName, Collections.singletonList(orgId), true);
    }

    /**
     * Rows created by or assigned to one of the orgs, or shared by every org (ctrlstrategy "5").
     * The stand-in's rows of every entity carry these properties alike, and it knows no other
     * mode than the one its callers ask for with the flag.
     */
    public static QFilter getBaseDataFilter(String entityName, List<Long> orgIds, boolean flag) {
        return new QFilter("createorg", "in", orgIds)
                .or(new QFilter("useorg", "in", orgIds))
                .or(new QFilter("ctrlstrategy", "=", "5"));
    }
}
