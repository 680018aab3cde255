/*
 * Shared base for the service tests. Before any test in a subclass runs, it loads the sample rows
 * into MemoryStore. It also offers helpers to parse days, unwrap the data of either response shape
 * and read ids from result rows.
 */
package kd.hrmp.hbjm.mservice;

import java.io.IOException;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.MemoryStore;
import kd.hr.hbp.common.api.HrApiResponse;

/**
 * Loads stubs/data/sample.json into the stand-in store, as the example does, and reads answers.
 */
abstract class SampleDataTest {

    @BeforeAll
    static void loadSampleData() throws IOException {
        // The path is relative, so the tests must run with the project root as the working
        // directory.
        MemoryStore.load(Paths.get("stubs/data/sample.json"));
    }

    static Date date(String day) {
        try {
            // A new formatter per call, because SimpleDateFormat is not thread-safe. The result is
            // midnight in the default time zone.
            return new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T data(HrApiResponse response) {
        return (T) response.getData();
    }

    @SuppressWarnings("unchecked")
    static <T> T data(Map<String, Object> result) {
        return (T) result.get("data");
    }

    /**
     * The "id" of each row, a DynamicObject or a map, as a long.
     */
    static List<Long> ids(Collection<?> rows) {
        // Map ids pass through String.valueOf and then Long.valueOf, so String ids and Long ids
        // read the same.
        return rows.stream().map(row -> row instanceof DynamicObject ? ((DynamicObject) row).getLong("id")
                : Long.valueOf(String.valueOf(((Map<?, ?>) row).get("id")))).collect(Collectors.toList());
    }

    static List<Long> ids(DynamicObject[] rows) {
        return ids(Arrays.asList(rows));
    }
}
