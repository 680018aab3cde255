/*
 * Answers service calls about job level scm records: it checks which ids pass a permission filter,
 * resolves job levels by scm id and name in a given language, maps numbers to ids, and lists the
 * ids visible to a set of use orgs. Reads go through JobLevelScmRepository, the job level
 * application and helper classes, and results are wrapped by ResultUtil or JobUtils with code
 * "200" for success and "201" for rejected input. The class keeps no state besides its logger, so
 * calls need no particular order.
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
import kd.hrmp.hbjm.business.domain.repository.JobLevelScmRepository;
import kd.hrmp.hbjm.business.utils.JobUtils;
import kd.hrmp.hbjm.business.utils.MuliLangUtils;
import kd.hrmp.hbjm.common.util.PermOrgQFilterUtil;
import kd.hrmp.hbjm.common.util.ResultUtil;
import kd.hrmp.hbjm.mservice.helper.HBJMJobLevelGradeServiceHepler;
import kd.hrmp.hbjm.mservice.helper.JobLevelServiceBo;
import kd.hrmp.hbjm.mservice.helper.MServiceBo;

public class HBJMJobLevelScmService implements IHBJMJobLevelScmService {

    private static final Log logger= LogFactory.getLog(HBJMJobLevelScmService.class);
    @Override
    public Map<String, Object> hasPermJobLevelScmIds(Set<Long> ids, QFilter permFilter) {

        // Both guards return a success-shaped result with code 201 and null data, so callers must
        // check the code rather than expect an exception.
        if (ids == null || ids.isEmpty()) {
            return  ResultUtil.buildSuccessResult(201, "id is empty", null);
        }

        if (permFilter == null) {
            return  ResultUtil.buildSuccessResult(201, "permFilter is null", null);
        }

        DynamicObject[] jobLevelScms = JobLevelScmRepository.getInstance().getJobLevelScmById(ids, permFilter);

        // The list holds only those input ids that the repository found under permFilter; ids
        // outside the filter or absent are dropped silently, e.g. ids {1,2,3} with only 2 visible
        // give [2].
        List<Long> jobLevelScmIds = Arrays.stream(jobLevelScms)
                .map(jobLevelScm -> jobLevelScm.getLong("id"))
                .collect(Collectors.toList());
        return ResultUtil.buildSuccessResult(200, "query success", jobLevelScmIds);
    }

    @Override
    public HrApiResponse queryJobLevelRangeByScmId(List<Map<String, Object>> levelScmIds,String lang) {
        logger.info("HBJMJobLevelGradeService getJobLevelRangeByScmId params levelScmIds:{},lang:{}",levelScmIds,lang);
        // An unsupported language is rejected before the input is examined, even when the list is
        // empty.
        boolean isSupportLang= MuliLangUtils.isSupportLang(lang);
        if(!isSupportLang ){
            return JobUtils.buildHrApiResponse("201","do not support this lang",null);
        }
        // Empty input is a success with null data, unlike the 201 that hasPermJobLevelScmIds gives
        // for empty ids.
        if(levelScmIds==null||levelScmIds.size()<=0){
            return JobUtils.buildHrApiResponse("200","",null);
        }
        // One result object per input entry, in the same order; the helper validates entry i into
        // results i and marks bad entries unsuccessful, so the response keeps failures alongside
        // matches.
        List<JobLevelServiceBo> results = JobLevelServiceBo.getEmptyBo(JobLevelServiceBo.class, levelScmIds.size());
        HBJMJobLevelGradeServiceHepler.valideAndInitParamsByLevel(levelScmIds,results);
        List<JobLevelServiceBo> successData = results.stream().filter(MServiceBo::isSuccess).collect(Collectors.toList());
        // If every entry failed validation, the per-entry errors are returned without querying.
        if(ObjectUtils.isEmpty(successData)){
           return JobUtils.buildHrApiResponse("200","",JobLevelServiceBo.toMap(results));
        }

        IJobLevelAndGradeApplication jobLevelAndGradeApplication=new JobLevelAndGradeApplicationImpl();
        // Only valid entries take part in the query; scmIds and names are parallel lists built
        // from the same successData order.
        List<Long> scmIds = successData.stream().map(JobLevelServiceBo::getScmId).collect(Collectors.toList());
        List<String> names = successData.stream().map(JobLevelServiceBo::getJoblevelName).collect(Collectors.toList());
        DynamicObjectCollection collections = jobLevelAndGradeApplication.getJobLevelByScmIdAndLangName(scmIds, names, Lang.from(lang));
        // A returned job level can belong to several scm records through its joblevelscm entries,
        // so the stream pairs the level with each entry and keys it by the entry's scm id followed
        // by the level name, e.g. scm 12 and name "L1" give "12L1"; a repeated key keeps the first
        // level.
        if(collections!=null&& collections.size()>0){
            // key: scmId + joblevel name, value: joblevel
            Map<String, DynamicObject> groupMap = collections.stream()
                    .flatMap(data -> data.getDynamicObjectCollection("joblevelscm")
                            .stream().map(item -> new AbstractMap.SimpleEntry<>(data, item)))
                    .collect(Collectors.toMap(entry -> entry.getValue().getLong("fbasedataid.id") + entry.getKey().getString("name"),
                            entry -> entry.getKey(), (v1, v2) -> v1));
            successData.stream().forEach(data -> {
                // The lookup key is built the same way as the map key, so a request finds the
                // level that holds both its scm and its name; with no match the entry is left
                // without a joblevel and exist is not set.
                String dataKey = data.getScmId() + data.getJoblevelName();
                DynamicObject dyn = groupMap.get(dataKey);
                if (dyn != null) {
                    data.setJoblevel(dyn);
                    // The scm name is read from the matched level's own entry for this scm id; the
                    // merge function keeps the first if that scm appears twice.
                    Map<Long, String> scmMap = dyn.getDynamicObjectCollection("joblevelscm").stream()
                            .filter(item -> item.getLong("fbasedataid.id")==data.getScmId())
                            .collect(Collectors.toMap(key -> key.getLong("fbasedataid.id"),
                                    value -> value.getString("fbasedataid.name"), (v1, v2) -> v1));
                    data.setScmName(scmMap.get(data.getScmId()));
                    data.setExist(true);
                }
            });
        }

        // Conversion runs over all results rather than successData, because the successful entries
        // were updated in place.
        List<Map<String, Object>> infos = JobLevelServiceBo.toMap(results);

        logger.info("HBJMJobLevelGradeService getJobLevelRangeByScmId result:{}",infos);
        return JobUtils.buildHrApiResponse("200","",infos);
    }

    @Override
    public HrApiResponse queryJobLevelScmIdByNumberMap(List<String> numberSet) {
        if (CollectionUtils.isEmpty(numberSet)) {
            return JobUtils.buildHrApiResponse("201", "numberSet is Empty.", null);
        }
        // Accepts 1 to 5000 numbers; a larger request is refused with 201 rather than split.
        if (numberSet.size()>5000) {
            return JobUtils.buildHrApiResponse("201", "numberSet is larger than 5000.", null);
        }
        // Converting to a set drops duplicate numbers before the lookup against
        // hbjm_joblevelscmhr.
        List<Map<String, Object>> map = HBJMJobLevelOrGradeServiceHelper.packageNumberVsBoIdMapData(numberSet.stream().collect(Collectors.toSet()), "hbjm_joblevelscmhr");

        return JobUtils.buildHrApiResponse("200", "", map );
    }

    @Override
    public List<Long> queryJobLevelScmIdByOrgIdToList(List<Long> useOrgIdList){
        // When the org list yields no permission filter, the query falls back to records whose
        // ctrlstrategy is "5" and whose status is "C".
        QFilter permFilter = PermOrgQFilterUtil.assembleFilterByOr("hbjm_joblevelscmhr", useOrgIdList);
        if(permFilter == null){
            permFilter = new QFilter("ctrlstrategy", "=", "5");
            permFilter.and(new QFilter("status", "=", "C"));
        }
        DynamicObject[] jobLevelScms = JobLevelScmRepository.getInstance().getJobLevelScmIdByPermFilter(permFilter);
        // No match gives a new empty list, never null.
        if (jobLevelScms.length == 0) return new ArrayList<>();
        return Arrays.stream(jobLevelScms).map(dyn -> dyn.getLong("id")).collect(Collectors.toList());
    }
}
