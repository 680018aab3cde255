/*
 * Tests the job, grade and level system services on the sample rows. They cover lookups by number
 * and by org, permission checks that keep only the ids a QFilter admits, and lookups of a grade or
 * level by name within a given system and language. They also cover the input check in
 * HBJMJobLevelOrGradeServiceHelper and the bean-to-map conversions of the helper beans. Permission
 * checks answer with a plain map whose code is an int, while the other methods return an
 * HrApiResponse with string codes.
 */
package kd.hrmp.hbjm.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hrmp.hbjm.mservice.helper.JobGradeServiceBo;
import kd.hrmp.hbjm.mservice.helper.JobLevelGradeScmBo;
import kd.hrmp.hbjm.mservice.helper.MServiceBo;

class ScmServicesTest extends SampleDataTest {

    private final IHBJMJobScmService jobScmService = new HBJMJobScmService();
    private final IHBJMJobGradeScmService gradeScmService = new HBJMJobGradeScmService();
    private final IHBJMJobLevelScmService levelScmService = new HBJMJobLevelScmService();

    /**
     * Builds one range request: the system id under "scmId" and the name under nameKey, which is
     * "jobgradeName" or "joblevelName" depending on the service.
     */
    private static Map<String, Object> request(String nameKey, Object scmId, Object name) {
        Map<String, Object> request = new HashMap<>();
        request.put("scmId", scmId);
        request.put(nameKey, name);
        return request;
    }

    @Test
    void jobSystemsByNumberForOneOrg() {
        // For org 1 only JS01's system 601 comes back. JS02 is left out, although it maps to 602
        // when no org is given.
        List<Map<String, Object>> rows = data(jobScmService.queryJobScmInfoByNumberToMap(Arrays.asList("JS01", "JS02"), 1L));
        assertEquals(Collections.singletonList(601L), ids(rows));
        assertEquals(1L, rows.get(0).get("createOrg"));
        assertEquals("Head Office Jobs", rows.get(0).get("name"));
    }

    @Test
    void jobSystemsWithoutOrgOrNumbers() {
        assertEquals(Arrays.asList(601L, 602L), ids(this.<List<Map<String, Object>>>data(
                jobScmService.queryJobScmInfoByNumberToMap(Arrays.asList("JS01", "JS02"), null))));
        // An empty number list gives null data, not an error code.
        assertNull(jobScmService.queryJobScmInfoByNumberToMap(Collections.emptyList(), 1L).getData());
    }

    @Test
    void gradeSystemIdsThatPassTheFilter() {
        // Only 501 satisfies createorg = 1, so the data is a list holding that one id.
        Map<String, Object> result = gradeScmService.hasPermJobGradeScmIds(new HashSet<>(Arrays.asList(501L, 502L)), new QFilter("createorg", "=", 1L));
        assertEquals(200, result.get("code"));
        assertEquals(Collections.singletonList(501L), data(result));
    }

    @Test
    void levelSystemIdsThatPassTheFilter() {
        // Filtering on ctrlstrategy "5" keeps 402, and the unknown id 999 is dropped without an
        // error.
        Map<String, Object> result = levelScmService.hasPermJobLevelScmIds(new HashSet<>(Arrays.asList(401L, 402L, 999L)), new QFilter("ctrlstrategy", "=", "5"));
        assertEquals(Collections.singletonList(402L), data(result));
    }

    @Test
    void permissionCheckRejectsEmptyIdsAndNullFilter() {
        QFilter filter = new QFilter("createorg", "=", 1L);
        // Empty or null ids and a null filter each give the int code 201.
        assertEquals(201, gradeScmService.hasPermJobGradeScmIds(Collections.emptySet(), filter).get("code"));
        assertEquals(201, gradeScmService.hasPermJobGradeScmIds(Collections.singleton(501L), null).get("code"));
        assertEquals(201, levelScmService.hasPermJobLevelScmIds(null, filter).get("code"));
        assertEquals(201, levelScmService.hasPermJobLevelScmIds(Collections.singleton(401L), null).get("code"));
    }

