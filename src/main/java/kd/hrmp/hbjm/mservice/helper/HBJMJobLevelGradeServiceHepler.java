/*
 * Helper steps for the job level and grade services. The two validate methods copy scmId and the
 * level or grade name from each request map into the result object at the same index and mark bad
 * entries unsuccessful. dealScmJobLevelAndGrade collects the grade and level scm ids of all
 * relations, loads every grade and level of those scms with one query each, then gives each
 * existing relation the records of its job's own scms that fall inside its low-to-high range,
 * sorted by sequence.
 */
package kd.hrmp.hbjm.mservice.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hrmp.hbjm.business.domain.repository.JobLevelOrGradeRepository;

public class HBJMJobLevelGradeServiceHepler {

    public static void valideAndInitParamsByLevel(List<Map<String, Object>> levelScmIds, List<JobLevelServiceBo> results){
        // Both lists must be non-empty and of equal size because entries pair by index; any
        // mismatch returns silently and leaves all results untouched.
        if(levelScmIds==null || levelScmIds.size()<=0|| results==null||results.size()<=0|| levelScmIds.size()!=results.size()){
            return;
        }
        Map<String, Object> map;
        JobLevelServiceBo bo;
        Object scmId;
        Object name;
        for(int index=0;index<levelScmIds.size();index++){
            map=levelScmIds.get(index);
            bo=results.get(index);
            scmId = map.get("scmId");
            // The scmId must already be a positive Long object; an Integer 5 or a String "5" fails
            // the instanceof test and marks the entry unsuccessful.
            if (scmId instanceof Long && ((Long) scmId) > 0) {
                bo.setScmId((Long)scmId);
            }else {
                bo.setSuccess(false);
                bo.setErrorMsg("scmId is invalide");
            }
            name = map.get("joblevelName");
            // The name must be a non-empty String. Both checks always run, so either can mark the
            // entry unsuccessful, and a bad name sets its message after a bad scmId has set its
            // own.
            if (name instanceof String && !HRStringUtils.isEmpty(String.valueOf(name))) {
                bo.setJoblevelName(String.valueOf(name));
            }else {
                bo.setSuccess(false);
                bo.setErrorMsg("joblevelName is invalide");
            }

        }
    }

    /**
     * Same index pairing and checks as the level variant, reading jobgradeName instead of
     * joblevelName.
     */
    public static void valideAndInitParamsByGrade(List<Map<String, Object>> gradeScmIds, List<JobGradeServiceBo> results){
        if(gradeScmIds==null || gradeScmIds.size()<=0|| results==null||results.size()<=0|| gradeScmIds.size()!=results.size()){
            return;
        }
        Map<String, Object> map;
        JobGradeServiceBo bo;
        Object scmId;
        Object name;
        for(int index=0;index<gradeScmIds.size();index++){
            map=gradeScmIds.get(index);
            bo=results.get(index);
            scmId = map.get("scmId");
            if (scmId instanceof Long && ((Long) scmId) > 0) {
                bo.setScmId((Long)scmId);
            }else {
                bo.setSuccess(false);
                bo.setErrorMsg("scmId is invalide");
            }
            name = map.get("jobgradeName");
            if (name instanceof String && !HRStringUtils.isEmpty(String.valueOf(name))) {
                bo.setJobgradeName(String.valueOf(name));
            }else {
                bo.setSuccess(false);
                bo.setErrorMsg("jobgradeName is invalide");
            }
        }
    }

    public static void dealScmJobLevelAndGrade(List<JobRelationLevelGradeBo> results){
        if (results == null || results.size() <= 0) return;
        // get all JobLevel and JobGrade data
        buildAllGradeAndLevelObjectData(results);
    }

    private static void buildAllGradeAndLevelObjectData(List<JobRelationLevelGradeBo> results){
        if (results == null || results.size() <= 0) return;
        // The capacity is only a size hint; a relation without a grade or level scm adds no id.
        List<Long> gradeScmIds = new ArrayList<>(results.size() * 4);
        List<Long> levelScmIds = new ArrayList<>(results.size() * 4);
        results.forEach(result -> {
            DynamicObject jobGradeScm = result.getJobGradeScm();
            if (jobGradeScm != null) {
                gradeScmIds.add(jobGradeScm.getLong("id"));
            }
            DynamicObject jobLevelScm = result.getJobLevelScm();
            if (jobLevelScm != null) {
                levelScmIds.add(jobLevelScm.getLong("id"));
            }
        });
        // get all JobGrade by scm ids
        if (gradeScmIds.size() > 0) {
            // One query loads the grades of all collected scms; each relation later keeps only
            // those of its own scm.
            DynamicObject[] allGradeDatas = JobLevelOrGradeRepository.getInstance().getGradeByScmIds(gradeScmIds);
            buildAllGradeData(results, allGradeDatas);
        }
        // get all JobLevel by scm ids
        if (levelScmIds.size() > 0) {
            DynamicObject[] allLevelDatas = JobLevelOrGradeRepository.getInstance().getLevelByScmIds(levelScmIds);
            buildAllLevelData(results, allLevelDatas);
        }
    }

