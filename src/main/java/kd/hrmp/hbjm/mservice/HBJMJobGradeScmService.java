/*
 * Serves job-grade system data to other modules. It checks permissions on given ids, resolves
 * grade names within systems for a language, maps system numbers to ids, and lists the systems
 * visible to organisations. Each method validates its own input and answers with 200 for success
 * or 201 for rejected input, either as a plain map or as an HrApiResponse. Data comes from
 * JobGradeScmRepository, the level-and-grade application and the number helper. Apart from the
 * logger, no state is kept between calls.
 */
package kd.hrmp.hbjm.mservice;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.lang.Lang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hrmp.hbjm.business.application.impl.job.JobLevelAndGradeApplicationImpl;
import kd.hrmp.hbjm.business.application.job.IJobLevelAndGradeApplication;
import kd.hrmp.hbjm.business.domain.repository.JobGradeScmRepository;
import kd.hrmp.hbjm.business.utils.JobUtils;
import kd.hrmp.hbjm.business.utils.MuliLangUtils;
import kd.hrmp.hbjm.common.util.PermOrgQFilterUtil;
import kd.hrmp.hbjm.common.util.ResultUtil;
import kd.hrmp.hbjm.mservice.helper.HBJMJobLevelGradeServiceHepler;
import kd.hrmp.hbjm.mservice.helper.JobGradeServiceBo;
import kd.hrmp.hbjm.mservice.helper.MServiceBo;

public class HBJMJobGradeScmService implements IHBJMJobGradeScmService {
    private static final Log logger = LogFactory.getLog(HBJMJobGradeScmService.class);
    /**
     * 判断用户是否拥有主数据岗位职务体系权限数据
     * @param ids 主数据Id
     * @param permFilter 权限过滤条件
     */
    @Override
    public Map<String,Object> hasPermJobGradeScmIds(Set<Long> ids, QFilter permFilter){
        // Empty or null ids and a null filter are both rejected with 201 before any query.
        if(ids == null || ids.isEmpty()){
            return ResultUtil.buildSuccessResult(201,"id is empty",null);
        }
        if(permFilter == null){
            return ResultUtil.buildSuccessResult(201,"permFilter is null",null);
        }
        DynamicObject[] jobGradeScms = JobGradeScmRepository.getInstance().getJobGradeScmById(ids,permFilter);
        // The repository applies both the id set and the filter, so the returned ids are the
        // subset of input ids the filter admits. An id that fails the filter is simply absent from
        // the list.
        List<Long> jobGradeScmIds = Arrays.stream(jobGradeScms).map(jobGradeScm -> jobGradeScm.getLong("id")).collect(Collectors.toList());
        return ResultUtil.buildSuccessResult(200,"query success",jobGradeScmIds);
    }