    @Test
    void gradeByNameIsFoundInItsOwnSystem() {
        // The name is looked up inside system 502 only, so it resolves to that system's grade 514,
        // and the system's name is added as scmName.
        List<Map<String, Object>> infos = data(gradeScmService.queryJobGradeRangeByScmId(
                Collections.singletonList(request("jobgradeName", 502L, "G1")), "zh_CN"));
        Map<String, Object> info = infos.get(0);
        assertEquals(true, info.get("exist"));
        assertEquals(514L, ((DynamicObject) info.get("jobgrade")).getLong("id"));
        assertEquals("Shared Grades", info.get("scmName"));
    }

    @Test
    void levelsByNameArePairedWithTheirSystems() {
        // Each request is answered at its own index, so the name L1 maps to 411 in system 401 and
        // to 414 in system 402.
        List<Map<String, Object>> infos = data(levelScmService.queryJobLevelRangeByScmId(Arrays.asList(
                request("joblevelName", 401L, "L1"), request("joblevelName", 402L, "L1")), "en_US"));
        assertEquals(411L, ((DynamicObject) infos.get(0).get("joblevel")).getLong("id"));
        assertEquals("Head Office Levels", infos.get(0).get("scmName"));
        assertEquals(414L, ((DynamicObject) infos.get(1).get("joblevel")).getLong("id"));
    }

    @Test
    void invalidRangeRequestsKeepTheirErrors() {
        List<Map<String, Object>> grades = data(gradeScmService.queryJobGradeRangeByScmId(Arrays.asList(
                request("jobgradeName", 501, "G1"), request("jobgradeName", 501L, "")), "zh_TW"));
        assertEquals(false, grades.get(0).get("success"));
        assertEquals("scmId is invalide", grades.get(0).get("errorMsg"));
        assertEquals("jobgradeName is invalide", grades.get(1).get("errorMsg"));

        List<Map<String, Object>> levels = data(levelScmService.queryJobLevelRangeByScmId(Arrays.asList(
                request("joblevelName", -1L, "L1"), request("joblevelName", 401L, "L9")), "zh_CN"));
        assertEquals("scmId is invalide", levels.get(0).get("errorMsg"));
        assertEquals(true, levels.get(1).get("success"));
        assertEquals(false, levels.get(1).get("exist"));
        assertNull(levels.get(1).get("joblevel"));
    }

    @Test
    void unsupportedLanguageIsRejected() {
        List<Map<String, Object>> gradeRequest = Collections.singletonList(request("jobgradeName", 501L, "G1"));
        // zh_CN, zh_TW and en_US are accepted elsewhere in this class, while fr_FR, null and ""
        // each give code "201".
        assertEquals("201", gradeScmService.queryJobGradeRangeByScmId(gradeRequest, "fr_FR").getCode());
        assertEquals("201", levelScmService.queryJobLevelRangeByScmId(null, null).getCode());
        assertEquals("201", levelScmService.queryJobLevelRangeByScmId(null, "").getCode());
    }

    @Test
    void gradeSystemsByNumber() {
        // The duplicated GS01 yields one row, whose keys are boid, createorg and number.
        List<Map<String, Object>> rows = data(gradeScmService.queryJobGradeScmIdByNumberToMap(Arrays.asList("GS01", "GS01")));
        assertEquals(1, rows.size());
        assertEquals(501L, rows.get(0).get("boid"));
        assertEquals(1L, rows.get(0).get("createorg"));
        assertEquals("GS01", rows.get(0).get("number"));
    }

    @Test
    void levelSystemsByNumber() {
        // Level system rows carry an id key, unlike the grade system rows, which are keyed by
        // boid.
        List<Map<String, Object>> rows = data(levelScmService.queryJobLevelScmIdByNumberMap(Collections.singletonList("LS02")));
        assertEquals(Collections.singletonList(402L), ids(rows));
        assertEquals(2L, rows.get(0).get("createorg"));
    }

