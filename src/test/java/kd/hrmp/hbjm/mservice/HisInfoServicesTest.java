/*
 * Checks the history-version services against the sample data: each call takes business ids and a
 * date and answers with an HrApiResponse whose data holds one map per version in effect on that
 * day. The tests pin down the edge cases. Both ends of a version's span count as inside. Empty ids
 * or a null date give code "201" with no data. A date with no version gives code "200" with null
 * data from the class service but an empty list from the grade service.
 */
package kd.hrmp.hbjm.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.hr.hbp.common.api.HrApiResponse;

class HisInfoServicesTest extends SampleDataTest {

    private final IHBJMJobClassService classService = new HBJMJobClassService();
    private final IHBJMJobFamilyService familyService = new HBJMJobFamilyService();
    private final IHBJMJobGradeService gradeService = new HBJMJobGradeService();
    private final IHBJMJobLevelService levelService = new HBJMJobLevelService();
    private final IHBJMJobSeqService seqService = new HBJMJobSeqService();

    @Test
    void classVersionsAtDateCarryTheirFamilyAndParent() {
        // The rows are compared as an ordered id list, so 3012 must come before 3021 just as 301
        // comes before 302 in the request.
        List<Map<String, Object>> rows = data(classService.queryJobCLassHisinfo(Arrays.asList(301L, 302L), date("2024-01-01")));
        assertEquals(Arrays.asList(3012L, 3021L), ids(rows));
        Map<String, Object> nested = rows.get(1);
        // In the second row, parent holds 301, which is the boid of the other class asked for, and
        // its name is flattened into the key parentname.
        assertEquals(301L, nested.get("parent"));
        assertEquals("Backend", nested.get("parentname"));
        // The class's family name is flattened into the key jobfamilyhrname.
        assertEquals("Software", nested.get("jobfamilyhrname"));
        // jobclasslevel is expected as a Long, 2L, not an Integer.
        assertEquals(2L, nested.get("jobclasslevel"));
    }

    @Test
    void familyVersionAtDate() {
        List<Map<String, Object>> rows = data(familyService.queryJobFamilyHisinfo(Collections.singletonList(201L), date("2021-01-01")));
        assertEquals(Collections.singletonList(2011L), ids(rows));
        assertEquals("Programming", rows.get(0).get("name"));
        // The family's sequence reference is flattened into the key jobseqhrid. Its value 101 is
        // the sequence boid used in the sequence test below.
        assertEquals(101L, rows.get(0).get("jobseqhrid"));
    }

    @Test
    void gradeVersionAtDate() {
        List<Map<String, Object>> rows = data(gradeService.queryJobGradeHisinfo(Collections.singletonList(512L), date("2021-01-01")));
        assertEquals(Collections.singletonList(5121L), ids(rows));
        // The grade's jobgradeseq is expected as a Long.
        assertEquals(2L, rows.get(0).get("jobgradeseq"));
    }

    @Test
    void levelVersionAtDate() {
        List<Map<String, Object>> rows = data(levelService.queryJobLevelHisinfo(Collections.singletonList(411L), date("2021-01-01")));
        assertEquals(Collections.singletonList(4111L), ids(rows));
        // The level's joblevelseq is expected as a Long.
        assertEquals(1L, rows.get(0).get("joblevelseq"));
    }

    @Test
    void sequenceVersionAtDateCountsBothEndsInside() {
        List<Long> boIds = Collections.singletonList(101L);
        // 2022-12-31 still falls inside version 1011, and the next day, 2023-01-01, already falls
        // inside 1012. Both ends count, and the two spans leave no day uncovered.
        List<Map<String, Object>> lastDay = data(seqService.queryJobSeqHisinfo(boIds, date("2022-12-31")));
        assertEquals(Collections.singletonList(1011L), ids(lastDay));
        assertEquals("Research", lastDay.get(0).get("name"));
        List<Map<String, Object>> firstDay = data(seqService.queryJobSeqHisinfo(boIds, date("2023-01-01")));
        assertEquals(Collections.singletonList(1012L), ids(firstDay));
    }

    @Test
    void emptyIdsOrNullDateAreRejected() {
        List<Long> none = Collections.emptyList();
        List<Long> some = Collections.singletonList(101L);
        Date day = date("2024-01-01");
        // Each of the five services is tried once with an empty id list and once with a null date.
        for (HrApiResponse response : Arrays.asList(
                classService.queryJobCLassHisinfo(none, day), classService.queryJobCLassHisinfo(some, null),
                familyService.queryJobFamilyHisinfo(none, day), familyService.queryJobFamilyHisinfo(some, null),
                gradeService.queryJobGradeHisinfo(none, day), gradeService.queryJobGradeHisinfo(some, null),
                levelService.queryJobLevelHisinfo(none, day), levelService.queryJobLevelHisinfo(some, null),
                seqService.queryJobSeqHisinfo(none, day), seqService.queryJobSeqHisinfo(some, null))) {
            // The response code is compared as the text "201", not as a number.
            assertEquals("201", response.getCode());
            assertNull(response.getData());
        }
    }

    @Test
    void noVersionAtDateGivesNullDataOrAnEmptyList() {
        HrApiResponse classes = classService.queryJobCLassHisinfo(Collections.singletonList(301L), date("2019-12-31"));
        assertEquals("200", classes.getCode());
        // 2019-12-31 comes before every version of class 301, so the class service answers "200"
        // with null data.
        assertNull(classes.getData());
        HrApiResponse grades = gradeService.queryJobGradeHisinfo(Collections.singletonList(513L), date("2024-01-01"));
        // For grade 513 on 2024-01-01, the grade service answers with an empty list rather than
        // null.
        assertEquals(Collections.emptyList(), grades.getData());
    }
}
