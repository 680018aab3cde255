/*
 * Exercises the job service on the sample rows through several kinds of lookup: job versions by
 * business id and date window, by number, or by id and day; level and grade ranges of jobs and
 * versions; the jobs organizations may use; and class long names. Most methods return an
 * HrApiResponse whose code is the string "200" or "201". Each cap on input size is tested with one
 * element too many. Methods the interface declares are called through service, and the others
 * through jobService.
 */
package kd.hrmp.hbjm.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.common.api.HrApiResponse;

class JobServiceTest extends SampleDataTest {

    /**
     * The class itself for the methods that its interface does not declare.
     */
    private final HBJMJobService jobService = new HBJMJobService();
    /**
     * Same instance as jobService, typed as the interface, so tests that use it show the method is
     * reachable through IHBJMJobService.
     */
    private final IHBJMJobService service = jobService;

    /**
     * Returns limit + 1 ids, 0 through limit inclusive, so tooMany(500) gives 501 ids, one over a
     * cap of 500.
     */
    private static List<Long> tooMany(int limit) {
        return LongStream.rangeClosed(0, limit).boxed().collect(Collectors.toList());
    }

    /**
     * Reads the list of range maps under rangeKey and takes each one's id under idKey. The cast
     * fails with ClassCastException if the value is not a list of maps or an id is not a Long.
     */
    private static List<Long> rangeIds(Map<String, Object> map, String rangeKey, String idKey) {
        return ((List<Map<String, Object>>) map.get(rangeKey)).stream().map(range -> (Long) range.get(idKey)).collect(Collectors.toList());
    }

    @Test
    void jobVersionsInAWindowCountBothEnds() {
        List<Long> boIds = Collections.singletonList(1001L);
        // The window overlaps both versions of job 1001. Version 10011 started on 2021-06-01,
        // before the window, and still counts because it was in effect during the window.
        DynamicObjectCollection rows = data(jobService.queryJobHisInfoByBoIdToMap(date("2022-01-01"), date("2024-06-01"), boIds));
        assertEquals(Arrays.asList(10011L, 10012L), ids(rows));
        assertEquals(date("2021-06-01"), rows.get(0).getDate("bsed"));
        // A one-day window on 2023-12-31, the last day of 10011, matches only that version because
        // 10012 starts on 2024-01-01, as the per-day test further down shows.
        DynamicObjectCollection lastDay = data(jobService.queryJobHisInfoByBoIdToMap(date("2023-12-31"), date("2023-12-31"), boIds));
        assertEquals(Collections.singletonList(10011L), ids(lastDay));
    }

    @Test
    void windowNeedsAllArgumentsAndStartNotAfterEnd() {
        List<Long> boIds = Collections.singletonList(1001L);
        // A start after the end, a null start and a null id list each give code "201" rather than
        // an empty result.
        assertEquals("201", jobService.queryJobHisInfoByBoIdToMap(date("2024-06-02"), date("2024-06-01"), boIds).getCode());
        assertEquals("201", jobService.queryJobHisInfoByBoIdToMap(null, date("2024-06-01"), boIds).getCode());
        assertEquals("201", jobService.queryJobHisInfoByBoIdToMap(date("2024-06-01"), date("2024-06-01"), null).getCode());
    }

    @Test
    void currentJobsWithTheirRangesAndOneLevelWhenLowIsHigh() {
        // Job 1003's low and high bounds are the same level and the same grade, so each list holds
        // that one entry rather than nothing.
        List<Map<String, Object>> infos = data(jobService.queryJobLevelGradeRangeByIds(Collections.singletonList(1003L)));
        Map<String, Object> info = infos.get(0);
        assertEquals(1003L, info.get("jobId"));
        assertEquals(Collections.singletonList(413L), ids((List<?>) info.get("job_joblevellist")));
        assertEquals(Collections.singletonList(512L), ids((List<?>) info.get("job_jobgradelist")));
        assertEquals(512L, ((DynamicObject) info.get("jobhighgrade")).getLong("id"));
        // 501 ids exceed this method's cap of 500.
        assertEquals("201", jobService.queryJobLevelGradeRangeByIds(tooMany(500)).getCode());
    }

