/*
 * Stand-in of the hosting platform: a failure carrying an ErrorCode.
 */
package kd.bos.exception;

public class KDException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public KDException(ErrorCode errorCode) {
        super(errorCode.toString());
    }
}
