/*
 * Holds a single id/name style record as plain strings, such as the station entries listed in the
 * pickers. Each constructor fills a different subset of fields and leaves the rest null, so
 * callers must read the getter that matches the constructor used. Example: new IdName("Dhaka")
 * sets only name. toString reports only id and name.
 */
package com.mivenia.amaderrel;

public class IdName {
    private String id;
    private String name;
    private String b_name;
    private String e_name;
    private String train_code;

    public IdName(String name){
        this.name = name;
    }

    public IdName(String id, String name) {
        this.id = id;
        this.name = name;
    }
    /**
     * Sets id and the two name variants, leaving name null, so getName() returns null for records
     * built this way.
     */
    public IdName(String id, String b_name, String e_name) {
        this.id = id;
        this.b_name = b_name;
        this.e_name = e_name;
    }
    public IdName(String id, String b_name, String e_name, String train_code) {
        this.id = id;
        this.b_name = b_name;
        this.e_name = e_name;
        this.train_code = train_code;
    }

    public String getB_name() {
        return b_name;
    }

    public String getE_name() {
        return e_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTrain_code() {
        return train_code;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrain_code(String train_code) {
        this.train_code = train_code;
    }

    /**
     * b_name, e_name and train_code are left out, so two records that differ only in those fields
     * print the same.
     */
    @Override
    public String toString() {
        return "IdName [id=" + id + ", name=" + name
                + "]";
    }
}