    /**
     * 根据职务体系和多语获取有效的职务范围
     *
     * @param gradeScmIds 主数据职务体系的编码、版本和语言
     * @param lang        语言
     */
    @Override
    public HrApiResponse queryJobGradeRangeByScmId(List<Map<String, Object>> gradeScmIds, String lang) {
        logger.info("HBJMJobLevelGradeService getJobGradeRangeByScmId params gradeScmIds:{}  lang:{}", gradeScmIds, lang);
        // An unsupported language is rejected before the input list is even examined.
        boolean isSupportLang = MuliLangUtils.isSupportLang(lang);
        if (!isSupportLang) {
            return JobUtils.buildHrApiResponse("201", "do not support this lang", null);
        }
        if (gradeScmIds != null && gradeScmIds.size() > 0) {

            // 初始化参数返回值
            List<JobGradeServiceBo> results = JobGradeServiceBo.getEmptyBo(JobGradeServiceBo.class, gradeScmIds.size());
            // 校验数据并初始化

            HBJMJobLevelGradeServiceHepler.valideAndInitParamsByGrade(gradeScmIds, results);
            // results keeps one bo per input entry, in input order. Only entries still marked
            // successful after validation are queried; the rest stay in results and are returned
            // with their own state.
            List<JobGradeServiceBo> successData = results.stream().filter(MServiceBo::isSuccess).collect(Collectors.toList());
            // 数据全部不正确时，直接返回
            if (ObjectUtils.isEmpty(successData)) {
                // When every entry fails validation, the query is skipped and the failed bos are
                // still returned under code 200.
                return JobUtils.buildHrApiResponse("200", "", JobGradeServiceBo.toMap(results));
            }
            // 查询数据
            IJobLevelAndGradeApplication jobLevelAndGradeApplication = new JobLevelAndGradeApplicationImpl();
            List<Long> scmIds = successData.stream().map(JobGradeServiceBo::getScmId).collect(Collectors.toList());
            List<String> names = successData.stream().map(JobGradeServiceBo::getJobgradeName).collect(Collectors.toList());
            // Ids and names go in as two separate lists, so the pairing of a system with a name is
            // restored below through a combined key.
            DynamicObjectCollection collections = jobLevelAndGradeApplication.getJobGradeByScmIdAndLangName(scmIds, names, Lang.from(lang));

            // 初始化数据
            if (collections != null && collections.size() > 0) {
                // Each grade record is paired with every system it is linked to and keyed by
                // system id followed by grade name. For example, a grade named G1 in systems 101
                // and 102 yields the keys 101G1 and 102G1, both pointing to the same record. When a
                // key repeats, the first record keeps it.
                Map<String, DynamicObject> groupMap = collections.stream()
                        .flatMap(data -> data.getDynamicObjectCollection("jobgradescm").stream()
                                .map(item -> new AbstractMap.SimpleEntry<>(data, item)))
                        .collect(Collectors.toMap(entry -> entry.getValue().getLong("fbasedataid.id") + entry.getKey().getString("name"), Map.Entry::getKey, (v1, v2) -> v1));


                successData.stream().forEach(data -> {
                    // The same key is built from the entry, so 101 and G1 give 101G1. It finds the
                    // grade only if that grade is linked to that system.
                    String dataKey = data.getScmId() + data.getJobgradeName();
                    DynamicObject dyn = groupMap.get(dataKey);
                    if (dyn != null) {
                        data.setJobgrade(dyn);
                        // Only the link matching this entry's system is kept, so scmName comes
                        // from the grade's own link to it. When that system appears twice, the
                        // first name wins.
                        Map<Long, String> scmMap = dyn.getDynamicObjectCollection("jobgradescm").stream()
                                .filter(item -> item.getLong("fbasedataid.id") == data.getScmId())
                                .collect(Collectors.toMap(key -> key.getLong("fbasedataid.id"), value -> value.getString("fbasedataid.name"), (v1, v2) -> v1));
                        data.setScmName(scmMap.get(data.getScmId()));
                        // Entries without a matching key are left untouched, so exist and the
                        // grade are only ever set on this path.
                        data.setExist(true);
                    }
                });
            }
            // Conversion covers all results, including failed and unmatched ones, in input order.
            List<Map<String, Object>> infos = JobGradeServiceBo.toMap(results);
            logger.info("HBJMJobLevelGradeService getJobGradeRangeByScmId result:{}", infos);
            return JobUtils.buildHrApiResponse("200", "", infos);
        }
        // A null or empty input list is not treated as an error: it returns 200 with null data.
        return JobUtils.buildHrApiResponse("200", "", null);
    }




	/**
     * 根据岗位职务体系编码信息(number)查询岗位职务体系
     * 
     * @param numberList 岗位职务体系编码列表(数量范围:1至5000个)
     */
    @Override
    public HrApiResponse queryJobGradeScmIdByNumberToMap(List<String> numberList) {
        // These limits match HBJMJobLevelOrGradeServiceHelper.validateInputData, but here they are
        // checked against the list before duplicates are collapsed.
        if (CollectionUtils.isEmpty(numberList)) {
            return JobUtils.buildHrApiResponse("201","numberSet is Empty.",null);
        }
        if (numberList.size() > 5000) {
            return JobUtils.buildHrApiResponse("201","numberSet is larger than 5000.",null);
            
        }
        // Collecting into a set drops duplicate numbers, so the result can be shorter than the
        // input and does not follow input order.
        List<Map<String, Object>> mapList = HBJMJobLevelOrGradeServiceHelper.packageNumberVsBoIdMapData(numberList.stream().collect(Collectors.toSet()), "hbjm_jobgradescmhr");        
        return JobUtils.buildHrApiResponse("200","",mapList);

    }

    /**
     * 根据使用组织查询用户有效的岗位职务体系权限ID信息
     * 
     * @param useOrgIdList 使用组织主键ID集合
     */
    @Override
    public List<Long> queryJobGradeScmIdByOrgIdToList(List<Long> useOrgIdList) {
        // The helper builds an OR filter over the given organisations. A null result means no such
        // filter was produced.
        QFilter permFilter = PermOrgQFilterUtil.assembleFilterByOr("hbjm_jobgradescmhr", useOrgIdList);
        if (permFilter == null) {
            // The fallback selects by fixed values of ctrlstrategy and status, combining the
            // status condition with and().
            permFilter = new QFilter("ctrlstrategy", "=", "5");
            permFilter.and(new QFilter("status", "=", "C"));
        }
        DynamicObject[] jobGradeScms = JobGradeScmRepository.getInstance().getJobGradeScmIdByPermFilter(permFilter);
        if (jobGradeScms.length == 0) {
            // No matches give an empty list rather than null.
            return new ArrayList<>();
        }
        return Arrays.stream(jobGradeScms).map(dyn -> dyn.getLong("id")).collect(Collectors.toList());
    }


}
