/*
 * Stand-in of the hosting platform: loads whole rows, with their references and entries.
 */
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    /**
     * Copies of the rows that pass the filters. A null selectProperties keeps every property;
     * otherwise the properties that the paths start with ("jobfamily.id" keeps jobfamily) and id.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        Set<String> names = selectProperties == null ? null : Arrays.stream((selectProperties + ",id").split(","))
                .map(path -> path.trim().split("\\.")[0]).collect(Collectors.toSet());
        return MemoryStore.select(entityName, filters).stream()
                .map(row -> MemoryStore.copy(row, names)).toArray(DynamicObject[]::new);
    }
}
