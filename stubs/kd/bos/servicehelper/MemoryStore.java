/*
 * Stand-in of the hosting platform's database: rows per entity name, in memory, filled from a
 * JSON file of the form {"entity": [row, ...], ...}. Objects become DynamicObjects, arrays of
 * objects DynamicObjectCollections, "yyyy-MM-dd" strings dates and whole numbers Long. Readers
 * get copies, so changing what they read leaves the store as it is.
 */
package kd.bos.servicehelper;

import java.io.IOException;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.orm.query.QFilter;

public class MemoryStore {

    private static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

    /**
     * Replaces the whole store with the rows of the file.
     */
    public static void load(Path file) throws IOException {
        JsonNode root = new ObjectMapper().readTree(file.toFile());
        ROWS.clear();
        Iterator<Map.Entry<String, JsonNode>> entities = root.fields();
        while (entities.hasNext()) {
            Map.Entry<String, JsonNode> entity = entities.next();
            List<DynamicObject> rows = new ArrayList<>();
            for (JsonNode row : entity.getValue()) {
                rows.add((DynamicObject) convert(row));
            }
            ROWS.put(entity.getKey(), rows);
        }
    }

    /**
     * The stored rows of the entity that pass every filter, not copies.
     */
    static List<DynamicObject> select(String entityName, QFilter[] filters) {
        return ROWS.getOrDefault(entityName, new ArrayList<>()).stream()
                .filter(row -> filters == null || Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .collect(Collectors.toList());
    }

    /**
     * A deep copy of the row, of the named top-level properties only when names is not null.
     */
    static DynamicObject copy(DynamicObject row, Set<String> names) {
        DynamicObject copy = new DynamicObject();
        for (IMetadata property : row.getDataEntityType().getProperties()) {
            if (names == null || names.contains(property.getName())) {
                copy.set(property.getName(), copyValue(row.get(property.getName())));
            }
        }
        return copy;
    }

    static Object copyValue(Object value) {
        if (value instanceof DynamicObject) {
            return copy((DynamicObject) value, null);
        }
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection copy = new DynamicObjectCollection();
            for (DynamicObject entry : (DynamicObjectCollection) value) {
                copy.add(copy(entry, null));
            }
            return copy;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    private static Object convert(JsonNode node) {
        if (node.isObject()) {
            DynamicObject row = new DynamicObject();
            node.fields().forEachRemaining(field -> row.set(field.getKey(), convert(field.getValue())));
            return row;
        }
        if (node.isArray()) {
            List<Object> values = new ArrayList<>();
            node.forEach(element -> values.add(convert(element)));
            if (!values.stream().allMatch(value -> value instanceof DynamicObject)) {
                return values;
            }
            DynamicObjectCollection entries = new DynamicObjectCollection();
            values.forEach(value -> entries.add((DynamicObject) value));
            return entries;
        }
        if (node.isTextual() && node.asText().matches("\\d{4}-\\d{2}-\\d{2}")) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(node.asText());
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
        if (node.isIntegralNumber()) {
            return node.asLong();
        }
        if (node.isTextual()) {
            return node.asText();
        }
        if (node.isNumber()) {
            return node.numberValue();
        }
        return node.isBoolean() ? node.asBoolean() : null;
    }
}
