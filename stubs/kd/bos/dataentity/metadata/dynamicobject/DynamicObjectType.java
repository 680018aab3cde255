/*
 * Stand-in of the hosting platform: the entity type of a row, given by the names it holds.
 */
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.metadata.IMetadata;

public class DynamicObjectType {

    private final List<IMetadata> properties = new ArrayList<>();

    public DynamicObjectType(Collection<String> names) {
        for (String name : names) {
            properties.add(() -> name);
        }
    }

    public List<IMetadata> getProperties() {
        return properties;
    }
}
