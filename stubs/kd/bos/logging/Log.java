/*
 * Stand-in of the hosting platform: a logger writing to standard error.
 */
package kd.bos.logging;

public class Log {

    private final String name;

    Log(String name) {
        this.name = name;
    }

    /**
     * Each "{}" of the message takes the next argument.
     */
    public void info(String message, Object... args) {
        StringBuilder text = new StringBuilder();
        int start = 0;
        for (Object arg : args) {
            int at = message.indexOf("{}", start);
            if (at < 0) {
                break;
            }
            text.append(message, start, at).append(arg);
            start = at + 2;
        }
        System.err.println("INFO " + name + " - " + text.append(message.substring(start)));
    }

    public void error(Throwable error) {
        System.err.println("ERROR " + name + " - " + error);
    }
}
