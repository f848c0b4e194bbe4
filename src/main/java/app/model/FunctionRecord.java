/*
 * Mutable function row holder; id 0 marks a record still to insert.
 */
package app.model;

public class FunctionRecord {
    public int id;
    public String firstKey;
    public String secondKey;
    public String thirdKey;
    public String name;
    public int keyType;
    public int groupId;
    public int profileId;
}
