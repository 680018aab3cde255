/*
 * Reads job level systems (hbjm_joblevelscmhr).
 */
package kd.hrmp.hbjm.business.domain.repository;

import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class JobLevelScmRepository {

    private static final JobLevelScmRepository INSTANCE = new JobLevelScmRepository();

    private static final String ENTITY = "hbjm_joblevelscmhr";

    public static JobLevelScmRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Every public method below goes through here. It returns flat rows holding only the listed
     * fields, with the collection turned into an array.
     */
    private DynamicObject[] query(String fields, QFilter... filters) {
        return QueryServiceHelper.query(ENTITY, fields, filters).toArray(new DynamicObject[0]);
    }

    /**
     * Gives the subset of ids that also pass permFilter; the two filters go to the query together
     * in one array.
     */
    public DynamicObject[] getJobLevelScmById(Set<Long> ids, QFilter permFilter) {
        return query("id", new QFilter("id", "in", ids), permFilter);
    }

    /**
     * createorg.id lets a caller see which organisation created each system it found by number.
     */
    public DynamicObject[] getLevelScmDynsByNumberSet(Set<String> numbers) {
        return query("id,number,createorg.id", new QFilter("number", "in", numbers));
    }

    /**
     * Has no id term, so it returns every level system that the permission filter admits.
     */
    public DynamicObject[] getJobLevelScmIdByPermFilter(QFilter permFilter) {
        return query("id", permFilter);
    }

    public DynamicObject[] getLevelScms(Set<Long> ids) {
        return query("id", new QFilter("id", "in", ids));
    }
}
