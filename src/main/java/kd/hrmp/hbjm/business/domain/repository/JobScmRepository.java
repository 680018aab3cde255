/*
 * Reads job systems (hbjm_jobscmhr).
 */
package kd.hrmp.hbjm.business.domain.repository;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class JobScmRepository {

    private static final JobScmRepository INSTANCE = new JobScmRepository();

    public static JobScmRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The systems with one of the numbers that pass permFilter, when it is not null.
     */
    public DynamicObject[] queryBaseInfoByNumberAndPerm(List<String> numbers, QFilter permFilter) {
        QFilter[] filters = permFilter == null ? new QFilter[]{new QFilter("number", "in", numbers)}
                : new QFilter[]{new QFilter("number", "in", numbers), permFilter};
        return QueryServiceHelper.query("hbjm_jobscmhr", "id,name,number,createorg.id", filters).toArray(new DynamicObject[0]);
    }
}
