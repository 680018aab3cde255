/*
 * Reads history versions of jobs, sequences, families, classes, levels and grades. A version has
 * iscurrentversion "0" and is in effect from bsed to bsled, both days inside; the current row has
 * iscurrentversion "1" and its id is the boid. The version filters here serve the other
 * repositories too.
 */
package kd.hrmp.hbjm.business.domain.repository;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

public class HBJMHisRepository {

    /**
     * The only instance that getInstance hands out; the class has no instance fields, so sharing
     * it carries no data from one call to the next.
     */
    private static final HBJMHisRepository INSTANCE = new HBJMHisRepository();

    /**
     * Package-private so that JobRepository reads the same entity name through its own JOB_ENTITY
     * constant.
     */
    static final String JOB_ENTITY = "hbjm_jobhr";

    /**
     * Every field that HBJMJobService.queryJobHisInfoByBoIdToMap(List, Date) reads.
     */
    private static final String JOB_HIS_FIELDS = "id,boid,number,name,enable,createorg,createorg.name,createorg.number,"
            + "jobseq.id,jobseq.name,jobfamily.id,jobfamily.name,jobclass.id,jobclass.name,"
            + "jobgradescm.id,jobgradescm.name,jobgradescm.number,highjobgrade.id,highjobgrade.name,lowjobgrade.id,lowjobgrade.name,"
            + "joblevelscm.id,joblevelscm.name,joblevelscm.number,highjoblevel.id,highjoblevel.name,lowjoblevel.id,lowjoblevel.name";

    public static HBJMHisRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Adds to the filter: a version in effect on the date's day.
     */
    static QFilter versionAt(QFilter filter, Date date) {
        // The same date is passed as both ends, so the filter becomes bsed <= day and bsled >=
        // day. For 2022-12-31, a version running to 2022-12-31 matches and one starting 2023-01-01
        // does not.
        return versionsBetween(filter, date, date);
    }

    /**
     * Adds to the filter: a version in effect on any day from start to end.
     */
    static QFilter versionsBetween(QFilter filter, Date start, Date end) {
        // This is an overlap test between the span bsed..bsled and start..end. With start
        // 2021-03-01 and end 2021-06-30, a version from 2021-05-01 to 2021-12-31 matches, because
        // its bsed is not after the end and its bsled is not before the start. Both dates are cut
        // to their day before the comparison.
        return filter.and(new QFilter("iscurrentversion", "=", "0"))
                .and(new QFilter("bsed", "<=", HRDateTimeUtils.truncateDate(end)))
                .and(new QFilter("bsled", ">=", HRDateTimeUtils.truncateDate(start)));
    }

    /**
     * Every history version of the business objects, whole.
     */
    static DynamicObject[] loadHisByBoId(String entityName, Collection<Long> boIds) {
        // iscurrentversion "0" leaves out the current row, whose id is the boid. There is no date
        // term, so every version of each boid comes back.
        QFilter filter = new QFilter("boid", "in", boIds).and(new QFilter("iscurrentversion", "=", "0"));
        return BusinessDataServiceHelper.load(entityName, null, new QFilter[]{filter});
    }

    /**
     * Shared by the flat getters below. QueryServiceHelper returns only the listed fields, and a
     * dotted path such as jobfamily.name reads through the reference into a column of that name.
     */
    private DynamicObjectCollection queryAt(String entityName, String fields, List<Long> boIds, Date date) {
        return QueryServiceHelper.query(entityName, fields, new QFilter[]{versionAt(new QFilter("boid", "in", boIds), date)});
    }

    /**
     * Each row becomes a map keyed by the exact strings in fields, with one entry per listed field
     * even when its value is null; keys match the selected columns because both come from the same
     * string.
     */
    private List<Map<String, Object>> queryAtToMaps(String entityName, String fields, List<Long> boIds, Date date) {
        return queryAt(entityName, fields, boIds, date).stream().map(row -> {
            Map<String, Object> map = new HashMap<>(8);
            for (String field : fields.split(",")) {
                map.put(field, row.get(field));
            }
            return map;
        }).collect(Collectors.toList());
    }

    /**
     * The caller chooses entityName, so every listed field, including jobclasslevel and parent,
     * must exist on that entity or the query cannot select it.
     */
    public DynamicObjectCollection getHbjmClassInfo(List<Long> boIds, Date date, String entityName) {
        return queryAt(entityName, "id,boid,number,name,jobfamily.id,jobfamily.name,parent.id,parent.name,jobseq.id,jobseq.name,jobclasslevel", boIds, date);
    }

    public DynamicObjectCollection getFamilyInfo(List<Long> boIds, Date date, String entityName) {
        return queryAt(entityName, "id,boid,number,name,jobseq.id,jobseq.name", boIds, date);
    }

    public DynamicObjectCollection getNumAndNameList(List<Long> boIds, Date date, String entityName) {
        return queryAt(entityName, "id,boid,number,name", boIds, date);
    }

    /**
     * The fields include jobgradeseq, the value callers compare when they order grades.
     */
    public List<Map<String, Object>> getGradeInfo(List<Long> boIds, Date date, String entityName) {
        return queryAtToMaps(entityName, "id,boid,number,name,jobgradeseq", boIds, date);
    }

    public List<Map<String, Object>> getLevelInfo(List<Long> boIds, Date date, String entityName) {
        return queryAtToMaps(entityName, "id,boid,number,name,joblevelseq", boIds, date);
    }

    /**
     * Returns every job version overlapping start..end, with its bsed and bsled, so a caller can
     * tell which days each version covers.
     */
    public DynamicObjectCollection getJobVersionInfo(List<Long> boIds, Date start, Date end) {
        return QueryServiceHelper.query(JOB_ENTITY, "id,boid,number,name,bsed,bsled", new QFilter[]{versionsBetween(new QFilter("boid", "in", boIds), start, end)});
    }

    public DynamicObjectCollection getJobHis(List<Long> boIds, Date date, String selectFields) {
        return queryAt(JOB_ENTITY, selectFields, boIds, date);
    }

    /**
     * Selects JOB_HIS_FIELDS, the fields that HBJMJobService.queryJobHisInfoByBoIdToMap(List,
     * Date) reads.
     */
    public DynamicObjectCollection getJobHis(List<Long> boIds, Date date) {
        return getJobHis(boIds, date, JOB_HIS_FIELDS);
    }

    public DynamicObject[] getJobHisByBoId(List<Long> boIds) {
        return loadHisByBoId(JOB_ENTITY, boIds);
    }

    /**
     * Loads by row id through JobRepository with no version filter, so a current row can come back
     * as well as history versions.
     */
    public DynamicObject[] getJobHisById(List<Long> ids) {
        return JobRepository.getInstance().loadFieldDataById(ids);
    }

    /**
     * Matches by job number rather than boid. firstbsed comes along with the version at the date.
     */
    public DynamicObjectCollection getJobHisSimpleInfo(List<String> numbers, Date date) {
        return QueryServiceHelper.query(JOB_ENTITY, "id,boid,number,name,bsed,bsled,firstbsed",
                new QFilter[]{versionAt(new QFilter("number", "in", numbers), date)});
    }

    /**
     * Reads current rows only and has no date term, giving one boid and firstbsed per job number
     * found.
     */
    public DynamicObject[] getJobFirstBsedByNumber(List<String> numbers) {
        QFilter filter = new QFilter("number", "in", numbers).and(new QFilter("iscurrentversion", "=", "1"));
        return JobRepository.getInstance().queryJobs(new QFilter[]{filter}, "boid,firstbsed");
    }
}