    @Test
    void levelsAndGradesBetweenEachJobsBounds() {
        // The outer map is keyed by the job id as a String, not a Long, and each value holds
        // "joblevel" and "jobgrade" lists.
        Map<String, Map<String, List<DynamicObject>>> byJob = data(jobService.queryJobLevelGradeRangeByIdToMap(Arrays.asList(1001L, 1002L)));
        assertEquals(Arrays.asList(411L, 412L), ids(byJob.get("1001").get("joblevel")));
        assertEquals(Arrays.asList(511L, 512L, 513L), ids(byJob.get("1001").get("jobgrade")));
        assertEquals(Arrays.asList(412L, 413L), ids(byJob.get("1002").get("joblevel")));
        // An empty id list returns an empty map directly, not a response object.
        assertTrue(jobService.queryJobLevelGradeRangeByIdToMap(Collections.emptyList()).isEmpty());
    }

    @Test
    void jobsTheOrgsMayUse() {
        // Org 2 may use 1002 and 1003. Adding org 1 brings in 1001, and the shared job 1003 still
        // appears only once.
        assertEquals(Arrays.asList(1002L, 1003L), ids(service.getJobInfoByOrgIds(Collections.singletonList(2L))));
        assertEquals(Arrays.asList(1001L, 1002L, 1003L), ids(service.getJobInfoByOrgIds(Arrays.asList(1L, 2L))));
    }

    @Test
    void noOrgsMayUseNoJob() {
        // An empty org list yields an empty array, not null.
        assertEquals(0, service.getJobInfoByOrgIds(Collections.emptyList()).length);
    }

    @Test
    void allCurrentJobs() {
        DynamicObject[] jobs = service.getAllJobInfo();
        assertEquals(Arrays.asList(1001L, 1002L, 1003L), ids(jobs));
        assertEquals("Java Developer", jobs[0].getString("name"));
        // createorg is a reference, so "createorg.id" is read through the dotted path that
        // DynamicObject.get follows.
        assertEquals(2L, jobs[1].getLong("createorg.id"));
    }

    @Test
    void jobVersionsTakeTheSequenceFamilyAndClassOfTheirStart() {
        // A version query replaces sequence, family and class with their versions in effect on the
        // job version's start day. That is why 1011 comes back here, and not the stored 101.
        DynamicObject job = service.queryJobDynByIds(Collections.singletonList(10011L))[0];
        assertEquals(1011L, job.getLong("jobseq.id"));
        assertEquals("Research", job.getString("jobseq.name"));
        assertEquals("Programming", job.getString("jobfamily.name"));
        assertEquals(3021L, job.getLong("jobclass.id"));
        // The stored version keeps the current sequence.
        assertEquals(101L, service.queryJobHisByBoIds(Collections.singletonList(1001L), date("2022-01-01")).get(0).getLong("jobseq.id"));
    }

    @Test
    void aVersionStartingOrEndingOnTheJobsStartCoversIt() {
        // Per the test name, a related version whose start or end day equals the job version's
        // start day is chosen, so both ends of those ranges count as in effect.
        DynamicObject[] jobs = service.queryJobDynByIds(Arrays.asList(10021L, 10031L));
        // Class 301's version 3011 ends on 10021's start day.
        assertEquals(3011L, jobs[0].getLong("jobclass.id"));
        assertEquals(1012L, jobs[1].getLong("jobseq.id"));
        assertEquals(2012L, jobs[1].getLong("jobfamily.id"));
    }

    @Test
    void versionPerIdAndDate() {
        // LinkedHashMap keeps 1001 before 1002, so the rows come back as two rows for 1001's two
        // days and then one for 1002.
        Map<Long, List<Date>> request = new LinkedHashMap<>();
        request.put(1001L, Arrays.asList(date("2023-12-31"), date("2024-01-01")));
        request.put(1002L, Collections.singletonList(date("2019-01-01")));
        List<Map<String, Object>> rows = data(service.queryJobHisInfoByBoIdToMap(request));
        assertEquals(Arrays.asList(10011L, 10012L), ids(rows.subList(0, 2)));
        // The key here is createOrg, holding the org id as a Long, unlike the flattened maps
        // further down, which use createorg.
        assertEquals(1L, rows.get(0).get("createOrg"));
        // Job 1002 has no version on 2019-01-01, so its row carries flag false and the requested
        // boId instead of version data.
        assertEquals(false, rows.get(2).get("flag"));
        assertEquals(1002L, rows.get(2).get("boId"));
    }

