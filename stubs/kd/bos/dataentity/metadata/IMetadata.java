/*
 * Stand-in of the hosting platform: a named property of an entity type.
 */
package kd.bos.dataentity.metadata;

public interface IMetadata {

    String getName();
}
