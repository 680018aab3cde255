/*
 * Serves job master data to other services: each public method checks its request and size cap,
 * loads rows through the repositories, and reshapes them into HrApiResponse payloads, maps or
 * arrays. History lookups pick the job version whose bsed..bsled span covers a requested day.
 * Level and grade ranges keep only the levels or grades whose sequence lies between a job's low
 * and high bound within its scheme. Class long names come from a family/class tree whose node ids
 * encode the path. handleJobHis rewrites loaded jobs in place, and calls share nothing beyond
 * constants.
 */
package kd.hrmp.hbjm.mservice;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.constants.history.HisModelDataStatusEnum;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hrmp.hbjm.business.domain.repository.HBJMHisRepository;
import kd.hrmp.hbjm.business.domain.repository.JobClassRepository;
import kd.hrmp.hbjm.business.domain.repository.JobFamilyRepository;
import kd.hrmp.hbjm.business.domain.repository.JobGradeScmRepository;
import kd.hrmp.hbjm.business.domain.repository.JobLevelOrGradeRepository;
import kd.hrmp.hbjm.business.domain.repository.JobLevelScmRepository;
import kd.hrmp.hbjm.business.domain.repository.JobRepository;
import kd.hrmp.hbjm.business.domain.repository.JobSeqRepository;
import kd.hrmp.hbjm.business.utils.JobTreeBuildUtil;
import kd.hrmp.hbjm.business.utils.JobUtils;
import kd.hrmp.hbjm.common.util.PermOrgQFilterUtil;
import kd.hrmp.hbjm.common.util.ResultUtil;
import kd.hrmp.hbjm.mservice.helper.HBJMJobLevelGradeServiceHepler;
import kd.hrmp.hbjm.mservice.helper.JobRelationLevelGradeBo;

/**
 * Holds no instance fields, so each method works only on its arguments and on what the
 * repositories return.
 */
public class HBJMJobService implements IHBJMJobService {

    /**
     * Records the inputs and results of the level/grade range queries.
     */
    private static final Log logger = LogFactory.getLog(HBJMJobService.class);

    /**
     * Selector values for getDateByType: "0" asks for the earliest requested day and "1" for the
     * latest.
     */
    private static final String DATE_TYPE_EARLIEST = "0";
    private static final String DATE_TYPE_LATEST = "1";

    /**
     * Separator between segments of tree node ids built by buildFullNodeId. SPLIT_CHAR is the same
     * separator as a char, appended when the long-name lookup builds a family path prefix.
     */
    private static final String SPLIT = "#";
    private static final char SPLIT_CHAR = '#';

    public HrApiResponse queryJobHisInfoByBoIdToMap(Date startDate, Date endDate, List<Long> boIdList) {

        // Any missing argument returns code 201 with no data, and no query runs.
        if(CollectionUtils.isEmpty(boIdList) || Objects.isNull(startDate) || Objects.isNull(endDate)) {
            return JobUtils.buildHrApiResponse("201", "params is empty", null);
        }

        // Equal start and end pass; only a start strictly after the end is rejected.
        if(startDate.after(endDate)) {
            return JobUtils.buildHrApiResponse("201", "startDate should be earlier than or equal to endDate",
                    null);
        }

        // The repository decides which versions fall in the window, and its collection is returned
        // unchanged as the payload.
        DynamicObjectCollection jobdyncol = HBJMHisRepository.getInstance().getJobVersionInfo(boIdList,
                startDate, endDate);

        return JobUtils.buildHrApiResponse("200", "", jobdyncol);

    }

    /**
     * Resolves level and grade ranges for current job data keyed by business id. More than 500 ids
     * returns 201, while null or empty input returns 200 with no data rather than an error.
     */
    public HrApiResponse queryJobLevelGradeRangeByIds(List<Long> jobIdList) {
        logger.info("HBJMJobLevelGradeService getAllJobLevelGradeRangeInfoByJobId params:{}", jobIdList);
        if (null != jobIdList && jobIdList.size() > 0) {
            if (jobIdList.size() > 500) {
                return JobUtils.buildHrApiResponse("201", "max size is 500", null);
            }
            // assembleBoResult matches rows back by their "boid" value, so output order follows
            // jobIdList and ids without data become bos carrying an error message.
            DynamicObject[] dyns = JobRepository.getInstance().loadCurrentJobFieldDataByBoid(jobIdList);
            List<JobRelationLevelGradeBo> results = assembleBoResult(jobIdList, dyns, "boid");
            List<Map<String, Object>> infos = JobRelationLevelGradeBo.toMapInfo(results);
            logger.info("HBJMJobLevelGradeService getAllJobLevelGradeRangeInfoByJobId result:{}", infos);
            return JobUtils.buildHrApiResponse("200", "", infos);
        }
        return JobUtils.buildHrApiResponse("200", "", null);
    }

