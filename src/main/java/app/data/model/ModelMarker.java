/*
 * Declares an empty interface with no members to implement.
 */
package app.data.model;

public interface ModelMarker {
}
