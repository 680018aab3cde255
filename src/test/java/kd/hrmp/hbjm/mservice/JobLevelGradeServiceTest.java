/*
 * Checks the job level and grade service against the sample rows the base class loads before any
 * test runs. The tests cover two things: mapping level and grade ids to the systems that hold
 * them, and building, for each job version, the levels and grades between its bounds. Each test
 * unwraps the response map with data() and compares ids with ids().
 */
package kd.hrmp.hbjm.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class JobLevelGradeServiceTest extends SampleDataTest {

    private final IHBJMJobLevelGradeService service = new HBJMJobLevelGradeService();

    @Test
    void levelIdsToTheirSystems() {
        // Id 999 has no level in the sample rows, so the map holds only the two known ids, each
        // with a one-element list of system ids.
        Map<Long, List<Long>> map = service.getJobLevelScmIdById(Arrays.asList(411L, 414L, 999L));
        assertEquals(2, map.size());
        assertEquals(Collections.singletonList(401L), map.get(411L));
        assertEquals(Collections.singletonList(402L), map.get(414L));
    }

    @Test
    void gradeIdsToTheirSystems() {
        assertEquals(Collections.singletonMap(514L, Collections.singletonList(502L)),
                service.getJobGradeScmIdById(Collections.singletonList(514L)));
    }

    @Test
    void jobVersionsWithTheLevelsAndGradesBetweenTheirBounds() {
        // Results keep request order, so the unknown id 999 comes back second as an entry with
        // exist false and an error message rather than being dropped.
        List<Map<String, Object>> infos = data(service.getAllJobLevelGradeRangeInfoByJobVersionId(Arrays.asList(10012L, 999L)));
        Map<String, Object> found = infos.get(0);
        assertEquals(true, found.get("exist"));
        assertEquals("J01", found.get("jobNumber"));
        assertEquals(Arrays.asList(411L, 412L), ids((List<?>) found.get("job_joblevellist")));
        assertEquals(Arrays.asList(511L, 512L, 513L), ids((List<?>) found.get("job_jobgradelist")));
        assertEquals(601L, ((List<DynamicObject>) found.get("jobscms")).get(0).getLong("fbasedataid.id"));
        assertEquals(false, infos.get(1).get("exist"));
        assertEquals("not job data,id:999", infos.get(1).get("errorMsg"));
    }

    @Test
    void eachJobKeepsTheLevelsAndGradesOfItsOwnSystems() {
        // 10021 is in the shared systems, whose L1S and G1S have sequence 1 too.
        List<Map<String, Object>> infos = data(service.getAllJobLevelGradeRangeInfoByJobVersionId(Arrays.asList(10012L, 10021L)));
        // Levels and grades are matched by system as well as by sequence, so 414 and 514, which
        // belong to systems 402 and 502, go only to version 10021.
        assertEquals(Arrays.asList(411L, 412L), ids((List<?>) infos.get(0).get("job_joblevellist")));
        assertEquals(Arrays.asList(511L, 512L, 513L), ids((List<?>) infos.get(0).get("job_jobgradelist")));
        assertEquals(Collections.singletonList(414L), ids((List<?>) infos.get(1).get("job_joblevellist")));
        assertEquals(Collections.singletonList(514L), ids((List<?>) infos.get(1).get("job_jobgradelist")));
    }

    @Test
    void jobVersionIdsAreCappedAt500() {
        // rangeClosed(0, 500) gives 501 ids, one over the cap. This method answers with a plain
        // map whose code is the int 201 or 200. A null list is not an error.
        List<Long> tooMany = LongStream.rangeClosed(0, 500).boxed().collect(Collectors.toList());
        assertEquals(201, service.getAllJobLevelGradeRangeInfoByJobVersionId(tooMany).get("code"));
        Map<String, Object> none = service.getAllJobLevelGradeRangeInfoByJobVersionId(null);
        assertEquals(200, none.get("code"));
        assertNull(none.get("data"));
    }
}