    @Test
    void anIdWithoutDatesAsksForToday() {
        // An empty date list is treated as a request for today, which falls within 10012, so its
        // row has flag true.
        List<Map<String, Object>> rows = data(service.queryJobHisInfoByBoIdToMap(Collections.singletonMap(1001L, Collections.emptyList())));
        assertEquals(true, rows.get(0).get("flag"));
        assertEquals(10012L, rows.get(0).get("id"));
    }

    @Test
    void versionPerIdAndDateRejectsEmptyAndOver5000Ids() {
        assertEquals("201", service.queryJobHisInfoByBoIdToMap(Collections.emptyMap()).getCode());
        Map<Long, List<Date>> tooMany = new HashMap<>();
        // tooMany(5000) gives 5001 keys, one over the cap of 5000, each mapped to a null date
        // list.
        tooMany(5000).forEach(id -> tooMany.put(id, null));
        assertEquals("201", service.queryJobHisInfoByBoIdToMap(tooMany).getCode());
    }

    @Test
    void versionsByNumberWithTheFirstStartOfTheJob() {
        // Besides its own fields, the row for 10011 carries firstbsed, the start of J01's earliest
        // version.
        DynamicObjectCollection rows = data(jobService.queryJobHisInfoByNumberToMap(Collections.singletonList("J01"), date("2022-01-01")));
        assertEquals(Collections.singletonList(10011L), ids(rows));
        assertEquals(date("2021-06-01"), rows.get(0).getDate("firstbsed"));
        assertEquals("201", jobService.queryJobHisInfoByNumberToMap(Collections.emptyList(), null).getCode());
        // 5001 copies of one number are rejected, so duplicates count against the cap of 5000
        // before any merging.
        assertEquals("201", jobService.queryJobHisInfoByNumberToMap(Collections.nCopies(5001, "J01"), null).getCode());
    }

    @Test
    void levelRangePerJobAtADate() {
        // The unknown id 999 gets an entry with an error message instead of being skipped, and
        // rows stay in request order.
        List<Map<String, Object>> rows = data(service.queryJobLevelRangeByJobBoIds(Arrays.asList(1001L, 999L), date("2024-06-01")));
        Map<String, Object> found = rows.get(0);
        assertEquals(1L, found.get("createOrgId"));
        assertEquals(401L, found.get("jobLevelScmId"));
        assertEquals(Arrays.asList(411L, 412L), rangeIds(found, "jobLevelRange", "jobLevelId"));
        assertEquals("not job data,id:999", rows.get(1).get("errorMsg"));
        assertEquals("201", service.queryJobLevelRangeByJobBoIds(null, null).getCode());
        // tooMany(5000) gives 5001 ids. A null id list is rejected with the same code.
        assertEquals("201", service.queryJobLevelRangeByJobBoIds(tooMany(5000), null).getCode());
    }

    @Test
    void classLongNamesFollowNestedClasses() {
        // The long name joins class names from parent to child with '-', so job 1001's class Java
        // under Backend reads "Backend-Java". An unknown job maps to "", not to null.
        Map<Long, String> names = service.queryJobClassLongNameByJobAndBsedToMap(Arrays.asList(1001L, 1002L, 999L), date("2024-06-01"));
        assertEquals("Backend-Java", names.get(1001L));
        assertEquals("Backend", names.get(1002L));
        assertEquals("", names.get(999L));
    }

