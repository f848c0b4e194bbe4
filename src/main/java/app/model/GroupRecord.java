/*
 * Mutable group row holder; id 0 marks a group still to insert.
 */
package app.model;

public class GroupRecord {
    public int id;
    public String name;
}
