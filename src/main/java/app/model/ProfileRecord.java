/*
 * Mutable profile row holder; a device id of 0 means that slot is unset.
 */
package app.model;

public class ProfileRecord {
    public int id;
    public String name;
    public int device1Id;
    public int device2Id;
    public int device3Id;
    public String image;
}