    @Test
    void numberListsOutOfRangeAreRejected() {
        // 0 through 5000 gives 5001 numbers, one over the cap. Empty and null lists are rejected
        // as well.
        List<String> tooMany = IntStream.rangeClosed(0, 5000).mapToObj(String::valueOf).collect(Collectors.toList());
        assertEquals("201", gradeScmService.queryJobGradeScmIdByNumberToMap(tooMany).getCode());
        assertEquals("201", gradeScmService.queryJobGradeScmIdByNumberToMap(Collections.emptyList()).getCode());
        assertEquals("201", levelScmService.queryJobLevelScmIdByNumberMap(tooMany).getCode());
        assertEquals("201", levelScmService.queryJobLevelScmIdByNumberMap(null).getCode());
    }

    @Test
    void gradeSystemIdsTheOrgsMayUse() {
        // Org 1 may use its own system 501 and the shared 502.
        assertEquals(Arrays.asList(501L, 502L), gradeScmService.queryJobGradeScmIdByOrgIdToList(Collections.singletonList(1L)));
    }

    @Test
    void levelSystemIdsTheOrgsMayUse() {
        assertEquals(Arrays.asList(401L, 402L), levelScmService.queryJobLevelScmIdByOrgIdToList(Arrays.asList(1L, 2L)));
    }

    @Test
    void withoutOrgsOnlySharedAuditedSystemsAreUsable() {
        // Null and empty org lists behave alike and leave only the shared audited systems.
        assertEquals(Collections.singletonList(502L), gradeScmService.queryJobGradeScmIdByOrgIdToList(null));
        assertEquals(Collections.singletonList(402L), levelScmService.queryJobLevelScmIdByOrgIdToList(Collections.emptyList()));
    }

    @Test
    void numberSetIsValidFromOneTo5000() {
        // Returns null for a valid set, and otherwise a map with the int code 201 and a message.
        // The cap is 5000 elements, so 5001 fails.
        assertNull(HBJMJobLevelOrGradeServiceHelper.validateInputData(Collections.singleton("LS01")));
        Map<String, Object> empty = HBJMJobLevelOrGradeServiceHelper.validateInputData(Collections.emptySet());
        assertEquals(201, empty.get("code"));
        assertEquals("numberSet is Empty.", empty.get("message"));
        Map<String, Object> tooMany = HBJMJobLevelOrGradeServiceHelper.validateInputData(
                IntStream.rangeClosed(0, 5000).mapToObj(String::valueOf).collect(Collectors.toSet()));
        assertEquals("numberSet is larger than 5000.", tooMany.get("message"));
    }

    /**
     * Declares nothing of its own, so scmId exists only on the superclass.
     */
    static class NestedGradeBo extends JobGradeServiceBo {
    }

    @Test
    void nestedBeanSubclassesConvertToMaps() {
        NestedGradeBo bo = new NestedGradeBo();
        bo.setScmId(502L);
        // toMap must find scmId even though it is declared on JobGradeServiceBo and not on the
        // runtime class.
        assertEquals(502L, MServiceBo.toMap(bo).get("scmId"));
    }

    @Test
    void systemBeanFlattensIntoAResponseMap() {
        JobLevelGradeScmBo bo = new JobLevelGradeScmBo();
        bo.setId(401L);
        bo.setNumber("LS01");
        bo.setName(new LocaleString("Head Office Levels"));
        bo.setEnd(3);
        // An unset start reads -1. The map gains success true and no exist key, and a null bean
        // gives null.
        Map<String, Object> info = JobLevelGradeScmBo.toMapInfo(bo);
        assertEquals(401L, info.get("id"));
        assertEquals("Head Office Levels", info.get("name").toString());
        assertEquals(-1, info.get("start"));
        assertEquals(3, info.get("end"));
        assertTrue((Boolean) info.get("success"));
        assertFalse(info.containsKey("exist"));
        assertNull(JobLevelGradeScmBo.toMapInfo(null));
    }
}
