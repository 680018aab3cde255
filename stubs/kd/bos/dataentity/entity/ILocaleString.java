/*
 * Stand-in of the hosting platform: a text in the user's language.
 */
package kd.bos.dataentity.entity;

public interface ILocaleString {
}