    /**
     * Builds, per job, the levels and grades lying between its low and high bounds inside its
     * level and grade schemes. Empty input, or no jobs found, yields a bare empty map. Otherwise
     * the map keyed by job id string is wrapped by ResultUtil.buildSuccessResult with code 200.
     */
    public Map<String, Object> queryJobLevelGradeRangeByIdToMap(List<Long> jobIdList) {
        logger.info("HBJMJobLevelGradeService getJobLevelGradeRangeInfo params:{}", jobIdList);
        if (ObjectUtils.isEmpty(jobIdList)){
            return new HashMap<>();
        }
        DynamicObject[] jobArray = JobRepository.getInstance().queryJobLevelGrade(jobIdList);
        if (jobArray != null && jobArray.length > 0) {
            Map<String,Map<String,List<DynamicObject>>> map = Maps.newHashMapWithExpectedSize(jobArray.length);
            // Distinct scheme ids across all jobs let each scheme table be queried once rather
            // than once per job.
            Set<Long> levelscmids = Arrays.stream(jobArray).map(job -> job.getLong("joblevelscm.id")).collect(Collectors.toSet());
            Set<Long> gradescmids = Arrays.stream(jobArray).map(job -> job.getLong("jobgradescm.id")).collect(Collectors.toSet());
            //为了保持联动的职务层级和职等与职务同一个职务系列 需要以系列为锚点
            DynamicObject[] jobscmlevels = JobLevelScmRepository.getInstance().getLevelScms(levelscmids);
            DynamicObject[] jobscmGrades = JobGradeScmRepository.getInstance().getGradeScms(gradescmids);

            Map<Long, List<DynamicObject>> levelmap = new HashMap<>();
            Map<Long, List<DynamicObject>> grademap = new HashMap<>();


            // getPkIds never returns null, so the level lookup runs whenever this point is
            // reached; a job whose scheme has no rows ends up with an empty level list.
            List<Long> levelIds = getPkIds(jobscmlevels);
            if (levelIds != null) {
                DynamicObject[] joblevels = JobLevelOrGradeRepository.getInstance().getLevelByScmIds(levelIds);
                // A level row can belong to several schemes through its multi-valued "joblevelscm"
                // entries, read via each entry's "fbasedataid". flatMap emits one (schemeId,
                // level) pair per entry and groupingBy collects them, so a level linked to schemes
                // 10 and 11 appears in both lists.
                if (joblevels.length > 0) {
                    //param 是对应的serial 而非levelId
                    levelmap = Arrays.stream(joblevels).flatMap(jobLevelInfo -> {
                        return jobLevelInfo.getDynamicObjectCollection("joblevelscm").stream().map(jobLevelScm -> new AbstractMap.SimpleEntry<>(jobLevelScm.getDynamicObject("fbasedataid").getLong("id"), jobLevelInfo));
                    }).collect(Collectors.groupingBy(Map.Entry::getKey, Collectors.mapping(Map.Entry::getValue, Collectors.toList())));
                }
            }

            List<Long> gradeIds = getPkIds(jobscmGrades);
            if (gradeIds != null) {
                DynamicObject[] jobGrades = JobLevelOrGradeRepository.getInstance().getGradeByScmIds(gradeIds);
                if (jobGrades.length > 0) {
                    // Same inversion for grades: scheme id maps to every grade row whose
                    // "jobgradescm" entries reference it.
                    grademap = Arrays.stream(jobGrades).flatMap(jobGradeInfo -> {
                        return jobGradeInfo.getDynamicObjectCollection("jobgradescm").stream().map(jobGradeScm -> new AbstractMap.SimpleEntry<>(jobGradeScm.getDynamicObject("fbasedataid").getLong("id"), jobGradeInfo));
                    }).collect(Collectors.groupingBy(Map.Entry::getKey, Collectors.mapping(Map.Entry::getValue, Collectors.toList())));
                }
            }

            // levelmap and grademap are never null here, so every job's inner map always holds
            // both "joblevel" and "jobgrade" keys, possibly with empty lists.
            for (DynamicObject job : jobArray) {
                Map<String, List<DynamicObject>> dynmap = Maps.newHashMapWithExpectedSize(4);

                if (levelmap != null) {
                    long lowjoblevelseq = job.getLong("lowjoblevel.joblevelseq");
                    long highjoblevelseq = job.getLong("highjoblevel.joblevelseq");
                    long joblevelscmid = job.getLong("joblevelscm.id");

                    List<DynamicObject> joblevelcoll = levelmap.get(joblevelscmid);

                    List<DynamicObject> levellist = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(joblevelcoll)) {
                        for (DynamicObject level : joblevelcoll) {
                            long joblevelseq = level.getLong("joblevelseq");
                            // Both bounds are inclusive and compare sequence numbers, not ids.
                            // With low seq 2 and high seq 5, levels of seq 1 to 6 yield 2, 3, 4
                            // and 5.
                            if (joblevelseq >= lowjoblevelseq && joblevelseq <= highjoblevelseq) {
                                levellist.add(level);
                            }
                        }
                    }
                    dynmap.put("joblevel", levellist);
                }
                if (grademap != null) {
                    long lowjobgradeseq = job.getLong("lowjobgrade.jobgradeseq");
                    long highjobgradeseq = job.getLong("highjobgrade.jobgradeseq");
                    long jobgradescmid = job.getLong("jobgradescm.id");


                    List<DynamicObject> jobgradecoll = grademap.get(jobgradescmid);
                    List<DynamicObject> gradelist = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(jobgradecoll)) {
                        for (DynamicObject grade : jobgradecoll) {
                            long jobgradeseq = grade.getLong("jobgradeseq");
                            // Same inclusive sequence test for grades; for example, low 3 and high
                            // 3 keeps only the grade with seq 3.
                            if (jobgradeseq >= lowjobgradeseq && jobgradeseq <= highjobgradeseq) {
                                gradelist.add(grade);
                            }
                        }
                    }
                    dynmap.put("jobgrade", gradelist);
                }
                // Keyed by the job id as a string, so a repeated job row overwrites the earlier
                // entry.
                map.put(job.getString("id"), dynmap);
            }
            logger.info("HBJMJobLevelGradeService getJobLevelGradeRangeInfo result:{}", map);
            return ResultUtil.buildSuccessResult(200, "", map);
        }
        return new HashMap<>();
    }

    /**
     * Returns current-version jobs visible through base-data permissions for the given orgs. An
     * empty org list yields the "1 != 1" filter from getBaseDataFilter, which no row satisfies.
     */
    @Override
    public DynamicObject[] getJobInfoByOrgIds(List<Long> orgIdList) {
        QFilter permFilter = getBaseDataFilter("hbjm_jobhr", orgIdList);
        // Accepts both enable values "1" and "0", and only rows flagged as the current version.
        permFilter.and(new QFilter("enable", "in", new String[]{"1", "0"}));
        permFilter.and(new QFilter("iscurrentversion", "=", "1"));

        return JobRepository.getInstance().queryOriginalArray(permFilter);
    }

    /**
     * Same enable and current-version conditions as getJobInfoByOrgIds, without any permission
     * restriction.
     */
    @Override
    public DynamicObject[] getAllJobInfo() {
        QFilter qFilter = new QFilter("enable", "in", new String[]{"1", "0"});
        qFilter.and(new QFilter("iscurrentversion", "=", "1"));
        return JobRepository.getInstance().queryOriginalArray(qFilter);
    }

    /**
     * Loads history rows by their ids, then has handleJobHis rewrite each row's sequence, family
     * and class objects in place, so callers receive the mutated array itself.
     */
    @Override
    public DynamicObject[] queryJobDynByIds(List<Long> idList) {

        DynamicObject[] jobdyns = HBJMHisRepository.getInstance().getJobHisById(idList);
        //用职务生效时的序列、族、类历史版本覆盖当前数据
        handleJobHis(jobdyns);

        return jobdyns;
    }

    /**
     * Answers one row per (business id, date) pair. A single history query spans the earliest to
     * the latest requested day for all ids, and the matching version for each date is then picked
     * in memory.
     */
    @Override
    public HrApiResponse queryJobHisInfoByBoIdToMap(Map<Long, List<Date>> boIdAndDateMap) {

        if(CollectionUtils.isEmpty(boIdAndDateMap)) {
            return JobUtils.buildHrApiResponse("201", "idVsDateMap is empty", null);
        }

        int mapSize = boIdAndDateMap.size();
        // More than 5000 business ids is refused; the number of dates per id is not limited.
        if(mapSize > 5000) {
            return JobUtils.buildHrApiResponse("201", "idVsDateMap size > 5000", null);
        }

        // An id with no dates counts as asking for the current time, so the window widens to
        // include today.
        Date earliestDate = getDateByType(boIdAndDateMap, DATE_TYPE_EARLIEST);
        Date latestDate = getDateByType(boIdAndDateMap, DATE_TYPE_LATEST);
        DynamicObject[] jobHisDyns = JobRepository.getInstance().queryJobHisInfos(boIdAndDateMap.keySet(),
                earliestDate, latestDate);

        // Grouping by boid lets each id scan only its own versions. Ids with no versions get null
        // here and later report flag=false.
        Map<Long,List<DynamicObject>> jobBoIdVsDynListMap = Arrays.stream(jobHisDyns)
                .collect(Collectors.groupingBy(
                            dyn -> dyn.getLong("boid")
                        ));

        List<Map<String,Object>> list = Lists.newArrayListWithExpectedSize(boIdAndDateMap.size());

        Set<Map.Entry<Long, List<Date>>> entries = boIdAndDateMap.entrySet();
        // Captured once, so every entry without dates reports the same searchTime.
        Date now = new Date();
        for (Map.Entry<Long, List<Date>> idVsDateListEntry : entries) {
            Long jobBoId = idVsDateListEntry.getKey();
            List<DynamicObject> jobDynList = jobBoIdVsDynListMap.get(jobBoId);
            List<Date> dateList = idVsDateListEntry.getValue();
            if(CollectionUtils.isEmpty(dateList)) {
                Map<String,Object> map = Maps.newHashMapWithExpectedSize(8);
                map.put("boId", jobBoId);
                map.put("searchTime", now);
                if (CollectionUtils.isEmpty(jobDynList)) {
                    map.put("flag", false);
                } else {
                    // Version matching uses the truncated day, while searchTime keeps the full
                    // timestamp.
                    Date date = HRDateTimeUtils.truncateDate(now);
                    putReturnValue(jobDynList, map, date);
                }
                list.add(map);
            } else {
                for (Date date : dateList) {
                    Map<String,Object> map = Maps.newHashMapWithExpectedSize(8);
                    map.put("boId", jobBoId);
                    // searchTime records the caller's original date; the reassignment of date
                    // below only affects version matching.
                    map.put("searchTime", date);

                    if (CollectionUtils.isEmpty(jobDynList)) {
                        map.put("flag", false);
                    } else {
                        date = HRDateTimeUtils.truncateDate(date);
                        putReturnValue(jobDynList, map, date);
                    }

                    list.add(map);
                }
            }

        }

        return JobUtils.buildHrApiResponse("200", "", list);
    }

    /**
     * 根据职务编码查询职务历史数据，并赋值firstbsed
     * @param numberList
     * @param searchDate
     * @return
     */
    public HrApiResponse queryJobHisInfoByNumberToMap(List<String> numberList, Date searchDate) {

        // Empty input, or more than 5000 codes, returns code 201 without querying.
        if(CollectionUtils.isEmpty(numberList)) {
            return JobUtils.buildHrApiResponse("201", "numberList is empty", null);
        }

        if(numberList.size() > 5000) {
            return JobUtils.buildHrApiResponse("201", "numberList size > 5000", null);
        }

        // A null date means the versions valid now.
        if(searchDate == null) {
            searchDate = new Date();
        }
        
        String FIRST_EFF_START_DATE = "firstbsed";
        
        // Fetches the versions of the given codes that are valid on searchDate; these rows are
        // then enriched in place.
        DynamicObjectCollection jobdyncol = HBJMHisRepository.getInstance().getJobHisSimpleInfo(
                numberList, searchDate);
        
        // 获取对应的最初生效日期
        DynamicObject[] jobFirstBseds = HBJMHisRepository.getInstance().getJobFirstBsedByNumber(numberList);
        Map<Long,Date> idToFirstBsedMap = new HashMap<Long,Date>(16);
        if(jobFirstBseds!=null) {
            // Indexes each business id's earliest effective date, read from "firstbsed".
            // Collectors.toMap without a merge function needs each boid to appear only once in
            // jobFirstBseds.
            idToFirstBsedMap = Arrays.asList(jobFirstBseds).stream().collect(Collectors.toMap(dy -> dy.getLong("boid"), dy -> dy.getDate(FIRST_EFF_START_DATE)));
        }

        //赋值最初生效日期
        for (DynamicObject jobdyn : jobdyncol) {
            // Rows whose business id has no first date keep their loaded "firstbsed" value.
            if(idToFirstBsedMap.get(jobdyn.getLong("boid"))!=null)
            {
                jobdyn.set(FIRST_EFF_START_DATE, idToFirstBsedMap.get(jobdyn.getLong("boid")));
            }
        }
        
        return JobUtils.buildHrApiResponse("200",null,jobdyncol);
    }

    /**
     * Resolves level ranges as of searchDate, with null meaning now. More than 5000 ids returns
     * 201. Empty input returns 201 with a localized message, unlike the grade variant, which
     * returns 200.
     */
    @Override
    public HrApiResponse queryJobLevelRangeByJobBoIds(List<Long> jobBoIdList, Date searchDate) {

        if (null != jobBoIdList && jobBoIdList.size() > 0) {
            if (jobBoIdList.size() > 5000) {
                return JobUtils.buildHrApiResponse("201", "max size is 5000", null);
            }
            if(Objects.isNull(searchDate)){
                searchDate = new Date();
            }
            //查询使用接口传输的时间查历史
            DynamicObject[] dyns = JobRepository.getInstance().loadHisJobFieldDataByBoId(jobBoIdList,searchDate);
            // One bo per requested id in input order; ids without data carry an errorMsg.
            List<JobRelationLevelGradeBo> boList = assembleBoResult(jobBoIdList, dyns, "boid");

            List<Map<String,Object>> result = new ArrayList<>(boList.size());
            for (JobRelationLevelGradeBo jobRelationLevelGradeBo : boList) {
                Map<String,Object> map = new HashMap<>(16);
                map.put("jobBoId", jobRelationLevelGradeBo.getJobId());
                String errorMsg = jobRelationLevelGradeBo.getErrorMsg();
                map.put("errorMsg", errorMsg);
                // Ids without data return only jobBoId and errorMsg, so callers must check
                // errorMsg before reading createOrgId.
                if(HRStringUtils.isNotEmpty(errorMsg)) {
                    result.add(map);
                    continue;
                }

                map.put("createOrgId", jobRelationLevelGradeBo.getJobCreateOrg().getLong("id"));
                // buildJobLevelRangeResult also writes jobLevelScmId into this same map when the
                // job has a level scheme.
                map.put("jobLevelRange", buildJobLevelRangeResult(jobRelationLevelGradeBo, map));

                result.add(map);
            }

            return JobUtils.buildHrApiResponse("200", null, result);
        }

        return JobUtils.buildHrApiResponse("201", ResManager.loadKDString("入参为空",
                "JobApplicationImpl_0", "hrmp-hbjm-business",  new Object[0]), null);
    }

    /**
     * Builds, per job, the hyphen-joined names of its class chain under its family as of
     * searchDate. Every requested id appears in the result, defaulting to an empty string.
     */
    @Override
    public Map<Long,String> queryJobClassLongNameByJobAndBsedToMap(List<Long> jobBoIdList, Date searchDate) {

        DynamicObjectCollection jobdyncol = HBJMHisRepository.getInstance().getJobHis(jobBoIdList, searchDate, "id,boid,jobfamily.id,jobclass.id,jobclass.boid");

        List<Long> jobFamilyIdList = jobdyncol.stream().map(dyn -> dyn.getLong("jobfamily.id")).collect(Collectors.toList());

        // Keyed by business id, keeping the first row if one appears twice.
        Map<Long,DynamicObject> boidToHisDynMap = jobdyncol.stream().collect(Collectors.toMap(dyn -> dyn.getLong("boid"), dyn -> dyn, (v1,v2) -> v1));
        // 查询这些职务族下的职务类历史数据，用于构建职务族-职务类树
        DynamicObject[] jobClass = JobClassRepository.getInstance().getJobClassHisByFamilyBoId(jobFamilyIdList, "id,boid,name,jobfamily.id,parent.id,jobclasslevel");
        TreeNode root = buildTree(jobClass);

        Map<Long, String> jobToLongJobClassNameMap = Maps.newHashMapWithExpectedSize(jobBoIdList.size());

        for (Long jobBoId : jobBoIdList) {
            // Pre-filled with an empty name, so ids skipped below still appear in the result.
            jobToLongJobClassNameMap.put(jobBoId, "");

            DynamicObject jobHis = boidToHisDynMap.get(jobBoId);

            if(jobHis == null) {
                continue;
            }

            long jobfamilyId = jobHis.getLong("jobfamily.id");

            if(jobfamilyId == 0) {
                continue;
            }

            // The class boid is used because buildTree registers class nodes under their boid.
            long jobclassId = jobHis.getLong("jobclass.boid");

            if(jobclassId == 0) {
                continue;
            }

            // Node ids follow buildFullNodeId: the root is "01010", a family node is "01010#2"
            // plus the family id, and a class node adds "#3" plus the class id. For family 5 and
            // class 7 the lookup key is "01010#25#37". The filter needs the trailing separator, so
            // the root and the family node "01010#25" are dropped and only class names are joined.
            String pathStr = "01010" + SPLIT + "2" + jobfamilyId + SPLIT_CHAR;
            List<TreeNode> childPath = root.getChildPathNodes(  pathStr +  "3" + jobclassId);
            String name = childPath.stream()
                    .filter(treeNode -> treeNode.getId().contains(pathStr))
                    .map(TreeNode::getText).collect(Collectors.joining("-"));

            jobToLongJobClassNameMap.put(jobBoId, name);
        }
        
        return jobToLongJobClassNameMap;
    }
    
 /**
  * Flattens job versions valid on searchDate into plain maps of ids, names and reference fields.
  * The version's "jobscm" entries come from a second lookup by business id, matched on the version
  * id.
  */
 public HrApiResponse queryJobHisInfoByBoIdToMap(List<Long> boIdList, Date searchDate) {

     if(kd.bos.util.CollectionUtils.isEmpty(boIdList) || Objects.isNull(searchDate)) {
         return JobUtils.buildHrApiResponse("201",ResManager.loadKDString("入参为空",
                 "JobApplicationImpl_0", "hrmp-hbjm-business",  new Object[0]), null);
     }

     // An empty history result answers 200 with null data, not an empty list.
     DynamicObjectCollection jobdyncol = HBJMHisRepository.getInstance().getJobHis(boIdList, searchDate);
     List<Map<String, Object>> reslist = new ArrayList<>(jobdyncol.size());
     if (kd.bos.util.CollectionUtils.isEmpty(jobdyncol)) {
         return JobUtils.buildHrApiResponse("200", null, null);
     }
     // 查查jobscm
     DynamicObject[] jobhisdyncol = HBJMHisRepository.getInstance().getJobHisByBoId(boIdList);
     // Keyed by version id, which matches the "id" of the rows in jobdyncol. toMap has no merge
     // function, so each id must be unique. A version missing from this lookup gets null under
     // "jobscms".
     Map<Long, DynamicObjectCollection> jobscmMap = Arrays.stream(jobhisdyncol).collect(Collectors.toMap(key -> key.getLong("id")
             , value -> value.getDynamicObjectCollection("jobscm")));

     for (DynamicObject jobdyn : jobdyncol) {
         Map<String, Object> resmap = new HashMap<>(32);
         resmap.put("id", jobdyn.getString("id"));
         resmap.put("boid", jobdyn.getLong("boid"));
         resmap.put("number", jobdyn.getString("number"));
         resmap.put("name", jobdyn.getString("name"));
         // createorg is read as a plain long here, while its name and number come from the
         // referenced object further down.
         resmap.put("createorg", jobdyn.getLong("createorg"));
         DynamicObjectCollection jobScms = jobscmMap.get(jobdyn.getLong("id"));
         resmap.put("jobscms",jobScms);

         resmap.put("jobseqhrname", jobdyn.getString("jobseq.name"));

         resmap.put("jobseqhrid", jobdyn.getLong("jobseq.id"));
         long jobFamilyId = jobdyn.getLong("jobfamily.id");
         resmap.put("jobfamilyhrid", jobFamilyId);
         resmap.put("jobfamilyhrname", jobdyn.getString("jobfamily.name"));
         resmap.put("jobclasshrid", jobdyn.getLong("jobclass.id"));
         resmap.put("jobclasshrname", jobdyn.getString("jobclass.name"));

         resmap.put("jobgradescmid", jobdyn.getLong("jobgradescm.id"));
         resmap.put("jobgradescmname", jobdyn.getString("jobgradescm.name"));
         resmap.put("jobgradescmnumber", jobdyn.getString("jobgradescm.number"));

         resmap.put("highjobgradeid", jobdyn.getLong("highjobgrade.id"));
         resmap.put("highjobgradename", jobdyn.getString("highjobgrade.name"));
         resmap.put("lowjobgradeid", jobdyn.getLong("lowjobgrade.id"));
         resmap.put("lowjobgradename", jobdyn.getString("lowjobgrade.name"));
         resmap.put("joblevelscmid", jobdyn.getLong("joblevelscm.id"));
         resmap.put("joblevelscmname", jobdyn.getString("joblevelscm.name"));
         resmap.put("joblevelscmnumber", jobdyn.getString("joblevelscm.number"));

         resmap.put("highjoblevelid", jobdyn.getLong("highjoblevel.id"));
         resmap.put("highjoblevelname", jobdyn.getString("highjoblevel.name"));
         resmap.put("lowjoblevelid", jobdyn.getLong("lowjoblevel.id"));
         resmap.put("lowjoblevelname", jobdyn.getString("lowjoblevel.name"));
         resmap.put("createorgname",jobdyn.getString("createorg.name"));
         resmap.put("createorgnum",jobdyn.getString("createorg.number"));
         resmap.put("enable",jobdyn.getString("enable"));

         reslist.add(resmap);
     }

     return JobUtils.buildHrApiResponse("200", null, reslist);
 }

    /**
     * Grade counterpart of queryJobLevelRangeByJobBoIds, with the same 5000 cap and null-date
     * default, but empty input answers 200 with no data.
     */
    public HrApiResponse queryJobGradeRangeByJobBoIds(List<Long> jobBoIdList, Date searchDate) {

        if (null != jobBoIdList && jobBoIdList.size() > 0) {
            if (jobBoIdList.size() > 5000) {
                return JobUtils.buildHrApiResponse("201", "max size is 5000", null);
            }

            if(Objects.isNull(searchDate)){
                searchDate = new Date();
            }

            DynamicObject[] dyns = JobRepository.getInstance().loadHisJobFieldDataByBoId(jobBoIdList,searchDate);
            List<JobRelationLevelGradeBo> boList = assembleBoResult(jobBoIdList, dyns, "boid");

            List<Map<String, Object>> result = Lists.newArrayListWithExpectedSize(boList.size());

            for (JobRelationLevelGradeBo jobRelationLevelGradeBo : boList) {
                Map<String,Object> map = Maps.newHashMapWithExpectedSize(16);
                map.put("jobBoId", jobRelationLevelGradeBo.getJobId());
                String errorMsg = jobRelationLevelGradeBo.getErrorMsg();
                map.put("errorMsg", errorMsg);
                if(HRStringUtils.isNotEmpty(errorMsg)) {
                    result.add(map);
                    continue;
                }

                map.put("createOrgId", jobRelationLevelGradeBo.getJobCreateOrg().getLong("id"));
                // Side effect: jobGradeScmId is added to map when the job has a grade scheme.
                map.put("jobGradeRange", buildJobGradeRangeResult(jobRelationLevelGradeBo, map));
                result.add(map);
            }

            return JobUtils.buildHrApiResponse("200", "", result);
        }

        return JobUtils.buildHrApiResponse("200", "", null);
    }

    /**
     * 根据boid，从历史信息中查询有效期内的职务信息
     * @param boIdList
     * @param searchDate
     * @return
     */
    @Override
    public List<DynamicObject> queryJobHisByBoIds(List<Long> boIdList, Date searchDate) {
        // Returns job versions valid on searchDate (now when null) as a mutable list. Null or
        // empty input gives an empty list without querying.
        List<DynamicObject> jobdyncol = new ArrayList<>(10);
        if (null != boIdList && boIdList.size() > 0) {
            if(Objects.isNull(searchDate)){
                searchDate = new Date();
            }
            //查询使用接口传输的时间查历史
            DynamicObject[] dyns = JobRepository.getInstance().loadHisJobFieldDataByBoId(boIdList,searchDate);
            jobdyncol = Arrays.stream(dyns).collect(Collectors.toList());
        }
        return jobdyncol;
    }


    /**
     * 根据组织列表查询具备权限的职务过滤器
     * @param entityName
     * @param orgIdList
     * @return QFilter
     */
    public static QFilter getBaseDataFilter(String entityName, List<Long> orgIdList) {
        // An empty org list yields "1 != 1", a condition no row satisfies, so permission-filtered
        // queries return nothing rather than everything.
        if (kd.bos.util.CollectionUtils.isEmpty(orgIdList)) {
            return new QFilter("1", "!=", 1);
        }
        // A single org uses the single-org overload; several orgs use the list overload with its
        // flag set to true.
        if (orgIdList.size() == 1) {
            return BaseDataServiceHelper.getBaseDataFilter(entityName, orgIdList.get(0));
        }
        return BaseDataServiceHelper.getBaseDataFilter(entityName, orgIdList, true);
    }

    // 按职务生效日期，用职务序列、职务族、职务类在该日期有效的历史版本覆盖职务上的当前数据
    public void handleJobHis(DynamicObject[] jobdyns){
        // Per job id, these maps hold its effective start date and the boids of its current
        // sequence, family and class, used later to pick matching history versions.
        Map<Long,Date> jobBsedMap = new HashMap<Long,Date>(jobdyns.length);
        Map<Long,Long> jobSeqMap = new HashMap<Long,Long>(jobdyns.length);
        Map<Long,Long> jobFamilyMap = new HashMap<Long,Long>(jobdyns.length);
        Map<Long,Long> jobClassMap = new HashMap<Long,Long>(jobdyns.length);
        List<String> jobSeqFileds = null;
        List<String> jobFamilyFileds = null;
        List<String> jobClassFileds = null;
        for (DynamicObject job:jobdyns){
            // Property name lists come from the first job that has each reference. Every
            // referenced object of one kind must share that entity type, because hisCoverCur
            // copies exactly these names.
            if(jobSeqFileds == null && job.getDynamicObject("jobseq") != null){
                jobSeqFileds = getBaseDataQueryFiled(job.getDynamicObject("jobseq"));
            }
            if(jobFamilyFileds == null && job.getDynamicObject("jobfamily") != null){
                jobFamilyFileds = getBaseDataQueryFiled(job.getDynamicObject("jobfamily"));
            }
            if(jobClassFileds == null && job.getDynamicObject("jobclass") != null){
                jobClassFileds = getBaseDataQueryFiled(job.getDynamicObject("jobclass"));
            }
            jobBsedMap.put(job.getLong("id"),job.getDate("bsed"));
            // The "_id" fields give the referenced business ids that the history queries below
            // search by.
            jobSeqMap.put(job.getLong("id"), job.getLong("jobseq_id"));
            jobFamilyMap.put(job.getLong("id"), job.getLong("jobfamily_id"));
            jobClassMap.put(job.getLong("id"), job.getLong("jobclass_id"));

        }
        // One bulk history query per kind covers all jobs, instead of one query per job.
        DynamicObject[] jobSeqDyns = JobSeqRepository.getInstance().getJobSeqHisByBoId(jobSeqMap.values().toArray(new Long[0]));
        DynamicObject[] jobFamilyDyns = JobFamilyRepository.getInstance().getJobFamilyHisByBoId(jobFamilyMap.values().toArray(new Long[0]));
        DynamicObject[] jobClassDyns = JobClassRepository.getInstance().getJobClassHisByBoId(jobClassMap.values().toArray(new Long[0]));

        Map<Long, List<DynamicObject>> jobSeqBoIdDynMap = baseDataGroupByBoId(jobSeqDyns);
        Map<Long, List<DynamicObject>> jobFamilyBoIdDynMap = baseDataGroupByBoId(jobFamilyDyns);
        Map<Long, List<DynamicObject>> jobClassBoIdDynMap = baseDataGroupByBoId(jobClassDyns);
        // Covering runs only after all property lists are gathered, because it mutates the
        // referenced objects whose metadata was read.
        for (DynamicObject job:jobdyns){
            handleHisCoverCurrent(jobBsedMap, jobSeqMap, jobSeqFileds, jobSeqBoIdDynMap, job, "jobseq");
            handleHisCoverCurrent(jobBsedMap, jobFamilyMap, jobFamilyFileds, jobFamilyBoIdDynMap, job, "jobfamily");
            handleHisCoverCurrent(jobBsedMap, jobClassMap, jobClassFileds, jobClassBoIdDynMap, job, "jobclass");

        }
    }
    /**
     * Groups history rows by boid. It returns null rather than an empty map when no rows came
     * back, and handleHisCoverCurrent checks for that.
     */
    private Map<Long, List<DynamicObject>> baseDataGroupByBoId(DynamicObject[] jobSeqDyns) {
        Map<Long, List<DynamicObject>> jobSeqIdDynMap = null;
        if (jobSeqDyns.length > 0) {
            jobSeqIdDynMap = Arrays.stream(jobSeqDyns).collect(Collectors.groupingBy(jobSeq -> jobSeq.getLong("boid")));
        }
        return jobSeqIdDynMap;
    }
    /**
     * Overwrites the job's referenced object with the first history version whose bsed and bsled
     * enclose the job's own bsed. Both ends count, so a version starting or ending on the job's
     * bsed is chosen. With no match, the current data stays.
     */
    private void handleHisCoverCurrent(Map<Long, Date> jobBsedMap, Map<Long, Long> jobBasedataBoIdMap,
        List<String> basedataFileds, Map<Long, List<DynamicObject>> basedataBoIdDynMap, DynamicObject job,
        String basedataName) {
        Long jobId = job.getLong("id");
        if (basedataBoIdDynMap != null && basedataBoIdDynMap.containsKey(jobBasedataBoIdMap.get(jobId))) {
            List<DynamicObject> basedataHisList = basedataBoIdDynMap.get(jobBasedataBoIdMap.get(jobId));
            for (DynamicObject basedataHis : basedataHisList) {
                Date bsed = basedataHis.getDate("bsed");
                Date bsled = basedataHis.getDate("bsled");
                if (!jobBsedMap.get(jobId).before(bsed) && !jobBsedMap.get(jobId).after(bsled)) {
                    hisCoverCur(basedataFileds, job.getDynamicObject(basedataName), basedataHis);
                    break;
                }
            }
        }
    }

    /**
     * Returns the names of all properties of the object's entity type, which hisCoverCur uses as
     * its copy list.
     */
    private List<String> getBaseDataQueryFiled(DynamicObject basedata){
        return basedata.getDataEntityType().getProperties().stream().map(IMetadata::getName).collect(Collectors.toList());
    }
    /**
     * Copies each named property from the history version into the job's referenced object,
     * replacing the current values.
     */
    private void hisCoverCur(List<String> refFileds, DynamicObject origin, DynamicObject target){
        for (String filed:refFileds){
            origin.set(filed,target.get(filed));
        }
    }

    /**
     * Produces one bo per requested id, in request order, and fills it from the row whose idKey
     * value matches; for duplicate rows under one key, the first is kept. When dyns is null, every
     * bo keeps only its id, no errorMsg is set, and the helper step is skipped.
     */
    private List<JobRelationLevelGradeBo> assembleBoResult(List<Long> jobIds, DynamicObject[] dyns, String idKey) {
        List<JobRelationLevelGradeBo> results = JobRelationLevelGradeBo.getEmptyBo(JobRelationLevelGradeBo.class, jobIds.size());
        // Pairs bos and ids by index, so results must have the same size as jobIds.
        for (int index = 0; index < results.size(); index++) {
            results.get(index).setJobId(jobIds.get(index));
        }

        if (dyns != null) {
            Map<Long, DynamicObject> dbDatas = Arrays.stream(dyns).collect(Collectors.toMap(data -> data.getLong(idKey), v1 -> v1, (v1, v2) -> v1));
            results.forEach(result -> {
                DynamicObject jobDyn = dbDatas.get(result.getJobId());
                if (jobDyn != null) {
                    result.setExist(true);
                    result.setJobNumber(jobDyn.getString("number"));
                    result.setJobName(jobDyn.getLocaleString("name"));
                    result.setJobCreateOrg(jobDyn.getDynamicObject("createorg"));
                    result.setJobUseOrg(jobDyn.getDynamicObject("useorg"));
                    result.setJob(jobDyn);
                    DynamicObjectCollection jobscms = jobDyn.getDynamicObjectCollection("jobscm");
                    result.setJobScms(jobscms);
                    result.setJobSeq(jobDyn.getDynamicObject("jobseq"));
                    result.setJobFamily(jobDyn.getDynamicObject("jobfamily"));
                    result.setJobClass(jobDyn.getDynamicObject("jobclass"));
                    result.setJobGradeScm(jobDyn.getDynamicObject("jobgradescm"));
                    result.setJobLevelScm(jobDyn.getDynamicObject("joblevelscm"));
                    result.setJobHighGrade(jobDyn.getDynamicObject("highjobgrade"));
                    result.setJobLowGrade(jobDyn.getDynamicObject("lowjobgrade"));
                    result.setJobHighLevel(jobDyn.getDynamicObject("highjoblevel"));
                    result.setJobLowLevel(jobDyn.getDynamicObject("lowjoblevel"));
                } else {
                    result.setExist(false);
                    result.setErrorMsg("not job data,id:" + result.getJobId());
                }
            });

            // Runs once over the whole list, after every bo has been populated.
            HBJMJobLevelGradeServiceHepler.dealScmJobLevelAndGrade(results);
        }
        return results;
    }

    /**
     * Maps the bo's level list to plain entries and records the scheme id on the caller's map. A
     * job without a level scheme gets an empty list and no jobLevelScmId key.
     */
    private List<Map<String, Object>> buildJobLevelRangeResult(JobRelationLevelGradeBo jobRelationLevelGradeBo, Map<String, Object> map) {
        List<Map<String, Object>> rangeResultList = Lists.newArrayListWithExpectedSize(16);

        DynamicObject jobLevelScm = jobRelationLevelGradeBo.getJobLevelScm();
        if(Objects.nonNull(jobLevelScm)) {
            List<DynamicObject> jobLevelRanges = jobRelationLevelGradeBo.getJobLevelList();
            if(jobLevelRanges != null && jobLevelRanges.size() > 0) {
                addJobLevelRangeResultList(rangeResultList, jobLevelRanges);
            }

            map.put("jobLevelScmId", jobLevelScm.getLong("id"));
        }

        return rangeResultList;
    }

    /**
     * Each entry carries id, number, name and the integer sequence, in the order the bo's list
     * holds them.
     */
    private void addJobLevelRangeResultList(List<Map<String, Object>> rangeResultList, List<DynamicObject> jobLevelRanges) {
        for (DynamicObject jobLevelDyn : jobLevelRanges) {
            Map<String, Object> jobRangeResultMap = Maps.newHashMapWithExpectedSize(4);
            jobRangeResultMap.put("jobLevelId", jobLevelDyn.getLong("id"));
            jobRangeResultMap.put("jobLevelNumber", jobLevelDyn.getString("number"));
            jobRangeResultMap.put("jobLevelName", jobLevelDyn.getString("name"));

            jobRangeResultMap.put("jobLevelSeq", jobLevelDyn.getInt("joblevelseq"));
            rangeResultList.add(jobRangeResultMap);
        }
    }

    /**
     * Scans every date in the map for the earliest or latest one depending on type, and an id with
     * no dates contributes the current time. For example, with dates {Mar 5, Mar 2} and {Mar 9},
     * earliest yields Mar 2 and latest yields Mar 9, each truncated by
     * HRDateTimeUtils.truncateDate.
     */
    private Date getDateByType(Map<Long, List<Date>> idVsDateListMap, String type) {
        Set<Map.Entry<Long, List<Date>>> entries = idVsDateListMap.entrySet();
        Date latestOrEarliestDate = null;
        for (Map.Entry<Long, List<Date>> entry : entries) {
            List<Date> dateList = entry.getValue();
            // Created per entry, so each entry without dates compares against a fresh current
            // time.
            Date now = new Date();
            if(CollectionUtils.isEmpty(dateList)) {
                if(isCanReplaceLatestDate(type, latestOrEarliestDate, now) || isCanReplaceEarliestDate(type, latestOrEarliestDate, now)) {
                    latestOrEarliestDate = now;
                }
            } else {
                for (Date date : dateList) {
                    // The first date seen is taken as-is whatever the type. Later dates replace it
                    // only when the matching dayBefore or dayAfter test holds.
                    if(Objects.isNull(latestOrEarliestDate)) {
                        latestOrEarliestDate = date;
                    } else {
                        if(isCanReplaceLatestDate(type, latestOrEarliestDate, date)) {
                            latestOrEarliestDate = date;
                        } else {
                            if(isCanReplaceEarliestDate(type, latestOrEarliestDate, date)) {
                                latestOrEarliestDate = date;
                            }
                        }
                    }
                }
            }
        }
        return HRDateTimeUtils.truncateDate(latestOrEarliestDate);
    }

    /**
     * True for the earliest selector when nothing is held yet or when HRDateTimeUtils.dayBefore
     * puts the date before the held one.
     */
    private boolean isCanReplaceEarliestDate(String type, Date latestOrEarliestDate, Date date) {
        return HRStringUtils.equals(type, DATE_TYPE_EARLIEST) &&
                (Objects.isNull(latestOrEarliestDate) || HRDateTimeUtils.dayBefore(date, latestOrEarliestDate));
    }

    /**
     * True for the latest selector when nothing is held yet or when HRDateTimeUtils.dayAfter puts
     * the date after the held one.
     */
    private boolean isCanReplaceLatestDate(String type, Date latestOrEarliestDate, Date date) {
        return HRStringUtils.equals(type, DATE_TYPE_LATEST) &&
                (Objects.isNull(latestOrEarliestDate) || HRDateTimeUtils.dayAfter(date, latestOrEarliestDate));
    }

    /**
     * Sets flag=false when no version covers the day. Otherwise it sets flag=true plus the
     * version's id, name, number and creating org id.
     */
    private void putReturnValue(List<DynamicObject> jobDynList, Map<String, Object> map, Date date) {
        DynamicObject targetDyn = findTargetDyn(jobDynList, date);
        if(Objects.isNull(targetDyn)) {
            map.put("flag", false);
        } else {
            map.put("flag", Boolean.TRUE);
            map.put("id", targetDyn.getLong("id"));
            map.put("name", targetDyn.getString("name"));
            map.put("number", targetDyn.getString("number"));
            map.put("createOrg",targetDyn.getLong("createorg.id"));
        }
    }

    /**
     * Returns the first version in list order whose bsed..bsled contains the date, or null if none
     * does. Only dates before the start or after the end are skipped, so both ends count as
     * inside. For example, a version from Jan 1 to Jan 31 matches both Jan 1 and Jan 31.
     */
    private DynamicObject findTargetDyn(List<DynamicObject> jobDynList, Date date) {
        for (DynamicObject jobDyn : jobDynList) {
            Date bsed = jobDyn.getDate("bsed");
            Date bsled = jobDyn.getDate("bsled");
            if(HRDateTimeUtils.dayBefore(date, bsed) || HRDateTimeUtils.dayAfter(date, bsled)) {
                continue;
            } else {
                return jobDyn;
            }
        }
        return null;
    }


    /**
     * Builds a family/class tree over the fetched class versions and returns its root. treeNodes
     * is keyed by plain family id or class boid, so a child can find its parent by the id it
     * stores; "1010" is reserved for the root.
     */
    private TreeNode buildTree(DynamicObject[] jobClassDys) {
        Map<String,TreeNode> treeNodes = new HashMap<>();

        // treeNodes is still empty, so this returns "0" + "1010" = "01010", the root's node id.
        String rootId = buildFullNodeId("", "0", "1010", treeNodes);
        TreeNode root = new TreeNode("", rootId, "");
        treeNodes.put("1010", root);

        // 查出来的数据按等级进行排序,这里就能按深度从浅的开始处理,保证能遍历到所有的数据
        // 有父级的节点必然是层级更深的,会后遍历到
        List<DynamicObject> jobClassDysSorted = Arrays.stream(jobClassDys)
                .sorted(Comparator.comparing(jobclass -> jobclass.getInt("jobclasslevel")))
                .collect(Collectors.toList());

        for (DynamicObject classDy : jobClassDysSorted) {
            // 职务族信息
            DynamicObject classFamily = classDy.getDynamicObject("jobfamily");
            // Classes without a family are left out of the tree.
            if (ObjectUtils.isEmpty(classFamily)) {
                continue;
            }

            Long classFamilyId = classFamily.getLong("id");

            // 首先添加职务族节点
            JobTreeBuildUtil.appendNode(treeNodes, "1010", String.valueOf(classFamilyId), parentNode -> {
                String name = classFamily.getString("name");
                String currentNodeId = buildFullNodeId("1010", "2", String.valueOf(classFamilyId), treeNodes);
                return new TreeNode(parentNode.getId(), currentNodeId, name);
            });

            // 然后添加职务类节点
            // 因为是按层级排好序的，所以先找它父级,如果没有父级，就挂在职务族下第一层
            long parentClassId = classDy.getLong("parent.id");
            // A top-level class hangs off its family, found under the family id. A nested class is
            // looked up by parent.id among keys registered from class boid values.
            Long parentId = parentClassId == 0 ? classFamilyId : parentClassId;
            Long id = classDy.getLong("boid");
            JobTreeBuildUtil.appendNode(treeNodes, String.valueOf(parentId), String.valueOf(id), parentNode -> {
                // --直接为当前层级添加一个节点
                String name = classDy.getString("name");
                // For a class under a class, buildFullNodeId swaps the parent id for this id
                // rather than appending, so every class node id keeps the family-plus-class shape.
                String currentNodeId = buildFullNodeId(String.valueOf(parentId), "3", String.valueOf(id), treeNodes);

                return new TreeNode(parentNode.getId(), currentNodeId, name);
            });
        }

        return treeNodes.get("1010");
    }

    // 节点id由父节点id、分隔符、层级标识和当前id拼接而成；职务类下的职务类替换父级id而不再加深
    private String buildFullNodeId(String parentId, String sign, String currentId, Map<String, TreeNode> treeNodes) {

        // With no registered parent, the id is just the sign plus the current id, as for the root.
        TreeNode parentNode = treeNodes.get(parentId);
        String parentNodeId = "";
        if (parentNode != null) {
            parentNodeId = treeNodes.get(parentId).getId();
            // Example: a parent class 7 with id "01010#25#37" and child 9 gives "01010#25#39",
            // while family parent "01010#25" with class 7 gives "01010#25#37".
            if (parentNodeId.contains("#3") && HRStringUtils.equals("3", sign)) {
                return parentNodeId.replace(parentId, currentId);
            } else {
                return parentNodeId + SPLIT + sign + currentId;

            }
        }

        return sign + currentId;
    }

    /**
     * Collects the primary ids of the given scheme rows. Null or empty input gives an empty list,
     * never null.
     */
    private List<Long> getPkIds(DynamicObject[] jobscmlevelOrGrades) {
        List<Long> pkids = new ArrayList<>();
        if (!ObjectUtils.isEmpty(jobscmlevelOrGrades)) {
            for (DynamicObject levelOrGradeScm : jobscmlevelOrGrades) {
                pkids.add(levelOrGradeScm.getLong("id"));
            }
        }
        return pkids;
    }


    /**
     * Maps the bo's grade list to plain entries and records jobGradeScmId on the caller's map. A
     * job without a grade scheme gets an empty list and no scheme key.
     */
    private List<Map<String, Object>> buildJobGradeRangeResult(JobRelationLevelGradeBo jobRelationLevelGradeBo, Map<String, Object> map) {
        List<Map<String, Object>> rangeResultList = Lists.newArrayListWithExpectedSize(16);

        DynamicObject jobGradeScm = jobRelationLevelGradeBo.getJobGradeScm();
        if(Objects.nonNull(jobGradeScm)) {
            List<DynamicObject> jobGradeRanges = jobRelationLevelGradeBo.getJobGradeList();
            if(jobGradeRanges != null && jobGradeRanges.size() > 0) {
                addJobGradeRangeResultList(rangeResultList, jobGradeRanges);
            }

            map.put("jobGradeScmId", jobGradeScm.getLong("id"));
        }

        return rangeResultList;
    }

    /**
     * Each entry carries id, number, name and the integer grade sequence, in the bo's list order.
     */
    private void addJobGradeRangeResultList(List<Map<String, Object>> rangeResultList, List<DynamicObject> jobGradeRanges) {
        for (DynamicObject jobGradeDyn : jobGradeRanges) {
            Map<String, Object> jobGradeRangeResultMap = Maps.newHashMapWithExpectedSize(4);
            jobGradeRangeResultMap.put("jobGradeId", jobGradeDyn.getLong("id"));
            jobGradeRangeResultMap.put("jobGradeNumber", jobGradeDyn.getString("number"));
            jobGradeRangeResultMap.put("jobGradeName", jobGradeDyn.getString("name"));

            jobGradeRangeResultMap.put("jobGradeSeq", jobGradeDyn.getInt("jobgradeseq"));
            rangeResultList.add(jobGradeRangeResultMap);
        }
    }

	/**
	 * Returns ids of jobs matching an or-combined permission filter over the use orgs. When the
	 * util yields no filter, it falls back to rows with ctrlstrategy "5" and status "C".
	 */
	@Override
	public List<Long> getJobIdsByUseorgIdList(List<Long> useorgIdList) {
		QFilter permFilter = PermOrgQFilterUtil.assembleFilterByOr("hbjm_jobhr",useorgIdList);
		if(permFilter==null){
            permFilter = new QFilter("ctrlstrategy", "=",  "5");
            permFilter.and(new QFilter("status", "=", "C"));
        }
		//按权限过滤器查询职务
		DynamicObject[] jobs = JobRepository.getInstance().getJobIdByPermFilter(permFilter);
		// An empty result gives a new mutable empty list.
		if(jobs.length==0) {
			return new ArrayList<>();
		}else {
			return Arrays.stream(jobs).map(dyn->dyn.getLong("id")).collect(Collectors.toList());
		}
	}
	
	/**
	 * 根据boid和日期从his表查询生效的job，其中boid对应一个date集合
	 * @param jobBoidDateMap key为boid，value为需要查询的有效日期集合
	 * @param selectFields 从his表查询的字段
	 * @return map方式返回结果，key为boid，value也是map类型，key为yyyy-MM-dd格式的查询日期，value为该日期有效的职务
	 */

	@Override
	public HrApiResponse queryJobHisInfoByBoidAndDateToMap(Map<Long, Set<Date>> jobBoidDateMap, String selectFields) {
		// Only non-current history rows whose datastatus is effecting or to-be-effective are
		// searched. Each business id then maps each requested day, formatted yyyy-MM-dd, to the
		// first such version covering it. A null or empty map answers 200 with no data, while more
		// than 1000 ids answers 201.
		if(jobBoidDateMap == null || jobBoidDateMap.isEmpty()) {
			return JobUtils.buildHrApiResponse("200", "param map is empty", null);
		}
		
		if(jobBoidDateMap.size() > 1000) {
			return JobUtils.buildHrApiResponse("201", "Query data exceeds the maximum limit of 1000.", null);
		}
		
		QFilter qFilter = new QFilter("boid", "in", jobBoidDateMap.keySet());
		qFilter.and(new QFilter("iscurrentversion", "=", "0"));
		QFilter dataStatusFilter = new QFilter("datastatus", "in", new String[] { 
				HisModelDataStatusEnum.EFFECTING.getStatus(),
				HisModelDataStatusEnum.TO_BE_EFFECT.getStatus() });
		DynamicObject[] jobs = JobRepository.getInstance().queryJobs(new QFilter[] { qFilter, dataStatusFilter }, selectFields);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Business ids with no rows are absent from the result; ids with rows but no requested
		// dates map to an empty inner map.
		Map<Long, Map<String, DynamicObject>> resultMap = Optional.ofNullable(jobs)
			.map(Arrays::stream)
			.orElseGet(Stream::empty)
			.collect(Collectors.groupingBy(p -> p.getLong("boid")))
			.entrySet()
			.stream()
			.collect(Collectors.toMap(Map.Entry::getKey, entry -> {
				Set<Date> queryDates = jobBoidDateMap.get(entry.getKey());
				if (queryDates == null || queryDates.isEmpty()) {
					return Maps.newHashMap();
				}
				
				// Each query date becomes a (day, version) pair, and days without a covering
				// version are dropped. When two query times fall on the same day, they share one
				// key and the first pair collected is kept.
				return queryDates.stream().map(queryDate -> {
					Date truncatedDate = HRDateTimeUtils.truncateDate(queryDate);
					// Dates that truncate to null give null here, and the nonNull filter removes
					// them.
					if (truncatedDate == null) return null;
					String formattedDate = dateFormat.format(truncatedDate);
					return entry.getValue()
						.stream()
						.filter(p -> {
							Date start = HRDateTimeUtils.truncateDate(p.getDate("bsed"));
							Date end = HRDateTimeUtils.truncateDate(p.getDate("bsled"));
							// All three dates are truncated to the day and both ends are
							// inclusive, so a version from Jan 1 to Jan 31 answers queries for Jan
							// 1 and Jan 31. Versions with a null bound never match.
							return start != null && end != null &&
								start.compareTo(truncatedDate) <= 0 &&
								truncatedDate.compareTo(end) <= 0;
						})
						.findFirst()
						.map(job -> new AbstractMap.SimpleEntry<>(formattedDate, job))
						.orElse(null);
				}).filter(Objects::nonNull)
					.collect(Collectors.toMap(
						Map.Entry::getKey,
						Map.Entry::getValue,
						(v1, v2) -> v1));
			
			}));
		
		return JobUtils.buildHrApiResponse("200", "", resultMap);
	}
}
