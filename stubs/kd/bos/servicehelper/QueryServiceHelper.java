/*
 * Stand-in of the hosting platform: flat query rows holding just the selected paths, each under
 * its path as written; a selected reference gives its id.
 */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (DynamicObject row : MemoryStore.select(entityName, filters)) {
            DynamicObject flat = new DynamicObject();
            for (String path : selectFields.split(",")) {
                Object value = row.get(path.trim());
                flat.set(path.trim(), value instanceof DynamicObject ? ((DynamicObject) value).get("id") : MemoryStore.copyValue(value));
            }
            result.add(flat);
        }
        return result;
    }
}
