/*
 * Does the hosting platform's part for one call: loads a data file into the stand-in store,
 * creates the service behind an interface of kd.hrmp.hbjm.mservice, calls one of its methods with
 * arguments given as JSON and prints what comes back.
 *
 * Arguments: data file, interface name, method name, then one JSON text per parameter. Whole
 * numbers stay Long, "yyyy-MM-dd" is a date and a QFilter is ["property", "cp", value].
 */
package kd.hrmp.hbjm.example;

import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MemoryStore;

public class ServiceCallExample {

    private static final String SERVICE_PACKAGE = "kd.hrmp.hbjm.mservice.";

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: <data file> <service interface> <method> [JSON argument ...]");
            System.exit(2);
        }
        MemoryStore.load(Paths.get(args[0]));

        // The platform serves IHBJMXService by its implementation HBJMXService.
        Class<?> serviceInterface = Class.forName(SERVICE_PACKAGE + args[1]);
        Class<?> implementation = Class.forName(SERVICE_PACKAGE + args[1].substring(1));
        Object service = serviceInterface.cast(implementation.getDeclaredConstructor().newInstance());

        String[] jsonArgs = Arrays.copyOfRange(args, 3, args.length);
        Method method = Arrays.stream(implementation.getMethods())
                .filter(candidate -> candidate.getName().equals(args[2]) && candidate.getParameterCount() == jsonArgs.length)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no method " + args[2] + " with " + jsonArgs.length + " arguments"));

        ObjectMapper mapper = new ObjectMapper()
                .enable(DeserializationFeature.USE_LONG_FOR_INTS)
                .setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
        Object[] values = new Object[jsonArgs.length];
        for (int i = 0; i < jsonArgs.length; i++) {
            if (method.getParameterTypes()[i] == QFilter.class) {
                List<?> parts = mapper.readValue(jsonArgs[i], List.class);
                values[i] = parts == null ? null : new QFilter((String) parts.get(0), (String) parts.get(1), parts.get(2));
            } else {
                values[i] = mapper.readValue(jsonArgs[i], mapper.constructType(method.getGenericParameterTypes()[i]));
            }
        }

        Object result = method.invoke(service, values);
        System.out.println(result instanceof Object[] ? Arrays.toString((Object[]) result) : result);
    }
}
