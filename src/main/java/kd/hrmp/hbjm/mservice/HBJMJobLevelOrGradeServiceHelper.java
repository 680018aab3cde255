/*
 * Static helpers shared by the level-system and grade-system services. One checks the size of a
 * number set; the other turns system numbers into small maps holding ids, number and creating
 * organisation. The entity name decides which repository is read.
 */
package kd.hrmp.hbjm.mservice;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hrmp.hbjm.business.domain.repository.JobGradeScmRepository;
import kd.hrmp.hbjm.business.domain.repository.JobLevelScmRepository;
import kd.hrmp.hbjm.common.util.ResultUtil;

public class HBJMJobLevelOrGradeServiceHelper {
    /**
	 * 输入数据校验
	 */
	public static Map<String, Object> validateInputData(Set<String> numberSet) {
		// The method returns null when the set passes and a 201 result map when it fails, so
		// callers must treat null as success. Valid sizes run from 1 to 5000 numbers.
		if (CollectionUtils.isEmpty(numberSet)) {
			return ResultUtil.buildSuccessResult(201,"numberSet is Empty.",null);
		}
		if (numberSet.size() > 5000) {
			return ResultUtil.buildSuccessResult(201,"numberSet is larger than 5000.",null);

		}
		return null;
	}

	/**
	 * 组装编码和动态对象的映射关系图
	 */
	public static List<Map<String, Object>> packageNumberVsBoIdMapData(Set<String> numberSet, String entityName){
		List<Map<String, Object>> list = Lists.newArrayListWithExpectedSize(16);
		DynamicObject[] dynArray = new DynamicObject[numberSet.size()];
		// Only the level-system and grade-system entity names lead to a query.
		if (HRStringUtils.equals(entityName, "hbjm_joblevelscmhr")) {
			dynArray = JobLevelScmRepository.getInstance().getLevelScmDynsByNumberSet(numberSet);

		} else if (HRStringUtils.equals(entityName, "hbjm_jobgradescmhr")) {
			dynArray = JobGradeScmRepository.getInstance().getGradeScmDynsByNumberSet(numberSet);
		}
		for (DynamicObject dyn : dynArray) {
	    	Map<String, Object> fieldVsValueMap = Maps.newHashMapWithExpectedSize(6);
	        // boid and id both take the record's id, so callers can read either key.
	        fieldVsValueMap.put("boid", dyn.getLong("id"));
	        fieldVsValueMap.put("id", dyn.getLong("id"));
	        // The creating organisation is reduced to its id.
	        fieldVsValueMap.put("createorg", dyn.getLong("createorg.id"));
	        fieldVsValueMap.put("number", dyn.getString("number"));
	        list.add(fieldVsValueMap);
	    }
	    return list;
	}
}
