/*
 * Resolves job versions, job levels and job grades to the level and grade systems they belong to.
 * The job path loads job records and lines them up with the requested ids in a list of bos. It
 * then lets the helper derive level and grade data and converts the bos to maps. The two id
 * lookups read level or grade records and collect their linked system ids. Apart from the logger,
 * nothing is stored between calls.
 */
package kd.hrmp.hbjm.mservice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hrmp.hbjm.business.domain.repository.JobLevelOrGradeRepository;
import kd.hrmp.hbjm.business.domain.repository.JobRepository;
import kd.hrmp.hbjm.common.util.ResultUtil;
import kd.hrmp.hbjm.mservice.helper.HBJMJobLevelGradeServiceHepler;
import kd.hrmp.hbjm.mservice.helper.JobRelationLevelGradeBo;

public class HBJMJobLevelGradeService implements IHBJMJobLevelGradeService {

	private static final Log logger = LogFactory.getLog(HBJMJobLevelGradeService.class);

	/**
	 * 组装返回结果BO
	 */
	private List<JobRelationLevelGradeBo> assembleBoResult(List<Long> jobIds, DynamicObject[] dyns, String idKey) {
		// One empty bo is created per requested id, so results keep the caller's order and length,
		// including ids that matched no record.
		List<JobRelationLevelGradeBo> results = JobRelationLevelGradeBo.getEmptyBo(JobRelationLevelGradeBo.class, jobIds.size());

		for (int index = 0; index < results.size();index ++) {
			results.get(index).setJobId(jobIds.get(index));
		}
		// With a null array the bos carry only their job ids. Existence, errors and level/grade
		// data stay unset, and the helper is not called.
		if (dyns != null) {
			// Records are indexed by the field named by idKey; if two records share a key, the
			// first one wins.
			Map<Long, DynamicObject> dbDatas = Arrays.stream(dyns).collect(Collectors.toMap(data -> data.getLong(idKey), v1-> v1, (v1,v2)->v1));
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
				} else {
					result.setExist(false);
					// A missing job is reported on its own entry instead of failing the whole
					// call; for example, id 7 gives "not job data,id:7".
					result.setErrorMsg("not job data,id:" + result.getJobId());
				}
			});
			// 初始化岗位职级和岗位职等的数据
			HBJMJobLevelGradeServiceHepler.dealScmJobLevelAndGrade(results);
		}
		return results;
	}


	/**
	 * 根据职级Id 查询职级对应的职级主数据Id
	 *
	 * @param ids id 列表
	 * @return 职级和职级主数据的ID的对应信息
	 */
	@Override
	public Map<Long, List<Long>> getJobLevelScmIdById(List<Long> ids) {
		Map<Long, List<Long>> map = new HashMap<>(16);
		// Ids that have no level record are simply absent from the returned map.
		DynamicObject[] dyns = JobLevelOrGradeRepository.getInstance().getLevelByIds(ids);

		for (DynamicObject dyn : dyns) {
			DynamicObjectCollection scm = dyn.getDynamicObjectCollection("joblevelscm");
			// Zero system ids are dropped, so a level with no linked system maps to an empty list.
			List<Long> scmId = scm.stream().filter(col -> col.getLong("fbasedataid.id") != 0)
					.map(col -> col.getLong("fbasedataid.id")).collect(Collectors.toList());
			map.put(dyn.getLong("id"), scmId);
		}

		return map;
	}

	/**
	 * 根据职等Id 查询职等对应的职等主数据Id
	 *
	 * @param ids id 列表
	 * @return 职等和职等主数据的ID的对应信息
	 */
	@Override
	public Map<Long, List<Long>> getJobGradeScmIdById(List<Long> ids) {
		Map<Long, List<Long>> map = new HashMap<>(16);
		DynamicObject[] dyns = JobLevelOrGradeRepository.getInstance().getGradeByIds(ids);

		for (DynamicObject dyn : dyns) {
			DynamicObjectCollection scm = dyn.getDynamicObjectCollection("jobgradescm");
			// This follows the same flow as the level lookup, over grade records and their
			// jobgradescm links, and zero ids are dropped the same way.
			List<Long> scmId = scm.stream().filter(col -> col.getLong("fbasedataid.id") != 0)
					.map(col -> col.getLong("fbasedataid.id")).collect(Collectors.toList());
			map.put(dyn.getLong("id"), scmId);
		}

		return map;
	}

	/**
	 * 先查询岗位基本信息，再根据其主数据Id查询对应的岗位职级、岗位职等的主数据Id和名称
	 *
	 * @param jobVersionIds 岗位版本Id列表
	 * @return 岗位信息及其对应的岗位职级、岗位职等信息列表
	 */
	@Override
	public Map<String, Object> getAllJobLevelGradeRangeInfoByJobVersionId(List<Long> jobVersionIds){
		logger.info("HBJMJobLevelGradeService getAllJobLevelGradeRangeInfoByJobId params:{}", jobVersionIds);
		if (jobVersionIds != null && jobVersionIds.size() > 0) {
			// 限制上限为500个
			if (jobVersionIds.size() > 500) {
				// More than 500 ids, for example 501, are rejected with 201 before anything is
				// loaded.
				return ResultUtil.buildResult(201, "max size is 500",null);
			}
			// Records are loaded by version id, so "id" is the key used to match them back to the
			// requested ids.
			DynamicObject[] dyns = JobRepository.getInstance().loadFieldDataById(jobVersionIds);
			List<JobRelationLevelGradeBo> results = assembleBoResult(jobVersionIds, dyns, "id");
			List<Map<String, Object>> infos = JobRelationLevelGradeBo.toMapInfo(results);
			return ResultUtil.buildSuccessResult(200, "", infos);
		}
		// Null or empty input returns 200 with null data, built with buildResult rather than
		// buildSuccessResult.
		return ResultUtil.buildResult(200, "", null);
	}


}