    @Test
    void jobVersionsFlattenedToMaps() {
        List<Map<String, Object>> rows = data(jobService.queryJobHisInfoByBoIdToMap(Collections.singletonList(1001L), date("2022-01-01")));
        Map<String, Object> row = rows.get(0);
        // Flattening turns the id into a String and references into id and name columns such as
        // createorg and createorgname. The jobscms entries stay a collection, with two of them for
        // 10011.
        assertEquals("10011", row.get("id"));
        assertEquals(1L, row.get("createorg"));
        assertEquals("Head Office", row.get("createorgname"));
        assertEquals("Java", row.get("jobclasshrname"));
        assertEquals(411L, row.get("lowjoblevelid"));
        assertEquals(2, ((DynamicObjectCollection) row.get("jobscms")).size());
    }

    @Test
    void flattenedVersionsNeedIdsAndDate() {
        assertEquals("201", jobService.queryJobHisInfoByBoIdToMap(Collections.singletonList(1001L), null).getCode());
        // A valid request with no version on that date succeeds with code "200" and null data, not
        // an empty list.
        HrApiResponse none = jobService.queryJobHisInfoByBoIdToMap(Collections.singletonList(1001L), date("2019-01-01"));
        assertEquals("200", none.getCode());
        assertNull(none.getData());
    }

    @Test
    void gradeRangePerJobAtADate() {
        // Job 1003's grade range is the single grade 512, the same result
        // queryJobLevelGradeRangeByIds gives.
        List<Map<String, Object>> rows = data(jobService.queryJobGradeRangeByJobBoIds(Collections.singletonList(1003L), date("2024-06-01")));
        assertEquals(501L, rows.get(0).get("jobGradeScmId"));
        assertEquals(Collections.singletonList(512L), rangeIds(rows.get(0), "jobGradeRange", "jobGradeId"));
        // An empty id list gives null data rather than an error code.
        assertNull(jobService.queryJobGradeRangeByJobBoIds(Collections.emptyList(), null).getData());
        assertEquals("201", jobService.queryJobGradeRangeByJobBoIds(tooMany(5000), null).getCode());
    }

    @Test
    void jobVersionsAtADateAsAList() {
        assertEquals(Collections.singletonList(10011L), ids(service.queryJobHisByBoIds(Collections.singletonList(1001L), date("2022-01-01"))));
        // Null ids and a null date give an empty list, not null and not an error.
        assertTrue(service.queryJobHisByBoIds(null, null).isEmpty());
    }

    @Test
    void jobIdsTheUseOrgsMayUse() {
        assertEquals(Arrays.asList(1002L, 1003L), service.getJobIdsByUseorgIdList(Collections.singletonList(2L)));
    }

    @Test
    void withoutUseOrgsOnlySharedAuditedJobs() {
        // With no use orgs, only the shared audited job 1003 is returned.
        assertEquals(Collections.singletonList(1003L), service.getJobIdsByUseorgIdList(null));
    }

    @Test
    void effectingVersionPerIdAndDay() {
        Map<Long, Set<Date>> request = new HashMap<>();
        // Each day maps to the version in effect on it, keyed by the day in yyyy-MM-dd form.
        request.put(1001L, new LinkedHashSet<>(Arrays.asList(date("2022-01-01"), date("2024-06-01"))));
        request.put(1002L, Collections.singleton(date("2022-06-01")));
        Map<Long, Map<String, DynamicObject>> result = data(service.queryJobHisInfoByBoidAndDateToMap(request, "id,boid,bsed,bsled"));
        assertEquals(10011L, result.get(1001L).get("2022-01-01").getLong("id"));
        assertEquals(10012L, result.get(1001L).get("2024-06-01").getLong("id"));
        // 1002's version of that day has expired (datastatus "2").
        assertTrue(result.get(1002L).isEmpty());
    }

    @Test
    void effectingVersionsRejectOver1000Ids() {
        Map<Long, Set<Date>> tooMany = new HashMap<>();
        // tooMany(1000) gives 1001 ids, one over this method's cap of 1000. An empty map is not an
        // error and gives null data.
        tooMany(1000).forEach(id -> tooMany.put(id, Collections.emptySet()));
        assertEquals("201", service.queryJobHisInfoByBoidAndDateToMap(tooMany, "id").getCode());
        assertNull(service.queryJobHisInfoByBoidAndDateToMap(Collections.emptyMap(), "id").getData());
    }
}