    /**
     * Only relations marked as existing get a list, and the others keep whatever they had. The
     * ranges are sorted ascending by jobgradeseq before being set.
     */
    public static void buildAllGradeData(List<JobRelationLevelGradeBo> results, DynamicObject[] allGradeDatas) {
        if (allGradeDatas == null || allGradeDatas.length <= 0) return;
        results.forEach(result -> {
            if (result.isExist()) {
                List<DynamicObject> ranges = filterRangeData(result.getJob(), Arrays.stream(allGradeDatas).collect(Collectors.toList()), "jobgradeseq", true);
                if (ranges != null) {
                    // sort ranges data by jobgradeseq
                    ranges.sort(Comparator.comparing(data -> data.getInt("jobgradeseq")));
                    result.setJobGradeList(ranges);
                }
            }
        });
    }

    public static void buildAllLevelData(List<JobRelationLevelGradeBo> results, DynamicObject[] allLevelDatas) {
        if (allLevelDatas == null || allLevelDatas.length <= 0) return;
        results.forEach(result -> {
            if (result.isExist()) {
                // Same as the grade path, but bounded by the job's low and high level and their
                // joblevelseq.
                List<DynamicObject> ranges = filterRangeData(result.getJob(), Arrays.stream(allLevelDatas).collect(Collectors.toList()), "joblevelseq", false);
                if (ranges != null) {
                    // sort ranges data by joblevelseq
                    ranges.sort(Comparator.comparing(data -> data.getInt("joblevelseq")));
                    result.setJobLevelList(ranges);
                }
            }
        });
    }

    /**
     * Returns null when job, data or indexCol is missing, otherwise the entries of allDatas that
     * belong to the job's grade or level scm and lie in its range. Start and end are the sequence
     * numbers of the job's low and high grade, or of its low and high level when isGrade is false.
     */
    private static List<DynamicObject> filterRangeData(DynamicObject job, List<DynamicObject> allDatas, String indexCol, boolean isGrade){
        if (job == null || allDatas == null || allDatas.size() <= 0 || HRStringUtils.isEmpty(indexCol)) return null;
        int start = 0;
        int end = 0;
        long lowjobgradeId = job.getLong("lowjobgrade.id");
        long highjobgradeId = job.getLong("highjobgrade.id");
        long lowjoblevelId = job.getLong("lowjoblevel.id");
        long highjoblevelId = job.getLong("highjoblevel.id");
        String scmCol = isGrade ? "jobgradescm" : "joblevelscm";
        long scmId = job.getLong(scmCol + ".id");
        List<DynamicObject> results = new ArrayList<>(allDatas.size());
        // get start,end
        if (isGrade) {
            start = job.getInt("lowjobgrade.jobgradeseq");
            end = job.getInt("highjobgrade.jobgradeseq");
        } else {
            start = job.getInt("lowjoblevel.joblevelseq");
            end = job.getInt("highjoblevel.joblevelseq");
        }
        // filter All Range Data
        for (DynamicObject data : allDatas) {
            // Rows of other jobs' scms are skipped.
            if (data.getDynamicObjectCollection(scmCol).stream().noneMatch(scm -> scm.getLong("fbasedataid.id") == scmId)) {
                continue;
            }
            // When the job's low and high point to the same record, the result is only that record
            // once it is reached, and anything gathered before it is dropped; e.g. low = high = id
            // 7 yields just record 7.
            if (isGrade && lowjobgradeId == highjobgradeId && data.getLong("id") == lowjobgradeId) {
                results.clear();
                results.add(data);
                break;
            }
            if (!isGrade && lowjoblevelId == highjoblevelId && data.getLong("id") == lowjoblevelId) {
                results.clear();
                results.add(data);
                break;
            }
            int index = data.getInt(indexCol);
            // A negative start or end disables the bound test and keeps every entry; otherwise an
            // entry is kept when start <= seq <= end, e.g. start 2 and end 4 keep seq 2, 3 and 4
            // and drop 1 and 5.
            if (start < 0 || end < 0 || !(index < start || index > end)) {
                results.add(data);
            }
        }
        return results;
    }

}
